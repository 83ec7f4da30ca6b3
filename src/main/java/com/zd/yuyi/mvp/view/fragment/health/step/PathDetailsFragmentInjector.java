package com.zd.yuyi.mvp.view.fragment.health.step;

import app.device.request.BloodPressureRequest;

import com.zd.yuyi.repository.entity.user.User;

/**
 * Injector for {@link PathDetailsFragment}.
 */
public final class PathDetailsFragmentInjector {
  /**
   * Assigns the field directly. loadPath reads user's uid, so this must run first.
   */
  public static void injectUser(PathDetailsFragment instance, User user) {
    instance.user = user;
  }

  /**
   * Same direct assignment; loadPath calls queryRouteHistoryDetails on this presenter.
   */
  public static void injectPresenter(PathDetailsFragment instance, BloodPressureRequest presenter) {
    instance.presenter = presenter;
  }
}
