/*
 * Static setters that assign MyDoctorFragment's package-private user and presenter fields, storing
 * each value as passed without any check.
 */
package com.zd.yuyi.mvp.view.fragment.sign;

import app.device.request.DeviceSettingRequest;

import com.zd.yuyi.repository.entity.user.User;

public final class MyDoctorFragmentFieldSetter {
    public static void setUser(MyDoctorFragment target, User value) {
        target.user = value;
    }

    public static void setPresenter(MyDoctorFragment target, DeviceSettingRequest value) {
        target.presenter = value;
    }
}
