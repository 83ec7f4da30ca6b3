/*
 * Connects MapFragment's fields and click handling to the inflated layout. The constructor looks
 * up each view by id and stores it in the fragment's field. For the address, name, floating
 * button, position and clear views it also installs a debouncing listener that passes the click to
 * onViewClicked. It keeps its own references to those five views so unbind can remove the
 * listeners and clear the fragment's fields, and unbind may run only once.
 */
package com.zd.yuyi.mvp.view.fragment.sign;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps2d.MapView;
import com.zd.yuyi.R;
import com.zd.yuyi.mvp.view.widget.TextFloatingActionButton;

public class MapFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind sees null and throws.
   */
  private MapFragment target;

  private View viewFabDetail;

  private View viewHospitalName;

  private View viewHospitalAddr;

  private View viewOriginPos;

  private View viewClear;

  public MapFragment_ViewBinding(final MapFragment target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is absent or the view has the wrong type, using the quoted
    // description in the message.
    target.mMap = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMap'", MapView.class);
    view = Utils.findRequiredView(source, R.id.tv_hospital_addr, "field 'mHospitalAddr' and method 'onViewClicked'");
    target.mHospitalAddr = Utils.castView(view, R.id.tv_hospital_addr, "field 'mHospitalAddr'", TextView.class);
    viewHospitalAddr = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_hospital_name, "field 'mHospitalName' and method 'onViewClicked'");
    target.mHospitalName = Utils.castView(view, R.id.tv_hospital_name, "field 'mHospitalName'", TextView.class);
    viewHospitalName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The search field gets no click listener; the fragment sets up its search action itself.
    target.mEtHospitalSearch = Utils.findRequiredViewAsType(source, R.id.et_hospital, "field 'mEtHospitalSearch'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fab_detail, "field 'mFbNearby' and method 'onViewClicked'");
    target.mFbNearby = Utils.castView(view, R.id.fab_detail, "field 'mFbNearby'", TextFloatingActionButton.class);
    viewFabDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The position and clear icons get no field, only a click route to onViewClicked.
    view = Utils.findRequiredView(source, R.id.iv_origin_pos, "method 'onViewClicked'");
    viewOriginPos = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clear, "method 'onViewClicked'");
    viewClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    MapFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the bindings are released exactly once.
    this.target = null;

    target.mMap = null;
    target.mHospitalAddr = null;
    target.mHospitalName = null;
    target.mEtHospitalSearch = null;
    target.mFbNearby = null;

    // Listeners are removed so the views no longer reference the fragment.
    viewHospitalAddr.setOnClickListener(null);
    viewHospitalAddr = null;
    viewHospitalName.setOnClickListener(null);
    viewHospitalName = null;
    viewFabDetail.setOnClickListener(null);
    viewFabDetail = null;
    viewOriginPos.setOnClickListener(null);
    viewOriginPos = null;
    viewClear.setOnClickListener(null);
    viewClear = null;
  }
}
