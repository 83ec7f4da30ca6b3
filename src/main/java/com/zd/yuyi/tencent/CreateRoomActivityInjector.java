/*
 * Static setters that write a ProfileRequest and a User into the package-visible presenter and
 * user fields of a CreateRoomActivity.
 */
package com.zd.yuyi.tencent;

import com.zd.yuyi.repository.entity.user.User;

import app.device.request.ProfileRequest;

public final class CreateRoomActivityInjector {

  public static void setPresenter(CreateRoomActivity target, ProfileRequest presenter) {
    target.presenter = presenter;
  }

  public static void setUser(CreateRoomActivity target, User user) {
    target.user = user;
  }

}
