/*
 * Assigns a User and a DeviceSettingRequest straight into a HealthPlanFragment's user and
 * presenter fields, one static method per field, without checks.
 */
package com.zd.yuyi.mvp.view.fragment.consulation;

import app.device.request.DeviceSettingRequest;

import com.zd.yuyi.repository.entity.user.User;

public final class HealthPlanFragmentInjector {
  public static void injectUser(HealthPlanFragment instance, User user) {
    instance.user = user;
  }

  public static void injectPresenter(HealthPlanFragment instance,
      DeviceSettingRequest presenter) {
    instance.presenter = presenter;
  }
}
