/*
 * Runs the logged-in flows reached from HomeActivity's profile. One sends a bond request for
 * ticked products, which then appears among the user's bonds. One edits the user's details, with
 * validation and a date pick, and another changes the password. Each test logs in as a different
 * stored user, so one test's edits never break another's login.
 */
package com.vallario.goldentelangana;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallario.goldentelangana.activities.HomeActivity;
import com.vallario.goldentelangana.utils.UserDetails;

import org.junit.Test;

public class ProfileTest extends AppTest {

    @Test
    public void bondRequestForTickedProductsShowsInMyBonds() {
        HomeActivity home = logIn("9876543210", "ravi123");
        RecyclerView list = ProductsTest.openProducts(home);
        list.getChildAt(0).findViewById(R.id.imgTick).performClick();
        list.getChildAt(2).findViewById(R.id.imgTick).performClick();
        click(home, R.id.txtBond);
        // Seven values fill the bond form's fields in layout order. The two ticked products give
        // two bond rows, one per product.
        submitForm("Ravi", "9876543210", "ravi@example.com", "Please call", "New", "Cheque", "50000");
        await("Bond request sent", AppTest::alertText);
        // An absolute count, so it holds only while no earlier test in this JVM has stored bonds;
        // ProductsTest's close check adds none.
        assertEquals(2, STAND_IN.table("bonds").size());
        click(home, R.id.txtProfile);
        LinearLayout bonds = home.findViewById(R.id.layoutBonds);
        await(2, bonds::getChildCount);
        assertEquals("Housing Bond", ((TextView) bonds.getChildAt(1).findViewById(R.id.txtTitle)).getText().toString());
    }

    @Test
    public void editedDetailsReachTheServerAndTheProfile() {
        HomeActivity home = logIn("9876543211", "lakshmi123");
        click(home, R.id.txtProfile);
        assertTrue(text(home, R.id.txtDetails).contains("Name: Lakshmi Devi\n"));
        click(home, R.id.txtEditProfile);
        type(home, R.id.edtEmailId, "lakshmi@");
        click(home, R.id.txtRegister);
        // The malformed address is refused on the screen, so the message is there without waiting.
        assertEquals("Please enter valid email ID", alertText());
        type(home, R.id.edtEmailId, "lakshmi.rao@example.com");
        type(home, R.id.edtName, "Lakshmi Rao");
        // Month 1 is February because months are zero-based, which is why the profile must show
        // 1991-02-03.
        pickDate(home, R.id.txtDateOfBirth, 1991, 1, 3);
        click(home, R.id.txtRegister);
        await("PROFILE", () -> text(home, R.id.txtTitle));
        assertTrue(text(home, R.id.txtDetails).contains("Name: Lakshmi Rao\n"));
        assertTrue(text(home, R.id.txtDetails).contains("Date of birth: 1991-02-03\n"));
        // Logging in again with the new e-mail shows the edit reached the server. The unchanged
        // password still works.
        assertEquals("Lakshmi Rao", UserDetails.getInstance(logIn("lakshmi.rao@example.com", "lakshmi123")).getName());
    }

    @Test
    public void changePasswordNeedsTheOldOne() {
        HomeActivity home = logIn("9876543212", "suresh123");
        click(home, R.id.txtProfile);
        click(home, R.id.txtChangePassword);
        // An empty old password is refused at once; a wrong one needs the server's reply, hence
        // the await on the next check.
        submitForm("", "suresh456");
        assertEquals("Please enter old password", alertText());
        submitForm("wrong", "suresh456");
        await("Old password is wrong", AppTest::alertText);
        submitForm("suresh123", "suresh456");
        await("Password changed", AppTest::alertText);
        // logIn fails its await unless the server now accepts the new password.
        logIn("9876543212", "suresh456");
    }
}
