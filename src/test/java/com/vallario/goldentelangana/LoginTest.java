/*
 * Exercises LoginActivity against the users of the shared server. A right user name and password
 * pair stores the user and starts HomeActivity. Empty fields give their message at once. A wrong
 * password shows the server's message and starts nothing. Forgot password answers according to the
 * user name, and the register link opens RegistrationActivity.
 */
package com.vallario.goldentelangana;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.vallario.goldentelangana.activities.LoginActivity;
import com.vallario.goldentelangana.activities.RegistrationActivity;
import com.vallario.goldentelangana.utils.UserDetails;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class LoginTest extends AppTest {

    @Test
    public void rightPairStoresTheUserAndOpensHome() {
        logIn("9876543210", "ravi123");
        assertEquals("Ravi Kumar", UserDetails.getInstance(RuntimeEnvironment.getApplication()).getName());
    }

    @Test
    public void emptyFieldOrWrongPasswordGivesItsMessage() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.txtLogin);
        // Asserted without await because this message is already showing after the click. The
        // wrong-password message below needs the server's reply, so it is awaited.
        assertEquals("Please enter user name", alertText());
        type(login, R.id.edtUserName, "9876543210");
        click(login, R.id.txtLogin);
        assertEquals("Please enter password", alertText());
        type(login, R.id.edtPassword, "wrong");
        click(login, R.id.txtLogin);
        await("Invalid user name or password", AppTest::alertText);
        // Checked after the message arrives, so a late start of HomeActivity would already have
        // been recorded.
        assertNull(nextActivity(login));
    }

    @Test
    public void forgotPasswordAnswersKnownAndUnknownUsers() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Each pair is a user name and the message it should bring: an empty name, a name no user
        // has, and a user known by e-mail. The same activity reopens the dialog in each round.
        for (String[] userAndAnswer : new String[][]{{"", "Please enter user name"}, {"nobody", "No user with that user name"},
                {"ravi@example.com", "Your password has been sent to your e-mail"}}) {
            click(login, R.id.txtForgotPassword);
            submitForm(userAndAnswer[0]);
            await(userAndAnswer[1], AppTest::alertText);
        }
    }

    @Test
    public void registerLinkOpensRegistration() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.txtRegister);
        assertEquals(RegistrationActivity.class, nextActivity(login));
    }
}
