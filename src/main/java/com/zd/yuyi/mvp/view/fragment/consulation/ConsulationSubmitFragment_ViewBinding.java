/*
 * Connects ConsulationSubmitFragment to its inflated layout. The constructor looks up the grid,
 * text box and submit button by id and stores them in the fragment's fields. It also routes clicks
 * on the submit button and on the root view to onViewClicked, which tells them apart by id. unbind
 * reverses this once, clearing the fields and both listeners.
 */
package com.zd.yuyi.mvp.view.fragment.consulation;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zd.yuyi.R;

public class ConsulationSubmitFragment_ViewBinding implements Unbinder {
  private ConsulationSubmitFragment target;

  /**
   * The two clickable views are kept so that unbind can remove their listeners.
   */
  private View startConsulationView;

  private View rootView;

  public ConsulationSubmitFragment_ViewBinding(final ConsulationSubmitFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rl_consulation_picture_container, "field 'mRecyclerView'", RecyclerView.class);
    target.mTextDescr = Utils.findRequiredViewAsType(source, R.id.et_consulation_text_descr, "field 'mTextDescr'", EditText.class);
    // The submit button is looked up once and serves both as the field and as a click source.
    view = Utils.findRequiredView(source, R.id.btn_start_quick_consulation, "field 'mSubmitConsulationBtn' and method 'onViewClicked'");
    target.mSubmitConsulationBtn = Utils.castView(view, R.id.btn_start_quick_consulation, "field 'mSubmitConsulationBtn'", Button.class);
    startConsulationView = view;
    // The debouncing listener drops a repeat click that arrives before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.root_view, "method 'onViewClicked'");
    rootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ConsulationSubmitFragment target = this.target;
    // A second unbind throws instead of clearing twice. The target is dropped first so that this
    // check holds on any later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTextDescr = null;
    target.mSubmitConsulationBtn = null;

    startConsulationView.setOnClickListener(null);
    startConsulationView = null;
    rootView.setOnClickListener(null);
    rootView = null;
  }
}
