/*
 * Static setters that let code outside CustomLostWeightRecordActivity assign its package-visible
 * user and BloodPressureRequest presenter fields.
 */
package com.zd.yuyi.mvp.view.activity.health;

import app.device.request.BloodPressureRequest;

import com.zd.yuyi.repository.entity.user.User;

public final class CustomLostWeightRecordActivityInjector {

    public static void setUser(CustomLostWeightRecordActivity target, User user) {
        target.user = user;
    }

    public static void setPresenter(CustomLostWeightRecordActivity target, BloodPressureRequest presenter) {
        target.presenter = presenter;
    }

}
