/*
 * Binds the views of a DiseaseCardActivity layout to its fields and routes their clicks to its
 * handlers. bind looks up each required view by id in the source, casts it into the matching
 * target field, and gives btn_send, btn_call and root_layout a debouncing click listener that
 * calls clickToServer or onRootLayoutClick on the target. unbind sets the seven bound fields back
 * to null.
 */
package com.zd.yuyi.ui.medicalrecord;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zd.yuyi.R;

public class DiseaseCardActivity$$ViewBinder<T extends DiseaseCardActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_call, "field 'll_call'");
    target.ll_call = finder.castView(view, R.id.ll_call, "field 'll_call'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recylerView'");
    target.recylerView = finder.castView(view, R.id.recyclerView, "field 'recylerView'");
    view = finder.findRequiredView(source, R.id.nsp_name, "field 'mRecordSpinner'");
    target.mRecordSpinner = finder.castView(view, R.id.nsp_name, "field 'mRecordSpinner'");
    view = finder.findRequiredView(source, R.id.et_description, "field 'mETdescription'");
    target.mETdescription = finder.castView(view, R.id.et_description, "field 'mETdescription'");
    view = finder.findRequiredView(source, R.id.et_number, "field 'mETNumber'");
    target.mETNumber = finder.castView(view, R.id.et_number, "field 'mETNumber'");
    // The send button needs one lookup for two uses: it is stored in mSendBt and is also wired to
    // clickToServer.
    view = finder.findRequiredView(source, R.id.btn_send, "field 'mSendBt' and method 'clickToServer'");
    target.mSendBt = finder.castView(view, R.id.btn_send, "field 'mSendBt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickToServer(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_explain, "field 'mPayExplain'");
    target.mPayExplain = finder.castView(view, R.id.tv_explain, "field 'mPayExplain'");
    // btn_call has no field of its own. It is only wired to the same clickToServer handler as the
    // send button, and that handler branches on consultType, not on which view was clicked.
    view = finder.findRequiredView(source, R.id.btn_call, "method 'clickToServer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickToServer(v);
      }
    });
    view = finder.findRequiredView(source, R.id.root_layout, "method 'onRootLayoutClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRootLayoutClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared here. The click listeners set in bind stay on their
    // views.
    target.ll_call = null;
    target.recylerView = null;
    target.mRecordSpinner = null;
    target.mETdescription = null;
    target.mETNumber = null;
    target.mSendBt = null;
    target.mPayExplain = null;
  }
}
