/*
 * Reuses the registration layout as a profile editor, pre-filled from UserDetails, with the title,
 * login link and password field hidden and the register button relabelled "Update". Tapping Update
 * runs checkValidation, then checks connectivity, then posts a JSON body through ServerResponse
 * with this fragment as the IParseListener. SuccessResponse dispatches on the request code to
 * responseForUpdateProfile, which stores the returned user and goes back. The date of birth is set
 * by the DatePickerDialog callback, through the calenderDay, calenderMonth and calenderYear
 * fields. Must be hosted by HomeActivity.
 */
package com.vallario.goldentelangana.fragments;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.vallario.goldentelangana.R;
import com.vallario.goldentelangana.activities.HomeActivity;
import com.vallario.goldentelangana.interfaces.IParseListener;
import com.vallario.goldentelangana.utils.PopUtils;
import com.vallario.goldentelangana.utils.UserDetails;
import com.vallario.goldentelangana.webUtils.ServerResponse;
import com.vallario.goldentelangana.webUtils.WebServices;
import com.vallario.goldentelangana.webUtils.WsUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class EditProfileFragment extends BaseFragment implements View.OnClickListener, DatePickerDialog.OnDateSetListener, IParseListener {

    private View view;
    private TextView mTxtTitle, mTxtLogin, mTxtDateOfBirth, mTxtRegister;
    private EditText mEdtName, mEdtFatherName, mEdtMobileNumber, mEdtEmailId, mEdtId, mEdtPosition, mEdtConstitution, mEdtPincode, mEdtAddress, mEdtPassword;
    /**
     * Read once when the fragment object is created, so currentYear, currentMonth and currentDay
     * hold that moment's date.
     */
    private Calendar mCalendar = Calendar.getInstance();
    /**
     * The last date picked in the dialog; the month is zero-based as DatePickerDialog delivers it,
     * and setCalenderDate adds one.
     */
    private int calenderDay;
    private int calenderMonth;
    private int calenderYear;
    /**
     * Today's date, used as the picker's starting selection.
     */
    private int currentYear;
    private int currentMonth;
    private int currentDay;

    public EditProfileFragment() {

    }

    public static EditProfileFragment newInstance() {
        return new EditProfileFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //Inflate the layout for this fragment
        view = inflater.inflate(R.layout.activity_registration, container, false);
        ((HomeActivity) getActivity()).mTxtTitle.setText("EDIT PROFILE");
        ((HomeActivity) getActivity()).mImgMenu.setVisibility(View.GONE);
        ((HomeActivity) getActivity()).mImgBack.setVisibility(View.VISIBLE);
        initComponents();
        return view;
    }

    /**
     * setReferences must run before setClickListeners, because the listeners are attached to the
     * fields it assigns; in the other order they would still be null.
     */
    private void initComponents() {
        currentYear = mCalendar.get(Calendar.YEAR);
        currentMonth = mCalendar.get(Calendar.MONTH);
        currentDay = mCalendar.get(Calendar.DAY_OF_MONTH);

        setReferences();
        setClickListeners();
    }

    private void setReferences() {
        mTxtTitle = view.findViewById(R.id.txtTitle);
        // The registration layout is shared, so parts not used for editing are hidden here rather
        // than in a separate layout.
        mTxtTitle.setVisibility(View.GONE);

        mTxtRegister = view.findViewById(R.id.txtRegister);
        mTxtRegister.setText("Update");
        mTxtLogin = view.findViewById(R.id.txtLogin);
        mTxtLogin.setVisibility(View.GONE);

        mTxtDateOfBirth = view.findViewById(R.id.txtDateOfBirth);
        // Shows the stored date as-is; once a date is picked in the dialog, it is replaced by
        // yyyy-MM-dd text.
        mTxtDateOfBirth.setText(UserDetails.getInstance(getActivity()).getDateOfBirth());

        mEdtName = view.findViewById(R.id.edtName);
        mEdtName.setText(UserDetails.getInstance(getActivity()).getName());

        mEdtFatherName = view.findViewById(R.id.edtFatherName);
        mEdtFatherName.setText(UserDetails.getInstance(getActivity()).getFatherName());

        mEdtMobileNumber = view.findViewById(R.id.edtMobile);
        mEdtMobileNumber.setText(UserDetails.getInstance(getActivity()).getPhoneNo());

        mEdtEmailId = view.findViewById(R.id.edtEmailId);
        mEdtEmailId.setText(UserDetails.getInstance(getActivity()).getEmail());

        mEdtId = view.findViewById(R.id.edtId);
        mEdtId.setText(UserDetails.getInstance(getActivity()).getIdNumber());

        mEdtPosition = view.findViewById(R.id.edtPosition);
        mEdtPosition.setText(UserDetails.getInstance(getActivity()).getPosition());

        mEdtConstitution = view.findViewById(R.id.edtConstitution);
        mEdtConstitution.setText(UserDetails.getInstance(getActivity()).getConstitution());

        mEdtPincode = view.findViewById(R.id.edtPincode);
        mEdtPincode.setText(UserDetails.getInstance(getActivity()).getPincode());

        mEdtAddress = view.findViewById(R.id.edtAddress);
        mEdtAddress.setText(UserDetails.getInstance(getActivity()).getAddress());

        mEdtPassword = view.findViewById(R.id.edtPassword);
        // The password field is hidden, and the request sends an empty password.
        mEdtPassword.setVisibility(View.GONE);
    }

    private void setClickListeners() {
        mTxtRegister.setOnClickListener(this);
        // mTxtLogin is hidden but still gets this listener; onClick has no case for its id, so a
        // tap on it would do nothing.
        mTxtLogin.setOnClickListener(this);
        mTxtDateOfBirth.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The parameter shadows the view field; it is the clicked view, not the fragment's root.
        switch (view.getId()) {
            case R.id.txtDateOfBirth:
                // With showMinDate false the picker is capped at the current time, so no future
                // date can be chosen; the starting day passed is currentDay+1.
                showCalender(false, currentYear, currentMonth, currentDay+1);
                break;

            case R.id.txtRegister:
                // A non-empty message means a check failed; the message is shown in a dialog and
                // no request is sent.
                if (!checkValidation().equalsIgnoreCase(""))
                    PopUtils.alertDialog(getActivity(), checkValidation(), null);
                else {
                    // Only online devices send the request; offline, the pls_check_internet
                    // message is shown instead.
                    if (PopUtils.checkInternetConnection(getActivity()))
                        requestForUpdateProfileWS();
                    else
                        PopUtils.alertDialog(getActivity(), getString(R.string.pls_check_internet), null);
                }
                break;
        }
    }

    /**
     * Sends the profile as a JSON body to BASE_URL with an empty params map. Request code
     * WS_CODE_UPDATE_PROFILE must match the case in SuccessResponse, or the reply is not handled.
     */
    private void requestForUpdateProfileWS() {
        // The dialog stays up until ErrorResponse or SuccessResponse hides it.
        showLoadingDialog("Update Profile", false);
        // Stays empty; every field travels in the JSON body.
        HashMap<String, String> params = new HashMap<>();
        JSONObject mJsonObject = new JSONObject();
        try {
            // The update reuses the "registration" action, told apart by operation "UPDATE";
            // exe_id names the logged-in user from UserDetails.
            mJsonObject.put("action", "registration");
            mJsonObject.put("exe_id", UserDetails.getInstance(getActivity()).getUserId());
            mJsonObject.put("name", mEdtName.getText().toString().trim());
            mJsonObject.put("father_name", mEdtFatherName.getText().toString().trim());
            mJsonObject.put("address", mEdtAddress.getText().toString().trim());
            mJsonObject.put("constution", mEdtConstitution.getText().toString().trim());
            mJsonObject.put("position", mEdtPosition.getText().toString().trim());
            mJsonObject.put("pincode", mEdtPincode.getText().toString().trim());
            mJsonObject.put("phone_no", mEdtMobileNumber.getText().toString().trim());
            mJsonObject.put("email", mEdtEmailId.getText().toString().trim());
            mJsonObject.put("operation", "UPDATE");
            mJsonObject.put("password", "");
            mJsonObject.put("id_number", mEdtId.getText().toString().trim());
            // Sends the text as displayed, either the stored value or the yyyy-MM-dd text from the
            // picker.
            mJsonObject.put("dob", mTxtDateOfBirth.getText().toString().trim());
            new ServerResponse().serviceRequestJSonObject(getActivity(), "POST", WebServices.BASE_URL, mJsonObject, params, this, WsUtils.WS_CODE_UPDATE_PROFILE);
        } catch (JSONException e) {
            // JSONObject.put only throws for a null key or a non-finite number; every value here
            // is a string.
            e.printStackTrace();
        }
    }

    private String checkValidation() {
        // Validates this fragment's own inflated layout.
        return checkValidation(view);
    }

    /**
     * Checks any layout with activity_registration's ids, RegistrationActivity's too.
     * Checks run in this order and stop at the first failure, so the user sees one message at a
     * time. Mobile length counts characters after trimming: 10 to 12 pass, so 9 or 13 fail.
     */
    public static String checkValidation(View form) {
        // Stays empty when every check passes; callers compare the result with "" to tell success.
        String message = "";
        // Each field is read fresh through text(); for example an empty email fails here, before
        // emailValidator is ever reached.
        if (TextUtils.isEmpty(text(form, R.id.edtName)))
            message = "Please enter name";
        else if (TextUtils.isEmpty(text(form, R.id.edtFatherName)))
            message = "Please enter father name";
        else if (TextUtils.isEmpty(text(form, R.id.edtMobile)))
            message = "Please enter mobile number";
        else if (text(form, R.id.edtMobile).length() < 10 || text(form, R.id.edtMobile).length() > 12)
            message = "Entered mobile number should be 10-12 numbers only";
        else if (TextUtils.isEmpty(text(form, R.id.edtEmailId)))
            message = "Please enter email ID";
        else if (!PopUtils.emailValidator(text(form, R.id.edtEmailId)))
            message = "Please enter valid email ID";
        else if (TextUtils.isEmpty(text(form, R.id.txtDateOfBirth)))
            message = "Please select date of birth";
        else if (TextUtils.isEmpty(text(form, R.id.edtId)))
            message = "Please enter ID";
        else if (TextUtils.isEmpty(text(form, R.id.edtPosition)))
            message = "Please enter position";
        else if (TextUtils.isEmpty(text(form, R.id.edtConstitution)))
            message = "Please enter constitution";
        else if (TextUtils.isEmpty(text(form, R.id.edtPincode)))
            message = "Please enter pincode";
        else if (TextUtils.isEmpty(text(form, R.id.edtAddress)))
            message = "Please enter address";
        return message;
    }

    /**
     * Looks up the id inside the given form and delegates to PopUtils.text, so the form must
     * contain every id that checkValidation reads.
     */
    private static String text(View form, int id) {
        return PopUtils.text(form.findViewById(id));
    }

    /**
     * When showMinDate is true, the given date becomes the earliest selectable day; when false,
     * the latest selectable moment is now and c is not used.
     */
    private void showCalender(boolean showMinDate, int year, int month, int day) {
        final Calendar c = Calendar.getInstance();
        c.set(year, month, day);
        DatePickerDialog dialog = new DatePickerDialog(getActivity(), R.style.CalenderTheme, this, year, month, day);
        if (showMinDate) {
            dialog.getDatePicker().setMinDate(c.getTimeInMillis());
        } else {
            dialog.getDatePicker().setMaxDate(new Date().getTime());
        }
        dialog.show();
    }

    /**
     * DatePickerDialog calls this after a date is chosen; it stores the parts, then writes the
     * formatted text.
     */
    @Override
    public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
        calenderDay = dayOfMonth;
        calenderMonth = monthOfYear;
        calenderYear = year;
        setCalenderDate();
    }

    /**
     * Zero-pads the day and the one-based month; for example, calenderDay 5 and calenderMonth 0
     * become "05" and "01", giving year-01-05.
     */
    private void setCalenderDate() {
        String day;
        if (calenderDay < 10) {
            day = "0" + calenderDay;
        } else {
            day = "" + calenderDay;
        }
        String month;
        if (calenderMonth + 1 < 10) {
            month = "0" + (calenderMonth + 1);
        } else {
            month = "" + (calenderMonth + 1);
        }
        mTxtDateOfBirth.setText(calenderYear + "-" + month + "-" + day);
    }

    @Override
    public void ErrorResponse(String response, int requestCode) {
        // Hides the loading dialog first, then shows the server's error text; the dialog's
        // listener does nothing when it is clicked.
        hideLoadingDialog(getActivity());
        PopUtils.alertDialog(getActivity(), response, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    /**
     * Only WS_CODE_UPDATE_PROFILE is handled; a reply with any other code just hides the loading
     * dialog.
     */
    @Override
    public void SuccessResponse(String response, int requestCode) {
        hideLoadingDialog(getActivity());
        switch (requestCode) {
            case WsUtils.WS_CODE_UPDATE_PROFILE:
                responseForUpdateProfile(response);
                break;
        }
    }

    /**
     * Ignores a null response. The status is compared as the string "200"; any other status shows
     * the server message. A missing status or data key throws JSONException, which is printed, so
     * nothing is shown and the screen stays open.
     */
    private void responseForUpdateProfile(String response) {
        if (response != null) {
            try {
                JSONObject mJsonObject = new JSONObject(response);
                String message = mJsonObject.optString("message");
                if (mJsonObject.getString("status").equalsIgnoreCase("200")) {
                    // Replaces the stored user with the returned data before going back, so
                    // screens that read UserDetails see the new values.
                    UserDetails.getInstance(getActivity()).setUser(mJsonObject.getJSONObject("data"));
                    Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                    ((HomeActivity) getActivity()).onBackPressed();
                } else {
                    PopUtils.alertDialog(getActivity(), message, null);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
