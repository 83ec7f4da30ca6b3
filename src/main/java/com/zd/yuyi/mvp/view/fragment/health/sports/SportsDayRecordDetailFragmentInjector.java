/*
 * Static setters that assign the injected user and request object straight into
 * SportsDayRecordDetailFragment's package-visible fields.
 */
package com.zd.yuyi.mvp.view.fragment.health.sports;

import app.device.request.BloodPressureRequest;

import com.zd.yuyi.repository.entity.user.User;

public final class SportsDayRecordDetailFragmentInjector {
  public static void setUser(SportsDayRecordDetailFragment instance, User user) {
    instance.user = user;
  }

  public static void setPresenter(SportsDayRecordDetailFragment instance,
      BloodPressureRequest presenter) {
    instance.presenter = presenter;
  }
}
