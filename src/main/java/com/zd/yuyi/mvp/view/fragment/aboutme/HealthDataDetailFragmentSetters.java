/*
 * Static helpers that assign HealthDataDetailFragment's package-private @Inject fields user and
 * presenter from outside the fragment; each writes the value as given, without checks.
 */
package com.zd.yuyi.mvp.view.fragment.aboutme;

import app.device.request.BloodPressureRequest;

import com.zd.yuyi.repository.entity.user.User;

public final class HealthDataDetailFragmentSetters {

    public static void setUser(HealthDataDetailFragment instance, User user) {
        instance.user = user;
    }

    public static void setPresenter(HealthDataDetailFragment instance, BloodPressureRequest presenter) {
        instance.presenter = presenter;
    }
}
