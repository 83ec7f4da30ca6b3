/*
 * UI helpers around a View or Activity: short toasts, a dialog built from a content view, a dialog
 * from a layout resource that closes itself after three seconds, and a login check that prompts
 * with a QMUI dialog when the user has no uid.
 */
package com.zd.yuyi.app.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.zd.yuyi.mvp.view.activity.login.LoginActivity;
import com.zd.yuyi.repository.entity.user.User;

public class UiUtils {
    /**
     * The three toast methods behave the same: each takes the Context from the view and shows a
     * short toast.
     */
    public static void showToast(View view, String hint) {
        Context context = view.getContext();
        Toast.makeText(context, hint, Toast.LENGTH_SHORT).show();
    }

    public static void showToastMessage(View mView, String message) {
        Context context = mView.getContext();
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showToastHint(View mView, String message) {
        Context context = mView.getContext();
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static Dialog createContentDialog(View contentView, int themeResId) {
        Dialog dialog = new Dialog(contentView.getContext(), themeResId);
        dialog.setContentView(contentView);
        return dialog;
    }

    public static AlertDialog showAutoDismissDialog(View parent, int resId) {
        Context context = parent.getContext();

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(resId);

        final AlertDialog dialog = builder.create();
        dialog.show();

        // The dismiss is posted on the parent view 3000 ms later and skipped if the dialog is
        // already closed, so closing it earlier leaves the timer with nothing to do.
        parent.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        }, 3000);

        return dialog;
    }

    public static boolean ensureLoggedIn(final Activity activity, User user) {
        // A non-empty uid returns true at once; otherwise the dialog is shown and false is
        // returned without waiting for the user's choice.
        if (!TextUtils.isEmpty(user.getUid())) {
            return true;
        }

        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(activity);
        builder.setMessage((CharSequence) "您还未登录,立刻去登录?");

        builder.addAction("再看看", new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog qmuiDialog, int index) {
                qmuiDialog.dismiss();
            }
        });
        // The second action opens LoginActivity from the given activity before closing the dialog;
        // the first only closes it.
        builder.addAction("去登录", new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog qmuiDialog, int index) {
                activity.startActivity(new Intent(activity, LoginActivity.class));
                qmuiDialog.dismiss();
            }
        });

        builder .show();

        return false;
    }
}
