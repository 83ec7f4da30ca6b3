/*
 * Looks up the fourteen views that GeneDetection3Activity uses on its third registration page,
 * stores them in its fields, and wires four clickable views to the activity's handlers. bind needs
 * a source whose layout holds all these ids. Each lookup goes through finder.findRequiredView and
 * finder.castView, so a missing id or a view of another type stops binding with an error that
 * names the field. unbind clears only the field assignments and leaves the click listeners on the
 * views.
 */
package com.zd.yuyi.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zd.yuyi.R;

// Generated code from Butter Knife. Do not modify!
public class GeneDetection3Activity$$ViewBinder<T extends com.zd.yuyi.ui.activity.GeneDetection3Activity> implements ButterKnife.ViewBinder<T> {
  /**
   * The shared local view is reassigned for each id, so the listener set after a lookup goes on
   * the view from that same lookup and has to be attached before the next findRequiredView.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // tv_last both fills mLastTv and routes taps to clickLast, and iv_back further down routes to
    // the same handler, so the header text and the back icon act alike.
    view = finder.findRequiredView(source, R.id.tv_last, "field 'mLastTv' and method 'clickLast'");
    target.mLastTv = finder.castView(view, R.id.tv_last, "field 'mLastTv'");
    // DebouncingOnClickListener ignores a tap that arrives while an earlier debounced tap is still
    // pending, so a quick double tap does not run clickLast twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.clickLast();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_pagination, "field 'mPaginationTv'");
    target.mPaginationTv = finder.castView(view, R.id.tv_pagination, "field 'mPaginationTv'");
    view = finder.findRequiredView(source, R.id.rg_gravida, "field 'mGravidaGruop'");
    target.mGravidaGruop = finder.castView(view, R.id.rg_gravida, "field 'mGravidaGruop'");
    view = finder.findRequiredView(source, R.id.rb_gravida1, "field 'mGravidaButton1'");
    target.mGravidaButton1 = finder.castView(view, R.id.rb_gravida1, "field 'mGravidaButton1'");
    view = finder.findRequiredView(source, R.id.rb_gravida2, "field 'mGravidaButton2'");
    target.mGravidaButton2 = finder.castView(view, R.id.rb_gravida2, "field 'mGravidaButton2'");
    view = finder.findRequiredView(source, R.id.rb_gravida3, "field 'mGravidaButton3'");
    target.mGravidaButton3 = finder.castView(view, R.id.rb_gravida3, "field 'mGravidaButton3'");
    view = finder.findRequiredView(source, R.id.rg_husband, "field 'mHusbandGruop'");
    target.mHusbandGruop = finder.castView(view, R.id.rg_husband, "field 'mHusbandGruop'");
    view = finder.findRequiredView(source, R.id.rb_husband1, "field 'mHusbandButton1'");
    target.mHusbandButton1 = finder.castView(view, R.id.rb_husband1, "field 'mHusbandButton1'");
    view = finder.findRequiredView(source, R.id.rb_husband2, "field 'mHusbandButton2'");
    target.mHusbandButton2 = finder.castView(view, R.id.rb_husband2, "field 'mHusbandButton2'");
    view = finder.findRequiredView(source, R.id.rb_husband3, "field 'mHusbandButton3'");
    target.mHusbandButton3 = finder.castView(view, R.id.rb_husband3, "field 'mHusbandButton3'");
    view = finder.findRequiredView(source, R.id.et_trisomy21, "field 'mEtTrisomy21'");
    target.mEtTrisomy21 = finder.castView(view, R.id.et_trisomy21, "field 'mEtTrisomy21'");
    view = finder.findRequiredView(source, R.id.et_trisomy18, "field 'mEtTrisomy18'");
    target.mEtTrisomy18 = finder.castView(view, R.id.et_trisomy18, "field 'mEtTrisomy18'");
    view = finder.findRequiredView(source, R.id.et_ntd, "field 'mEtNtd'");
    target.mEtNtd = finder.castView(view, R.id.et_ntd, "field 'mEtNtd'");
    view = finder.findRequiredView(source, R.id.et_agel, "field 'mEtAgel'");
    target.mEtAgel = finder.castView(view, R.id.et_agel, "field 'mEtAgel'");
    // iv_back is looked up only to attach a listener and no field holds it, so unbind has nothing
    // to clear for it.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'clickLast'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.clickLast();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_affirm, "method 'clickPost'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.clickPost();
        }
      });
    // root_layout passes the tapped view itself to onRootLayoutClick, which needs that view's
    // window token.
    view = finder.findRequiredView(source, R.id.root_layout, "method 'onRootLayoutClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onRootLayoutClick(
            v
          );
        }
      });
  }

  /**
   * Sets every field filled by bind back to null so the activity no longer refers to these views;
   * views bound only for clicks are not touched here.
   */
  @Override public void unbind(T target) {
    target.mLastTv = null;
    target.mPaginationTv = null;
    target.mGravidaGruop = null;
    target.mGravidaButton1 = null;
    target.mGravidaButton2 = null;
    target.mGravidaButton3 = null;
    target.mHusbandGruop = null;
    target.mHusbandButton1 = null;
    target.mHusbandButton2 = null;
    target.mHusbandButton3 = null;
    target.mEtTrisomy21 = null;
    target.mEtTrisomy18 = null;
    target.mEtNtd = null;
    target.mEtAgel = null;
  }
}
