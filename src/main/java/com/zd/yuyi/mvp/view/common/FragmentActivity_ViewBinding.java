/*
 * Binds FragmentActivity's toolbar field to the view with id toolbar and clears it on unbind.
 * findRequiredViewAsType fails if that view is missing or of another type.
 */
package com.zd.yuyi.mvp.view.common;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.yuyi.R;

public class FragmentActivity_ViewBinding implements Unbinder {
  private FragmentActivity target;

  public FragmentActivity_ViewBinding(FragmentActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    FragmentActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
  }
}
