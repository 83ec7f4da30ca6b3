/*
 * Assigns a User and a DeviceSettingRequest straight into the package-visible fields of a
 * ConsulationDetailFragment, with one static setter for each field.
 */
package com.zd.yuyi.mvp.view.fragment.consulation;

import app.device.request.DeviceSettingRequest;

import com.zd.yuyi.repository.entity.user.User;

public final class ConsulationDetailInjector {
  public static void injectUser(ConsulationDetailFragment instance, User user) {
    instance.user = user;
  }

  public static void injectPresenter(ConsulationDetailFragment instance,
      DeviceSettingRequest presenter) {
    instance.presenter = presenter;
  }
}
