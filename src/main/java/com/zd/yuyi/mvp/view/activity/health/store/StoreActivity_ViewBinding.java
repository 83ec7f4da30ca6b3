/*
 * Links StoreActivity's toolbar and WebView fields to views in the inflated layout, and clears
 * those fields again on unbind.
 */
package com.zd.yuyi.mvp.view.activity.health.store;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.yuyi.R;

public class StoreActivity_ViewBinding implements Unbinder {

  private StoreActivity target;

  public StoreActivity_ViewBinding(StoreActivity target, View source) {
    this.target = target;

    // Each lookup throws an error naming the field when the id is missing or the view has another
    // type, so a layout mismatch shows up at bind time.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mStorePage = Utils.findRequiredViewAsType(source, R.id.store_page, "field 'mStorePage'", WebView.class);
  }

  @Override
  public void unbind() {
    StoreActivity target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mStorePage = null;
  }
}
