/*
 * Callback contract receiving enquiry form values, all as Strings, together with the Dialog they
 * were entered in.
 */
package com.vallario.goldentelangana.interfaces;

import android.app.Dialog;

public interface ProductDetailsInterface {

    void productDetailsInterface(String name, String phone, String email, String message, String enquiryType,
                                 String paymentMode, String payment, Dialog dialog);

}
