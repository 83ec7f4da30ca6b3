/*
 * Static setters that write a given User and BloodPressureRequest presenter into
 * MedicalReportSubmitActivity's package-private fields, which the submit path later reads.
 */
package com.zd.yuyi.mvp.view.activity.aboutme.report;

import com.zd.yuyi.repository.entity.user.User;

import app.device.request.BloodPressureRequest;

public final class MedicalReportSubmitActivityInjector {
    public static void setUser(MedicalReportSubmitActivity instance, User user) {
        instance.user = user;
    }
    public static void setPresenter(MedicalReportSubmitActivity instance, BloodPressureRequest presenter) {
        instance.presenter = presenter;
    }
}
