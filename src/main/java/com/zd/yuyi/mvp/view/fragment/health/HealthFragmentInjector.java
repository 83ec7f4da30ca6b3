/*
 * Writes a User and a BloodPressureRequest directly into HealthFragment's user and presenter
 * fields, through one static method for each field, unchecked.
 */
package com.zd.yuyi.mvp.view.fragment.health;

import app.device.request.BloodPressureRequest;

import com.zd.yuyi.repository.entity.user.User;

public final class HealthFragmentInjector {
  public static void injectUser(HealthFragment instance, User user) {
    instance.user = user;
  }

  public static void injectPresenter(HealthFragment instance,
      BloodPressureRequest presenter) {
    instance.presenter = presenter;
  }
}
