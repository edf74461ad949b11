/*
 * Signs a user in or sends a forgot-password request. onCreate skips the screen when a user id is
 * already stored; otherwise the Login button checks both fields and posts a login body, and the
 * forgot-password dialog posts the entered user name. Both requests share request and come back to
 * SuccessResponse, which tells them apart by the request code. A successful login stores the
 * returned user data and opens HomeActivity, while a successful forgot-password reply closes that
 * dialog. mForgotPasswordDialog is set just before its request, so the reply can dismiss the same
 * dialog.
 */
package com.vallario.goldentelangana.activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.vallario.goldentelangana.R;
import com.vallario.goldentelangana.interfaces.ForgotPasswordInterface;
import com.vallario.goldentelangana.interfaces.IParseListener;
import com.vallario.goldentelangana.utils.PopUtils;
import com.vallario.goldentelangana.utils.UserDetails;
import com.vallario.goldentelangana.webUtils.ServerResponse;
import com.vallario.goldentelangana.webUtils.WebServices;
import com.vallario.goldentelangana.webUtils.WsUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * The launcher: a stored user id goes straight on to HomeActivity.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, IParseListener, ForgotPasswordInterface {

    private EditText mEdtUserName, mEdtPassword;
    /**
     * Set when the forgot-password request is sent, and dismissed by SuccessResponse only on a
     * status of "200"; it is still null if no such request was made.
     */
    private Dialog mForgotPasswordDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The return keeps setContentView and the findViewById calls from running in an activity
        // that is already finishing.
        if (!TextUtils.isEmpty(UserDetails.getInstance(this).getUserId())) {
            navigateActivity(new Intent(this, HomeActivity.class), true);
            return;
        }
        setContentView(R.layout.activity_login);
        mEdtUserName = findViewById(R.id.edtUserName);
        mEdtPassword = findViewById(R.id.edtPassword);
        findViewById(R.id.txtLogin).setOnClickListener(this);
        findViewById(R.id.txtForgotPassword).setOnClickListener(this);
        findViewById(R.id.txtRegister).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txtLogin:
                // The checks use trimmed text, so a name made only of spaces counts as empty. The
                // user name is checked first, so only one alert shows at a time.
                if (TextUtils.isEmpty(PopUtils.text(mEdtUserName)))
                    PopUtils.alertDialog(this, "Please enter user name", null);
                else if (TextUtils.isEmpty(PopUtils.text(mEdtPassword)))
                    PopUtils.alertDialog(this, "Please enter password", null);
                else
                    request(WebServices.BASE_URL, "login", WsUtils.WS_CODE_LOGIN, PopUtils.text(mEdtUserName), PopUtils.text(mEdtPassword));
                break;

            case R.id.txtForgotPassword:
                PopUtils.forgotPasswordDialog(this, this);
                break;

            case R.id.txtRegister:
                navigateActivity(new Intent(this, RegistrationActivity.class), false);
                break;
        }
    }

    /**
     * Called by the forgot-password dialog's SUBMIT button; when the name is empty, the dialog
     * stays open behind the alert.
     */
    @Override
    public void ForgotPasswordInterface(String username, Dialog dialog) {
        if (TextUtils.isEmpty(username)) {
            PopUtils.alertDialog(this, "Please enter user name", null);
        } else {
            mForgotPasswordDialog = dialog;
            request(WebServices.URL_FORGOT_PASSWORD, "forgot_password", WsUtils.WS_CODE_FORGOT_PASSWORD, username, null);
        }
    }

    /**
     * putOpt leaves out the password key when password is null, so the forgot-password body holds
     * only action and username. The headers map is empty, and this activity receives the reply.
     */
    private void request(String url, String action, int code, String username, String password) {
        try {
            JSONObject jsonObject = new JSONObject().put("action", action).put("username", username).putOpt("password", password);
            new ServerResponse().serviceRequestJSonObject(this, "POST", url, jsonObject, new HashMap<String, String>(), this, code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void SuccessResponse(String response, int code) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // Any status other than "200" shows the server's message and leaves the screen and any
            // open dialog as they are; optString gives an empty message if the key is missing. A
            // reply without a status key throws JSONException, which is only logged.
            if (!jsonObject.getString("status").equals("200")) {
                PopUtils.alertDialog(this, jsonObject.optString("message"), null);
            } else if (code == WsUtils.WS_CODE_LOGIN) {
                // The data object is stored before HomeActivity opens, so the next launch finds
                // the user id and skips this screen.
                UserDetails.getInstance(this).setUser(jsonObject.getJSONObject("data"));
                navigateActivity(new Intent(this, HomeActivity.class), true);
            } else {
                // Any successful reply whose code is not login is taken as the forgot-password
                // reply.
                mForgotPasswordDialog.dismiss();
                PopUtils.alertDialog(this, jsonObject.optString("message"), null);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void ErrorResponse(String response, int code) {
        // A failed request, login or forgot password, shows the same connection message and
        // changes nothing else.
        PopUtils.alertDialog(this, getString(R.string.pls_check_internet), null);
    }
}
