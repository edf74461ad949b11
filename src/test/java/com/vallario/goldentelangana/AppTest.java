/*
 * Gives the Robolectric tests a shared WsStandIn server and helpers that drive the app's screens.
 * Server replies come back on real threads and are posted to the main looper, which Robolectric
 * runs only when told. So await alternates between idling that looper and sleeping in real time
 * until a condition holds. click, pickDate and submitForm idle the looper after acting, so the
 * work they posted has run before the test asserts. The dialog helpers read what ShadowDialog
 * recorded: alertText reads the message of the latest showing dialog, and submitForm reads the
 * EditTexts of the latest showing dialog that has any.
 */
package com.vallario.goldentelangana;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.vallario.goldentelangana.activities.HomeActivity;
import com.vallario.goldentelangana.activities.LoginActivity;
import com.vallario.goldentelangana.utils.UserDetails;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.LockSupport;
import java.util.function.Supplier;

import stubs.WsStandIn;

/**
 * Starts the server stand-in once on a free loopback port and points WebServices at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Static, so it is created once, when AppTest is first initialised, and every test class in
     * the JVM shares it along with the users, OTPs and bonds that earlier tests added.
     */
    protected static final WsStandIn STAND_IN = start();

    private static WsStandIn start() {
        try {
            // Port 0 lets the operating system pick a free port; port() reads back the one it
            // picked.
            WsStandIn standIn = new WsStandIn(0);
            System.setProperty("goldentelangana.base_url", "http://127.0.0.1:" + standIn.port() + "/ws/ws_servicess.php");
            return standIn;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Runs the main looper, where the replies arrive from the request threads, until actual gives
     * expected or five seconds have passed.
     */
    protected static <T> void await(T expected, Supplier<T> actual) {
        // Each round advances the looper's clock 10 ms and then parks 10 ms of real time so the
        // request threads can run, which makes 500 rounds about five seconds.
        for (int i = 0; i < 500 && !expected.equals(actual.get()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            LockSupport.parkNanos(10_000_000);
        }
        // Reached on a match or after the last round; on a timeout the failure shows the last
        // value seen.
        assertEquals(expected, actual.get());
    }

    protected static String alertText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dismissed dialog can still be the latest one, so isShowing is checked. A dialog
        // without an android.R.id.message view, such as a form, gives null.
        TextView message = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    /**
     * Waits until the latest showing dialog with fields, a PopUtils form, has as many as values,
     * fills them in order and presses SUBMIT.
     */
    protected static void submitForm(String... values) {
        // Waiting on the field count lets a form that a server reply opens appear in time. At
        // least one value is needed, because the submit click reaches the button through the first
        // field.
        await(values.length, () -> formFields().size());
        List<EditText> fields = formFields();
        for (int i = 0; i < values.length; i++)
            fields.get(i).setText(values[i]);
        // button1 is the id AlertDialog gives its positive button. All fields share the dialog's
        // root view, so the first field's root view finds the button.
        fields.get(0).getRootView().findViewById(android.R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<EditText> formFields() {
        List<EditText> latest = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            List<EditText> fields = new ArrayList<>();
            if (dialog.isShowing())
                collect(dialog.getWindow().getDecorView(), fields);
            // Later showing dialogs with fields replace earlier ones, and dialogs without fields
            // never replace a match.
            latest = fields.isEmpty() ? latest : fields;
        }
        return latest;
    }

    /**
     * Depth-first, so fields come in layout order, which is the order submitForm fills them.
     */
    private static void collect(View view, List<EditText> fields) {
        if (view instanceof EditText)
            fields.add((EditText) view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
            collect(((ViewGroup) view).getChildAt(i), fields);
    }

    /**
     * Picks the date in the DatePickerDialog that clicking the view opens.
     */
    protected static void pickDate(Activity activity, int id, int year, int month, int day) {
        click(activity, id);
        // The click must have shown the picker as the newest dialog; any other dialog makes the
        // cast throw.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // month is zero-based as in DatePicker, so (1990, 0, 5) picks 5 January 1990.
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static Class<?> nextActivity(Activity activity) {
        // peek leaves the intent queued, so repeated calls see the same first started activity;
        // null means nothing was started.
        Intent intent = shadowOf(activity).peekNextStartedActivity();
        return intent == null ? null : shadowOf(intent).getIntentClass();
    }

    /**
     * Logs out, logs in through the login screen, then opens the home screen that it starts.
     */
    protected static HomeActivity logIn(String userName, String password) {
        // Clearing first keeps LoginActivity from moving straight on for a user that an earlier
        // test left stored, as StartTest shows it does.
        UserDetails.getInstance(RuntimeEnvironment.getApplication()).clear();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edtUserName, userName);
        type(login, R.id.edtPassword, password);
        click(login, R.id.txtLogin);
        await(HomeActivity.class, () -> nextActivity(login));
        // Robolectric only records the started intent, so the home screen is built here as a new
        // activity.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }
}
