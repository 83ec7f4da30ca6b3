/*
 * Displays one consultation and lets a consultation with status 1 be cancelled. The screen shows
 * the type, the time, the user's avatar, name, sex and age, the text, the images and a duration or
 * countdown. initViews injects presenter and user and reads the optional id argument. onResume
 * requests the detail on every resume, so bindDetail runs again each time the screen returns.
 * dispatch routes replies by request id: the detail reply fills the views, 65325 sets RESULT_OK
 * and finishes the activity, 242 updates the duration text and 243 shows an expiry dialog.
 */
package com.zd.yuyi.mvp.view.fragment.consulation;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import javax.inject.Inject;

import app.di2.DaggerFragmentComponent;
import app.di.AppConfigModule;
import app.device.request.DeviceSettingRequest;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.zd.yuyi.R;
import com.zd.yuyi.app.YuyiApplication;
import com.zd.yuyi.app.util.CommonUtils;
import com.zd.yuyi.app.util.GlideHelper;
import com.zd.yuyi.app.util.GlideRequestBuilder;
import com.zd.yuyi.app.util.UiUtils;
import com.zd.yuyi.app.util.ViewUtils;
import com.zd.yuyi.mvp.view.common.FragmentActivity;
import com.zd.yuyi.mvp.view.common.ResultCallback;
import com.zd.yuyi.mvp.view.common.TitledFragment;
import com.zd.yuyi.mvp.view.widget.VectorCompatTextView;
import com.zd.yuyi.repository.entity.consulation.ConsulationDetailEntity;
import com.zd.yuyi.repository.entity.user.User;
import com.zd.yuyi.repository.net.Result;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class ConsulationDetailFragment extends TitledFragment {

    /**
     * View fields that ConsulationDetailFragment_ViewBinding assigns and later nulls from the same
     * package, so they cannot be private and are null after unbind.
     */
    @BindView(R.id.iv_consulation_type)
    VectorCompatTextView mConsulationType;
    @BindView(R.id.iv_user_avatar)
    ImageView mUserAvatar;
    @BindView(R.id.tv_user_name)
    TextView mUserName;
    @BindView(R.id.tv_user_sex_age)
    VectorCompatTextView mUserSexAge;
    @BindView(R.id.tv_consulation_text_content)
    TextView mConsulationTextContent;
    @BindView(R.id.rcl_consulation_picture_content)
    RecyclerView mConsulationPictureContent;
    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.tv_duration)
    TextView mDuration;
    @BindView(R.id.btn_cancel_consulation)
    Button mCancelConsulationBtn;

    /**
     * Filled by injectConsulationDetail; CancelConfirmListener also reads presenter and user
     * directly, which needs this package visibility.
     */
    @Inject
    DeviceSettingRequest presenter;

    @Inject
    User user;

    /**
     * Holds the id argument; null or empty makes onResume fall back to the user's own consultation
     * id.
     */
    private String consultationId;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_consulation_detail;
    }

    /**
     * Uses the fragment component with an AppConfigModule bound to this fragment; presenter and
     * user stay null until initViews calls this.
     */
    private void injectDependencies() {
        DaggerFragmentComponent.FragmentBuilder builder = DaggerFragmentComponent.builder();
        builder.setFragmentModule(new AppConfigModule(this));
        builder.setAppComponent(YuyiApplication.getAppComponent());
        builder.build().injectConsulationDetail(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // TextUtils.isEmpty covers both null (no arguments) and the empty default from getString;
        // either way user.getConsultID() is loaded instead.
        if (TextUtils.isEmpty(consultationId)) {
            presenter.loadConsultationDetail(user.getConsultID(), user.getUid());
        } else {
            presenter.loadConsultationDetail(consultationId, user.getUid());
        }
    }

    @Override
    protected void initViews(View view) {
        injectDependencies();
        Bundle arguments = getArguments();
        if (arguments != null) {
            // getString with a default yields empty when the key is absent, which onResume treats
            // like no id.
            consultationId = arguments.getString("id", "");
        }
    }

    @Override
    public <T> void dispatch(int requestId, int type, Result<T> result) {
        // Replies are matched by requestId alone; ids not listed here are ignored.
        switch (requestId) {
            case 65299:
                handleResult(type, result, new ResultCallback<ConsulationDetailEntity>() {
                    @Override
                    public boolean onResult(Result<ConsulationDetailEntity> result) {
                        bindDetail(result.getData());
                        return true;
                    }
                });
                break;
            case 65325:
                // The payload is not read; success only reports RESULT_OK to the calling activity
                // and closes it.
                handleResult(type, result, new ResultCallback<T>() {
                    @Override
                    public boolean onResult(Result<T> result) {
                        ((FragmentActivity) activity).setResult(Activity.RESULT_OK);
                        ((FragmentActivity) activity).finish();
                        return true;
                    }
                });
                break;
            case 242:
                handleResult(type, result, new ResultCallback<Long>() {
                    @Override
                    public boolean onResult(Result<Long> result) {
                        Long data = result.getData();
                        // The Long goes through CommonUtils.formatDuration and overwrites whatever
                        // duration text bindDetail set.
                        mDuration.setText(CommonUtils.formatDuration(data));
                        return true;
                    }
                });
                break;
            case 243:
                handleResult(type, result, new ResultCallback<Long>() {
                    @Override
                    public boolean onResult(Result<Long> result) {
                        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(getContext());
                        builder.setMessage((CharSequence) "咨询已过期,请重新发起咨询");
                        builder.addAction("确定", new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog alertDialog, int i) {
                                alertDialog.dismiss();
                                ((FragmentActivity) activity).finish();
                            }
                        });
                        // Outside touches do not close this dialog; its 确定 action dismisses it and
                        // finishes the activity.
                        Dialog dialog = builder.create();
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                        return true;
                    }
                });
                break;
        }
    }

    /**
     * Fills every view from one detail entity; it runs on each detail reply, so the cancel
     * listener, image adapter and layout manager are rebuilt each time.
     */
    private void bindDetail(final ConsulationDetailEntity entity) {
        int consulationType = entity.getConsulationType();
        // Type 1 gets the call icon and type 2 the video icon; any other value sets no drawable
        // here.
        switch (consulationType) {
            case 1:
                mConsulationType.setCompatDrawableLeft(R.drawable.ic_consultiontype_call);
                break;
            case 2:
                mConsulationType.setCompatDrawableLeft(R.drawable.ic_consultiontype_video);
                break;
        }
        // getConsulTtime is taken as seconds and multiplied by 1000L so the product is a long
        // millisecond value. Example: 1 becomes 1000 ms, shown in the yyyy年MM月dd日 HH:mm pattern in
        // mConsulationType's text.
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.CHINA);
        mConsulationType.setText(format.format(entity.getConsulTtime() * 1000L));

        // The avatar loads through GlideHelper, with the default avatar as placeholder.
        GlideRequestBuilder<Drawable> request = GlideHelper.with(this).load(entity.getUserAvatar());
        request.applyPlaceholder(R.drawable.ic_default_avatar);
        request.applyCopiedOptions();
        request.into(mUserAvatar);
        mUserName.setText(entity.getUserName());

        int userSex = entity.getUserSex();
        // Sex 1 shows the male icon and sex 2 the female icon; other values set no drawable.
        switch (userSex) {
            case 1:
                mUserSexAge.setCompatDrawableLeft(R.drawable.ic_gender_male);
                break;
            case 2:
                mUserSexAge.setCompatDrawableLeft(R.drawable.ic_gender_female);
                break;
        }
        String userAge = entity.getUserAge();
        // Age text is set only when non-empty, with 岁 appended (30 becomes 30岁); an empty age
        // leaves the earlier text in place.
        if (!TextUtils.isEmpty(userAge)) {
            mUserSexAge.setText(userAge + "岁");
        }

        mConsulationTextContent.setText(entity.getConsulationTextContent());
        // Set for every status; the status-1 branch keeps this text until a 242 reply replaces it,
        // and the other branch sets it again below.
        mDuration.setText(entity.getConsulationDuration());

        // 咨询状态。1-咨询中
        if (entity.getConsulationStatus() == 1) {
            // 咨询中，显示剩余时间
            int remainingTime = entity.getRemainingTime();
            // Because bindDetail reruns on each detail reply, startCountdown is called again with
            // the fresh remaining time after every resume.
            presenter.startCountdown(remainingTime);
            mTitle.setText("剩余时间");
            mCancelConsulationBtn.setVisibility(View.VISIBLE);
            // The listener carries this fragment and the entity so that the confirm step can
            // cancel by the entity's consulationId.
            mCancelConsulationBtn.setOnClickListener(new CancelClickListener(this, entity));
        } else {
            // Any status other than 1 shows a length labelled by type: 1 gets 通话时长, and every
            // other type gets 视频时长.
            if (consulationType == 1) {
                mTitle.setText("通话时长");
            } else {
                mTitle.setText("视频时长");
            }
            String consulationDuration = entity.getConsulationDuration();
            if (!TextUtils.isEmpty(consulationDuration)) {
                mDuration.setText(consulationDuration);
            } else {
                // A null or empty duration falls back to 00:00:00.
                mDuration.setText("00:00:00");
            }
            mCancelConsulationBtn.setVisibility(View.GONE);
        }

        // Images are laid out in a 3-column grid, one cell per string in
        // getConsulationImageContent.
        BaseQuickAdapter<String, BaseViewHolder> adapter = new ConsulationImageAdapter(entity.getConsulationImageContent(), getContext());
        mConsulationPictureContent.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mConsulationPictureContent.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap opens a fullscreen dialog from item_fullscreen_image showing the image at
                // that position; a tap on the content or on the iv_mark icon dismisses it.
                View contentView = ViewUtils.inflateAttachToRoot(view.getContext(), R.layout.item_fullscreen_image, null);
                GlideHelper.with(view).load((Object) entity.getConsulationImageContent().get(position)).into((ImageView) contentView.findViewById(R.id.iv_content));
                final Dialog dialog = UiUtils.createContentDialog(contentView, R.style.FullscreenDialog);
                contentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                ImageView markView = (ImageView) contentView.findViewById(R.id.iv_mark);
                markView.setImageResource(R.drawable.ic_dismiss);
                markView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
    }

    /**
     * Adapter whose items are image sources; convert loads each into the cell's iv_content with
     * Glide, using the context passed to the constructor.
     */
    private static class ConsulationImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        private Context context;

        public ConsulationImageAdapter(List<String> data, Context context) {
            super(R.layout.item_image_content, data);
            this.context = context;
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            ImageView imageView = helper.getView(R.id.iv_content);
            GlideHelper.with(context).load(item).into(imageView);
        }
    }
}
