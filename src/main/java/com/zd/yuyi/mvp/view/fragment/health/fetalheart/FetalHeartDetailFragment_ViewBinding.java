/*
 * Binds FetalHeartDetailFragment's view fields to the views in its inflated layout and routes
 * play-button clicks to the fragment. The constructor looks up each view by id in source, casts it
 * to the field's type and assigns it. unbind later nulls those fields and detaches the click
 * listener. The two must run in that order, once each: a second unbind throws because target is
 * already null.
 */
package com.zd.yuyi.mvp.view.fragment.health.fetalheart;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zd.yuyi.R;
import com.zd.yuyi.mvp.view.widget.VectorCompatTextView;
import com.zd.yuyi.mvp.view.widget.charts.heartrate.NewHeartRateChart;

public class FetalHeartDetailFragment_ViewBinding implements Unbinder {
    private FetalHeartDetailFragment target;

    private View playView;

    public FetalHeartDetailFragment_ViewBinding(final FetalHeartDetailFragment target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws, naming the field, if the id is missing from the layout or
        // the view has another type.
        target.mFetalHeartValue = Utils.findRequiredViewAsType(source, R.id.tv_fetal_heart_value, "field 'mFetalHeartValue'", TextView.class);
        target.mFetalHeartAverageValue = Utils.findRequiredViewAsType(source, R.id.tv_average_fetal_heart_rate, "field 'mFetalHeartAverageValue'", TextView.class);
        target.mAbout = Utils.findRequiredViewAsType(source, R.id.iv_about, "field 'mAbout'", ImageView.class);
        target.mTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTime'", TextView.class);
        target.mClock = Utils.findRequiredViewAsType(source, R.id.tv_clock, "field 'mClock'", VectorCompatTextView.class);
        target.mFetalHeartChart = Utils.findRequiredViewAsType(source, R.id.chart_fetal_heart, "field 'mFetalHeartChart'", NewHeartRateChart.class);
        // Only the play view gets a click listener here; mAbout is bound as a field without one.
        view = Utils.findRequiredView(source, R.id.iv_play, "field 'mPlay'");
        target.mPlay = Utils.castView(view, R.id.iv_play, "field 'mPlay'", VectorCompatTextView.class);
        // Kept so unbind can still reach the view after target.mPlay has been nulled.
        playView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        FetalHeartDetailFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFetalHeartValue = null;
        target.mFetalHeartAverageValue = null;
        target.mAbout = null;
        target.mTime = null;
        target.mClock = null;
        target.mFetalHeartChart = null;
        target.mPlay = null;

        playView.setOnClickListener(null);
        playView = null;
    }
}
