/*
 * Connects NearbyActivity to its layout. bind looks up the map, the input field, the search text
 * and the locate icon by id, and casts each into the matching field of the activity. It makes both
 * the search text and the locate icon send their clicks to the activity's onClick. unbind clears
 * the same four fields so the activity no longer holds the views.
 */
package com.zd.yuyi.ui.signed;

import android.view.View;

import com.zd.yuyi.R;

public class NearbyActivity$$ViewBinder<T extends com.zd.yuyi.ui.signed.NearbyActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.map, "field 'mapView'");
    target.mapView = finder.castView(view, R.id.map, "field 'mapView'");
    view = finder.findRequiredView(source, R.id.input_edittext, "field 'mEditText'");
    target.mEditText = finder.castView(view, R.id.input_edittext, "field 'mEditText'");
    view = finder.findRequiredView(source, R.id.tv_search, "field 'mTVSearch' and method 'onClick'");
    target.mTVSearch = finder.castView(view, R.id.tv_search, "field 'mTVSearch'");
    // Repeat taps that arrive before the debounce resets are dropped, so a fast double tap calls
    // onClick once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View clicked
      ) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_location, "field 'mIvLocation' and method 'onClick'");
    target.mIvLocation = finder.castView(view, R.id.iv_location, "field 'mIvLocation'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View clicked
      ) {
        target.onClick(clicked);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mapView = null;
    target.mEditText = null;
    target.mTVSearch = null;
    target.mIvLocation = null;
  }
}
