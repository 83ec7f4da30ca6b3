/*
 * Lets the user enter a hospital name and a checkup date, attach up to 30 gallery or camera
 * images, and submit a medical report through the BloodPressureRequest presenter. initView runs
 * the injection first, then sets up the toolbar and seeds the photo grid with one placeholder
 * item. photoItems is shared by the adapter, the picker result handler, the remove action and the
 * submit path, and all of them rely on the placeholder staying last. Submitting shows a progress
 * dialog. dispatch passes results for either request id to handleResult with a callback that
 * toasts success, sets RESULT_OK and finishes, and then dismisses the dialog.
 */
package com.zd.yuyi.mvp.view.activity.aboutme.report;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.di2.DaggerHealthComponent;
import app.di.BloodPressureModule;
import app.device.request.BloodPressureRequest;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.zd.yuyi.R;
import com.zd.yuyi.app.YuyiApplication;
import com.zd.yuyi.app.util.AppUtils;
import com.zd.yuyi.app.util.GlideHelper;
import com.zd.yuyi.app.util.UiUtils;
import com.zd.yuyi.app.util.ViewUtils;
import com.zd.yuyi.mvp.view.common.BaseActivity;
import com.zd.yuyi.mvp.view.common.ResultCallback;
import com.zd.yuyi.repository.entity.user.User;
import com.zd.yuyi.repository.net.Result;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class MedicalReportSubmitActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.et_hospital)
    EditText mEtHospital;
    @BindView(R.id.et_medical_time)
    EditText mEtMedicalTime;
    @BindView(R.id.rv_img)
    RecyclerView mRecyclerView;
    @BindView(R.id.rl_add_photo)
    RelativeLayout mRlAddPhoto;
    /**
     * Package-private so MedicalReportSubmitActivityInjector can assign it; its uid is sent with
     * both kinds of submission.
     */
    User user;
    private PhotoAdapter adapter;
    /**
     * Passed to the adapter, and the grid is updated by changing this list and then calling the
     * adapter's notify methods. Images are inserted at index 0, so the type 0 placeholder added in
     * initRecyclerView stays at the end.
     */
    private List<PhotoItem> photoItems = new ArrayList<>();

    private ProgressDialog progressDialog;

    /**
     * Closes and drops the dialog only when it is showing; a dialog that exists but is not showing
     * keeps its reference until showProgress replaces it.
     */
    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    private void initRecyclerView() {
        // With no key listener, typing into the date field does nothing, so its value comes only
        // from the date picker that its click handler opens.
        mEtMedicalTime.setKeyListener(null);
        // At first the placeholder is the only item, so the grid starts with just the add-photo
        // tile.
        photoItems.add(new PhotoItem(0));
        adapter = new PhotoAdapter(R.layout.item_image_content, photoItems, this);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PhotoItem item = (PhotoItem) adapter.getData().get(position);
                if (item.getType() == 0) {
                    // The list holds at most 31 items: 30 images plus the placeholder. The picker
                    // limit is the room left. For example, with 10 images the size is 11 and
                    // maxSelectNum is 31 - 11 = 20. When the list is full, tapping the tile does
                    // nothing.
                    if (photoItems.size() < 31) {
                        // Request code 188 must match the case in onActivityResult, or the
                        // returned selection is ignored.
                        PictureSelector.create(MedicalReportSubmitActivity.this)
                                .openGallery(PictureMimeType.ofImage())
                                .minSelectNum(0)
                                .maxSelectNum(31 - photoItems.size())
                                .imageSpanCount(4)
                                .compress(true)
                                .cropCompressQuality(50)
                                .minimumCompressSize(100)
                                // multiple selection
                                .selectionMode(2)
                                .previewImage(true)
                                .isCamera(true)
                                .isZoomAnim(true)
                                .forResult(188);
                    }
                } else {
                    // Tapping an image opens it fullscreen. Tapping anywhere on it closes the
                    // dialog, and the iv_mark view removes the image.
                    View fullscreenView = ViewUtils.inflateAttachToRoot(view.getContext(), R.layout.item_fullscreen_image,
                            null);
                    GlideHelper.with(view).load(item.getPath())
                            .into(((ImageView) fullscreenView.findViewById(R.id.iv_content)));
                    final Dialog dialog = UiUtils.createContentDialog(fullscreenView, R.style.FullscreenDialog);
                    fullscreenView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    fullscreenView.findViewById(R.id.iv_mark).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Only type 1 items reach this branch, so the placeholder is never
                            // removed here.
                            photoItems.remove(position);
                            adapter.notifyItemRemoved(position);
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }

            }
        });
        // Three columns, scrolling vertically.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_medical_report_submit;
    }

    @Override
    public int getStatusBarDrawable() {
        return R.drawable.bg_status_bar;
    }

    @Override
    public boolean usesStatusBar() {
        return true;
    }

    private void initComponent() {
        DaggerHealthComponent.ComponentBuilder mComponent = DaggerHealthComponent.builder();
        mComponent.appComponent(YuyiApplication.getAppComponent());
        mComponent.appModule(new BloodPressureModule(this));
        // Builds the component from the application's component and a BloodPressureModule bound to
        // this activity, then injects this activity. initView calls it before anything else.
        mComponent.build().inject(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initComponent();
        initToolbar();
        initRecyclerView();
    }

    private void initToolbar() {
        mToolbar.setTitle("添加报告");
        mToolbar.setTitleTextColor(Color.WHITE);
        mToolbar.setNavigationIcon(R.drawable.back);

        setSupportActionBar(mToolbar);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the list and the add-photo panel unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188:
                    // After the first returned selection, the separate add-photo panel is hidden,
                    // and later additions go through the placeholder tile in the grid.
                    mRlAddPhoto.setVisibility(View.GONE);
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia localMedia : selectList) {
                        if (localMedia.isCompressed()) {
                            // Compressed output is used when the picker produced it. Each image
                            // goes to index 0, so the order is reversed: picking A, B, C gives C,
                            // B, A, then any earlier images, then the placeholder.
                            photoItems.add(0, new PhotoItem(1, localMedia.getCompressPath()));
                        } else {
                            photoItems.add(0, new PhotoItem(1, localMedia.getPath()));
                        }
                    }
                    // The new items occupy positions 0 to n-1, so one range insert of
                    // selectList.size() items covers all of them.
                    adapter.notifyItemRangeInserted(0, selectList.size());
                    break;
            }
        }
    }

    @OnClick({R.id.btn_submit, R.id.cl_see_demo, R.id.et_medical_time, R.id.rl_add_photo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                // Both fields are trimmed. Blank input stops the submission with a toast before
                // any progress dialog appears.
                AppUtils.hideKeyboard(this, mEtHospital);
                String strHospitalName = mEtHospital.getText().toString().trim();
                if (TextUtils.isEmpty(strHospitalName)) {
                    Toast.makeText(this, "医院名称不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                String strTime = mEtMedicalTime.getText().toString().trim();
                if (TextUtils.isEmpty(strTime)) {
                    Toast.makeText(this, "体检时间不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                List<String> photoPaths = new ArrayList<>();
                // the last item is the add-photo placeholder
                for (int i = 0; i < photoItems.size() - 1; i++) {
                    photoPaths.add(photoItems.get(i).getPath());
                }
                // The dialog is dismissed again in dispatch when a result arrives for either
                // request id.
                showProgress();
                // Without photos, submitMedicalReport is called instead of submitImageMedicalReport,
                // and the upload step is skipped.
                if(photoPaths.size()==0){
                    presenter.submitMedicalReport(strHospitalName, strTime, user.getUid());
                }else{
                    presenter.submitImageMedicalReport(strHospitalName, photoPaths, strTime, user.getUid());
                }
                break;
            case R.id.cl_see_demo:
                // Shows a sample report image fullscreen. The remove mark is hidden because there
                // is nothing to delete.
                View fullscreenView = ViewUtils.inflateAttachToRoot(view.getContext(), R.layout.item_fullscreen_image,
                        null);
                GlideHelper.with(view)
                        .load(R.drawable.figure)
                        .into(((ImageView) fullscreenView.findViewById(R.id.iv_content)));
                final Dialog dialog = UiUtils.createContentDialog(fullscreenView, R.style.FullscreenDialog);
                fullscreenView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                fullscreenView.findViewById(R.id.iv_mark).setVisibility(View.GONE);
                dialog.show();
                break;
            case R.id.et_medical_time:
                // The picker opens on today's date.
                Calendar calendar = Calendar.getInstance();
                DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                                // monthOfYear is zero-based like Calendar's month, so it is passed
                                // to set unchanged, and 0 formats as month 01. Only the date part
                                // is formatted, so the time of day that getInstance carries has no
                                // effect.
                                Calendar end = Calendar.getInstance(Locale.CHINA);
                                end.set(year, monthOfYear, dayOfMonth);
                                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                                String timeText = dateFormat.format(end.getTime());
                                mEtMedicalTime.setText(timeText);
                            }
                        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.setVersion(DatePickerDialog.Version.VERSION_2);
                datePickerDialog.vibrate(true);
                datePickerDialog.show(getFragmentManager(), "DatePickerDialog");
                break;
            case R.id.rl_add_photo:
                // This path has no size check. The panel is visible only before the first
                // successful selection, when the list holds just the placeholder, so the limit is
                // 31 - 1 = 30.
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .minSelectNum(0)
                        .maxSelectNum(31 - photoItems.size())
                        .imageSpanCount(4)
                        .compress(true)
                        .cropCompressQuality(50)
                        .minimumCompressSize(100)
                        // multiple selection
                        .selectionMode(2)
                        .previewImage(true)
                        .isCamera(true)
                        .isZoomAnim(true)
                        .forResult(188);
                break;
        }
    }

    private void showProgress() {
        // Closes any dialog that is still showing, so repeated submits do not stack progress
        // dialogs.
        dismissProgress();
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在上传体检报告,请耐心等待~");
        // Touching outside the dialog does not close it.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    /**
     * Package-private so the injector can assign it; both submit calls go through it.
     */
    BloodPressureRequest presenter;

    @Override
    public <T> void dispatch(int requestId, int type, Result<T> result) {
        // Both request ids get the same handling.
        switch (requestId) {
            case 65432:
            case 65433:
                handleResult(type, result, new ResultCallback<T>() {
                    @Override
                    public boolean onResult(Result<T> result) {
                        Toast.makeText(MedicalReportSubmitActivity.this, "体检报告上传成功！", Toast.LENGTH_SHORT).show();
                        setResult(RESULT_OK);
                        finish();
                        return true;
                    }
                });
                // Runs after handleResult returns, whether or not the success callback ran.
                dismissProgress();
                break;
        }
    }

    /**
     * Static, so it holds no implicit reference to the activity; the context it keeps is used only
     * for Glide loads.
     */
    private static class PhotoAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<PhotoItem, BaseViewHolder> {
        private Context context;

        public PhotoAdapter(int layoutResId, List<PhotoItem> data, Context context) {
            super(layoutResId, data);
            this.context = context;
        }

        @Override
        protected void convert(BaseViewHolder helper, PhotoItem item) {
            // The placeholder shows a fixed insert icon, and image items load from their file
            // path.
            if (item.getType() == 0) {
                helper.setImageResource(R.id.iv_content, R.drawable.ic_insert_image);
            } else {
                GlideHelper.with(context).load(item.getPath()).into(((ImageView) helper.getView(R.id.iv_content)));
            }
        }

    }

    // type 0 is the add-photo placeholder, type 1 a selected image
    private static class PhotoItem {
        private int type;
        /**
         * Null for the placeholder, which is built with the one-argument constructor.
         */
        private String path;

        public PhotoItem(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }

        public String getPath() {
            return path;
        }

        public PhotoItem(int type, String path) {
            this.type = type;
            this.path = path;
        }
    }

}
