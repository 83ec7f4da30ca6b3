/*
 * Connects AboutMeFragment's layout to its fields and its click handler. The constructor looks up
 * each required view by id and assigns the avatar and name fields. It gives nine views a
 * debouncing listener that forwards the tapped view to onViewClicked, which then switches on the
 * view id. unbind reverses this: it clears the two fields, removes every listener and throws if
 * called twice.
 */
package com.zd.yuyi.mvp.view.fragment.aboutme;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zd.yuyi.R;

public class AboutMeFragment_ViewBinding implements Unbinder {
  private AboutMeFragment target;

  /**
   * Each clickable view is kept here only so unbind can remove its listener and drop the
   * reference.
   */
  private View avatarView;

  private View healthDataView;

  private View medicalDataView;

  private View myServicePlanView;

  private View historyRecordView;

  private View buyRecordView;

  private View authView;

  private View clearCacheView;

  private View onlineServiceView;

  public AboutMeFragment_ViewBinding(final AboutMeFragment target, View source) {
    this.target = target;

    View view;
    // The avatar is both a bound field and a click target, so it is found once, cast to ImageView
    // for the field, and then given a listener.
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'avatar' and method 'onViewClicked'");
    target.avatar = Utils.castView(view, R.id.iv_avatar, "field 'avatar'", ImageView.class);
    avatarView = view;
    // DebouncingOnClickListener ignores a repeat tap that arrives before the previous one has been
    // handled, so a quick double tap opens a screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_name is bound only as a field, with no click listener.
    target.name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'name'", TextView.class);
    // Views bound only for clicks report "method 'onViewClicked'" in the error thrown when their
    // id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.history_record, "method 'onViewClicked'");
    historyRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.health_data, "method 'onViewClicked'");
    healthDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.medical_data, "method 'onViewClicked'");
    medicalDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_service_plan, "method 'onViewClicked'");
    myServicePlanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.buy_record, "method 'onViewClicked'");
    buyRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.auth, "method 'onViewClicked'");
    authView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_cache, "method 'onViewClicked'");
    clearCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.online_service, "method 'onViewClicked'");
    onlineServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AboutMeFragment target = this.target;
    // Stops a second unbind early, before it reaches the view fields that the first unbind already
    // set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.name = null;

    // Removing the listeners cuts the link from the views back to the fragment, so the views no
    // longer call onViewClicked after unbinding.
    avatarView.setOnClickListener(null);
    avatarView = null;
    healthDataView.setOnClickListener(null);
    healthDataView = null;
    medicalDataView.setOnClickListener(null);
    medicalDataView = null;
    myServicePlanView.setOnClickListener(null);
    myServicePlanView = null;
    historyRecordView.setOnClickListener(null);
    historyRecordView = null;
    buyRecordView.setOnClickListener(null);
    buyRecordView = null;
    authView.setOnClickListener(null);
    authView = null;
    clearCacheView.setOnClickListener(null);
    clearCacheView = null;
    onlineServiceView.setOnClickListener(null);
    onlineServiceView = null;
  }
}
