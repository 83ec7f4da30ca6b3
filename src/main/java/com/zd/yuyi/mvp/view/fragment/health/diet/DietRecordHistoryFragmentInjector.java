/*
 * Static setters that assign the package-private user and presenter fields of a
 * DietRecordHistoryFragment from outside the class.
 */
package com.zd.yuyi.mvp.view.fragment.health.diet;

import app.device.request.BloodPressureRequest;

import com.zd.yuyi.repository.entity.user.User;

public final class DietRecordHistoryFragmentInjector {
  public static void setUser(DietRecordHistoryFragment target, User t) {
    target.user = t;
  }

  public static void setPresenter(DietRecordHistoryFragment target, BloodPressureRequest t) {
    target.presenter = t;
  }
}
