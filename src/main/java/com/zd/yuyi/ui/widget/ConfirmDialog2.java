/*
 * Builds an AlertDialog once in the constructor with a positive and a negative button, each
 * forwarding to its own listener method.
 */
package com.zd.yuyi.ui.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/** A question with a positive and a negative answer, each reaching the listener. */
public class ConfirmDialog2 {
    public interface OnButtonClickListener {
        void onPositive();

        void onNegative();
    }

    private final AlertDialog dialog;

    public ConfirmDialog2(Activity activity, String message, String positiveText, String negativeText,
                          final OnButtonClickListener listener) {
        // positiveText goes with onPositive and negativeText with onNegative. The listener has no
        // null check, so a null listener fails on the first tap.
        dialog = new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.onPositive();
                    }
                })
                .setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.onNegative();
                    }
                })
                .create();
    }

    /** Shows the question; with cancelable false only its two answers close it. */
    public void show(boolean cancelable) {
        // Set on every call, so a later show(true) undoes an earlier false. With true, a back
        // press or an outside tap closes the dialog without calling either method.
        dialog.setCancelable(cancelable);
        dialog.show();
    }
}
