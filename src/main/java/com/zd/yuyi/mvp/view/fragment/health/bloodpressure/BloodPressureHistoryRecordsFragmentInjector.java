/*
 * Static setters that write the user and request fields of BloodPressureHistoryRecordsFragment
 * directly, which works because those fields are package-private and this class is in the same
 * package.
 */
package com.zd.yuyi.mvp.view.fragment.health.bloodpressure;

import com.zd.yuyi.repository.entity.user.User;

import app.device.request.BloodPressureRequest;

public final class BloodPressureHistoryRecordsFragmentInjector {

    public static void injectUser(BloodPressureHistoryRecordsFragment _instance, User _user)
    {
        _instance.user = _user;
    }

    public static void injectPresenter(BloodPressureHistoryRecordsFragment _instance, BloodPressureRequest _presenter)
    {
        _instance.presenter = _presenter;
    }
}
