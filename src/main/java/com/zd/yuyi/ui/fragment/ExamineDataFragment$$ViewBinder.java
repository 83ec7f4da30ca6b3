/*
 * Connects ExamineDataFragment's annotated view fields and click handlers to the views of an
 * inflated layout, and clears those fields again. bind runs first: it looks up each view by
 * resource id inside source, casts it to the field's type and stores it on the target. The four
 * switch buttons get no field, only a click listener that calls the target's matching handler.
 * unbind sets every view field back to null so the fragment keeps no views after its view is gone.
 * The fragment reaches both methods through ButterKnife.bind and ButterKnife.unbind.
 */
package com.zd.yuyi.ui.fragment;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.github.mikephil.charting.charts.LineChart;
import com.zd.yuyi.R;

/**
 * Because the binder sits in the fragment's own package, it can write the package-private fields
 * and call the package-private click handlers directly. The bound on T limits it to this fragment
 * and its subclasses.
 */
public class ExamineDataFragment$$ViewBinder<T extends ExamineDataFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The scroll view and the five line charts come first. The fragment hands each chart to a
    // chart helper when it redraws.
    view = finder.findRequiredView(source, R.id.scrollView, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.scrollView, "field 'mScrollView'");
    view = finder.findRequiredView(source, R.id.fetal_heart_chart, "field 'mFetalHeartChart'");
    target.mFetalHeartChart = finder.castView(view, R.id.fetal_heart_chart, "field 'mFetalHeartChart'");
    view = finder.findRequiredView(source, R.id.quickening_chart, "field 'mQuickeningChart'");
    target.mQuickeningChart = finder.castView(view, R.id.quickening_chart, "field 'mQuickeningChart'");
    view = finder.findRequiredView(source, R.id.blood_pressure_chart, "field 'mBloodPressureChart'");
    target.mBloodPressureChart = finder.castView(view, R.id.blood_pressure_chart, "field 'mBloodPressureChart'");
    view = finder.findRequiredView(source, R.id.blood_sugar_chart, "field 'mBloodSugarChart'");
    target.mBloodSugarChart = finder.castView(view, R.id.blood_sugar_chart, "field 'mBloodSugarChart'");
    view = finder.findRequiredView(source, R.id.weight_chart, "field 'mWeightChart'");
    target.mWeightChart = finder.castView(view, R.id.weight_chart, "field 'mWeightChart'");
    // Each measurement has a card, a value text, a time text and a month text. The fragment's
    // refresh methods fill the texts, and resetCardViews shows placeholders when there are no
    // records.
    view = finder.findRequiredView(source, R.id.blood_pressure_card, "field 'mBloodPressureCard'");
    target.mBloodPressureCard = finder.castView(view, R.id.blood_pressure_card, "field 'mBloodPressureCard'");
    view = finder.findRequiredView(source, R.id.blood_pressure_value_tv, "field 'mBloodPressureValueText'");
    target.mBloodPressureValueText = finder.castView(view, R.id.blood_pressure_value_tv, "field 'mBloodPressureValueText'");
    view = finder.findRequiredView(source, R.id.blood_pressure_time_tv, "field 'mBloodPressureTimeText'");
    target.mBloodPressureTimeText = finder.castView(view, R.id.blood_pressure_time_tv, "field 'mBloodPressureTimeText'");
    view = finder.findRequiredView(source, R.id.blood_pressure_month_tv, "field 'mBloodPressureMonthText'");
    target.mBloodPressureMonthText = finder.castView(view, R.id.blood_pressure_month_tv, "field 'mBloodPressureMonthText'");
    view = finder.findRequiredView(source, R.id.blood_sugar_card, "field 'mBloodSugarCard'");
    target.mBloodSugarCard = finder.castView(view, R.id.blood_sugar_card, "field 'mBloodSugarCard'");
    view = finder.findRequiredView(source, R.id.blood_sugar_value_tv, "field 'mBloodSugarValueText'");
    target.mBloodSugarValueText = finder.castView(view, R.id.blood_sugar_value_tv, "field 'mBloodSugarValueText'");
    view = finder.findRequiredView(source, R.id.blood_sugar_time_tv, "field 'mBloodSugarTimeText'");
    target.mBloodSugarTimeText = finder.castView(view, R.id.blood_sugar_time_tv, "field 'mBloodSugarTimeText'");
    view = finder.findRequiredView(source, R.id.blood_sugar_month_tv, "field 'mBloodSugarMonthText'");
    target.mBloodSugarMonthText = finder.castView(view, R.id.blood_sugar_month_tv, "field 'mBloodSugarMonthText'");
    view = finder.findRequiredView(source, R.id.weight_card, "field 'mWeightCard'");
    target.mWeightCard = finder.castView(view, R.id.weight_card, "field 'mWeightCard'");
    view = finder.findRequiredView(source, R.id.weight_value_tv, "field 'mWeightValueText'");
    target.mWeightValueText = finder.castView(view, R.id.weight_value_tv, "field 'mWeightValueText'");
    view = finder.findRequiredView(source, R.id.weight_time_tv, "field 'mWeightTimeText'");
    target.mWeightTimeText = finder.castView(view, R.id.weight_time_tv, "field 'mWeightTimeText'");
    view = finder.findRequiredView(source, R.id.weight_month_tv, "field 'mWeightMonthText'");
    target.mWeightMonthText = finder.castView(view, R.id.weight_month_tv, "field 'mWeightMonthText'");
    view = finder.findRequiredView(source, R.id.quickening_card, "field 'mQuickeningCard'");
    target.mQuickeningCard = finder.castView(view, R.id.quickening_card, "field 'mQuickeningCard'");
    view = finder.findRequiredView(source, R.id.quickening_value_tv, "field 'mQuickeningValueText'");
    target.mQuickeningValueText = finder.castView(view, R.id.quickening_value_tv, "field 'mQuickeningValueText'");
    view = finder.findRequiredView(source, R.id.quickening_time_tv, "field 'mQuickeningTimeText'");
    target.mQuickeningTimeText = finder.castView(view, R.id.quickening_time_tv, "field 'mQuickeningTimeText'");
    view = finder.findRequiredView(source, R.id.quickening_month_tv, "field 'mQuickeningMonthText'");
    target.mQuickeningMonthText = finder.castView(view, R.id.quickening_month_tv, "field 'mQuickeningMonthText'");
    // The heart-rate card's texts use the heart_* ids, while the card itself uses heart_rate_card.
    view = finder.findRequiredView(source, R.id.heart_rate_card, "field 'mHeartRateCard'");
    target.mHeartRateCard = finder.castView(view, R.id.heart_rate_card, "field 'mHeartRateCard'");
    view = finder.findRequiredView(source, R.id.heart_value_tv, "field 'mHeartValueText'");
    target.mHeartValueText = finder.castView(view, R.id.heart_value_tv, "field 'mHeartValueText'");
    view = finder.findRequiredView(source, R.id.heart_time_tv, "field 'mHeartTimeText'");
    target.mHeartTimeText = finder.castView(view, R.id.heart_time_tv, "field 'mHeartTimeText'");
    view = finder.findRequiredView(source, R.id.heart_month_tv, "field 'mHeartMonthText'");
    target.mHeartMonthText = finder.castView(view, R.id.heart_month_tv, "field 'mHeartMonthText'");
    // The switch buttons are looked up only to attach listeners. No field keeps them, so unbind
    // has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.blood_pressure_switch_btn, "method 'bloodPressureSwitchBtnClick'");
    // DebouncingOnClickListener drops a click that arrives before its posted reset runs, so a fast
    // double tap calls the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // In the fragment, this toggles the blood pressure chart between 7 and 30 days and redraws
        // it.
        target.bloodPressureSwitchBtnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.blood_sugar_switch_btn, "method 'bloodSugarSwitchBtnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bloodSugarSwitchBtnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.weight_switch_btn, "method 'weightSwitchBtnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.weightSwitchBtnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.quickening_switch_btn, "method 'quickeningSwitchBtnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.quickeningSwitchBtnClick();
      }
    });
  }

  /**
   * Clears only the fields that bind set. The click listeners stay on their views and still reach
   * target through the anonymous classes until those views are released.
   */
  @Override
  public void unbind(T target) {
    target.mScrollView = null;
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
  }
}
