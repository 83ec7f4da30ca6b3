/*
 * Static helpers that assign MyHealthFragment's package-private @Inject fields user and presenter
 * from outside the fragment, writing each value as given with no checks.
 */
package com.zd.yuyi.mvp.view.fragment.aboutme;

import app.device.request.BloodPressureRequest;

import com.zd.yuyi.repository.entity.user.User;

public final class MyHealthFragmentSetters {

    public static void setUser(MyHealthFragment instance, User user) {
        instance.user = user;
    }

    public static void setPresenter(MyHealthFragment instance, BloodPressureRequest presenter) {
        instance.presenter = presenter;
    }
}
