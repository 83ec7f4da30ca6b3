/*
 * Static setters that store a User and a BloodPressureRequest presenter into a
 * SportsDiyListActivity's package-visible fields, each overwriting any earlier value.
 */
package com.zd.yuyi.mvp.view.activity.health.sports;

import app.device.request.BloodPressureRequest;

import com.zd.yuyi.repository.entity.user.User;

public final class SportsDiyListActivityInjector {

    public static void injectUser(SportsDiyListActivity instance, User obj) {
        instance.user = obj;
    }

    public static void injectPresenter(SportsDiyListActivity instance, BloodPressureRequest obj) {
        instance.presenter = obj;
    }
}
