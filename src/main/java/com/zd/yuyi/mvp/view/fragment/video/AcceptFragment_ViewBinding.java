/*
 * Binds AcceptFragment's views and clicks, and undoes that binding on unbind. The constructor
 * looks up the avatar and name views and stores them in the fragment. It attaches debounced click
 * listeners to the accept and reject views, and each forwards to onViewClicked. unbind may be
 * called only once; it clears the fragment's fields and removes both listeners.
 */
package com.zd.yuyi.mvp.view.fragment.video;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zd.yuyi.R;

public class AcceptFragment_ViewBinding implements Unbinder {
  private AcceptFragment target;

  /**
   * Kept only so unbind can remove the accept listener.
   */
  private View viewAccept;

  private View viewReject;

  public AcceptFragment_ViewBinding(final AcceptFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or has the wrong type, so a layout
    // without these views fails at bind time.
    target.mDoctorAvatar = Utils.findRequiredViewAsType(source, R.id.iv_doctor_avatar, "field 'mDoctorAvatar'", ImageView.class);
    target.mDoctorName = Utils.findRequiredViewAsType(source, R.id.tv_doctor_name, "field 'mDoctorName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_accept, "method 'onViewClicked'");
    viewAccept = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a double
    // tap does not run accept twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_reject, "method 'onViewClicked'");
    viewReject = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AcceptFragment target = this.target;
    // A second unbind throws, because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDoctorAvatar = null;
    target.mDoctorName = null;

    viewAccept.setOnClickListener(null);
    viewAccept = null;
    viewReject.setOnClickListener(null);
    viewReject = null;
  }
}
