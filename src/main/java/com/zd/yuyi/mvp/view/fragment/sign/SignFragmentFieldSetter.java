/*
 * Static setters that, despite the class name, write the user and presenter fields of
 * HospitalDetailFragment, assigning each value unchanged.
 */
package com.zd.yuyi.mvp.view.fragment.sign;

import app.device.request.DeviceSettingRequest;

import com.zd.yuyi.repository.entity.user.User;

public final class SignFragmentFieldSetter {
    public static void setUser(HospitalDetailFragment target, User value) {
        target.user = value;
    }

    public static void setPresenter(HospitalDetailFragment target, DeviceSettingRequest value) {
        target.presenter = value;
    }
}
