/*
 * Gives the fragments a shared loading dialog and a way to post JSON requests whose replies come
 * back to the fragment itself. A subclass must implement IParseListener, since request casts this
 * to it. Its SuccessResponse must call hideLoadingDialog to close the dialog that request opened.
 */
package com.vallario.goldentelangana.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.support.v4.app.Fragment;

import com.vallario.goldentelangana.R;
import com.vallario.goldentelangana.interfaces.IParseListener;
import com.vallario.goldentelangana.utils.PopUtils;
import com.vallario.goldentelangana.webUtils.ServerResponse;

import org.json.JSONObject;

import java.util.HashMap;

public class BaseFragment extends Fragment {

    /**
     * Only the most recent dialog is kept; showing a new one replaces the reference.
     */
    private ProgressDialog mProgressDialog;

    public void showLoadingDialog(String message, boolean isCancelable) {
        mProgressDialog = ProgressDialog.show(getActivity(), null, message, true, isCancelable);
    }

    public void hideLoadingDialog(Activity activity) {
        // Does nothing when no dialog has been shown or it is already closed.
        if (mProgressDialog != null && mProgressDialog.isShowing())
            mProgressDialog.dismiss();
    }

    /**
     * Posts the body behind the loading dialog; the reply goes to this fragment's IParseListener
     * methods, which hide the dialog: ErrorResponse below, unless the fragment has its own.
     */
    void request(String url, JSONObject jsonObject, int code) {
        // The dialog cannot be cancelled, so the user stays on it until a reply arrives.
        showLoadingDialog("Loading", false);
        new ServerResponse().serviceRequestJSonObject(getActivity(), "POST", url, jsonObject, new HashMap<String, String>(), (IParseListener) this, code);
    }

    public void ErrorResponse(String response, int code) {
        hideLoadingDialog(getActivity());
        PopUtils.alertDialog(getActivity(), getString(R.string.pls_check_internet), null);
    }
}
