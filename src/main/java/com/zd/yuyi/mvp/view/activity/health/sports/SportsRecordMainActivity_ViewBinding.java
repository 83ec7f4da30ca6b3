/*
 * Binds SportsRecordMainActivity to its inflated layout. The constructor looks up the toolbar, the
 * two time texts and the recycler view by id and stores them in the activity's fields. It then
 * gives each of the three buttons a debouncing listener that forwards the clicked view to the
 * single onClick method, which tells the buttons apart by id. unbind undoes all of this exactly
 * once.
 */
package com.zd.yuyi.mvp.view.activity.health.sports;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zd.yuyi.R;

public class SportsRecordMainActivity_ViewBinding implements Unbinder {
  private SportsRecordMainActivity target;

  /**
   * These three button references exist only so unbind can detach their listeners.
   */
  private View viewAddNewSportsRecord;

  private View viewAddNewSportsDiy;

  private View viewWeightRecord;

  public SportsRecordMainActivity_ViewBinding(final SportsRecordMainActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvTodaySportTime = Utils.findRequiredViewAsType(source, R.id.tv_today_sport_time, "field 'mTvTodaySportTime'", TextView.class);
    target.mTvLastDaySportTime = Utils.findRequiredViewAsType(source, R.id.tv_lastday_sport_time, "field 'mTvLastDaySportTime'", TextView.class);
    target.mRvSports = Utils.findRequiredViewAsType(source, R.id.rcl_sports, "field 'mRvSports'", RecyclerView.class);
    // Each required lookup throws a message naming the quoted field or method if its id is
    // missing, so the layout must contain all seven ids.
    view = Utils.findRequiredView(source, R.id.tv_add_new_sports_record, "method 'onClick'");
    viewAddNewSportsRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed on because one onClick serves all three buttons and switches
        // on its id.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_new_sports_diy, "method 'onClick'");
    viewAddNewSportsDiy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_weight_record, "method 'onClick'");
    viewWeightRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SportsRecordMainActivity target = this.target;
    // A repeated unbind throws instead of doing nothing, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTvTodaySportTime = null;
    target.mTvLastDaySportTime = null;
    target.mRvSports = null;

    // The listeners are removed before the references are dropped, so the buttons no longer hold
    // listeners that point back to the activity.
    viewAddNewSportsRecord.setOnClickListener(null);
    viewAddNewSportsRecord = null;
    viewAddNewSportsDiy.setOnClickListener(null);
    viewAddNewSportsDiy = null;
    viewWeightRecord.setOnClickListener(null);
    viewWeightRecord = null;
  }
}
