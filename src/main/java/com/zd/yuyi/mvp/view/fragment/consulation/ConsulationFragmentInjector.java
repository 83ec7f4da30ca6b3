/*
 * Assigns a User and a DeviceSettingRequest straight into a ConsulationFragment's user and
 * presenter fields, one static method per field, with no checks.
 */
package com.zd.yuyi.mvp.view.fragment.consulation;

import app.device.request.DeviceSettingRequest;

import com.zd.yuyi.repository.entity.user.User;

public final class ConsulationFragmentInjector {
  public static void injectUser(ConsulationFragment instance, User user) {
    instance.user = user;
  }

  public static void injectPresenter(ConsulationFragment instance,
      DeviceSettingRequest presenter) {
    instance.presenter = presenter;
  }
}
