package com.zd.yuyi.ui.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

/**
 * Where to share a view's picture: the listener gets 1 for WeChat Moments, 2 for a WeChat friend,
 * 3 for QQ and 4 for SMS.
 */
public class ShareDialog {
    public interface OnShareItemListener {
        void onShareSelected(int id);
    }

    private static final String[] TARGETS = {"微信朋友圈", "微信好友", "QQ", "短信"};

    private final AlertDialog dialog;

    public ShareDialog(Activity activity, View sharedView, final OnShareItemListener listener) {
        dialog = new AlertDialog.Builder(activity)
                .setTitle("分享到")
                .setItems(TARGETS, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.onShareSelected(which + 1);
                    }
                })
                .setNegativeButton("取消", null)
                .create();
    }

    public void show() {
        dialog.show();
    }
}
