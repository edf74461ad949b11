/*
 * Checks HomeActivity's own navigation. The menu icon toggles the drawer, each drawer item sets
 * the title and content of its screen, and back returns to HOME. A second back press within two
 * seconds finishes the activity. Logout wipes the stored user and starts LoginActivity. Only
 * logout needs a logged-in user, so the other tests build the activity directly.
 */
package com.vallario.goldentelangana;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;

import com.vallario.goldentelangana.activities.HomeActivity;
import com.vallario.goldentelangana.activities.LoginActivity;
import com.vallario.goldentelangana.utils.UserDetails;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class HomeTest extends AppTest {

    @Test
    public void drawerItemsOpenTheirScreensAndBackReturnsHome() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        DrawerLayout drawer = home.findViewById(R.id.drawerLayout);
        click(home, R.id.imgMenu);
        await(true, () -> isDrawerOpen(drawer));
        click(home, R.id.imgMenu);
        await(false, () -> isDrawerOpen(drawer));
        // items, titles and contents are paired by index. Only the first three items have fixed
        // text in R.string, so contents is shorter and the i < contents.length check skips INFO
        // and PROFILE.
        int[] items = {R.id.txtAbout, R.id.txtContactUs, R.id.txtTerms, R.id.txtInfo, R.id.txtProfile};
        String[] titles = {"ABOUT US", "CONTACT US", "TERMS", "INFO", "PROFILE"};
        int[] contents = {R.string.about_us, R.string.contact_us, R.string.terms};
        for (int i = 0; i < items.length; i++) {
            click(home, items[i]);
            assertEquals(titles[i], text(home, R.id.txtTitle));
            if (i < contents.length)
                assertEquals(home.getString(contents[i]), text(home, R.id.txtContent));
            click(home, R.id.imgBack);
            assertEquals("HOME", text(home, R.id.txtTitle));
        }
    }

    /**
     * Robolectric draws nothing, so the drawer's slide moves on only when its scroll is computed.
     */
    private static boolean isDrawerOpen(DrawerLayout drawer) {
        drawer.computeScroll();
        return drawer.isDrawerOpen(GravityCompat.START);
    }

    @Test
    public void secondBackWithinTwoSecondsClosesTheApp() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.onBackPressed();
        assertEquals("Press again to close the app", ShadowToast.getTextOfLatestToast());
        // 2.1 s of looper time passes the two-second window, so the next press counts as a first
        // press again and only shows the toast; the press after it falls inside the new window and
        // finishes the activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        home.onBackPressed();
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void logoutClearsTheUserAndOpensLogin() {
        HomeActivity home = logIn("9876543210", "ravi123");
        click(home, R.id.txtLogout);
        // UserDetails gives an empty string for a key that is not stored, so this shows the user
        // was cleared.
        assertEquals("", UserDetails.getInstance(home).getUserId());
        assertEquals(LoginActivity.class, nextActivity(home));
        assertTrue(home.isFinishing());
    }
}
