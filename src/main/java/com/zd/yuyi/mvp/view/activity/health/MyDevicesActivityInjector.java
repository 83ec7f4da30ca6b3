package com.zd.yuyi.mvp.view.activity.health;

import app.device.request.BloodPressureRequest;

import com.zd.yuyi.repository.entity.user.User;

/**
 * Static setters that assign MyDevicesActivity's package-visible user and presenter, the two
 * fields its list requests depend on.
 */
public final class MyDevicesActivityInjector {

    public static void setUser(MyDevicesActivity target, User user) {
        target.user = user;
    }

    public static void setPresenter(MyDevicesActivity target, BloodPressureRequest presenter) {
        target.presenter = presenter;
    }

}
