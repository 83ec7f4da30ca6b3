/*
 * Finds the activity's annotated views by id, assigns them to its fields, and routes clicks on the
 * add-record, add-DIY and history views to its onClick. The constructor fails when a required view
 * is absent from the source view. unbind clears the fields and the three click listeners and can
 * succeed only once; a second call throws.
 */
package com.zd.yuyi.mvp.view.activity.health.diet;

import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zd.yuyi.R;

public class DietRecordMainActivity_ViewBinding implements Unbinder {
  private DietRecordMainActivity target;

  /**
   * Kept, like the two views below, only so that unbind can remove its click listener.
   */
  private View viewAddRecord;

  private View viewAddDiy;

  private View viewDietRecord;

  public DietRecordMainActivity_ViewBinding(final DietRecordMainActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
    target.mTvIngestionNum = Utils.findRequiredViewAsType(source, R.id.tv_ingestion_num, "field 'mTvIngestionNum'", TextView.class);
    target.mTvBudgetIngestionNum = Utils.findRequiredViewAsType(source, R.id.tv_budget_ingestion_num, "field 'mTvBudgetIngestionNum'", TextView.class);
    target.mRvFood = Utils.findRequiredViewAsType(source, R.id.rcl_diet_food, "field 'mRvFood'", RecyclerView.class);
    target.mRvImg = Utils.findRequiredViewAsType(source, R.id.rcl_diet_img, "field 'mRvImg'", RecyclerView.class);
    // tv_add_record is both a field and a click target, so it is found once as a plain View and
    // then cast for the field.
    view = Utils.findRequiredView(source, R.id.tv_add_record, "field 'mTvAddRecord' and method 'onClick'");
    target.mTvAddRecord = Utils.castView(view, R.id.tv_add_record, "field 'mTvAddRecord'", TextView.class);
    viewAddRecord = view;
    // DebouncingOnClickListener passes on only the first of several clicks that come in quick
    // succession, so a fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mNavigation = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'mNavigation'", BottomNavigationView.class);
    view = Utils.findRequiredView(source, R.id.tv_add_diy, "method 'onClick'");
    viewAddDiy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_diet_record, "method 'onClick'");
    viewDietRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    DietRecordMainActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTvStatus = null;
    target.mTvIngestionNum = null;
    target.mTvBudgetIngestionNum = null;
    target.mRvFood = null;
    target.mRvImg = null;
    target.mTvAddRecord = null;
    target.mNavigation = null;

    // Removing the listeners drops their references to the activity they call.
    viewAddRecord.setOnClickListener(null);
    viewAddRecord = null;
    viewAddDiy.setOnClickListener(null);
    viewAddDiy = null;
    viewDietRecord.setOnClickListener(null);
    viewDietRecord = null;
  }
}
