package com.zd.yuyi.ui.widget;

import android.widget.Toast;

import com.zd.yuyi.YuYiApplication;

/** Short toasts from anywhere in the older program. */
public class ToastUtils {
    public static void show(String msg) {
        Toast.makeText(YuYiApplication.getAppContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
