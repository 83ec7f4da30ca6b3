/*
 * Static setters that write HospitalNameFragment's package-private user and presenter fields from
 * outside the class, assigning each value as given.
 */
package com.zd.yuyi.mvp.view.fragment.sign;

import app.device.request.DeviceSettingRequest;

import com.zd.yuyi.repository.entity.user.User;

public final class HospitalNameFragmentFieldSetter {
    public static void setUser(HospitalNameFragment target, User value) {
        target.user = value;
    }

    public static void setPresenter(HospitalNameFragment target, DeviceSettingRequest value) {
        target.presenter = value;
    }
}
