/*
 * Static setters that write MainActivity's package-private fields user and presenter directly,
 * without going through the Dagger component.
 */
package com.zd.yuyi.mvp.view.activity;

import app.device.request.BloodPressureRequest;

import com.zd.yuyi.repository.entity.user.User;

public final class MainActivityAccessor{

    public static void setUser(MainActivity activity, User user) {
        activity.user = user;
    }
    public static void setPresenter(MainActivity activity, BloodPressureRequest presenter) {
        activity.presenter = presenter;
    }
}
