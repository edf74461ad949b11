/*
 * Fills the profile screen from the stored UserDetails and asks the server for the user's bonds,
 * which SuccessResponse lays out as rows in mLayoutBonds. Edit profile opens EditProfileFragment
 * on the back stack. Change password opens a two-field form whose SUBMIT posts the old and new
 * passwords with the user id. The bonds and password replies both arrive at SuccessResponse and
 * are told apart by request code. The bar shows back and hides the menu.
 */
package com.vallario.goldentelangana.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.vallario.goldentelangana.R;
import com.vallario.goldentelangana.activities.HomeActivity;
import com.vallario.goldentelangana.interfaces.IParseListener;
import com.vallario.goldentelangana.models.MyBonds;
import com.vallario.goldentelangana.utils.PopUtils;
import com.vallario.goldentelangana.utils.UserDetails;
import com.vallario.goldentelangana.webUtils.WebServices;
import com.vallario.goldentelangana.webUtils.WsUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The stored details, the way to edit them and the password, and the user's bonds.
 */
public class ProfileFragment extends BaseFragment implements View.OnClickListener, IParseListener {

    private View view;
    private LinearLayout mLayoutBonds;
    /**
     * Kept so a successful password reply can close the form; a reply that is not "200" leaves it
     * open for another try.
     */
    private AlertDialog mChangePasswordDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_profile, container, false);
        ((HomeActivity) getActivity()).mTxtTitle.setText("PROFILE");
        ((HomeActivity) getActivity()).mImgMenu.setVisibility(View.GONE);
        ((HomeActivity) getActivity()).mImgBack.setVisibility(View.VISIBLE);
        UserDetails user = UserDetails.getInstance(getActivity());
        ((TextView) view.findViewById(R.id.txtDetails)).setText(getString(R.string.profile_details, user.getName(), user.getFatherName(),
                user.getPhoneNo(), user.getEmail(), user.getDateOfBirth(), user.getIdNumber(), user.getPosition(), user.getConstitution(),
                user.getPincode(), user.getAddress()));
        mLayoutBonds = view.findViewById(R.id.layoutBonds);
        view.findViewById(R.id.txtEditProfile).setOnClickListener(this);
        view.findViewById(R.id.txtChangePassword).setOnClickListener(this);
        try {
            // The put runs before request, so a JSONException here means no request is sent and no
            // loading dialog appears.
            request(WebServices.URL_MY_BONDS, new JSONObject().put("exe_id", user.getUserId()), WsUtils.WS_CODE_MY_BONDS);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txtEditProfile:
                ((HomeActivity) getActivity()).navigateFragment(new EditProfileFragment(), "EDITPROFILEFRAGMENT", new Bundle(), getActivity());
                break;

            case R.id.txtChangePassword:
                final EditText[] fields = new EditText[2];
                // formDialog fills fields with the two EditTexts in hint order, so fields[0] is
                // the old password and fields[1] the new one.
                mChangePasswordDialog = PopUtils.formDialog(getActivity(), "CHANGE PASSWORD", fields, "Old password", "New password");
                // Setting the button's own listener replaces the dialog's default handling, so
                // SUBMIT does not close the form; only a "200" reply does.
                mChangePasswordDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        changePassword(PopUtils.text(fields[0]), PopUtils.text(fields[1]));
                    }
                });
                break;
        }
    }

    /**
     * The old password is checked first, so when both fields are empty only that message shows. No
     * length or match rule is applied before sending.
     */
    private void changePassword(String oldPassword, String newPassword) {
        if (TextUtils.isEmpty(oldPassword))
            PopUtils.alertDialog(getActivity(), "Please enter old password", null);
        else if (TextUtils.isEmpty(newPassword))
            PopUtils.alertDialog(getActivity(), "Please enter new password", null);
        else {
            try {
                JSONObject jsonObject = new JSONObject().put("exe_id", UserDetails.getInstance(getActivity()).getUserId())
                        .put("old_password", oldPassword).put("new_password", newPassword);
                request(WebServices.URL_CHANGE_PASSWORD, jsonObject, WsUtils.WS_CODE_CHANGE_PASSWORD);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void SuccessResponse(String response, int code) {
        hideLoadingDialog(getActivity());
        try {
            JSONObject jsonObject = new JSONObject(response);
            // The password reply shows the server's message either way; only a "200" status closes
            // the form.
            if (code == WsUtils.WS_CODE_CHANGE_PASSWORD) {
                if (jsonObject.getString("status").equals("200"))
                    mChangePasswordDialog.dismiss();
                PopUtils.alertDialog(getActivity(), jsonObject.optString("message"), null);
                return;
            }
            JSONArray data = jsonObject.getJSONArray("data");
            // Clearing first keeps rows from doubling when the view is created again and the bonds
            // are fetched again.
            mLayoutBonds.removeAllViews();
            for (int i = 0; i < data.length(); i++) {
                JSONObject item = data.getJSONObject(i);
                // Every item must have all six keys; a missing one stops the loop, and the rows
                // added so far are kept.
                MyBonds myBonds = new MyBonds(item.getString("id"), item.getString("title"), item.getString("description"), item.getString("big_image"),
                        item.getString("small_image"), item.getString("image3"), jsonObject.getString("image_path"));
                View row = LayoutInflater.from(mLayoutBonds.getContext()).inflate(R.layout.item_info, mLayoutBonds, false);
                ((TextView) row.findViewById(R.id.txtTitle)).setText(myBonds.title);
                ((TextView) row.findViewById(R.id.txtDescription)).setText(myBonds.description);
                // Rows use the small image, whose name is joined directly to image_path.
                Picasso.with(mLayoutBonds.getContext()).load(myBonds.imagePath + myBonds.smallImage).placeholder(R.drawable.img_dummy)
                        .into((ImageView) row.findViewById(R.id.imgView));
                mLayoutBonds.addView(row);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
