/*
 * Assigns a ForgetPasswordActivity's presenter field from outside the class through one static
 * setter.
 */
package com.zd.yuyi.mvp.view.activity.login;

import app.device.request.ProfileRequest;

public final class ForgetPasswordActivityInjector {
    public static void setPresenter(ForgetPasswordActivity target, ProfileRequest presenter) {
        target.presenter = presenter;
    }
}
