/*
 * Connects the activity's toolbar and RecyclerView fields to the views with matching ids in a
 * source view, and clears both fields again on unbind.
 */
package com.zd.yuyi.mvp.view.activity.health;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.yuyi.R;

public class CustomRecordActivity_ViewBinding implements Unbinder {
  private CustomRecordActivity target;

  public CustomRecordActivity_ViewBinding(CustomRecordActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType looks the view up by id and casts it; the field description string is
    // used in its error when the view is missing.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcl_custom_record_container, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CustomRecordActivity target = this.target;
    // Clearing target first means a second unbind call throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mRecyclerView = null;
  }
}
