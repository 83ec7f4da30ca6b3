/*
 * Static setters that put a User and a BloodPressureRequest presenter into
 * DietRecordMainActivity's user and presenter fields, which initViews then reads.
 */
package com.zd.yuyi.mvp.view.activity.health.diet;

import app.device.request.BloodPressureRequest;

import com.zd.yuyi.repository.entity.user.User;

public final class DietRecordMainInjector {
  public static void setUser(DietRecordMainActivity target, User user) {

    target.user = user;
  }

  public static void setPresenter(DietRecordMainActivity target,
      BloodPressureRequest presenter) {

    target.presenter = presenter;
  }
}
