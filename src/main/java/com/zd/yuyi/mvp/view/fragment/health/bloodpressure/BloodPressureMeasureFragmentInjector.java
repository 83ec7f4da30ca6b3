/*
 * Static setters that write the device, user and request fields of BloodPressureMeasureFragment
 * directly, which works only because those fields are package-private and this class shares their
 * package.
 */
package com.zd.yuyi.mvp.view.fragment.health.bloodpressure;

import com.zd.yuyi.app.protocol.bloodpressure.BloodPressureProtocol;
import com.zd.yuyi.repository.entity.user.User;

import app.device.request.BloodPressureRequest;

public final class BloodPressureMeasureFragmentInjector {

    public static void injectDevice(BloodPressureMeasureFragment _instance, BloodPressureProtocol _device)
    {
        _instance.bloodPressureDevice = _device;
    }

    public static void injectUser(BloodPressureMeasureFragment _instance, User _user)
    {
        _instance.user = _user;
    }

    public static void injectPresenter(BloodPressureMeasureFragment _instance, BloodPressureRequest _presenter)
    {
        _instance.presenter = _presenter;
    }
}
