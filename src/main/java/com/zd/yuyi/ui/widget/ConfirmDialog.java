/*
 * Wraps an AlertDialog that is built once in the constructor; show displays that same dialog each
 * time it is called.
 */
package com.zd.yuyi.ui.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/** A question with two answers: the left one cancels, the right one confirms; each reaches the listener. */
public class ConfirmDialog {
    public interface ConfirmDialogListener {
        void onConfirm();

        void onCancel();
    }

    private final AlertDialog dialog;

    public ConfirmDialog(Activity activity, String message, String cancelText, String confirmText,
                         final ConfirmDialogListener listener) {
        // Both buttons call the listener without a null check, so it must be non-null. A back
        // press or an outside tap closes the dialog without calling either method.
        dialog = new AlertDialog.Builder(activity)
                .setMessage(message)
                .setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.onCancel();
                    }
                })
                .setPositiveButton(confirmText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.onConfirm();
                    }
                })
                .create();
    }

    public void show() {
        dialog.show();
    }
}
