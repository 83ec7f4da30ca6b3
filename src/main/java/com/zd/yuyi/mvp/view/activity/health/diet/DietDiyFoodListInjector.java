/*
 * Static setters that put a User and a BloodPressureRequest presenter into the package-visible
 * user and presenter fields of a DietDiyFoodListActivity.
 */
package com.zd.yuyi.mvp.view.activity.health.diet;

import app.device.request.BloodPressureRequest;

import com.zd.yuyi.repository.entity.user.User;

public final class DietDiyFoodListInjector {
  public static void setUser(DietDiyFoodListActivity target, User user) {

    target.user = user;
  }

  public static void setPresenter(DietDiyFoodListActivity target,
      BloodPressureRequest presenter) {

    target.presenter = presenter;
  }
}
