/*
 * Static setters that write a given User and BloodPressureRequest presenter directly into a
 * MedicalReportActivity's package-private user and presenter fields.
 */
package com.zd.yuyi.mvp.view.activity.aboutme.report;

import com.zd.yuyi.repository.entity.user.User;

import app.device.request.BloodPressureRequest;

public final class MedicalReportActivityInjector {
    public static void setUser(MedicalReportActivity instance, User user) {
        instance.user = user;
    }
    public static void setPresenter(MedicalReportActivity instance, BloodPressureRequest presenter) {
        instance.presenter = presenter;
    }
}
