/*
 * Lets injection code set AboutMeFragment's package-private user field directly.
 */
package com.zd.yuyi.mvp.view.fragment.aboutme;

import com.zd.yuyi.repository.entity.user.User;

public final class AboutMeFragmentInjector {
  public static void injectUser(AboutMeFragment fragment, User param) {
    fragment.user = param;
  }
}
