/*
 * Writes dependencies straight into a LoginActivity's fields through three static setters, one per
 * field. Each call simply overwrites its field, so the setters can run in any order.
 */
package com.zd.yuyi.mvp.view.activity.login;

import app.device.request.ProfileRequest;

import com.zd.yuyi.mvp.view.activity.video.VideoCallManager;
import com.zd.yuyi.repository.entity.user.User;

public final class LoginActivityInjector {
    public static void setVideoCallManager(LoginActivity target, VideoCallManager videoCallManager) {
        target.videoManager = videoCallManager;
    }

    public static void setPresenter(LoginActivity target, ProfileRequest presenter) {
        target.presenter = presenter;
    }

    public static void setUser(LoginActivity target, User user) {
        target.user = user;
    }
}
