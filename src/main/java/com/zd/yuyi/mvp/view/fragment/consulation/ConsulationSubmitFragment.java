/*
 * Lets the user write a consultation question, attach up to eight photos from a gallery picker,
 * and submit it through the injected presenter, with a progress dialog shown until the response
 * arrives. The photos live in one list that backs a three-column grid, and an add tile is kept as
 * the last item of that list. Picks come back through onActivityResult with request code 188 and
 * are inserted at the front. The submit click reads doctorId and type from the fragment arguments,
 * and the price for the button label also comes from them. It sends a text-only or an image
 * request depending on whether any photos exist, and dispatch handles both responses by opening
 * the wait-for-reply screen.
 */
package com.zd.yuyi.mvp.view.fragment.consulation;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import app.di2.DaggerFragmentComponent;
import app.di.AppConfigModule;
import app.device.request.DeviceSettingRequest;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.zd.yuyi.R;
import com.zd.yuyi.app.YuyiApplication;
import com.zd.yuyi.app.util.AppUtils;
import com.zd.yuyi.app.util.GlideHelper;
import com.zd.yuyi.app.util.UiUtils;
import com.zd.yuyi.app.util.ViewUtils;
import com.zd.yuyi.mvp.view.common.FragmentActivity;
import com.zd.yuyi.mvp.view.common.ResultCallback;
import com.zd.yuyi.mvp.view.common.TitledFragment;
import com.zd.yuyi.repository.entity.user.User;
import com.zd.yuyi.repository.net.Result;

import java.util.ArrayList;
import java.util.List;

public class ConsulationSubmitFragment extends TitledFragment {

    /**
     * One grid cell. Type 0 is the add tile and has no path; any other type is a chosen photo
     * whose path is a local file path from the picker.
     */
    private static class ImageItem {
        private int type;
        private String path;

        public ImageItem(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }

        public String getPath() {
            return path;
        }

        public ImageItem(int type, String path) {
            this.type = type;
            this.path = path;
        }
    }

    private static class ImageAdapter2 extends BaseQuickAdapter<ImageItem, BaseViewHolder> {
        private Context context = null;

        public ImageAdapter2(int layoutResId,
                             List<ImageItem> data, Context context) {
            super(layoutResId, data);
            this.context = context;
        }

        /**
         * Type 0 cells show the insert icon; every other cell loads its path into the same
         * ImageView through Glide.
         */
        @Override
        protected void convert(BaseViewHolder helper, ImageItem item) {
            if (item.getType() != 0) {
                GlideHelper.with(context).load(item.getPath()).into((ImageView) helper.getView(R.id.iv_content));
            } else {
                helper.setImageResource(R.id.iv_content, R.drawable.ic_insert_image);
            }
        }
    }

    @BindView(R.id.rl_consulation_picture_container)
    RecyclerView mRecyclerView;
    @BindView(R.id.et_consulation_text_descr)
    EditText mTextDescr;
    @BindView(R.id.btn_start_quick_consulation)
    Button mSubmitConsulationBtn;

    /**
     * presenter and user are set by injection in initDependencies, so they stay null until
     * initViews has run.
     */
    DeviceSettingRequest presenter;
    User user;
    private ProgressDialog progressDialog;

    /**
     * Backs the adapter, so each change here is followed by the matching notify call. The add tile
     * stays at the last index because picks are inserted at 0 and only photo cells offer removal.
     */
    private List<ImageItem> images = new ArrayList<>();
    private ImageAdapter2 adapter;

    private void initDependencies() {
        DaggerFragmentComponent
                .builder()
                .setAppComponent(YuyiApplication.getAppComponent())
                .setFragmentModule(new AppConfigModule(this))
                .build()
                .injectConsulationSubmit(this);
    }

    private void addPlaceholderImage() {
        images.add(new ImageItem(0));
    }

    /**
     * The add tile is added before the adapter is created, so the grid is never empty and the
     * submit loop can skip the last item.
     */
    private void initImageList() {
        addPlaceholderImage();
        adapter = new ImageAdapter2(R.layout.item_image_content, images, getContext());
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                final ImageItem item = (ImageItem) adapter.getData().get(position);
                if (item.getType() == 0) {//0表示点击图片后的“+”按钮
                    // The size counts the add tile, so photos stop at eight. With three photos the
                    // size is 4, and the picker allows 9 - 4 = 5 more.
                    if (images.size() < 9) {
                        // Request code 188 must match the check in onActivityResult, which reads
                        // the chosen files back.
                        PictureSelector.create(ConsulationSubmitFragment.this)
                                .openGallery(PictureMimeType.ofImage())
                                .minSelectNum(0)
                                .maxSelectNum(9 - images.size())
                                .imageSpanCount(4)
                                .compress(true)
                                .cropCompressQuality(50)
                                .minimumCompressSize(100)
                                .selectionMode(PictureConfig.MULTIPLE)
                                .previewImage(true)
                                .isCamera(true)
                                .isZoomAnim(true)
                                .forResult(188);
                    }
                } else {
                    // Photo cells open a full-screen preview. Tapping the image closes it, and
                    // tapping the mark deletes that photo.
                    View rootView = ViewUtils.inflateAttachToRoot(view.getContext(), R.layout.item_fullscreen_image, null);
                    GlideHelper.with(view).load(item.getPath())
                            .into((ImageView) rootView.findViewById(R.id.iv_content));

                    //全屏显示图片
                    final Dialog dialog = UiUtils.createContentDialog(rootView,R.style.FullscreenDialog);
                    rootView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                    rootView.findViewById(R.id.iv_mark).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {//删除图片
                            images.remove(position);
                            // Uses the position captured when the preview opened, so the grid
                            // animates the removal at the same index that was removed from images.
                            ConsulationSubmitFragment.this.adapter.notifyItemRemoved(position);
                            dialog.dismiss();
                        }
                    });

                    dialog.show();
                }
            }
        });
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Closes any dialog still showing first, so repeated submits do not stack two progress
     * dialogs. Touches outside the dialog do not cancel it.
     */
    private void showProgressDialog() {
        dismissProgressDialog();

        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("正在发送咨询请求,请耐心等待~");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes leave the list untouched.
        if (resultCode == Activity.RESULT_OK && requestCode == 188) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            for (LocalMedia media : selectList) {
                if (media.isCompressed()) {
                    // Each pick is inserted at index 0, so the add tile remains last. The
                    // compressed file is used when the picker produced one, since compress(true)
                    // was requested.
                    images.add(0, new ImageItem(1, media.getCompressPath()));
                }else{
                    images.add(0, new ImageItem(1, media.getPath()));
                }
            }
            // The new cells occupy positions 0 to size-1, so one range insert covers them; for
            // example, two picks notify positions 0 and 1.
            adapter.notifyItemRangeInserted(0, selectList.size());
        }
    }

    @OnClick({R.id.root_view, R.id.btn_start_quick_consulation})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.root_view:
                // Tapping the background hides the keyboard for whichever view currently has
                // focus.
                View v = activity.getWindow().getDecorView().findFocus();
                AppUtils.hideKeyboard(getContext(), v);
                break;
            case R.id.btn_start_quick_consulation:
                AppUtils.hideKeyboard(getContext(), mTextDescr);
                String question_text_descr = mTextDescr.getText().toString().trim();
                // Text is required even when photos are attached, and input made only of
                // whitespace is rejected after trim.
                if (TextUtils.isEmpty(question_text_descr)) {
                    Toast.makeText(getContext(), "文字咨询不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                Bundle bundle = getArguments();
                // Without arguments there is no doctor id or type, so nothing is sent and no
                // dialog appears.
                if (bundle == null) {
                    return;
                }
                String doctorId = bundle.getString("doctorId");
                int inquisitionType = getArguments().getInt("type");
                List<String> pictureUrls = new ArrayList<>();
                // Stops one short of the end to leave out the add tile. With two photos the list
                // holds three items, and two paths are collected.
                for (int i = 0; i < images.size() - 1;i++) {
                    pictureUrls.add(images.get(i).getPath());
                }
                // Shown before the request is sent and closed in dispatch when a response for
                // either request id arrives.
                showProgressDialog();
                // With no photos the text-only request is used; otherwise the local file paths are
                // sent with the text.
                if (pictureUrls.size() == 0) {
                    presenter.submitTextConsultation(question_text_descr,inquisitionType,doctorId,user.getUid());
                } else {
                    presenter.submitImageConsultation(question_text_descr,inquisitionType,pictureUrls,doctorId,user.getUid());
                }
                break;
        }
    }

    /**
     * Clears the reference only while the dialog is showing; a dialog already closed keeps its
     * reference until the next show replaces it.
     */
    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Puts the per-visit price from the arguments into the submit button label. Without arguments
     * the layout's own label stays.
     */
    private void showPrice() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            String price = bundle.getString("price");
            mSubmitConsulationBtn.setText(String.format("发起咨询(¥%s/次)", price));
        }
    }

    @Override
    protected void initViews(View parent) {
        // Injection must come first because the handlers set up after it use presenter and user.
        initDependencies();

        showPrice();
        initImageList();
    }

    @Override
    public <T> void dispatch(int requestId, int type, Result<T> result) {
        // Both request ids share the same success handling. The progress dialog is dismissed
        // whatever the type.
        if (requestId == 65323 || requestId == 65330) {//普通咨询提交
            handleResult(type, result, new ResultCallback<T>() {

                @Override
                public boolean onResult(Result<T> result) {
                    Toast.makeText(getContext(), "发起咨询成功,请耐心等待", Toast.LENGTH_SHORT).show();
                    // An extra of 1 also starts the application's listening. The fragment then
                    // opens the waiting screen under the current title and sets RESULT_OK on the
                    // host activity.
                    if ((int) result.getExtra() == 1) {
                        ((YuyiApplication) ((FragmentActivity) activity).getApplication()).startListening();
                    }
                    ((FragmentActivity) activity).openFragment(WaitForReplyFragment.class, "咨询状态", currentTitle, false);
                    ((FragmentActivity) activity).setResult(Activity.RESULT_OK);
                    return true;
                }
            });
            dismissProgressDialog();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_consulation_submit_descr;
    }
}
