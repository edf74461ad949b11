/*
 * Checks how the app starts. The package's launcher intent names LoginActivity, which shows its
 * login button. A stored user id sends LoginActivity straight on to HomeActivity and finishes it.
 * The first test also prints every text on the launched screen, with its hint in brackets, as a
 * readable outline of that screen.
 */
package com.vallario.goldentelangana;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallario.goldentelangana.activities.HomeActivity;
import com.vallario.goldentelangana.activities.LoginActivity;
import com.vallario.goldentelangana.utils.UserDetails;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Also the README's start: it prints what the launcher's first screen shows.
 */
public class StartTest extends AppTest {

    @Test
    public void launcherShowsTheLoginScreen() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.vallario.goldentelangana");
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
        // The class comes from the launch intent and the intent is passed in, so the activity
        // starts as the launcher would start it.
        Activity activity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        System.out.println("First screen: " + activity.getClass().getSimpleName());
        print(activity.findViewById(android.R.id.content));
        // isShown is true only when the view and all its ancestors are visible.
        assertTrue(activity.findViewById(R.id.txtLogin).isShown());
    }

    private static void print(View view) {
        if (view instanceof TextView)
            System.out.println("  " + ((TextView) view).getText() + (((TextView) view).getHint() == null ? "" : "[" + ((TextView) view).getHint() + "]"));
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
            print(((ViewGroup) view).getChildAt(i));
    }

    @Test
    public void storedUserStartsOnHome() {
        // Only the id is stored, and that alone is enough for LoginActivity to move on.
        UserDetails.getInstance(RuntimeEnvironment.getApplication()).setUserId("1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(HomeActivity.class, nextActivity(login));
        assertTrue(login.isFinishing());
    }
}
