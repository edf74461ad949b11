/*
 * Drives RegistrationActivity through its OTP flow. fill types every field and picks a date. The
 * register click makes the app request an OTP, which the server records in STAND_IN.otps under the
 * mobile number, and the test reads it from there to submit wrong and right codes. A correct code
 * finishes the screen with a toast, and the new user can then log in. A number that already
 * belongs to a user is refused, and the screen stays open.
 */
package com.vallario.goldentelangana;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.vallario.goldentelangana.activities.RegistrationActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class RegistrationTest extends AppTest {

    private static RegistrationActivity fill(String mobile) {
        RegistrationActivity activity = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        // ids and values are paired by index. The password is left out so that each test decides
        // it.
        int[] ids = {R.id.edtName, R.id.edtFatherName, R.id.edtMobile, R.id.edtEmailId, R.id.edtId, R.id.edtPosition, R.id.edtConstitution, R.id.edtPincode, R.id.edtAddress};
        String[] values = {"Anil", "Mohan", mobile, "anil@example.com", "ID9", "Agent", "Nizamabad", "503001", "4 Fort Road"};
        for (int i = 0; i < ids.length; i++)
            type(activity, ids[i], values[i]);
        pickDate(activity, R.id.txtDateOfBirth, 1990, 0, 5);
        assertEquals("1990-01-05", text(activity, R.id.txtDateOfBirth));
        return activity;
    }

    @Test
    public void otpRegistersTheUserWhoCanThenLogIn() {
        RegistrationActivity activity = fill("9000000001");
        type(activity, R.id.edtPassword, "anil123");
        click(activity, R.id.txtRegister);
        // The OTP is read only once the request has reached the server, since it is sent from a
        // background thread.
        await(true, () -> STAND_IN.otps.containsKey("9000000001"));
        // Appending a digit gives a string that cannot equal the stored code.
        submitForm(STAND_IN.otps.get("9000000001") + "1");
        await("Invalid OTP", AppTest::alertText);
        submitForm(STAND_IN.otps.get("9000000001"));
        await(true, activity::isFinishing);
        assertEquals("Registration successful", ShadowToast.getTextOfLatestToast());
        logIn("9000000001", "anil123");
    }

    @Test
    public void emptyFieldAndTakenNumberAreRefused() {
        RegistrationActivity activity = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        click(activity, R.id.txtRegister);
        assertEquals("Please enter name", alertText());
        activity = fill("9876543210");
        click(activity, R.id.txtRegister);
        assertEquals("Please enter password", alertText());
        type(activity, R.id.edtPassword, "x");
        click(activity, R.id.txtRegister);
        await(true, () -> STAND_IN.otps.containsKey("9876543210"));
        // The correct OTP passes the code check, so the refusal that follows can only be about the
        // number being taken.
        submitForm(STAND_IN.otps.get("9876543210"));
        await("Mobile number already registered", AppTest::alertText);
        assertTrue(!activity.isFinishing());
    }
}
