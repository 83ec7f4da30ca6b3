/*
 * Static setters that write the package-private user and presenter fields of a
 * FetalHeartHistoryFragment, so code outside that class can supply them.
 */
package com.zd.yuyi.mvp.view.fragment.health.fetalheart;

import app.device.request.BloodPressureRequest;

import com.zd.yuyi.repository.entity.user.User;

public final class FetalHistoryFragmentAccessor {
  public static void setUser(FetalHeartHistoryFragment target, User user) {
    target.user = user;
  }

  public static void setPresenter(FetalHeartHistoryFragment target,
      BloodPressureRequest presenter) {
    target.presenter = presenter;
  }
}
