/*
 * Sets the user and presenter fields of a PurchaseHistoryActivity by direct assignment; each
 * method just overwrites the field and takes any value, null included.
 */
package com.zd.yuyi.mvp.view.activity.aboutme;

import app.device.request.ProfileRequest;

import com.zd.yuyi.repository.entity.user.User;

public final class PurchaseHistoryActivityInjector {
    /** 注入参数 */
    public static void injectUser(PurchaseHistoryActivity target, User arg) {
        target.user = arg;
    }

    /** 注入对象 */
    public static void injectPresenter(PurchaseHistoryActivity target, ProfileRequest arg) {
        target.presenter = arg;
    }
}
