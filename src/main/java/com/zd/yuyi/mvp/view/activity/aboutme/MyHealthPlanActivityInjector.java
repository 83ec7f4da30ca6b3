/*
 * Sets the user and presenter fields of a MyHealthPlanActivity by direct assignment, so it must
 * share that activity's package.
 */
package com.zd.yuyi.mvp.view.activity.aboutme;

import app.device.request.BloodPressureRequest;

import com.zd.yuyi.repository.entity.user.User;

public final class MyHealthPlanActivityInjector {
    /** 注入参数 */
    public static void injectUser(MyHealthPlanActivity target, User arg) {
        target.user = arg;
    }

    /** 注入对象 */
    public static void injectPresenter(MyHealthPlanActivity target, BloodPressureRequest arg) {
        target.presenter = arg;
    }
}
