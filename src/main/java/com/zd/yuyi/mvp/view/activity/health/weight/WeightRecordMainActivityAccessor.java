/*
 * Lets code in other packages set WeightRecordMainActivity's package-private user and presenter
 * fields. Both must be set before the activity's initView runs.
 */
package com.zd.yuyi.mvp.view.activity.health.weight;

import app.device.request.BloodPressureRequest;

import com.zd.yuyi.repository.entity.user.User;

public final class WeightRecordMainActivityAccessor {
  public static void setUser(WeightRecordMainActivity target, User user) {
    target.user = user;
  }

  public static void setPresenter(WeightRecordMainActivity target, BloodPressureRequest presenter) {
    target.presenter = presenter;
  }
}
