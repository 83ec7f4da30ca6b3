/*
 * Sets the user and request object on a MotionPathFragment by direct field assignment, so those
 * fields must stay visible to classes in this package.
 */
package com.zd.yuyi.mvp.view.fragment.health.step;

import app.device.request.BloodPressureRequest;

import com.zd.yuyi.repository.entity.user.User;

/**
 * Injector for {@link MotionPathFragment}.
 */
public final class MotionPathFragmentInjector {
  public static void injectUser(MotionPathFragment instance, User user) {
    instance.currentUser = user;
  }

  public static void injectPresenter(MotionPathFragment instance, BloodPressureRequest presenter) {
    instance.presenter = presenter;
  }
}
