/*
 * Shows one blood pressure reading passed in as a serializable extra, with a chart of the same
 * user's readings from the seven days up to it, and also receives readings the device held in
 * memory. onCreate creates the local DAO, sets up the title bar, fills the views from the extra
 * and registers a broadcast receiver. Each memory broadcast turns its measurements into records
 * for the current user, stores them locally and uploads them one by one. The receiver and
 * onUploadFinished share a count of outstanding uploads, and onUploadFinished acknowledges the
 * device once the last upload of a batch has answered. onDestroy unregisters the receiver.
 */
package com.zd.yuyi.ui.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;

import com.logging.util.Logger;
import com.github.mikephil.charting.charts.LineChart;
import com.zd.yuyi.R;
import com.zd.yuyi.data.dao.BloodPressureDao;
import com.zd.yuyi.data.user.UserManager;
import com.zd.yuyi.util.DateUtils;
import com.zd.yuyi.protocol.BloodPressure.BloodPressureCommander;
import com.zd.yuyi.app.protocol.bloodpressure.MeasurementResult;
import com.zd.yuyi.ui.activity.base.BaseSwipeBackActivity;
import com.zd.yuyi.ui.charts.BloodPressureChartHelper;
import com.zd.yuyiapi.ApiClient;
import com.zd.yuyiapi.bean.BloodPressure;
import com.zd.yuyiapi.bean.User;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BloodPressureResultActivity extends BaseSwipeBackActivity {

    /**
     * *********************************血压********************************
     */
    @Bind(R.id.tv_data)
    TextView tv_data;
    @Bind(R.id.tv_time)
    TextView tv_time;
    @Bind(R.id.tv_hbp)
    TextView tv_hbp;
    @Bind(R.id.tv_lbp)
    TextView tv_lbp;
    @Bind(R.id.tv_pulse)
    TextView tv_pulse;
    @Bind(R.id.blood_pressure_chart)
    LineChart mBloodPressureChart;
    @Bind(R.id.month_tv)
    TextView mMonthText;

    /**
     * Set while a batch of memory readings is being uploaded; onUploadFinished counts responses
     * only while it is true and clears it when the batch is done.
     */
    private boolean memoryDataReceived = false;
    /**
     * Uploads from memory broadcasts not yet answered; it grows by each batch's size and is reset
     * to zero when a batch completes.
     */
    private int pendingUploads = 0;
    private BloodPressureDao bloodPressureDao;
    private Intent launchIntent;
    private BloodPressure bloodPressure;

    BloodPressureChartHelper chartHelper = new BloodPressureChartHelper();

    /**
     * Passes the reading under the key "bp"; when bp is null no activity is started at all.
     */
    public static void launch(Context context, BloodPressure bp) {
        Intent intent = new Intent(context, BloodPressureResultActivity.class);
        if (bp != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("bp", bp);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The DAO must exist before loadRecordFromIntent, because loadChart queries it. The
        // receiver is registered even when the screen is finishing for lack of a record, and
        // onDestroy unregisters it.
        bloodPressureDao = new BloodPressureDao(this);
        setupToolbar();
        loadRecordFromIntent();
        registerMemoryReceiver();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bp_result;
    }

    private void loadRecordFromIntent() {
        // A missing extra closes the screen at once. Otherwise record_time, kept in seconds, is
        // scaled to milliseconds for formatting, e.g. 1,500,000,000 becomes 1,500,000,000,000.
        bloodPressure = (BloodPressure) getIntent().getSerializableExtra("bp");
        if (bloodPressure == null) {
            finish();
        } else {
            long recordTime = bloodPressure.getRecord_time()*1000L;
            tv_data.setText(DateUtils.formatTime(recordTime, 1));
            tv_time.setText(DateUtils.formatTime(recordTime, 2));
            tv_hbp.setText(bloodPressure.getBph() + "");
            tv_lbp.setText(bloodPressure.getBpl() + "");
            tv_pulse.setText(bloodPressure.getHr() + "");
            loadChart(bloodPressure.getUid(), recordTime);
        }
    }

    @Override
    protected void setupToolbar() {
        initTitleBar();
        setTitleText(getString(R.string.bloodpressure));

    }

    void loadChart(int uid, long timeStamp) {

        // The timestamp arrives in milliseconds, so it is divided back to seconds for the DAO.
        // 604800 is 7 × 24 × 3600, so a record at second 1,000,000 spans 395,200 to 1,000,000.
        long end = timeStamp/1000;
        // one week before the record, in seconds
        long start = (timeStamp/1000 - 604800L);
        List<BloodPressure> bloodPressureList = bloodPressureDao.queryBetween(uid, end, start);
        // The chart is initialised before showData draws the queried list on it, and the text
        // showData returns becomes the month label.
        chartHelper.initChart(mBloodPressureChart);
        String Date=chartHelper.showData(timeStamp,bloodPressureList, 7);
        mMonthText.setText(Date);
    }

    /**
     * Listens only for the memory-data action; this registration is paired with the unregister
     * call in onDestroy.
     */
    private void registerMemoryReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.action.ACTION_BLUETOOTH_MEMORY_MEASURE_DATA");
        registerReceiver(memoryDataReceiver, filter);
    }

    @SuppressLint("SimpleDateFormat")
    BroadcastReceiver memoryDataReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The current user is read on every broadcast, before the action is checked, and its
            // id becomes the uid of each stored record.
            User user = new UserManager(BloodPressureResultActivity.this).getUser();
            int userId = user.getId();

            if ("com.action.ACTION_BLUETOOTH_MEMORY_MEASURE_DATA".equals(action)) {
                ArrayList<MeasurementResult> measurementResultList = (ArrayList<MeasurementResult>) intent
                        .getSerializableExtra("memoryMeasureData");

                // A missing list is ignored. Each measurement is copied field by field into a
                // BloodPressure, with createTime stored as record_time unchanged, and inserted
                // locally before any upload starts.
                if (measurementResultList != null) {
                    List<BloodPressure> objects = new ArrayList<>();
                    for (int i = 0; i < measurementResultList.size(); i++) {
                        long createTime = measurementResultList.get(i).getCreateTime();
                        int shrink = measurementResultList.get(i).getCheckShrink();
                        int diastole = measurementResultList.get(i).getCheckDiastole();
                        int heart = measurementResultList.get(i).getCheckHeartRate();

                        BloodPressure bloodPressure = new BloodPressure();
                        bloodPressure.setUid(userId);
                        bloodPressure.setRecord_time(createTime);
                        bloodPressure.setBph(shrink);
                        bloodPressure.setBpl(diastole);
                        bloodPressure.setHr(heart);
                        objects.add(bloodPressure);

                        bloodPressureDao.insert(bloodPressure);
                    }
                    // The counter is raised by the whole batch before the first upload is sent; an
                    // empty list adds zero and leaves the flag unset. The flag is set when the
                    // loop reaches the last object, matched by reference, just before that
                    // object's upload.
                    pendingUploads += objects.size();
                    for (BloodPressure obj : objects) {
                        if (obj == objects.get(objects.size() - 1)) {
                            memoryDataReceived = true;
                        }
                        ApiClient.uploadBloodPressure(BloodPressureResultActivity.this,
                                obj, responseListener, errorListener);
                    }
                    Logger.e("YUYI", "获取到记忆数据应答：cc95020302030000");
                }
            }
        }
    };

    @Override
    protected void onUploadFinished(JSONObject response) {
        // The && short-circuits, so responses outside a batch leave the counter alone. Inside a
        // batch each response drops it by one, e.g. 3→2→1→0. At zero the flag and counter are
        // reset, a toast is shown and the acknowledgment command is sent to the device.
        if (memoryDataReceived && --pendingUploads <= 0) {
            memoryDataReceived = false;
            pendingUploads = 0;
            showToast("历史测量数据上传成功!");
            // acknowledge the received memory data to the device
            BloodPressureCommander.getInstance(this).send("cc95020302030000");
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches registerMemoryReceiver, called from onCreate.
        unregisterReceiver(memoryDataReceiver);
    }
}
