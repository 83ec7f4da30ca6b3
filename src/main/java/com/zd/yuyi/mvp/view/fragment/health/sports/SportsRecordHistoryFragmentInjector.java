/*
 * Static setters that assign the injected user and request object into
 * SportsRecordHistoryFragment's package-visible fields.
 */
package com.zd.yuyi.mvp.view.fragment.health.sports;

import app.device.request.BloodPressureRequest;

import com.zd.yuyi.repository.entity.user.User;

public final class SportsRecordHistoryFragmentInjector {
  public static void setUser(SportsRecordHistoryFragment instance, User user) {
    instance.user = user;
  }

  public static void setPresenter(SportsRecordHistoryFragment instance,
      BloodPressureRequest presenter) {
    instance.presenter = presenter;
  }
}
