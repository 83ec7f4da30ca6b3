/*
 * Binds the blood-pressure Bluetooth screen's views to its activity fields and routes four
 * clickable views to the activity's single onClick handler. bind looks up every view by id, casts
 * it to its field type and, for the clickable ones, attaches a click listener. unbind clears only
 * the view fields and leaves the listeners in place.
 */
package com.zd.yuyi.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zd.yuyi.R;

public class BloodPressureRecordBTActivity$$ViewBinder<T extends BloodPressureRecordBTActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // imgAnim is a plain View field, so it is stored without a cast; findRequiredView throws,
    // naming the given description, if the layout lacks the id.
    view = finder.findRequiredView(source, R.id.rl_find, "field 'imgAnim'");
    target.imgAnim = view;
    view = finder.findRequiredView(source, R.id.tv_bp, "field 'tv_heart'");
    target.tv_heart = finder.castView(view, R.id.tv_bp, "field 'tv_heart'");
    view = finder.findRequiredView(source, R.id.tv_hint, "field 'tv_hint'");
    target.tv_hint = finder.castView(view, R.id.tv_hint, "field 'tv_hint'");
    view = finder.findRequiredView(source, R.id.btn_measure, "field 'btn_measure' and method 'onClick'");
    target.btn_measure = finder.castView(view, R.id.btn_measure, "field 'btn_measure'");
    // DebouncingOnClickListener drops rapid repeated clicks, so a double tap on the measure button
    // toggles measurement only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_hint, "field 'iv_hint'");
    target.iv_hint = finder.castView(view, R.id.iv_hint, "field 'iv_hint'");
    // These ids get a click listener but no field, which is why unbind has nothing to clear for
    // them.
    view = finder.findRequiredView(source, R.id.iv_input, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_bp_help, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.imgAnim = null;
    target.tv_heart = null;
    target.tv_hint = null;
    target.btn_measure = null;
    target.iv_hint = null;
  }
}
