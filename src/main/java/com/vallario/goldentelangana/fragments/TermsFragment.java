/*
 * Shows the terms by taking the view that AboutUsFragment builds, then replacing the host
 * activity's title and the txtContent text.
 */
package com.vallario.goldentelangana.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallario.goldentelangana.R;
import com.vallario.goldentelangana.activities.HomeActivity;

public class TermsFragment extends AboutUsFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The host must be a HomeActivity, or the cast below throws ClassCastException.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ((HomeActivity) getActivity()).mTxtTitle.setText("TERMS");
        ((TextView) view.findViewById(R.id.txtContent)).setText(R.string.terms);
        return view;
    }
}
