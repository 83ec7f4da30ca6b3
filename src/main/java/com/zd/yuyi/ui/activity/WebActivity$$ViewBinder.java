/*
 * Binds WebActivity's web view and collect icon by id, and sends back-button clicks to backClick.
 * unbind nulls the two fields. findRequiredView throws, naming the field, when an id is missing.
 */
package com.zd.yuyi.ui.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.zd.yuyi.R;
import com.zd.yuyi.ui.widget.ProgressWebView;

public class WebActivity$$ViewBinder<T extends WebActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    target.webView = finder.castView(finder.findRequiredView(source, R.id.webView, "field 'webView'"), R.id.webView, "field 'webView'");
    target.mCollectTmageView = finder.castView(finder.findRequiredView(source, R.id.iv_collect, "field 'mCollectTmageView'"), R.id.iv_collect, "field 'mCollectTmageView'");
    // iv_back has no field, only a debounced listener, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'backClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.backClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.webView = null;
    target.mCollectTmageView = null;
  }
}
