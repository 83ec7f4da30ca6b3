/*
 * Builds a two-button AlertDialog, shows it and sends each button press to the matching method of
 * an optional listener. The dialog is already on screen when it is returned, so the caller keeps
 * the reference only to dismiss or change it later.
 */
package com.zd.yuyi.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/** Confirm dialogs of the older program's screens. */
public class DialogUtils {
    /** The two answers of a confirm dialog. */
    public interface ConfirmDialogListener {
        void onCancel();

        void onConfirm();
    }

    /** A titled question; the left button (cancelText) cancels, the right one (confirmText) confirms. */
    public static AlertDialog showConfirmDialog(Context context, String title, String message, String cancelText,
                                                String confirmText, final ConfirmDialogListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // A null listener is allowed; the button then only closes the dialog, as
                        // AlertDialog buttons do by default.
                        if (listener != null) listener.onCancel();
                    }
                })
                .setPositiveButton(confirmText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (listener != null) listener.onConfirm();
                    }
                })
                .create();
        // Shown before it is returned, so callers never call show themselves.
        dialog.show();
        return dialog;
    }
}
