/*
 * Connects ConsulationDetailFragment's nine @BindView fields to views in a layout, and disconnects
 * them again. The constructor looks up each id under the source view and casts it to the field's
 * declared type. unbind drops its target reference first and then nulls every field, so a second
 * unbind throws IllegalStateException.
 */
package com.zd.yuyi.mvp.view.fragment.consulation;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.yuyi.R;
import com.zd.yuyi.mvp.view.widget.VectorCompatTextView;

public class ConsulationDetailFragment_ViewBinding implements Unbinder {
  private ConsulationDetailFragment target;

  public ConsulationDetailFragment_ViewBinding(ConsulationDetailFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type; the quoted
    // field name is used in that error message.
    target.mConsulationType = Utils.findRequiredViewAsType(source, R.id.iv_consulation_type, "field 'mConsulationType'", VectorCompatTextView.class);
    target.mUserAvatar = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'mUserAvatar'", ImageView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mUserName'", TextView.class);
    target.mUserSexAge = Utils.findRequiredViewAsType(source, R.id.tv_user_sex_age, "field 'mUserSexAge'", VectorCompatTextView.class);
    target.mConsulationTextContent = Utils.findRequiredViewAsType(source, R.id.tv_consulation_text_content, "field 'mConsulationTextContent'", TextView.class);
    target.mConsulationPictureContent = Utils.findRequiredViewAsType(source, R.id.rcl_consulation_picture_content, "field 'mConsulationPictureContent'", RecyclerView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'mDuration'", TextView.class);
    target.mCancelConsulationBtn = Utils.findRequiredViewAsType(source, R.id.btn_cancel_consulation, "field 'mCancelConsulationBtn'", Button.class);
  }

  @Override
  public void unbind() {
    ConsulationDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means any later unbind call hits the null check above.
    this.target = null;

    target.mConsulationType = null;
    target.mUserAvatar = null;
    target.mUserName = null;
    target.mUserSexAge = null;
    target.mConsulationTextContent = null;
    target.mConsulationPictureContent = null;
    target.mTitle = null;
    target.mDuration = null;
    target.mCancelConsulationBtn = null;
  }
}
