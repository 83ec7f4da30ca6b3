/*
 * Takes a blood pressure entered by hand. onClick parses the three fields and rejects bad values.
 * It saves the reading in BloodPressureDao, starts its upload, opens the result screen and closes
 * this screen. uploadingRecord remembers the sent reading, so onUploadFinished can mark it
 * uploaded. onResume closes the screen when no user is signed in.
 */
package com.zd.yuyi.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.zd.yuyi.R;
import com.zd.yuyi.data.dao.BloodPressureDao;
import com.zd.yuyi.data.user.UserManager;
import com.zd.yuyi.ui.activity.base.BaseSwipeBackActivity;
import com.zd.yuyiapi.ApiClient;
import com.zd.yuyiapi.bean.BloodPressure;

import org.json.JSONObject;

import java.util.Collections;

/**
 * Blood pressure entered by hand (without the Bluetooth meter): saved on the device, uploaded, and
 * shown on the result screen; this screen then closes.
 */
public class BloodPressureRecordActivity extends BaseSwipeBackActivity {
    @Bind(R.id.et_hbp)
    EditText et_hbp;
    @Bind(R.id.et_lbp)
    EditText et_lbp;
    @Bind(R.id.et_pulse)
    EditText et_pulse;

    private UserManager userSession;
    private BloodPressureDao bloodPressureDao;
    private BloodPressure uploadingRecord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userSession = new UserManager(this);
        bloodPressureDao = new BloodPressureDao(this);
        setupToolbar();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bp_record;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Closes the screen if the user has signed out, so onClick below always runs with a
        // current user.
        if (!userSession.isLoggedIn()) {
            finish();
        }
    }

    @Override
    protected void setupToolbar() {
        initTitleBar();
        setTitleText(getString(R.string.bp_entering));
    }

    @OnClick(R.id.bt_complete)
    public void onClick(View v) {
        int high;
        int low;
        int pulse;
        try {
            // An empty field or any non-integer text throws and shows the format message.
            high = Integer.parseInt(et_hbp.getText().toString().trim());
            low = Integer.parseInt(et_lbp.getText().toString().trim());
            pulse = Integer.parseInt(et_pulse.getText().toString().trim());
        } catch (NumberFormatException e) {
            showToast("请输入正确的格式!");
            return;
        }
        // Accepted only if low is above 0, high is above low, and the pulse is above 0. For
        // example, 120/80 with a pulse of 70 passes, while 80/120 is rejected.
        if (low <= 0 || high <= low || pulse <= 0) {
            showToast("请输入正确的血压值!");
            return;
        }
        BloodPressure bp = new BloodPressure();
        bp.setUid(userSession.getCurrentUser().getId());
        // Seconds, the unit the list screen multiplies by 1000.
        bp.setRecord_time(System.currentTimeMillis() / 1000);
        bp.setBph(high);
        bp.setBpl(low);
        bp.setHr(pulse);
        // Saved locally before uploading, so the reading is kept even if the upload does not get
        // through.
        bloodPressureDao.save(bp);
        // Remembered so the upload handler knows which record to mark.
        uploadingRecord = bp;
        ApiClient.uploadBloodPressure(this, bp, responseListener, errorListener);
        // The result screen opens right away, without waiting for the upload.
        BloodPressureResultActivity.launch(this, bp);
        finish();
    }

    @Override
    protected void onUploadFinished(JSONObject response) {
        // Before any reading is sent, uploadingRecord is null and nothing is marked.
        if (uploadingRecord != null) {
            bloodPressureDao.markUploaded(Collections.singletonList(uploadingRecord));
        }
    }

    @OnClick(R.id.root_layout)
    public void onRootLayoutClick(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Hides the keyboard when the user taps outside the fields.
        imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
