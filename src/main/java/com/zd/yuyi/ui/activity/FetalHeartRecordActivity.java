/*
 * Records a fetal heart signal from a device plugged into the headset jack. FetalHeartDevice
 * reports heart rates and wave samples to deviceListener, which updates the live text and chart
 * and, while recording is true, feeds a FetalHeartRecorder. Stopping saves that recorder through
 * HeartRateDao and, on success, opens FetalHeartAnalyseActivity. onCreate sets up the session and
 * DAO, requests audio permission, initialises the views, registers the plug receiver and tries to
 * connect. onPostResume supplies the patient id that new recordings use.
 */
package com.zd.yuyi.ui.activity;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.zd.yuyi.R;
import com.zd.yuyi.data.user.UserManager;
import com.zd.yuyi.record.FetalHeartRecorder;
import com.zd.yuyi.util.FetalHeartDevice;
import com.zd.yuyi.ui.activity.base.BaseSwipeBackActivity;
import com.zd.yuyi.ui.charts.ChartDataHelper;
import com.zd.yuyi.ui.charts.HeartRateChart;
import com.zd.yuyiapi.dao.HeartRateDao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 胎心音采集
 */
public class FetalHeartRecordActivity extends BaseSwipeBackActivity implements EasyPermissions.PermissionCallbacks {

    /**
     * Listens for wired headset plug broadcasts because the device connects through the headset
     * jack. State 0 ends any recording, state 1 starts a connection, and any other state or a
     * broadcast without state is ignored.
     */
    public class DevicePlugReceiver extends BroadcastReceiver {
        public DevicePlugReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.hasExtra("state")) {
                if (intent.getIntExtra("state", 0) == 0) {
                    onDeviceUnplugged();
                    Log.v("DevicePlugReceiver", "not connected");
                } else if (intent.getIntExtra("state", 0) == 1) {
                    connectDevice();
                    Log.v("DevicePlugReceiver", "connected");
                }
            }
        }
    }

    /**
     * Holds the live chart data; every rate the device reports is added, whether or not a
     * recording is running.
     */
    ChartDataHelper chartHelper = new ChartDataHelper();
    FetalHeartDevice fetalDevice = new FetalHeartDevice();
    @Bind(R.id.compile)
    TextView compile;

    @Bind(R.id.heart_rate_chart)
    HeartRateChart mChart;
    @Bind(R.id.current_value)
    TextView mHeartRateCurText;
    @Bind(R.id.start_tv)
    TextView mStartText;
    @Bind(R.id.start)
    ImageView mStartView;
    @Bind(R.id.record_date)
    TextView mDateText;
    @Bind(R.id.record_duration)
    TextView mDurationText;
    @Bind(R.id.history_layout)
    View mHistoryLayout;
    @Bind(R.id.record_day)
    TextView mDayText;
    protected static final String ADULT_MODE = "ADULT_MODE";
    /**
     * Passed to the device connection, the chart setup and each new recorder. prepareRecording
     * only lets it change while not recording.
     */
    boolean adultMode = false;
    /**
     * True from a successful startRecording until a save succeeds or an unplug forces the end. It
     * decides whether device data goes to the recorder.
     */
    private boolean recording = false;
    /**
     * Latest rate from the device, 0 until the first one arrives; startRecording refuses to start
     * while it is not positive.
     */
    int heartRate = 0;
    private HeartRateDao dataManager;
    private UserManager userSession;
    private FetalHeartRecorder recorder;
    /**
     * Filled from the logged-in user in onPostResume and given to each new recorder.
     */
    private int patientId;
    DevicePlugReceiver devicePlugReceiver;

    @Override
    public int getLayoutId() {
        return R.layout.activity_fetal_heart_record;
    }

    @Override
    protected void initData() {
        setTopTitle(getString(R.string.fetal_heart_record));
        initBackButton();

        compile.setText("模式");
        compile.setVisibility(View.GONE);
        // These placeholders stay until the first heart rate arrives.
        mHeartRateCurText.setText("--");
        mDurationText.setText("--:--");
        resetDisplay(0);

        CharSequence dateText = new SimpleDateFormat("MM-dd", Locale.getDefault()).format(Calendar.getInstance().getTime());
        mDateText.setText(dateText);
        dateText = new SimpleDateFormat("dd", Locale.getDefault()).format(Calendar.getInstance().getTime());
        mDayText.setText(dateText);
        mHistoryLayout.setVisibility(View.GONE);
        updateStartButton(false);
        prepareRecording(adultMode);
    }

    private void updateStartButton(boolean recording) {
        if (recording) {
            mStartText.setText("结束录制");
            mStartText.setTextColor(Color.parseColor("#a0a0a0"));
            mStartView.setImageResource(R.drawable.recording_stop);
        }else {
            mStartText.setText("开始录制");
            mStartText.setTextColor(Color.parseColor("#f1859c"));
            mStartView.setImageResource(R.drawable.ic_audio_record);
        }
    }

    @OnClick(R.id.start)
    void onClickStart() {
        // The button is redrawn from the flag afterwards rather than assumed to toggle. A start
        // can be refused and a stop can fail to save, and either leaves the state unchanged.
        if(recording) {
            stopRecording(false);
        } else{
            startRecording();
        }
        updateStartButton(recording);
    }

    private void prepareRecording(boolean adultMode) {
        if (!recording) { // 未录制状态才能切换模式
            this.adultMode = adultMode;
            // The connection is made with the mode, so a live connection is dropped and remade to
            // pick up the new mode.
            if (fetalDevice.isConnected()) {
                disconnectDevice();
                connectDevice();
            }
            updateStartButton(recording);
            refreshChart();
        }
    }

    @OnClick(R.id.heart_rate_help)
    void onClickHelp() {
        HelpActivity.start(this, HelpActivity.HEART_HELP);
    }

    private void showDuration(int mSeconds) {
        String duration ;
        // Treats the value as seconds, and minutes are not padded, so 75 gives 1:15.
        duration = String.format("%d:%02d", mSeconds / 60, mSeconds % 60);
        mDurationText.setText(duration);
    }

    private void resetDisplay(int leftStars) {
    }

    private void refreshChart() {
        // Rebuilds the chart for the current mode before redrawing it.
        chartHelper.setup(mChart, adultMode);
        chartHelper.setRange(120.0F);
        mChart.invalidate();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The session and DAO must exist before any recording. The plug receiver is registered
        // before the first connect attempt so that later plug changes are caught.
        userSession = new UserManager(this);
        dataManager = new HeartRateDao(this);
        requestAudioPermission();
        initData();
        registerPlugReceiver();
        connectDevice();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Checked on every resume: without a logged-in user the screen closes, and otherwise the
        // user's id becomes the patient id for new recordings.
        if (! userSession.isLoggedIn()) {
            finish();
        } else {
            this.patientId = userSession.getUser().getId();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the device and the plug receiver that onCreate set up.
        fetalDevice.disconnect();
        unregisterPlugReceiver();
    }

    FetalHeartDevice.Listener deviceListener = new FetalHeartDevice.Listener() {
        @Override
        public void onWave(short[] wave, int numOfSamples) {
            // Raw samples are kept only while recording and are dropped otherwise.
            if (recording) {
                recorder.addWave(wave, numOfSamples);
            }
        }

        @Override
        public void onMessage(String text) {
        }

        @Override
        public void onHeartRate(int rate) {
            try {
                // Stored before the view check so that startRecording always sees the newest rate.
                // After unbind, mHeartRateCurText is null and the view and chart updates stop.
                heartRate = rate;
                if (mHeartRateCurText != null) {
                    mHeartRateCurText.setText(rate + "");
                    chartHelper.addValue(rate);
                    // While recording, the rate also goes to the recorder, and the elapsed
                    // duration the recorder reports is shown.
                    if (recording) {
                        recorder.addHeartRate(rate);
                        showDuration(recorder.getDuration());
                        resetDisplay(recorder.getLeftStars());
                    }
                }
            } catch (Exception e) {
                // A failure while handling one rate is printed, and later rates are still
                // processed.
                e.printStackTrace();
            }
        }
    };

    void connectDevice() {
        // The device is connected only when the system reports a wired headset; otherwise a toast
        // asks the user to plug it in.
        if (!fetalDevice.isConnected()) {
            AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
            if (!audioManager.isWiredHeadsetOn()) {
                Toast.makeText(FetalHeartRecordActivity.this, "请连接胎心仪！",Toast.LENGTH_LONG).show();
            } else {
                fetalDevice.connect(deviceListener, adultMode);
            }
        }
    }

    void disconnectDevice() {
        fetalDevice.disconnect();
    }

    void startRecording() {
        // Starting needs a positive received rate and a live connection. Each start creates a
        // fresh recorder for the current patient and mode. If the device is not connected, nothing
        // happens and no message is shown.
        if (heartRate <= 0) {
            Toast.makeText(FetalHeartRecordActivity.this, "未接收到有效信号！",Toast.LENGTH_LONG).show();
        } else {
            if (fetalDevice.isConnected()) {
                recording = true;
                recorder = new FetalHeartRecorder(patientId, adultMode);
            }
        }
    }

    void stopRecording(boolean onFailedFinish) {
        if (recording) {
            // A failed save shows a toast saying the recording must last longer than 10 seconds.
            // With onFailedFinish the recording ends anyway and its data stays unsaved; otherwise
            // it keeps running so the user can record longer.
            if (! recorder.save(dataManager)) {
                Toast.makeText(FetalHeartRecordActivity.this, "录制时间必须大于10秒", Toast.LENGTH_SHORT).show();
                if (onFailedFinish) {
                    recording = false;
                }
            } else {
                // 录制成功，自动保存并开始分析
                recording = false;
                // On success the screen closes and the analysis screen opens for the saved record
                // with need_upload set.
                finish();
                Intent intent = new Intent(FetalHeartRecordActivity.this, FetalHeartAnalyseActivity.class);
                intent.putExtra("record_id", recorder.getRecord().getId());
                intent.putExtra("need_upload", true);
                startActivity(intent);
            }
        }
    }

    void onDeviceUnplugged() {
        // An unplug forces the recording to end even when the save fails, then the button is
        // refreshed to match.
        stopRecording(true);
        updateStartButton(recording);
    }

    private void registerPlugReceiver() {
        this.devicePlugReceiver = new DevicePlugReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // The standard headset plug action, whose state extra DevicePlugReceiver reads.
        intentFilter.addAction("android.intent.action.HEADSET_PLUG");
        registerReceiver(this.devicePlugReceiver, intentFilter);
    }

    private void unregisterPlugReceiver() {
        unregisterReceiver(this.devicePlugReceiver);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied. It also reruns any method marked AfterPermissionGranted with a
        // matching code.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Check whether the user denied any permissions and checked "NEVER ASK AGAIN."
        // This will display a dialog directing them to enable the permission in app settings.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            // The settings dialog uses its own request code, 125, separate from the 123 of the
            // audio request.
            new AppSettingsDialog.Builder(this, getString(R.string.rationale_ask_again3))
                    .setTitle(getString(R.string.title_settings_dialog))
                    .setPositiveButton(getString(R.string.setting))
                    .setNegativeButton(getString(R.string.cancel), null)
                    .setRequestCode(125)
                    .build()
                    .show();
        }
    }

    /**
     * Request code 123 ties this method to the permission result, so it runs again once audio
     * recording is granted. When the permission is already held it does nothing.
     */
    @pub.devrel.easypermissions.AfterPermissionGranted(value = 123)
    private void requestAudioPermission() {
        String[] perms = {"android.permission.RECORD_AUDIO"};
        if (!EasyPermissions.hasPermissions(this, perms)) {
            EasyPermissions.requestPermissions(this, "需要打开录音和麦克风的权限",
                    123, perms);
        }
    }
}
