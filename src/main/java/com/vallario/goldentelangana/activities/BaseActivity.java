/*
 * Shared navigation for the app's activities. navigateFragment swaps the fragment shown in
 * R.id.container and records the swap on the back stack. navigateActivity starts another activity
 * and can close this one so Back cannot return to it.
 */
package com.vallario.goldentelangana.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.vallario.goldentelangana.R;

public class BaseActivity extends AppCompatActivity {

    /**
     * The tag names the back-stack entry that HomeActivity.onBackPressed reads.
     */
    public void navigateFragment(Fragment fragment, String tag, Bundle bundle, Context context) {
        // The bundle is attached before the transaction, so the new fragment can read it from
        // getArguments() once it is created.
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment, tag).addToBackStack(tag).commit();
    }

    public void navigateActivity(Intent intent, boolean isFinish) {
        startActivity(intent);
        if (isFinish)
            finish();
    }
}
