/*
 * Callback contract receiving an entered username along with its Dialog.
 */
package com.vallario.goldentelangana.interfaces;

import android.app.Dialog;

public interface ForgotPasswordInterface {

    void ForgotPasswordInterface(String username, Dialog dialog);

}
