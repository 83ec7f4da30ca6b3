/*
 * Sets the presenter and user fields of a UserInfoActivity by direct field assignment; the two
 * methods are independent and can be called in either order.
 */
package com.zd.yuyi.mvp.view.activity.aboutme;

import app.device.request.ProfileRequest;

import com.zd.yuyi.repository.entity.user.User;

public final class UserInfoActivityInjector {
    /** 注入对象 */
    public static void injectPresenter(UserInfoActivity target, ProfileRequest arg) {
        target.presenter = arg;
    }

    /** 注入参数 */
    public static void injectUser(UserInfoActivity target, User arg) {
        target.user = arg;
    }
}
