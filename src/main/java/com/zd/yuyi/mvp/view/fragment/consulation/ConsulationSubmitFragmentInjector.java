/*
 * Writes a User and a DeviceSettingRequest directly into a ConsulationSubmitFragment's user and
 * presenter fields, through one static method for each field, unchecked.
 */
package com.zd.yuyi.mvp.view.fragment.consulation;

import app.device.request.DeviceSettingRequest;

import com.zd.yuyi.repository.entity.user.User;

public final class ConsulationSubmitFragmentInjector {
  public static void injectUser(ConsulationSubmitFragment instance, User user) {
    instance.user = user;
  }

  public static void injectPresenter(ConsulationSubmitFragment instance,
      DeviceSettingRequest presenter) {
    instance.presenter = presenter;
  }
}
