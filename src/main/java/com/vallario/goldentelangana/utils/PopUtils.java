/*
 * Builds the app's dialogs and small helpers. formDialog makes a form of EditTexts.
 * forgotPasswordDialog, otpDialog and enquiryDialog each build such a form with their own fields
 * and, on SUBMIT, pass the trimmed values and the dialog itself to a listener, which decides when
 * to dismiss it. text gives the trimmed contents that every caller uses for its empty checks.
 */
package com.vallario.goldentelangana.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.app.AlertDialog;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallario.goldentelangana.interfaces.ForgotPasswordInterface;
import com.vallario.goldentelangana.interfaces.OtpInterface;
import com.vallario.goldentelangana.interfaces.ProductDetailsInterface;

public class PopUtils {

    /**
     * OK dismisses the dialog, then calls the listener, if any, with the OK button.
     */
    public static void alertDialog(Context context, String message, final View.OnClickListener listener) {
        new AlertDialog.Builder(context).setMessage(message).setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Without a listener, OK only closes the dialog.
                if (listener != null)
                    listener.onClick(((AlertDialog) dialog).getButton(which));
            }
        }).show();
    }

    public static boolean checkInternetConnection(Context context) {
        NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // False when there is no active network, or when one exists but is not yet connected.
        return networkInfo != null && networkInfo.isConnected();
    }

    public static boolean emailValidator(String email) {
        // The pattern must match the whole string, so surrounding spaces make it fail; pass
        // trimmed text.
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Shows one EditText per hint, stored in fields in the same order, and a SUBMIT button that
     * does nothing until the caller sets its listener, which dismisses the dialog when the form is
     * done.
     */
    public static AlertDialog formDialog(Context context, String title, EditText[] fields, String... hints) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < hints.length; i++) {
            // fields must have at least as many slots as there are hints; each slot is overwritten
            // with a new EditText.
            fields[i] = new EditText(context);
            fields[i].setHint(hints[i]);
            layout.addView(fields[i]);
        }
        // show is called before returning, because getButton returns null until the dialog has
        // been shown, and callers need the SUBMIT button.
        return new AlertDialog.Builder(context).setTitle(title).setView(layout).setPositiveButton("SUBMIT", null).show();
    }

    public static void forgotPasswordDialog(Context context, final ForgotPasswordInterface listener) {
        final EditText[] fields = new EditText[1];
        final AlertDialog dialog = formDialog(context, "FORGOT PASSWORD", fields, "User name");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is passed along so the listener can keep it and dismiss it once the
                // server accepts.
                listener.ForgotPasswordInterface(text(fields[0]), dialog);
            }
        });
    }

    public static void otpDialog(Context context, final OtpInterface listener) {
        final EditText[] fields = new EditText[1];
        final AlertDialog dialog = formDialog(context, "ENTER OTP", fields, "OTP");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.otpInterface(text(fields[0]), dialog);
            }
        });
    }

    public static void enquiryDialog(Context context, final ProductDetailsInterface listener) {
        final EditText[] fields = new EditText[7];
        // The order of the hints fixes the order of the values passed to productDetailsInterface:
        // name, phone, email, message, enquiry type, payment mode, payment.
        final AlertDialog dialog = formDialog(context, "ENQUIRY", fields, "Name", "Phone", "Email", "Message", "Enquiry type", "Payment mode", "Payment");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.productDetailsInterface(text(fields[0]), text(fields[1]), text(fields[2]), text(fields[3]),
                        text(fields[4]), text(fields[5]), text(fields[6]), dialog);
            }
        });
    }

    public static String text(TextView textView) {
        // Leading and trailing whitespace is removed, so a field made only of spaces gives an
        // empty string.
        return textView.getText().toString().trim();
    }
}
