/*
 * A dialog whose view, a spinner beside a hint text, is built in code with no layout file.
 * show(cancelable, hint) sets whether back can close it and what the text says, then shows it; the
 * other methods are only other names for show, isShowing and dismiss.
 */
package com.zd.yuyi.util;

import android.app.Activity;
import android.app.Dialog;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** A small modal dialog with a spinner and a hint. */
public class LoadingDialog extends Dialog {
    private final TextView hintView;

    public LoadingDialog(Activity activity) {
        super(activity);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        // 16dp in pixels, e.g. 32 on a screen of density 2.0.
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);
        layout.addView(new ProgressBar(activity));
        hintView = new TextView(activity);
        hintView.setPadding(pad, 0, 0, 0);
        layout.addView(hintView);
        setContentView(layout);
    }

    public void show(boolean cancelable, String hint) {
        setCancelable(cancelable);
        hintView.setText(hint);
        show();
    }

    public void showLoading(boolean cancelable, String hint) {
        show(cancelable, hint);
    }

    public boolean isLoading() {
        return isShowing();
    }

    public void hideLoading() {
        dismiss();
    }
}
