/*
 * Static helpers that store a User and a BloodPressureRequest straight into a
 * WeightRecordHistoryFragment's package-visible fields.
 */
package com.zd.yuyi.mvp.view.fragment.health.weight;

import app.device.request.BloodPressureRequest;

import com.zd.yuyi.repository.entity.user.User;

public final class WeightRecordHistoryFragmentInjector {
  public static void injectUser(WeightRecordHistoryFragment target, User user) {
    target.user = user;
  }

  public static void injectPresenter(WeightRecordHistoryFragment target, BloodPressureRequest presenter) {
    target.presenter = presenter;
  }
}
