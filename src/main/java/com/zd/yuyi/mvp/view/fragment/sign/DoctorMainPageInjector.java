/*
 * Assigns dependencies straight into a DoctorMainPageFragment: each static setter overwrites one
 * field, the user or the presenter, on the fragment it is given.
 */
package com.zd.yuyi.mvp.view.fragment.sign;

import com.zd.yuyi.repository.entity.user.User;

import app.device.request.DeviceSettingRequest;

public final class DoctorMainPageInjector {
    public static void setUser(DoctorMainPageFragment fragment, User user) {
        fragment.user = user;
    }

    public static void setPresenter(DoctorMainPageFragment fragment, DeviceSettingRequest presenter) {
        fragment.presenter = presenter;
    }
}
