/*
 * Static setters that write a User and a ProfileRequest into the package-visible fields of a
 * RoomActivity.
 */
package com.zd.yuyi.tencent;

import com.zd.yuyi.repository.entity.user.User;

import app.device.request.ProfileRequest;

public final class RoomActivityInjector {

  public static void setUser(RoomActivity target, User user) {
    target.user = user;
  }

  public static void setPresenter(RoomActivity target, ProfileRequest presenter) {
    target.presenter = presenter;
  }

}
