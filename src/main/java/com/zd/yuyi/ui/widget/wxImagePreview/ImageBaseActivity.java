/*
 * Makes the status bar translucent from API 19 (KITKAT) onward during onCreate, then turns on
 * status bar tinting with the status_bar colour. Subclasses find statusBarTint ready once
 * super.onCreate returns.
 */
package com.zd.yuyi.ui.widget.wxImagePreview;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

import com.zd.yuyi.R;

public class ImageBaseActivity extends AppCompatActivity {
    /**
     * Set only in onCreate, so it is null until that has run.
     */
    protected StatusBarTintManager statusBarTint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_TRANSLUCENT_STATUS exists only from API 19, so this check keeps
        // setTranslucentStatus, marked @TargetApi(19), off older devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
        }

        statusBarTint = new StatusBarTintManager(this);
        statusBarTint.setStatusBarTintEnabled(true);
        statusBarTint.setStatusBarTintResource(R.color.status_bar);
    }

    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        // Only the translucent bit is set or cleared, and the other window flags are kept;
        // setAttributes then applies the changed copy to the window.
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }
}
