/*
 * Lets the user type one blood sugar reading, choose before or after a meal, upload it, and then
 * see the stored record. initViews injects the user and presenter and shows today's date; the
 * record button validates the text, shows a progress dialog and sends the upload, whose result
 * returns through dispatch. On success the returned record opens in the detail fragment and the
 * host activity's result is set to RESULT_OK. The chosen meal type lives in inputType, shared by
 * the picker dialog, the label and the upload.
 */
package com.zd.yuyi.mvp.view.fragment.health.bloodsugar;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.device.request.BloodPressureRequest;
import app.di2.DaggerHealthComponent;
import app.di.BloodPressureModule;

import butterknife.BindView;
import butterknife.OnClick;

import com.zd.yuyi.R;
import com.zd.yuyi.app.YuyiApplication;
import com.zd.yuyi.app.util.AppUtils;
import com.zd.yuyi.app.util.CommonUtils;
import com.zd.yuyi.app.util.UiUtils;
import com.zd.yuyi.mvp.view.common.FragmentActivity;
import com.zd.yuyi.mvp.view.common.ResultCallback;
import com.zd.yuyi.mvp.view.common.TitledFragment;
import com.zd.yuyi.repository.entity.health.BloodSuagrDetailEntity;
import com.zd.yuyi.repository.entity.user.User;
import com.zd.yuyi.repository.net.Result;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import javax.inject.Inject;

public class BloodSugarInputFragment extends TitledFragment {
    @Inject
    User user;
    @Inject
    BloodPressureRequest presenter;

    private ProgressDialog progressDialog;

    @BindView(R.id.tv_day)
    TextView mDay;
    @BindView(R.id.tv_input_type)
    TextView mInputType;
    @BindView(R.id.et_value)
    EditText mBloodSugarValue;

    // 0: 餐前, 1: 餐后
    private int inputType = 0;

    /**
     * Runs first in initViews, since the record button and dispatch rely on presenter and user.
     */
    private void injectComponent() {
        DaggerHealthComponent.builder()
                .appComponent(YuyiApplication.getAppComponent())
                .appModule(new BloodPressureModule(this))
                .build()
                .inject(this);
    }

    /**
     * Clears the typed value whenever the type changes, then sets the label with the meal icon on
     * the left and the pulldown arrow on the right; an inputType other than 0 or 1 leaves the
     * label as it was.
     */
    private void updateInputType() {
        mBloodSugarValue.setText("");
        switch (inputType) {
            case 1: // 餐后
                mInputType.setText("餐后");
                mInputType.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_aftermeal,
                        0, R.drawable.ic_pulldown,
                        0
                );
                break;
            case 0: // 餐前
                mInputType.setText("餐前");
                mInputType.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_beforemeal,
                        0, R.drawable.ic_pulldown,
                        0
                );
                break;
        }
    }

    /**
     * Replaces any dialog still showing; this one stays until dispatch handles the upload result.
     */
    private void showProgress() {
        dismissProgress();
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("正在上传血糖数据, 请稍等~");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    @OnClick({R.id.btn_record, R.id.root_view, R.id.tv_input_type})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_record:
                // The trimmed text is checked by CommonUtils.isValidValue; on failure a toast is
                // shown and nothing is uploaded.
                String content = mBloodSugarValue.getText().toString().trim();
                if (!CommonUtils.isValidValue(content)) {
                    UiUtils.showToast(mBloodSugarValue, "血糖值数值有误");
                    return;
                } else {
                    showProgress();
                    // inputType is zero-based but the uploaded type is one-based: before a meal,
                    // index 0, is sent as 1 and after a meal, index 1, as 2, the type values the
                    // detail fragment checks.
                    presenter.uploadBloodSugarValue(
                            inputType + 1,
                            content,
                            0,
                            user.getUid()
                    );
                }
                break;
            case R.id.root_view:
                // Tapping the background hides the keyboard for whichever view in the window holds
                // focus.
                AppUtils.hideKeyboard(
                        getContext(),
                        activity.getWindow().getDecorView().findFocus()
                );
                break;
            case R.id.tv_input_type:
                final String[] items = {"餐前", "餐后"};
                com.qmuiteam.qmui.widget.dialog.QMUIDialog.CheckableDialogBuilder builder = new com.qmuiteam.qmui.widget.dialog.QMUIDialog.CheckableDialogBuilder(getContext());
                // The dialog's item index maps straight onto inputType because before-meal is
                // listed first; the current type is preselected.
                builder.setCheckedIndex(inputType);
                builder.addItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        // The chosen index is stored before the label refresh, which reads
                        // inputType and also clears any typed value.
                        inputType = i;
                        updateInputType();
                        dialog.dismiss();
                    }
                });

                builder.show();
                break;
        }
    }

    private void dismissProgress() {
        // The reference is cleared only when the dialog was showing; one closed another way keeps
        // its reference until the next showProgress.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    protected void initViews(View rootView) {
        injectComponent();
        //初始化当前时间
        String dateStr = new SimpleDateFormat("yyyy年MM月dd日",
                Locale.CHINA).format(Calendar.getInstance().getTime());
        // Shows the device's current date when the screen opens; it is not updated afterward.
        mDay.setText(dateStr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_blood_sugar_input;
    }

    @Override
    public <T> void dispatch(int requestId, int type, Result<T> result) {
        switch (requestId) {
            case 65308:    // record upload
                // Closed before handleResult, so the upload dialog goes away whether the request
                // succeeded or failed.
                dismissProgress();
                handleResult(
                        type,
                        result,
                        new ResultCallback<BloodSuagrDetailEntity>() {
                            @Override
                            public boolean onResult(Result<BloodSuagrDetailEntity> result) {
                                Bundle bundle = new Bundle();
                                // Stored under "data", the key the detail fragment reads;
                                // RESULT_OK is then set on the host activity so the activity that
                                // started it sees a reading was saved.
                                bundle.putParcelable("data", result.getData());
                                ((FragmentActivity) activity).openFragmentWithArgs(
                                        BloodSugarDetailFragment.class,
                                        "血糖详情",
                                        currentTitle,
                                        bundle,
                                        false
                                );
                                ((FragmentActivity) activity).setResult(Activity.RESULT_OK);
                                return true;
                            }
                        }
                );
                break;
        }
    }
}
