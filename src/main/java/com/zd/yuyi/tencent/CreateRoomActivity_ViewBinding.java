/*
 * Binds CreateRoomActivity's views by id and sends clicks on the accept and reject images to its
 * onClick; unbind undoes both. The two clickable views are kept in fields so unbind can remove
 * their listeners after the activity references are cleared.
 */
package com.zd.yuyi.tencent;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zd.yuyi.R;

public class CreateRoomActivity_ViewBinding implements Unbinder {
  private CreateRoomActivity target;

  private View viewAccept;

  private View viewReject;

  public CreateRoomActivity_ViewBinding(final CreateRoomActivity target, View source) {
    this.target = target;

    View view;
    // The description text is what the thrown error names if the layout has no view with this id.
    view = Utils.findRequiredView(source, R.id.iv_accept, "field 'mIvAnswer' and method 'onClick'");
    target.mIvAnswer = Utils.castView(view, R.id.iv_accept, "field 'mIvAnswer'", ImageView.class);
    viewAccept = view;
    // DebouncingOnClickListener ignores a tap that comes right after another, so a quick double
    // tap on accept is handled as one click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_reject, "field 'mIvReject' and method 'onClick'");
    target.mIvReject = Utils.castView(view, R.id.iv_reject, "field 'mIvReject'", ImageView.class);
    viewReject = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mIvDoctorAvatar = Utils.findRequiredViewAsType(source, R.id.iv_doctor_avatar, "field 'mIvDoctorAvatar'", ImageView.class);
    target.mTvDoctorName = Utils.findRequiredViewAsType(source, R.id.tv_doctor_name, "field 'mTvDoctorName'", TextView.class);
  }

  @Override
  public void unbind() {
    CreateRoomActivity target = this.target;
    // A second unbind throws instead of passing silently, because the first one set target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvAnswer = null;
    target.mIvReject = null;
    target.mIvDoctorAvatar = null;
    target.mTvDoctorName = null;

    // Removing the listeners drops the anonymous listeners' references to the activity, which they
    // hold through target.
    viewAccept.setOnClickListener(null);
    viewAccept = null;
    viewReject.setOnClickListener(null);
    viewReject = null;
  }
}
