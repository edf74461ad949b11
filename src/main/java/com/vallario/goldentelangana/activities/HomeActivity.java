/*
 * Hosts the main screen: a navigation drawer whose text items swap fragments into the activity, a
 * menu icon that toggles the drawer, and a back icon that goes through the same back handling as
 * the system key. onCreate inflates the layout, then looks up views, attaches listeners and shows
 * the home fragment, in that order, since the listeners need the looked-up references. Each
 * fragment is opened under a tag string. onBackPressed compares the name of the top back stack
 * entry against those same strings to decide whether to pop, show home, or begin the two-press
 * exit.
 */
package com.vallario.goldentelangana.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.vallario.goldentelangana.R;
import com.vallario.goldentelangana.fragments.AboutUsFragment;
import com.vallario.goldentelangana.fragments.ContactUsFragment;
import com.vallario.goldentelangana.fragments.HomeFragment;
import com.vallario.goldentelangana.fragments.InfoFragment;
import com.vallario.goldentelangana.fragments.ProfileFragment;
import com.vallario.goldentelangana.fragments.TermsFragment;
import com.vallario.goldentelangana.utils.UserDetails;

public class HomeActivity extends BaseActivity implements View.OnClickListener {

    private DrawerLayout mDrawerLayout;
    private NavigationView mNavigationView;
    public TextView mTxtTitle;
    public ImageView mImgMenu, mImgBack;
    public TextView mTxtHome, mTxtAbout, mTxtProfile, mTxtInfo, mTxtContactUs, mTxtTerms, mTxtLogout;
    /**
     * Set by the first back press on the home fragment and cleared again 2000 ms later, so a
     * second press exits only inside that window.
     */
    private boolean doubleBackToExitPressedOnce = false;
    /**
     * Replaced with a fresh, empty Bundle before every fragment navigation; nothing is ever put
     * into it here.
     */
    private Bundle bundle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        initComponents();
    }

    /**
     * Views must be looked up before listeners can be attached to them, and the home fragment goes
     * last so the screen starts on it.
     */
    private void initComponents() {
        setReferences();
        setClickListeners();
        setHomeFragment();
    }

    private void setReferences() {
        mDrawerLayout = findViewById(R.id.drawerLayout);
        mNavigationView = findViewById(R.id.navigationView);

        mTxtTitle = findViewById(R.id.txtTitle);
        mTxtHome = findViewById(R.id.txtHome);
        mTxtAbout = findViewById(R.id.txtAbout);
        mTxtProfile = findViewById(R.id.txtProfile);
        mTxtInfo = findViewById(R.id.txtInfo);
        mTxtContactUs = findViewById(R.id.txtContactUs);
        mTxtTerms = findViewById(R.id.txtTerms);
        mTxtLogout = findViewById(R.id.txtLogout);
        mImgMenu = findViewById(R.id.imgMenu);
        mImgBack = findViewById(R.id.imgBack);
    }

    private void setClickListeners() {
        mImgMenu.setOnClickListener(this);
        mImgBack.setOnClickListener(this);
        mTxtHome.setOnClickListener(this);
        mTxtAbout.setOnClickListener(this);
        mTxtProfile.setOnClickListener(this);
        mTxtInfo.setOnClickListener(this);
        mTxtContactUs.setOnClickListener(this);
        mTxtTerms.setOnClickListener(this);
        mTxtLogout.setOnClickListener(this);
    }

    /**
     * Each drawer item first closes the drawer if it is open, then opens its fragment under a tag.
     * onBackPressed matches these same tag strings, and a tag it does not list sends back presses
     * to setHomeFragment instead of popping.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txtProfile:
                if (mDrawerLayout.isDrawerOpen(GravityCompat.START))
                    mDrawerLayout.closeDrawer(GravityCompat.START);

                bundle = new Bundle();
                navigateFragment(new ProfileFragment(), "PROFILEFRAGMENT", bundle, this);
                break;

            case R.id.txtLogout:
                if (mDrawerLayout.isDrawerOpen(GravityCompat.START))
                    mDrawerLayout.closeDrawer(GravityCompat.START);

                // Clears the stored user before the login activity opens, passing true for the
                // flag that navigateToLoginScreen calls isFinish.
                UserDetails.getInstance(this).setUserId("");
                UserDetails.getInstance(this).clear();
                navigateActivity(new Intent(this, LoginActivity.class), true);
                break;

            case R.id.txtHome:
                if (mDrawerLayout.isDrawerOpen(GravityCompat.START))
                    mDrawerLayout.closeDrawer(GravityCompat.START);

                bundle = new Bundle();
                navigateFragment(new HomeFragment(), "HOMEFRAGMENT", bundle, this);
                break;

            case R.id.txtAbout:
                if (mDrawerLayout.isDrawerOpen(GravityCompat.START))
                    mDrawerLayout.closeDrawer(GravityCompat.START);

                bundle = new Bundle();
                navigateFragment(new AboutUsFragment(), "ABOUTUSFRAGMENT", bundle, this);
                break;

            case R.id.txtInfo:
                if (mDrawerLayout.isDrawerOpen(GravityCompat.START))
                    mDrawerLayout.closeDrawer(GravityCompat.START);

                bundle = new Bundle();
                navigateFragment(new InfoFragment(), "INFOFRAGMENT", bundle, this);
                break;

            case R.id.txtContactUs:
                if (mDrawerLayout.isDrawerOpen(GravityCompat.START))
                    mDrawerLayout.closeDrawer(GravityCompat.START);

                bundle = new Bundle();
                navigateFragment(new ContactUsFragment(), "CONTACTUSFRAGMENT", bundle, this);
                break;

            case R.id.txtTerms:
                if (mDrawerLayout.isDrawerOpen(GravityCompat.START))
                    mDrawerLayout.closeDrawer(GravityCompat.START);

                bundle = new Bundle();
                navigateFragment(new TermsFragment(), "TERMSFRAGMENT", bundle, this);
                break;

            // Toggles the drawer, so the same icon both opens and closes it.
            case R.id.imgMenu:
                if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
                    mDrawerLayout.closeDrawer(GravityCompat.START);
                } else {
                    mDrawerLayout.openDrawer(GravityCompat.START);
                }
                break;

            // Routes the toolbar back icon through onBackPressed, so it acts exactly like the
            // system back key, including the double-press exit on home.
            case R.id.imgBack:
                onBackPressed();
                break;
        }
    }

    /**
     * Opens the login activity, with isFinish passed straight through to navigateActivity.
     */
    public void navigateToLoginScreen(boolean isFinish) {
        navigateActivity(new Intent(this, LoginActivity.class), isFinish);
    }

    public void navigateToRegistrationScreen(boolean isFinish) {
        navigateActivity(new Intent(this, RegistrationActivity.class), isFinish);
    }

    /**
     * Used both at startup and as the fallback in onBackPressed when the top back stack tag is not
     * recognised.
     */
    private void setHomeFragment() {
        bundle = new Bundle();
        navigateFragment(new HomeFragment(), "HOMEFRAGMENT", bundle, this);
    }

    /**
     * An open drawer absorbs the back press. Otherwise the newest back stack entry's name decides:
     * HOMEFRAGMENT starts the double-press exit, each other listed tag leaves the press to the
     * superclass, and any other name puts the home fragment back. With an empty back stack and a
     * closed drawer, nothing happens.
     */
    @Override
    public void onBackPressed() {
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            mDrawerLayout.closeDrawer(GravityCompat.START);
        } else {
            if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                // Index count - 1 is the topmost entry; with three entries this reads index 2.
                FragmentManager.BackStackEntry backEntry = getSupportFragmentManager().getBackStackEntryAt(getSupportFragmentManager().getBackStackEntryCount() - 1);
                String tagName = backEntry.getName();

                if (tagName.equals("HOMEFRAGMENT")) {
                    exitHomeScreen();
                } else if (tagName.equals("PRODUCTSFRAGMENT")) {
                    super.onBackPressed();
                } else if (tagName.equals("CONTACTUSFRAGMENT")) {
                    super.onBackPressed();
                } else if (tagName.equals("INFOFRAGMENT")) {
                    super.onBackPressed();
                } else if (tagName.equals("ABOUTUSFRAGMENT")) {
                    super.onBackPressed();
                } else if (tagName.equals("PROFILEFRAGMENT")) {
                    super.onBackPressed();
                } else if (tagName.equals("CONTACTUSFRAGMENT")) {
                    super.onBackPressed();
                } else if (tagName.equals("TERMSFRAGMENT")) {
                    super.onBackPressed();
                } else if (tagName.equals("PRODUCTDETAILSFRAGMENT")) {
                    super.onBackPressed();
                } else if (tagName.equals("EDITPROFILEFRAGMENT")) {
                    super.onBackPressed();
                } else {
                    setHomeFragment();
                }
            }
        }
    }

    /**
     * Worked case: the first call sets the flag and shows a toast. A second call within 2000 ms
     * finishes the app. A call after that delay finds the flag cleared and shows the toast again.
     */
    public void exitHomeScreen() {
        if (doubleBackToExitPressedOnce) {
            // finishAffinity exists from API 16 and also finishes the activities below this one in
            // the same task; on older versions only this activity is finished.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                finishAffinity();
            } else {
                finish();
            }
        } else {
            this.doubleBackToExitPressedOnce = true;
            Toast.makeText(this, "Press again to close the app", Toast.LENGTH_SHORT).show();

            // The Handler binds to the calling thread's looper, which is the main thread for a
            // back press, so the reset runs there.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 2000);
        }
    }
}
