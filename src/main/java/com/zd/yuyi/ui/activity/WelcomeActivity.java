package com.zd.yuyi.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import com.logging.util.Logger;
import com.zd.yuyi.R;
import com.zd.yuyi.ui.activity.fullscreen.FullscreenHelper;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 启动页面
 */
public class WelcomeActivity extends Activity {

    /**
     * Mode passed to the fullscreen helper.
     */
    private static final int OVERLAY_MODE = 2;

    /**
     * Delay in milliseconds before the timer task runs.
     */
    private static final int SPLASH_DELAY = 500;

    private FullscreenHelper fullscreenHelper;

    /**
     * Sets up the splash layout, fullscreen handling and a delayed timer task.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_welcome);

        View mContentView = findViewById(R.id.fullscreen_content);

        Logger.log("", Environment.getExternalStorageDirectory(),
            "", System.currentTimeMillis()+"");
        // Set up fullscreen handling for the content view.
        fullscreenHelper = FullscreenHelper.create(this, mContentView, OVERLAY_MODE);
        fullscreenHelper.enable();

        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
            }

        }, SPLASH_DELAY);
    }
}
