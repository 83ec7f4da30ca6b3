/*
 * Static helpers that assign HistoryRecordFragment's package-private fields from outside it;
 * setUser writes user and setPresenter writes the field named recordPresenter, each without
 * checks.
 */
package com.zd.yuyi.mvp.view.fragment.aboutme;

import app.device.request.DeviceSettingRequest;

import com.zd.yuyi.repository.entity.user.User;

public final class HistoryRecordFragmentSetters {

    public static void setUser(HistoryRecordFragment instance, User user) {
        instance.user = user;
    }

    public static void setPresenter(HistoryRecordFragment instance, DeviceSettingRequest recordPresenter) {
        instance.recordPresenter = recordPresenter;
    }
}
