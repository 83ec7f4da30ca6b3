/*
 * Static setter that writes the package-private user field of a FetalHeartMeasureFragment from
 * outside that class.
 */
package com.zd.yuyi.mvp.view.fragment.health.fetalheart;

import com.zd.yuyi.repository.entity.user.User;

public final class FetalHeartMeasureFragmentAccessor {
  public static void setUser(FetalHeartMeasureFragment target, User user) {
    target.user = user;
  }
}
