package com.zd.yuyi.mvp.view.fragment.health.step;

import app.device.request.BloodPressureRequest;

import com.zd.yuyi.repository.entity.user.User;

/**
 * Injector for {@link PathHistoryFragment}.
 */
public final class PathHistoryFragmentInjector {
  /**
   * Assigns the field directly. initRecycler sends the first query with this user's uid.
   */
  public static void injectUser(PathHistoryFragment instance, User user) {
    instance.user = user;
  }

  /**
   * Same direct assignment. The presenter must be set before initRecycler runs.
   */
  public static void injectPresenter(PathHistoryFragment instance, BloodPressureRequest presenter) {
    instance.presenter = presenter;
  }
}
