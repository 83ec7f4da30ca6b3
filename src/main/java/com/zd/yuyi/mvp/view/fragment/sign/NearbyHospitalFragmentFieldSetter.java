/*
 * Static setters that write NearbyHospitalFragment's package-private user and presenter fields,
 * assigning each value as passed with no check.
 */
package com.zd.yuyi.mvp.view.fragment.sign;

import app.device.request.DeviceSettingRequest;

import com.zd.yuyi.repository.entity.user.User;

public final class NearbyHospitalFragmentFieldSetter {
    public static void setUser(NearbyHospitalFragment target, User value) {
        target.user = value;
    }

    public static void setPresenter(NearbyHospitalFragment target, DeviceSettingRequest value) {
        target.presenter = value;
    }
}
