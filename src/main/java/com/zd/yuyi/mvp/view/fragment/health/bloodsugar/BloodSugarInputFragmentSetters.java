/*
 * Assigns a User and a BloodPressureRequest directly to the package-visible user and presenter
 * fields of BloodSugarInputFragment, so another class can hand it these dependencies.
 */
package com.zd.yuyi.mvp.view.fragment.health.bloodsugar;

import app.device.request.BloodPressureRequest;

import com.zd.yuyi.repository.entity.user.User;

/**
 * 血糖录入 Setters
 */
public final class BloodSugarInputFragmentSetters {

  public static void setUser(BloodSugarInputFragment target, User user) {
    target.user = user;
  }

  public static void setRecordPresenter(BloodSugarInputFragment target, BloodPressureRequest recordPresenter) {
    target.presenter = recordPresenter;
  }
}
