/*
 * Connects UserCenterActivity's view fields and its click handler to the inflated layout. bind
 * looks up each view by id in source, casts it into the matching field of target, and attaches a
 * listener that forwards to target.onClick for the six clickable ids. unbind later nulls the
 * fields again. bind must run after the layout exists and before any code reads the fields, and
 * unbind must run after their last use.
 */
package com.zd.yuyi.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.zd.yuyi.R;
import com.zd.yuyi.ui.widget.CircleImageView;

/**
 * Typed on T so the same binder serves UserCenterActivity and any subclass, and it assigns
 * package-visible fields directly.
 */
public class UserCenterActivity$$ViewBinder<T extends UserCenterActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws instead of returning null when the id is missing. The description
    // string names the field and the method, so that error says which binding failed.
    view = finder.findRequiredView(source, R.id.civ_user, "field 'civ_user' and method 'onClick'");
    target.civ_user = finder.castView(view, R.id.civ_user, "field 'civ_user'");
    // DebouncingOnClickListener lets one click through and drops further clicks until the main
    // thread has moved on, so a quick double tap on the avatar reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click handler are found and cast in one expression. castView throws if the
    // view is not of the field's type.
    target.tv_name = finder.castView(finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'"), R.id.tv_name, "field 'tv_name'");
    target.tv_due_date = finder.castView(finder.findRequiredView(source, R.id.tv_due_date, "field 'tv_due_date'"), R.id.tv_due_date, "field 'tv_due_date'");
    target.tv_pregestational_weight = finder.castView(finder.findRequiredView(source, R.id.tv_pregestational_weight, "field 'tv_pregestational_weight'"), R.id.tv_pregestational_weight, "field 'tv_pregestational_weight'");
    target.tv_pregestational_height = finder.castView(finder.findRequiredView(source, R.id.tv_pregestational_height, "field 'tv_pregestational_height'"), R.id.tv_pregestational_height, "field 'tv_pregestational_height'");
    target.tv_weight = finder.castView(finder.findRequiredView(source, R.id.tv_weight, "field 'tv_weight'"), R.id.tv_weight, "field 'tv_weight'");
    target.tv_height = finder.castView(finder.findRequiredView(source, R.id.tv_height, "field 'tv_height'"), R.id.tv_height, "field 'tv_height'");
    target.tv_birthday = finder.castView(finder.findRequiredView(source, R.id.tv_birthday, "field 'tv_birthday'"), R.id.tv_birthday, "field 'tv_birthday'");
    target.tv_sex = finder.castView(finder.findRequiredView(source, R.id.tv_sex, "field 'tv_sex'"), R.id.tv_sex, "field 'tv_sex'");
    target.tv_phone = finder.castView(finder.findRequiredView(source, R.id.tv_phone, "field 'tv_phone'"), R.id.tv_phone, "field 'tv_phone'");
    // The edit icon both fills iv_compile and sends clicks through onClick, where its id starts
    // ComplieUserActivity.
    view = finder.findRequiredView(source, R.id.iv_compile, "field 'iv_compile' and method 'onClick'");
    target.iv_compile = finder.castView(view, R.id.iv_compile, "field 'iv_compile'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rl_gravida = finder.castView(finder.findRequiredView(source, R.id.rl_gravida, "field 'rl_gravida'"), R.id.rl_gravida, "field 'rl_gravida'");
    target.tv_bind_qq = finder.castView(finder.findRequiredView(source, R.id.tv_bind_qq, "field 'tv_bind_qq'"), R.id.tv_bind_qq, "field 'tv_bind_qq'");
    target.tv_bind_weixin = finder.castView(finder.findRequiredView(source, R.id.tv_bind_weixin, "field 'tv_bind_weixin'"), R.id.tv_bind_weixin, "field 'tv_bind_weixin'");
    // rl_weichat and rl_qq call the same onClick, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.rl_weichat, "field 'rl_weichat' and method 'onClick'");
    target.rl_weichat = finder.castView(view, R.id.rl_weichat, "field 'rl_weichat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_qq, "field 'rl_qq' and method 'onClick'");
    target.rl_qq = finder.castView(view, R.id.rl_qq, "field 'rl_qq'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rl_user and tv_exit have no field in the activity, so they only get a listener. The local
    // view variable is reused for each lookup.
    view = finder.findRequiredView(source, R.id.rl_user, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_exit, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls all sixteen fields so the activity stops holding the views. The listeners stay on the
   * views, and rl_user and tv_exit need no clearing because no field refers to them.
   */
  @Override public void unbind(T target) {
    target.civ_user = null;
    target.tv_name = null;
    target.tv_due_date = null;
    target.tv_pregestational_weight = null;
    target.tv_pregestational_height = null;
    target.tv_weight = null;
    target.tv_height = null;
    target.tv_birthday = null;
    target.tv_sex = null;
    target.tv_phone = null;
    target.iv_compile = null;
    target.rl_gravida = null;
    target.tv_bind_qq = null;
    target.tv_bind_weixin = null;
    target.rl_weichat = null;
    target.rl_qq = null;
  }
}
