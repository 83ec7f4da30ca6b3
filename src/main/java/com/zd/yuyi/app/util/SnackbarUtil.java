package com.zd.yuyi.app.util;

import android.support.design.widget.Snackbar;
import android.view.View;

/**
 * Short messages shown as a Snackbar at the bottom of the view's window.
 */
public final class SnackbarUtil {

    private SnackbarUtil() {
    }

    public static void show(View view, String message) {
        Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show();
    }
}
