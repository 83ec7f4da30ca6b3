/*
 * Finds the help image and its scroll container in source and assigns them to mHelpImg and
 * mHelpScroll of a HelpActivity; unbind sets both back to null. A missing id or a wrong view type
 * stops bind with an error that names the field.
 */
package com.zd.yuyi.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import butterknife.ButterKnife;

import com.zd.yuyi.R;

// Generated code from Butter Knife. Do not modify!
public class HelpActivity$$ViewBinder<T extends com.zd.yuyi.ui.activity.HelpActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_help, "field 'mHelpImg'");
    target.mHelpImg = finder.castView(view, R.id.iv_help, "field 'mHelpImg'");
    view = finder.findRequiredView(source, R.id.iv_scroll, "field 'mHelpScroll'");
    target.mHelpScroll = finder.castView(view, R.id.iv_scroll, "field 'mHelpScroll'");
  }

  @Override public void unbind(T target) {
    target.mHelpImg = null;
    target.mHelpScroll = null;
  }
}
