package com.telteria.video.base.core;

import android.content.Context;

/**
 * Process-wide settings of the video SDK: the application context, the app id and token given at
 * initialization, and the capture size and frame rate of the current local stream.
 */
public class VideoContext {

    private static final VideoContext instance = new VideoContext();

    private volatile Context androidContext;
    private volatile String appId;
    private volatile String token;
    private volatile int frameRate;
    private volatile int width;
    private volatile int height;

    private VideoContext() {
    }

    public static VideoContext getInstance() {
        return instance;
    }

    public Context getAndroidContext() {
        return androidContext;
    }

    public void setAndroidContext(Context androidContext) {
        this.androidContext = androidContext;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
