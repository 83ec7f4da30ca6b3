/*
 * Connects a FriendDataActivity to the views of its layout. bind looks up each view id in the
 * source, casts it to the type of the matching field and stores it on the target. It then attaches
 * click listeners to the four range-switch buttons, which call back into the activity. unbind
 * undoes only the field part, by nulling every reference, so the activity must not read these
 * fields after that call. The ids and field types here must match the @Bind and @OnClick
 * annotations in FriendDataActivity, because a mismatch only shows up when bind runs.
 */
package com.zd.yuyi.ui.activity;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.github.mikephil.charting.charts.LineChart;
import com.zd.yuyi.R;

public class FriendDataActivity$$ViewBinder<T extends FriendDataActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs once the content view exists. The Finder hides whether source is an activity or a view.
   * If any required id is absent, findRequiredView throws, and the quoted text names the field or
   * method in the message. A layout missing one of these ids therefore fails here rather than
   * leaving a null field for later.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each value is consumed by the castView or
    // setOnClickListener call right after it.
    View view;
    view = finder.findRequiredView(source, R.id.fetal_heart_chart, "field 'mFetalHeartChart'");
    // castView checks the found view against the declared field type, so a layout that uses a
    // different widget class for this id fails at bind time instead of at first use.
    target.mFetalHeartChart = finder.<LineChart>castView(view, R.id.fetal_heart_chart, "field 'mFetalHeartChart'");
    view = finder.findRequiredView(source, R.id.quickening_chart, "field 'mQuickeningChart'");
    target.mQuickeningChart = finder.<LineChart>castView(view, R.id.quickening_chart, "field 'mQuickeningChart'");
    view = finder.findRequiredView(source, R.id.blood_pressure_chart, "field 'mBloodPressureChart'");
    target.mBloodPressureChart = finder.<LineChart>castView(view, R.id.blood_pressure_chart, "field 'mBloodPressureChart'");
    view = finder.findRequiredView(source, R.id.blood_sugar_chart, "field 'mBloodSugarChart'");
    target.mBloodSugarChart = finder.<LineChart>castView(view, R.id.blood_sugar_chart, "field 'mBloodSugarChart'");
    view = finder.findRequiredView(source, R.id.weight_chart, "field 'mWeightChart'");
    target.mWeightChart = finder.<LineChart>castView(view, R.id.weight_chart, "field 'mWeightChart'");
    view = finder.findRequiredView(source, R.id.blood_pressure_card, "field 'mBloodPressureCard'");
    target.mBloodPressureCard = finder.<CardView>castView(view, R.id.blood_pressure_card, "field 'mBloodPressureCard'");
    view = finder.findRequiredView(source, R.id.blood_pressure_value_tv, "field 'mBloodPressureValueText'");
    target.mBloodPressureValueText = finder.<TextView>castView(view, R.id.blood_pressure_value_tv, "field 'mBloodPressureValueText'");
    view = finder.findRequiredView(source, R.id.blood_pressure_time_tv, "field 'mBloodPressureTimeText'");
    target.mBloodPressureTimeText = finder.<TextView>castView(view, R.id.blood_pressure_time_tv, "field 'mBloodPressureTimeText'");
    view = finder.findRequiredView(source, R.id.blood_pressure_month_tv, "field 'mBloodPressureMonthText'");
    target.mBloodPressureMonthText = finder.<TextView>castView(view, R.id.blood_pressure_month_tv, "field 'mBloodPressureMonthText'");
    view = finder.findRequiredView(source, R.id.blood_sugar_card, "field 'mBloodSugarCard'");
    target.mBloodSugarCard = finder.<CardView>castView(view, R.id.blood_sugar_card, "field 'mBloodSugarCard'");
    view = finder.findRequiredView(source, R.id.blood_sugar_value_tv, "field 'mBloodSugarValueText'");
    target.mBloodSugarValueText = finder.<TextView>castView(view, R.id.blood_sugar_value_tv, "field 'mBloodSugarValueText'");
    view = finder.findRequiredView(source, R.id.blood_sugar_time_tv, "field 'mBloodSugarTimeText'");
    target.mBloodSugarTimeText = finder.<TextView>castView(view, R.id.blood_sugar_time_tv, "field 'mBloodSugarTimeText'");
    view = finder.findRequiredView(source, R.id.blood_sugar_month_tv, "field 'mBloodSugarMonthText'");
    target.mBloodSugarMonthText = finder.<TextView>castView(view, R.id.blood_sugar_month_tv, "field 'mBloodSugarMonthText'");
    view = finder.findRequiredView(source, R.id.weight_card, "field 'mWeightCard'");
    target.mWeightCard = finder.<CardView>castView(view, R.id.weight_card, "field 'mWeightCard'");
    view = finder.findRequiredView(source, R.id.weight_value_tv, "field 'mWeightValueText'");
    target.mWeightValueText = finder.<TextView>castView(view, R.id.weight_value_tv, "field 'mWeightValueText'");
    view = finder.findRequiredView(source, R.id.weight_time_tv, "field 'mWeightTimeText'");
    target.mWeightTimeText = finder.<TextView>castView(view, R.id.weight_time_tv, "field 'mWeightTimeText'");
    view = finder.findRequiredView(source, R.id.weight_month_tv, "field 'mWeightMonthText'");
    target.mWeightMonthText = finder.<TextView>castView(view, R.id.weight_month_tv, "field 'mWeightMonthText'");
    view = finder.findRequiredView(source, R.id.quickening_card, "field 'mQuickeningCard'");
    target.mQuickeningCard = finder.<CardView>castView(view, R.id.quickening_card, "field 'mQuickeningCard'");
    view = finder.findRequiredView(source, R.id.quickening_value_tv, "field 'mQuickeningValueText'");
    target.mQuickeningValueText = finder.<TextView>castView(view, R.id.quickening_value_tv, "field 'mQuickeningValueText'");
    view = finder.findRequiredView(source, R.id.quickening_time_tv, "field 'mQuickeningTimeText'");
    target.mQuickeningTimeText = finder.<TextView>castView(view, R.id.quickening_time_tv, "field 'mQuickeningTimeText'");
    view = finder.findRequiredView(source, R.id.quickening_month_tv, "field 'mQuickeningMonthText'");
    target.mQuickeningMonthText = finder.<TextView>castView(view, R.id.quickening_month_tv, "field 'mQuickeningMonthText'");
    view = finder.findRequiredView(source, R.id.heart_rate_card, "field 'mHeartRateCard'");
    target.mHeartRateCard = finder.<CardView>castView(view, R.id.heart_rate_card, "field 'mHeartRateCard'");
    view = finder.findRequiredView(source, R.id.heart_value_tv, "field 'mHeartValueText'");
    target.mHeartValueText = finder.<TextView>castView(view, R.id.heart_value_tv, "field 'mHeartValueText'");
    view = finder.findRequiredView(source, R.id.heart_time_tv, "field 'mHeartTimeText'");
    target.mHeartTimeText = finder.<TextView>castView(view, R.id.heart_time_tv, "field 'mHeartTimeText'");
    view = finder.findRequiredView(source, R.id.heart_month_tv, "field 'mHeartMonthText'");
    target.mHeartMonthText = finder.<TextView>castView(view, R.id.heart_month_tv, "field 'mHeartMonthText'");
    // The scroll view is bound like the other fields, but no listener is attached to it here.
    view = finder.findRequiredView(source, R.id.scrollView, "field 'mScrollView'");
    target.mScrollView = finder.<ScrollView>castView(view, R.id.scrollView, "field 'mScrollView'");
    // The switch buttons are only looked up to attach listeners and are never stored in fields, so
    // unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.blood_pressure_switch_btn, "method 'bloodPressureSwitchBtnClick'");
    // DebouncingOnClickListener ignores further clicks on debounced views until the main thread
    // has processed the current one. A rapid double tap on a switch button therefore usually
    // toggles the 7/30-day range once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // target is the captured final parameter, so this listener keeps a reference to the
        // activity for as long as the button holds the listener.
        target.bloodPressureSwitchBtnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.blood_sugar_switch_btn, "method 'bloodSugarSwitchBtnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.bloodSugarSwitchBtnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.weight_switch_btn, "method 'weightSwitchBtnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.weightSwitchBtnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.quickening_switch_btn, "method 'quickeningSwitchBtnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.quickeningSwitchBtnClick();
      }
    });
  }

  /**
   * Nulls each bound field in the same order it was bound. The click listeners stay on their
   * views, and any activity code that reads these fields after this call sees null.
   */
  @Override
  public void unbind(T target) {
    target.mFetalHeartChart = null;
    target.mQuickeningChart = null;
    target.mBloodPressureChart = null;
    target.mBloodSugarChart = null;
    target.mWeightChart = null;
    target.mBloodPressureCard = null;
    target.mBloodPressureValueText = null;
    target.mBloodPressureTimeText = null;
    target.mBloodPressureMonthText = null;
    target.mBloodSugarCard = null;
    target.mBloodSugarValueText = null;
    target.mBloodSugarTimeText = null;
    target.mBloodSugarMonthText = null;
    target.mWeightCard = null;
    target.mWeightValueText = null;
    target.mWeightTimeText = null;
    target.mWeightMonthText = null;
    target.mQuickeningCard = null;
    target.mQuickeningValueText = null;
    target.mQuickeningTimeText = null;
    target.mQuickeningMonthText = null;
    target.mHeartRateCard = null;
    target.mHeartValueText = null;
    target.mHeartTimeText = null;
    target.mHeartMonthText = null;
    target.mScrollView = null;
  }
}
