/*
 * Collects the registration form, checks it, and registers the user in two server steps. Pressing
 * Register validates the fields with EditProfileFragment.checkValidation plus a password check,
 * then asks the server for an OTP for the mobile number; a "200" reply opens the OTP dialog.
 * Submitting the OTP posts every form field with it. A "200" reply to that closes the dialog,
 * shows the message and finishes back to the login screen. Both requests go through request, which
 * always adds the current mobile number as phone_no.
 */
package com.vallario.goldentelangana.activities;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import com.vallario.goldentelangana.R;
import com.vallario.goldentelangana.fragments.EditProfileFragment;
import com.vallario.goldentelangana.interfaces.IParseListener;
import com.vallario.goldentelangana.interfaces.OtpInterface;
import com.vallario.goldentelangana.utils.PopUtils;
import com.vallario.goldentelangana.webUtils.ServerResponse;
import com.vallario.goldentelangana.webUtils.WebServices;
import com.vallario.goldentelangana.webUtils.WsUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

/**
 * The form that EditProfileFragment edits, with the password: an OTP sent to the mobile number
 * confirms the registration, and success returns to the login screen.
 */
public class RegistrationActivity extends BaseActivity implements View.OnClickListener, DatePickerDialog.OnDateSetListener, IParseListener, OtpInterface {

    /**
     * FIELDS and KEYS are parallel: the view at FIELDS[i] is sent under the key KEYS[i], so both
     * arrays must keep the same length and order. For example, the fifth view, txtDateOfBirth, is
     * sent as dob.
     */
    private static final int[] FIELDS = {R.id.edtName, R.id.edtFatherName, R.id.edtMobile, R.id.edtEmailId, R.id.txtDateOfBirth, R.id.edtId,
            R.id.edtPosition, R.id.edtConstitution, R.id.edtPincode, R.id.edtAddress, R.id.edtPassword};
    private static final String[] KEYS = {"name", "father_name", "phone_no", "email", "dob", "id_number", "position", "constution", "pincode", "address", "password"};
    /**
     * Set when the registration request is sent, so a successful reply can dismiss the OTP dialog.
     */
    private Dialog mOtpDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);
        findViewById(R.id.txtRegister).setOnClickListener(this);
        findViewById(R.id.txtLogin).setOnClickListener(this);
        findViewById(R.id.txtDateOfBirth).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txtDateOfBirth:
                Calendar calendar = Calendar.getInstance();
                DatePickerDialog dialog = new DatePickerDialog(this, R.style.CalenderTheme, this, calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                // The picker starts on today and cannot move past it, so a date of birth can never
                // be in the future.
                dialog.getDatePicker().setMaxDate(calendar.getTimeInMillis());
                dialog.show();
                break;

            case R.id.txtRegister:
                // checkValidation returns an empty string when the shared profile fields pass. The
                // password is checked only after that, so at most one message is shown.
                String message = EditProfileFragment.checkValidation(findViewById(android.R.id.content));
                if (message.equals("") && TextUtils.isEmpty(text(R.id.edtPassword)))
                    message = "Please enter password";
                if (!message.equals(""))
                    PopUtils.alertDialog(this, message, null);
                else
                    request(WebServices.URL_OTP_REQUEST, new JSONObject(), WsUtils.WS_CODE_OTP_REQUEST);
                break;

            case R.id.txtLogin:
                finish();
                break;
        }
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
        ((TextView) findViewById(R.id.txtDateOfBirth)).setText(String.format(Locale.US, "%d-%02d-%02d", year, monthOfYear + 1, dayOfMonth));
    }

    @Override
    public void otpInterface(String otppass, Dialog dialog) {
        // Called by the OTP dialog's SUBMIT button; when the OTP is empty, the dialog stays open
        // behind the alert.
        if (TextUtils.isEmpty(otppass)) {
            PopUtils.alertDialog(this, "Please enter OTP", null);
        } else {
            mOtpDialog = dialog;
            try {
                JSONObject jsonObject = new JSONObject().put("operation", "INSERT").put("otp", otppass);
                // Field values are read at the moment the OTP is submitted, each sent under its
                // matching KEYS entry.
                for (int i = 0; i < FIELDS.length; i++)
                    jsonObject.put(KEYS[i], text(FIELDS[i]));
                request(WebServices.URL_REGISTRATION, jsonObject, WsUtils.WS_CODE_REGISTRATION);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void request(String url, JSONObject jsonObject, int code) {
        try {
            jsonObject.put("phone_no", text(R.id.edtMobile));
            new ServerResponse().serviceRequestJSonObject(this, "POST", url, jsonObject, new HashMap<String, String>(), this, code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the trimmed text of the view with the given id; that id must exist in
     * activity_registration.
     */
    private String text(int id) {
        return PopUtils.text(findViewById(id));
    }

    @Override
    public void SuccessResponse(String response, int code) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String message = jsonObject.optString("message");
            // A status other than "200" shows the message and keeps any open dialog, so the user
            // can try again.
            if (!jsonObject.getString("status").equals("200")) {
                PopUtils.alertDialog(this, message, null);
            } else if (code == WsUtils.WS_CODE_OTP_REQUEST) {
                PopUtils.otpDialog(this, this);
            } else {
                // Reached only for the registration reply; mOtpDialog was set when that request
                // was sent.
                mOtpDialog.dismiss();
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                // finish returns to the LoginActivity underneath, which opened this screen without
                // finishing itself.
                finish();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void ErrorResponse(String response, int code) {
        // Either request failing shows the same connection message; the OTP dialog, if it is open,
        // stays open.
        PopUtils.alertDialog(this, getString(R.string.pls_check_internet), null);
    }
}
