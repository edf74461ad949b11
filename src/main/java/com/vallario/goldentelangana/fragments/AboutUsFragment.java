/*
 * Inflates the about-us layout and sets up the header of the host HomeActivity: the title becomes
 * "ABOUT US", the menu icon is hidden and the back icon is shown. It then looks up the content
 * text view. The casts require the fragment to be hosted by HomeActivity; any other host throws
 * ClassCastException.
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

public class AboutUsFragment extends BaseFragment {

    private TextView mTxtContent;
    private View view;

    public AboutUsFragment() {

    }

    public static AboutUsFragment newInstance() {
        return new AboutUsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        //Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_about_us, container, false);
        ((HomeActivity) getActivity()).mTxtTitle.setText("ABOUT US");
        ((HomeActivity) getActivity()).mImgMenu.setVisibility(View.GONE);
        ((HomeActivity) getActivity()).mImgBack.setVisibility(View.VISIBLE);
        // The layout must be inflated into the view field before this call, because setReferences
        // looks up txtContent inside that view.
        initComponents();
        return view;
    }

    private void initComponents() {
        setReferences();
    }

    private void setReferences() {
        mTxtContent = view.findViewById(R.id.txtContent);
    }
}
