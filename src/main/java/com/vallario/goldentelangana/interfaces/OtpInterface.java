/*
 * Callback contract receiving an entered OTP string along with its Dialog.
 */
package com.vallario.goldentelangana.interfaces;

import android.app.Dialog;

public interface OtpInterface {

    void otpInterface(String otppass, Dialog dialog);

}
