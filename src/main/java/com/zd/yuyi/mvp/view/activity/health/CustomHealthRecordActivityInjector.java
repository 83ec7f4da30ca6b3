/*
 * Static setters that let other code assign a CustomHealthRecordActivity's package-visible user
 * and presenter fields.
 */
package com.zd.yuyi.mvp.view.activity.health;

import app.device.request.BloodPressureRequest;

import com.zd.yuyi.repository.entity.user.User;

public final class CustomHealthRecordActivityInjector {

    public static void setUser(CustomHealthRecordActivity target, User user) {
        target.user = user;
    }

    public static void setPresenter(CustomHealthRecordActivity target, BloodPressureRequest presenter) {
        target.presenter = presenter;
    }

}
