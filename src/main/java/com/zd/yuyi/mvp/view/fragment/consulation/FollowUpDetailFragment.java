/*
 * Shows one follow-up record. initViews injects dependencies and asks the presenter for the record
 * named by the id argument, and dispatch passes the response for request 65300 to showDetail.
 * showDetail fills in the doctor and plan text and sets an icon for call or video beside the
 * formatted follow-up time. It lists the record's pictures in a three-column grid whose cells open
 * a full-screen viewer that any tap closes.
 */
package com.zd.yuyi.mvp.view.fragment.consulation;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.di2.DaggerFragmentComponent;
import app.di.AppConfigModule;
import app.device.request.DeviceSettingRequest;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.yuyi.R;
import com.zd.yuyi.app.YuyiApplication;
import com.zd.yuyi.app.util.GlideHelper;
import com.zd.yuyi.app.util.GlideRequestBuilder;
import com.zd.yuyi.app.util.UiUtils;
import com.zd.yuyi.app.util.ViewUtils;
import com.zd.yuyi.mvp.view.common.ResultCallback;
import com.zd.yuyi.mvp.view.common.TitledFragment;
import com.zd.yuyi.mvp.view.widget.VectorCompatTextView;
import com.zd.yuyi.repository.entity.consulation.FollowUpDetailEntity;
import com.zd.yuyi.repository.entity.user.User;
import com.zd.yuyi.repository.net.Result;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class FollowUpDetailFragment extends TitledFragment {

    /**
     * Grid adapter over picture strings; each cell loads its string through Glide.
     */
    private static class PictureAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        private Context context = null;

        public PictureAdapter(List<String> data, Context context) {
            super(R.layout.item_image_content, data);
            this.context = context;
        }

        @Override
        protected void convert(BaseViewHolder helper, String path) {
            GlideHelper.with(context).load(path).into((ImageView) helper.getView(R.id.iv_content));
        }
    }

    @BindView(R.id.tv_follow_up_type)
    VectorCompatTextView mFollowUpType;
    @BindView(R.id.iv_doctor_avatar)
    ImageView mDoctorAvatar;
    @BindView(R.id.tv_doctor_name)
    TextView mDoctorName;
    @BindView(R.id.tv_doctor_summary)
    TextView mDoctorSummary;
    @BindView(R.id.tv_follow_up_name)
    TextView mFollowUpName;
    @BindView(R.id.tv_follow_up_text_content)
    TextView mFollowUpTextContent;
    @BindView(R.id.rcl_follow_up_image_content)
    RecyclerView mFollowUpImageContent;
    @BindView(R.id.tv_follow_up_duration)
    TextView mFollowUpDuration;

    /**
     * Filled by injection in initDependencies; the load in initViews needs both.
     */
    DeviceSettingRequest presenter;
    User user;

    @Override
    protected void initViews(View parent) {
        initDependencies();

        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing bundle or an empty id means no request is made, and the views keep their
            // layout defaults.
            String id = bundle.getString("id", "");
            if (!TextUtils.isEmpty(id)) {
                presenter.loadFollowUpDetail(id, user.getUid());
            }
        }
    }

    private void initDependencies() {
        DaggerFragmentComponent
                .builder()
                .setAppComponent(YuyiApplication.getAppComponent())
                .setFragmentModule(new AppConfigModule(this))
                .build()
                .injectFollowUpDetail(this);
    }

    @Override
    public <T> void dispatch(int requestId, int type, Result<T> result) {
        switch (requestId) {
            // Only this request id is handled; all others are ignored.
            case 65300://随访详情
                handleResult(type, result, new ResultCallback<FollowUpDetailEntity>() {
                    @Override
                    public boolean onResult(Result<FollowUpDetailEntity> result) {
                        showDetail(result.getData());
                        return true;
                    }
                });
                break;
        }
    }

    private void showDetail(final FollowUpDetailEntity entity) {
        // Type 1 shows the call icon and 2 the video icon; other values keep whatever icon the
        // layout sets.
        switch (entity.getFollowUpType()) {
            case 1:
                mFollowUpType.setCompatDrawableLeft(R.drawable.ic_consultiontype_call);
                break;
            case 2:
                mFollowUpType.setCompatDrawableLeft(R.drawable.ic_consultiontype_video);
                break;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.CHINA);
        // The time is in seconds. The 1000L factor makes the multiplication long, so 1,600,000,000
        // seconds becomes 1,600,000,000,000 milliseconds without int overflow. The text goes on
        // the same view as the type icon.
        mFollowUpType.setText(sdf.format(entity.getFollowUpTime() * 1000L));
        // The default avatar is set as placeholder before into starts the load.
        GlideRequestBuilder<Drawable> b = GlideHelper.with(this).load(entity.getDoctorAvatar());
        b.applyPlaceholder(R.drawable.ic_default_avatar);
        b.into(mDoctorAvatar);
        mDoctorName.setText(entity.getDoctorName());
        mDoctorSummary.setText(entity.getDoctorSummary());
        mFollowUpName.setText(entity.getHealthPlanName());
        mFollowUpTextContent.setText(entity.getFollowUpTextContent());
        mFollowUpDuration.setText(entity.getFollowUpDuration());

        mFollowUpImageContent.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // A new adapter is built on each call, so a later response replaces the grid contents.
        BaseQuickAdapter<String, BaseViewHolder> adapter = new PictureAdapter(entity.getFollowUpPictureContent(), getContext());
        mFollowUpImageContent.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                View rootView = ViewUtils.inflateAttachToRoot(view.getContext(), R.layout.item_fullscreen_image, null);
                // Reads the entity's list at the clicked position, the same list the adapter
                // displays.
                GlideHelper.with(view).load((Object) entity.getFollowUpPictureContent().get(position))
                        .into((ImageView) rootView.findViewById(R.id.iv_content));

                //全屏显示图片
                final Dialog dialog = UiUtils.createContentDialog(rootView,R.style.FullscreenDialog);
                rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                // In this viewer the mark only closes the dialog, so it gets the dismiss icon and
                // nothing is deleted.
                ImageView mark = rootView.findViewById(R.id.iv_mark);
                mark.setImageResource(R.drawable.ic_dismiss);
                mark.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                dialog.show();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_follow_up_detail;
    }
}
