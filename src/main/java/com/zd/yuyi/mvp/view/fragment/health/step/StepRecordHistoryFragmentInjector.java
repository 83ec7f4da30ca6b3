/*
 * Static helpers that store a User and a BloodPressureRequest straight into a
 * StepRecordHistoryFragment's package-visible fields.
 */
package com.zd.yuyi.mvp.view.fragment.health.step;

import app.device.request.BloodPressureRequest;

import com.zd.yuyi.repository.entity.user.User;

public final class StepRecordHistoryFragmentInjector {
  public static void injectUser(StepRecordHistoryFragment target, User user) {
    target.user = user;
  }

  public static void injectPresenter(StepRecordHistoryFragment target, BloodPressureRequest presenter) {
    target.presenter = presenter;
  }
}
