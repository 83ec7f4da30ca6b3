/*
 * Builds and shows simple alert dialogs and recolours them. showMessageDialog builds a titled
 * message dialog and hands it to showDialog. showDialog creates the dialog, shows it, and then
 * turns the platform title text and title divider white.
 */
package com.zd.yuyi.tencent.room;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import com.zd.yuyi.R;

public class DialogUtils {

    /**
     * Looks up the framework's own title and divider view ids by name. If either view is absent,
     * findViewById returns null, the call on it throws, and the catch swallows the exception, so
     * the dialog keeps its default look.
     */
    private static void styleDialogTitle(Context context, AlertDialog dialog) {
        try {
            Resources resources = dialog.getContext().getResources();
            // 标题
            int alertTitleId = resources.getIdentifier("alertTitle", "id", "android");
            TextView alertTitle = (TextView)dialog.findViewById(alertTitleId);
            alertTitle.setTextColor(context.getResources().getColor(R.color.colorWhite));
            // 分割线
            int titleDividerId = resources.getIdentifier("titleDivider", "id", "android");
            View titleDivider = dialog.findViewById(titleDividerId);
            titleDivider.setBackgroundResource(R.color.colorWhite);
        } catch (Exception e) {

        }
    }

    public static AlertDialog showDialog(Context context, AlertDialog.Builder builder) {
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // Styling runs after show() because the dialog's content views are created during show, so
        // looking them up earlier would find nothing.
        styleDialogTitle(context, dialog);
        return dialog;
    }

    // 文字对话框
    public static AlertDialog showMessageDialog(Context context, String msg) {
        // A null context returns null and shows no dialog, so callers must handle a null result.
        if (context == null) {
            return null;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.msg_title)
                .setMessage(msg);

        return showDialog(context, builder);
    }

}
