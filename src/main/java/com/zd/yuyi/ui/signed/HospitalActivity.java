/*
 * Shows a contracted hospital taken from the launching intent and lets the logged-in user sign
 * with it. onCreate finishes at once when no user is stored; otherwise it sets the toolbar and
 * fills the views. Confirming the sign dialog shows a loading indicator and sends signHospital
 * with the base class's listeners. The overridden hooks onSignResult, onRequestFinished and
 * onErrorMessage each hide that indicator. A non-empty data field in the result marks the user as
 * signed, saves the user, and offers a way back to MainActivity.
 */
package com.zd.yuyi.ui.signed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.zd.yuyi.R;
import com.zd.yuyi.bean.Hospital;
import com.zd.yuyi.data.user.UserManager;
import com.zd.yuyi.ui.activity.MainActivity;
import com.zd.yuyi.ui.activity.base.BaseSwipeBackActivity;
import com.zd.yuyi.ui.widget.ToastUtils;
import com.zd.yuyiapi.ApiClient;
import com.zd.yuyiapi.ApiKeys;
import com.zd.yuyiapi.util.StringUtils;
import com.zd.yuyiapi.bean.User;

import org.json.JSONObject;

/**
 * 签约医院详情
 */
public class HospitalActivity extends BaseSwipeBackActivity {
    @Bind(R.id.tv_hospital)
    TextView mHospitalTv; //医院名称

    @Bind(R.id.tv_address)
    TextView mAddressTv; //医院地址

    @Bind(R.id.tv_phone)
    TextView mPhoneTv; //医院电话

    @Bind(R.id.tv_information)
    TextView mInformationTv; //医院说明

    /**
     * Set in initData from the "hospital" extra; clickSign reads its id when the user confirms.
     */
    private Hospital hospital;
    private User user;

    /**
     * The activity only starts when hospital is non-null. Unlike PayActivity.start2, no NEW_TASK
     * flag is added, so the caller passes an activity context.
     */
    public static void start(Context context, Hospital hospital) {
        Intent intent = new Intent(context, HospitalActivity.class);
        if (hospital != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("hospital", hospital);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UserManager userManager = new UserManager(this);
        user = userManager.getUser();
        // Finishing here skips initData, so clickSign and onSignResult can rely on user being
        // non-null.
        if (user == null) {
            finish();
        } else {
            initToolbar();
            setToolbarTitle(getString(R.string.contracted_hospital));
            initData();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_hospital_details;
    }

    @Override
    protected void initData() {
        hospital = (Hospital) getIntent().getSerializableExtra("hospital");
        if (hospital != null) {
            mHospitalTv.setText(hospital.getTitle());
            mAddressTv.setText(hospital.getAddress());
            mPhoneTv.setText(hospital.getPhone());
            mInformationTv.setText(hospital.getInformation());
        }
    }

    @OnClick(R.id.btn_signed)
    void clickSign() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("预医到家");
        builder.setMessage("是否确定签约此医院！");
        // The dialog cannot be dismissed by back or outside taps; the negative button has no
        // listener, so it only closes the dialog.
        builder.setCancelable(false);
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showLoading(getString(R.string.wait));
                // The request pairs the displayed hospital's id with the stored user's id.
                ApiClient.signHospital(HospitalActivity.this, hospital.getId(), user.getId(),
                        responseListener, errorListener);
            }
        });
        builder.show();
    }

    @Override
    protected void onSignResult(JSONObject resultJson) {
        hideLoading();
        if (resultJson != null) {
            // optString returns an empty string when data is absent, so a result without data
            // shows no dialog and leaves the user unchanged.
            if (!StringUtils.isEmpty(resultJson.optString(ApiKeys.DATA))) {
                // The sign flag is set to "1" and saved through UserManager, so later reads of the
                // stored user see the signed state.
                user.setIsSign("1");
                new UserManager(this).saveUser(user);
                //提示成功
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("预医到家");
                builder.setMessage("签约成功");
                builder.setCancelable(false);
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirming opens MainActivity; this activity is not finished here.
                        startActivity(new Intent(HospitalActivity.this, MainActivity.class));
                    }
                });
                builder.show();
            }
        }
    }

    @Override
    protected void onRequestFinished() {
        // The loading indicator is hidden before the base class handles the finished request.
        hideLoading();
        super.onRequestFinished();
    }

    @Override
    protected void onErrorMessage(String message) {
        hideLoading();
        // An empty message hides the loading indicator but shows no toast.
        if (!StringUtils.isEmpty(message)) {
            ToastUtils.show(message);
        }
    }
}
