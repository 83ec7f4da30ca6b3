/*
 * Shows the incoming-call screen: the calling doctor's name and avatar, with reject and accept
 * buttons. Both the data and the actions come from the host VideoReceiverActivity. initViews reads
 * doctorName and doctorAvatar from the activity. Reject calls hangUpOnUiThread; accept calls
 * createStatusBarView.
 */
package com.zd.yuyi.mvp.view.fragment.video;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zd.yuyi.R;
import com.zd.yuyi.app.util.GlideHelper;
import com.zd.yuyi.app.util.GlideRequestBuilder;
import com.zd.yuyi.mvp.view.activity.video.VideoReceiverActivity;
import com.zd.yuyi.mvp.view.common.BaseFragment;

public class AcceptFragment extends BaseFragment<VideoReceiverActivity> {

    @BindView(R.id.iv_doctor_avatar)
    ImageView mDoctorAvatar;
    @BindView(R.id.tv_doctor_name)
    TextView mDoctorName;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video_accpet;
    }

    @Override
    protected void initViews(View root) {
        mDoctorName.setText(activity.doctorName);
        // Glide shows video_logo until the avatar from activity.doctorAvatar finishes loading.
        GlideRequestBuilder<Drawable> request = GlideHelper.with(this).load(activity.doctorAvatar);
        request.applyPlaceholder(R.drawable.video_logo);
        request.applyCopiedOptions();
        request.into(mDoctorAvatar);
    }

    @OnClick({R.id.iv_reject, R.id.iv_accept})
    public void onViewClicked(View view) {
        // Clicks reach here from both buttons through the binding class, and the view id picks the
        // activity action.
        switch (view.getId()) {
            case R.id.iv_reject:
                activity.hangUpOnUiThread();
                break;
            case R.id.iv_accept:
                activity.createStatusBarView();
                break;
        }
    }
}
