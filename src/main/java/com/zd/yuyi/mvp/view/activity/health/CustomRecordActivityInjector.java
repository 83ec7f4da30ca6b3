/*
 * Called by ActivityComponent.inject, presenter first and then user. Each method is a plain
 * assignment with no null check.
 */
package com.zd.yuyi.mvp.view.activity.health;

import com.zd.yuyi.mvp.presenter.CustomRecordPresenter;
import com.zd.yuyi.repository.entity.user.User;

/**
 * Writes CustomRecordActivity's injected fields, which are package-visible.
 */
public final class CustomRecordActivityInjector {

    public static void setPresenter(CustomRecordActivity instance, CustomRecordPresenter presenter) {
        instance.presenter = presenter;
    }

    public static void setUser(CustomRecordActivity instance, User user) {
        instance.user = user;
    }
}
