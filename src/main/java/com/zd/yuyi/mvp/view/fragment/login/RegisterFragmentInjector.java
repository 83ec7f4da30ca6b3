/*
 * Assigns a ProfileRequest to RegisterFragment's presenter field, letting the component set it.
 */
package com.zd.yuyi.mvp.view.fragment.login;

import app.device.request.ProfileRequest;

public final class RegisterFragmentInjector {
  public static void injectPresenter(RegisterFragment target, ProfileRequest presenter) {
    target.presenter = presenter;
  }
}
