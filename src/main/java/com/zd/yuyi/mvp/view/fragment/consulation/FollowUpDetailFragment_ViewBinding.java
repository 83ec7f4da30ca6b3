/*
 * Binds FollowUpDetailFragment's eight view fields to the views in its layout by id, and each view
 * must exist with the stated type. It sets no click handlers. unbind clears all eight fields once
 * and throws if it is called again.
 */
package com.zd.yuyi.mvp.view.fragment.consulation;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.yuyi.R;
import com.zd.yuyi.mvp.view.widget.VectorCompatTextView;

public class FollowUpDetailFragment_ViewBinding implements Unbinder {
  private FollowUpDetailFragment target;

  public FollowUpDetailFragment_ViewBinding(FollowUpDetailFragment target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type fails here, with the quoted field name in the
    // error.
    target.mFollowUpType = Utils.findRequiredViewAsType(source, R.id.tv_follow_up_type, "field 'mFollowUpType'", VectorCompatTextView.class);
    target.mDoctorAvatar = Utils.findRequiredViewAsType(source, R.id.iv_doctor_avatar, "field 'mDoctorAvatar'", ImageView.class);
    target.mDoctorName = Utils.findRequiredViewAsType(source, R.id.tv_doctor_name, "field 'mDoctorName'", TextView.class);
    target.mDoctorSummary = Utils.findRequiredViewAsType(source, R.id.tv_doctor_summary, "field 'mDoctorSummary'", TextView.class);
    target.mFollowUpName = Utils.findRequiredViewAsType(source, R.id.tv_follow_up_name, "field 'mFollowUpName'", TextView.class);
    target.mFollowUpTextContent = Utils.findRequiredViewAsType(source, R.id.tv_follow_up_text_content, "field 'mFollowUpTextContent'", TextView.class);
    target.mFollowUpImageContent = Utils.findRequiredViewAsType(source, R.id.rcl_follow_up_image_content, "field 'mFollowUpImageContent'", RecyclerView.class);
    target.mFollowUpDuration = Utils.findRequiredViewAsType(source, R.id.tv_follow_up_duration, "field 'mFollowUpDuration'", TextView.class);
  }

  @Override
  public void unbind() {
    FollowUpDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first means any later unbind call hits the check above.
    this.target = null;

    // Clearing the fields stops the fragment from holding the old views after unbind.
    target.mFollowUpType = null;
    target.mDoctorAvatar = null;
    target.mDoctorName = null;
    target.mDoctorSummary = null;
    target.mFollowUpName = null;
    target.mFollowUpTextContent = null;
    target.mFollowUpImageContent = null;
    target.mFollowUpDuration = null;
  }
}
