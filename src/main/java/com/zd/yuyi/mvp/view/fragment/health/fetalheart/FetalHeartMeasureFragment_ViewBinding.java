/*
 * Binds FetalHeartMeasureFragment's view fields to its layout and sends clicks on the play and
 * about views to onViewClicked. The constructor looks up, casts and assigns each view and attaches
 * debounced listeners. unbind nulls the fields, detaches both listeners and throws if called a
 * second time.
 */
package com.zd.yuyi.mvp.view.fragment.health.fetalheart;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zd.yuyi.R;
import com.zd.yuyi.mvp.view.widget.VectorCompatTextView;
import com.zd.yuyi.mvp.view.widget.charts.heartrate.HeartRateChart;

public class FetalHeartMeasureFragment_ViewBinding implements Unbinder {
    private FetalHeartMeasureFragment target;

    private View playView;
    /**
     * The about view has no field on the fragment; this reference exists only so unbind can remove
     * its listener.
     */
    private View aboutView;

    public FetalHeartMeasureFragment_ViewBinding(final FetalHeartMeasureFragment target, View source) {
        this.target = target;

        View view;
        target.mFetalHeartValue = Utils.findRequiredViewAsType(source, R.id.tv_fetal_heart_value, "field 'mFetalHeartValue'", TextView.class);
        target.mTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTime'", TextView.class);
        target.mClock = Utils.findRequiredViewAsType(source, R.id.tv_clock, "field 'mClock'", VectorCompatTextView.class);
        target.mFetalHeartChart = Utils.findRequiredViewAsType(source, R.id.chart_fetal_heart, "field 'mFetalHeartChart'", HeartRateChart.class);
        // Looked up once as a plain View, so the same object becomes mPlay and keeps its listener
        // reference in playView.
        view = Utils.findRequiredView(source, R.id.iv_play, "field 'mPlay' and method 'onViewClicked'");
        target.mPlay = Utils.castView(view, R.id.iv_play, "field 'mPlay'", VectorCompatTextView.class);
        playView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_about, "method 'onViewClicked'");
        aboutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        FetalHeartMeasureFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first means a second unbind hits the null check above.
        this.target = null;

        target.mFetalHeartValue = null;
        target.mTime = null;
        target.mClock = null;
        target.mFetalHeartChart = null;
        target.mPlay = null;

        // The listeners hold the final target, so removing them drops the views' references to the
        // fragment.
        playView.setOnClickListener(null);
        playView = null;
        aboutView.setOnClickListener(null);
        aboutView = null;
    }
}
