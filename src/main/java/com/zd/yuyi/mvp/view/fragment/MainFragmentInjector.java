/*
 * Lets injection code set MainFragment's user, login presenter and video-call manager, each
 * through a static method that writes the package-private field directly.
 */
package com.zd.yuyi.mvp.view.fragment;

import app.device.request.ProfileRequest;

import com.zd.yuyi.mvp.view.activity.video.VideoCallManager;
import com.zd.yuyi.repository.entity.user.User;

public final class MainFragmentInjector {
  public static void injectUser(MainFragment fragment, User param) {
    fragment.user = param;
  }

  public static void injectPresenter(MainFragment fragment, ProfileRequest param) {
    fragment.loginPresenter = param;
  }

  public static void injectVideoCallManager(MainFragment fragment, VideoCallManager param) {
    fragment.videoCallManager = param;
  }
}
