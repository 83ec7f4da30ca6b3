/*
 * Static setters that write StepMainActivity's package-private user and presenter fields, letting
 * the dependency injection code in this package fill them.
 */
package com.zd.yuyi.mvp.view.activity.health.step;

import app.device.request.BloodPressureRequest;

import com.zd.yuyi.repository.entity.user.User;

/**
 * Sets injected dependencies on {@link StepMainActivity}.
 */
public final class StepMainActivityAccessor {

  public static void setUser(StepMainActivity activity, User model) {
    activity.user = model;
  }

  public static void setPresenter(StepMainActivity activity, BloodPressureRequest object) {
    activity.presenter = object;
  }
}
