/*
 * Drives a Bluetooth blood-pressure measurement screen. onCreate asks for location permission,
 * sets up the meter commander and the EventBus subscription, then makes sure Bluetooth is on,
 * prompting the user through a system intent if needed, before connecting with measureListener.
 * Meter callbacks update the screen either directly or by posting messages to ActivityHandler,
 * which switches the hint image, hint text and measure button between connected, disconnected and
 * error states. The measure button's own text records whether a measurement is running, and
 * toggleMeasurement reads it to choose between starting and stopping. A finished result is saved
 * locally, uploaded and passed to the result screen, and then this activity closes.
 */
package com.zd.yuyi.ui.activity;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.logging.util.Logger;
import com.zd.yuyi.R;
import com.zd.yuyi.data.user.UserManager;
import com.zd.yuyi.data.dao.BloodPressureDao;
import com.zd.yuyi.protocol.BloodPressure.BloodPressureCommander;
import com.zd.yuyi.protocol.BloodPressure.BloodPressureCommander.MeasureListener;
import com.zd.yuyi.protocol.BloodPressure.MeasureConfig;
import com.zd.yuyi.app.protocol.bloodpressure.MeasurementResult;
import com.zd.yuyi.ui.activity.base.BaseSwipeBackActivity;
import com.zd.yuyi.ui.widget.dialog.DialogBuilder;
import com.zd.yuyiapi.ApiClient;
import com.zd.yuyiapi.bean.BloodPressure;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class BloodPressureRecordBTActivity extends BaseSwipeBackActivity {
    private final String tag = "BPRecordBTActivity";
    /**
     * imgAnim is the view the search animation runs on; it is only started and cleared, never
     * cast.
     */
    @Bind(R.id.rl_find)
    View imgAnim;
    @Bind(R.id.tv_bp)
    TextView tv_heart;
    @Bind(R.id.tv_hint)
    TextView tv_hint;
    @Bind(R.id.btn_measure)
    Button btn_measure;
    @Bind(R.id.iv_hint)
    ImageView iv_hint;
    /**
     * Null when the device has no Bluetooth adapter; initBluetooth checks for this and closes the
     * screen before any other code uses it.
     */
    private BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    private UserManager userSession;
    private BloodPressureDao bloodPressureStore;
    private BloodPressureCommander bloodPressureMeter;
    private static final int REQUEST_LOCATION_PERMISSION = 100;  //定位权限请求码
    private Animation animation;
    /**
     * Starts true so that the first battery report above the threshold shows a toast.
     * handleBatteryLevel clears it, and onDisconnected sets it again, so the toast appears once
     * per connection.
     */
    private boolean batteryWarningPending = true;
    private int userId;
    /**
     * The most recent record saved by onMeasureResult, kept so onUploadSuccess can mark exactly
     * that record.
     */
    private BloodPressure uploadingRecord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userSession = new UserManager(this);
        bloodPressureStore = new BloodPressureDao(this);
        MeasureConfig.mode = 1;

        // 许可获取定位的权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int check = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
            if (check != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_LOCATION_PERMISSION);
            }
        }

        // Initialize the blood pressure measurer
        initMeasurer();
        // Must follow initMeasurer, because the connect it posts calls the bloodPressureMeter that
        // initMeasurer creates.
        initBluetooth();

        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//保持屏幕常亮
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_LOCATION_PERMISSION:
                // Only one permission is requested, so only the first result matters; an empty
                // array, as from a cancelled request, shows no dialog.
                if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage(R.string.no_permission_msg).setPositiveButton(R.string.confirm_btn, null).create().show();
                }
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_blood_pressure_record_bt;
    }

    @Override
    protected void initMeasurer() {
        setTopTitle(getString(R.string.bp_measure));
        // Initialize the blood pressure measurer
        bloodPressureMeter = BloodPressureCommander.getInstance(BloodPressureRecordBTActivity.this);
        bloodPressureMeter.init();
        // Registration is what lets onBluetoothTimeout receive events; onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, so a user who has been logged out is sent away from the
        // screen. The userId refreshed here is the uid written into each record in
        // onMeasureResult.
        if (!userSession.isLoggedIn()) {
            finish();
        } else {
            userId = userSession.getCurrentUser().getId();
        }
    }

    /**
     * The handler is static and holds the activity through a WeakReference, so queued messages do
     * not keep a destroyed activity in memory. It is created as a field during construction, so it
     * posts to the main thread's looper.
     */
    private final ActivityHandler handler = new ActivityHandler(this);
    private static final int MSG_CONNECTED = 2;
    private static final int MSG_DISCONNECTED = 3;
    private static final int MSG_MEASURE_ERROR = 4;

    private static class ActivityHandler extends Handler {
        private final WeakReference<BloodPressureRecordBTActivity> activityRef;

        public ActivityHandler(BloodPressureRecordBTActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Once the activity has been collected, the message is dropped without any UI work.
            BloodPressureRecordBTActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case MSG_CONNECTED:
                    activity.iv_hint.setImageResource(R.drawable.sphygmomanometer_yes);
                    activity.tv_hint.setVisibility(View.GONE);
                    activity.btn_measure.setVisibility(View.VISIBLE);
                    activity.btn_measure.setText(activity.getResources().getString(R.string.start_measurement));
                    break;
                // Resets the reading to 0, restores the not-connected hint, hides the measure
                // button and restarts the search animation while reconnection is attempted.
                case MSG_DISCONNECTED:
                    activity.tv_heart.setText("0");
                    activity.iv_hint.setImageResource(R.drawable.sphygmomanometer_no);
                    activity.tv_hint.setText(activity.getString(R.string.wait_connect_bluetooth));
                    activity.tv_hint.setVisibility(View.VISIBLE);
                    activity.btn_measure.setVisibility(View.GONE);
                    activity.startSearchAnimation();
                    break;
                case MSG_MEASURE_ERROR:
                    // Error codes 2 and 11 get their own message and any other code gets a generic
                    // one. Each branch then calls toggleMeasurement; if the button reads stop,
                    // this stops the meter and resets the button to start.
                    if (msg.arg1 == 2) {
                        activity.showMeasureDialog("测量失败",
                                "请检查袖带是否过松\n或点击help进一步了解使用说明",
                                "知道了", R.drawable.help_blue);
                        activity.toggleMeasurement();
                    } else if (msg.arg1 == 11) {
                        activity.showMeasureDialog("测量失败",
                                "请检查袖带方向是否佩戴正确\n或点击help进一步了解使用说明",
                                "知道了", R.drawable.help_blue);
                        activity.toggleMeasurement();
                    } else {
                        activity.showMeasureDialog("测量失败", "点击help进一步了解使用说明", "知道了", R.drawable.help_blue);
                        activity.toggleMeasurement();
                    }
                    break;
            }
        }
    }

    /**
     * 蓝牙连接超时提示
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onBluetoothTimeout(BloodPressure bdv) {
        showToast("蓝牙连接超时，请重新打开界面或者检查血压计");
    }

    /**
     * 检查蓝牙并开始连接血压计
     */
    private void initBluetooth() {
        if (bluetoothAdapter == null) {
            showToast("本机没有找到蓝牙硬件或驱动！");
            finish();
            return;
        }
        // When Bluetooth is off, the system prompt's answer arrives in onActivityResult with
        // request code 1, which then continues the same way as the else branch.
        if (!bluetoothAdapter.isEnabled()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, 1);
        } else {
            startSearchAnimation();
            iv_hint.setImageResource(R.drawable.bluetooth_yes);
            tv_hint.setText(getString(R.string.wait_connect_bluetooth));
            // The connect is posted rather than called directly, so it runs on a later pass of the
            // main looper, after the current call returns.
            handler.post(new Runnable() {
                public void run() {
                    bloodPressureMeter.connect(measureListener);// 连接设备,并设置监听器
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the Bluetooth enable request made in initBluetooth.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                startSearchAnimation();
                iv_hint.setImageResource(R.drawable.bluetooth_yes);
                tv_hint.setText(getString(R.string.wait_connect_bluetooth));
                handler.post(new Runnable() {
                    public void run() {
                        bloodPressureMeter.connect(measureListener);// 连接设备,并设置监听器。
                    }
                });
            } else {
                // 用户选择不打开蓝牙也可以记录
                Intent intent = new Intent(this, BloodPressureRecordActivity.class);
                startActivity(intent);
                finish();
            }
        }
    }

    /**
     * 用于在蓝牙测量血压时的动画显示
     */
    public void startSearchAnimation() {
        // A fresh Animation replaces the stored field on each call; onConfigurationChanged
        // compares this field with the view's current animation.
        animation = AnimationUtils.loadAnimation(this, R.anim.tip);
        LinearInterpolator lin = new LinearInterpolator();
        animation.setInterpolator(lin);
        imgAnim.startAnimation(animation);
        // If Bluetooth is off, the animation just started is cleared at once, so nothing is shown.
        if (!bluetoothAdapter.isEnabled()) {
            imgAnim.clearAnimation();
        }
    }

    public void stopSearchAnimation() {
        imgAnim.clearAnimation();
    }

    /**
     * The ViewBinder attaches a listener for each of these ids that forwards here, so one switch
     * on the view id handles all four.
     */
    @OnClick({R.id.iv_input, R.id.btn_measure, R.id.iv_back, R.id.iv_bp_help})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_input:
                Intent intent = new Intent(this, BloodPressureRecordActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.iv_bp_help:
                HelpActivity.start(BloodPressureRecordBTActivity.this, HelpActivity.BP_HELP);
                break;
            case R.id.btn_measure:
                toggleMeasurement();
                break;
            case R.id.iv_back:
                stopSearchAnimation();
                finish();
                break;
        }
    }

    /**
     * 根据按钮文字开始或停止测量
     */
    private void toggleMeasurement() {
        // The label is the state. If it reads stop, the reading resets to 0, the animation and the
        // meter stop, and the label becomes start. If it reads start, the label becomes stop, and
        // the meter either starts at once or, when not connected, a reconnect is posted. Any other
        // text leaves everything unchanged.
        String status = btn_measure.getText().toString();
        if (status.equals(getResources().getString(R.string.stop_measurement))) {
            tv_heart.setText("0");
            stopSearchAnimation();
            bloodPressureMeter.stopMeasure();
            btn_measure.setText(getResources().getString(R.string.start_measurement));
        } else if (status.equals(getResources().getString(R.string.start_measurement))) {
            tv_heart.setText("0");
            startSearchAnimation();
            btn_measure.setText(getResources().getString(R.string.stop_measurement));
            if (bloodPressureMeter.isConnected()) {
                bloodPressureMeter.startMeasure();
            } else {
                handler.post(new Runnable() {
                    public void run() {
                        bloodPressureMeter.reconnect();
                    }
                });
            }
        }
    }

    /**
     * 血压回传回调函数
     */
    private MeasureListener measureListener = new MeasureListener() {

        // 断开后会回调此函数
        @Override
        public void onDisconnected(BluetoothDevice device) {
            Log.e(tag, "onBTMeasureListener.onDisconnected");
            stopSearchAnimation();
            batteryWarningPending = true;
            // The disconnect message is queued before the reconnect runnable on the same handler,
            // so the UI switches to the disconnected state before the reconnect runs.
            Message msg = Message.obtain();
            msg.what = MSG_DISCONNECTED;
            handler.sendMessage(msg);
            // 重新连接
            handler.post(new Runnable() {
                public void run() {
                    bloodPressureMeter.reconnect();
                }
            });
        }

        // 成功返回data数据
        @Override
        public void onMeasureResult(MeasurementResult result) {
            // The result is saved locally before the upload, so the record exists when
            // onUploadSuccess marks it uploaded.
            BloodPressure bloodPressure = new BloodPressure();
            Logger.e(tag, result.getCheckShrink() + " &&&" + result.getCheckDiastole());
            // The shrink value is stored as bph and the diastole value as bpl, alongside heart
            // rate, the device's creation time and the userId captured in onResume.
            int heightPressure = result.getCheckShrink();
            int lowPressure = result.getCheckDiastole();
            int heartRate = result.getCheckHeartRate();
            long date = result.getCreateTime();

            bloodPressure.setUid(userId);
            bloodPressure.setRecord_time(date);
            bloodPressure.setBph(heightPressure);
            bloodPressure.setBpl(lowPressure);
            bloodPressure.setHr(heartRate);
            bloodPressureStore.save(bloodPressure);
            uploadingRecord = bloodPressure;
            // Upload the blood pressure data to the server
            ApiClient.uploadBloodPressure(BloodPressureRecordBTActivity.this, bloodPressure, responseListener, errorListener);

            // Open the blood pressure result activity
            BloodPressureResultActivity.launch(BloodPressureRecordBTActivity.this, bloodPressure);
            // Closing here after launching the result screen means back from the result screen
            // does not return to this measurement screen.
            finish();
        }

        /* Measure  回显示 */
        @Override
        public void onRunning(String running) {
            Log.e(tag, "onBTMeasureListener.onRunning: param: " + running);
            tv_heart.setText(running);
        }

        /* Measure  返回电量 */
        @Override
        public void onPower(String power) {
            Log.e(tag, "onBTMeasureListener.onPower: param: " + power);
            handleBatteryLevel(power);
        }

        /* 设备搜索结束 */
        @Override
        public void onFoundFinish(List<BluetoothDevice> mScanDevice) {
            Log.e(tag, "onBTMeasureListener.onFoundFinish");
            // Only an empty scan triggers a toast and a posted retry; a non-empty device list is
            // ignored here.
            if (mScanDevice.size() == 0) {
                showToast("未搜索到设备");
                handler.post(new Runnable() {
                    public void run() {
                        bloodPressureMeter.reconnect();
                    }
                });
            }
        }

        // Batches of results are ignored; only single results via onMeasureResult are saved.
        @Override
        public void onResultsReceived(ArrayList<MeasurementResult> resultsReceived) {
        }

        /**
         * 设备连接状态回调
         *
         * @param connected true:连接成功；false:连接失败
         */
        @Override
        public void onConnected(boolean connected, BluetoothDevice device) {
            Log.e(tag, "onBTMeasureListener.onConnected");
            // On success the UI update goes through MSG_CONNECTED. A failed connection only stops
            // the animation and shows a toast; no retry is started here.
            if (connected) {
                stopSearchAnimation();
                showToast(device.getName() + getResources().getString(R.string.was_connected));
                Message msg = Message.obtain();
                msg.what = MSG_CONNECTED;
                handler.sendMessage(msg);
            } else {
                stopSearchAnimation();
                showToast(getResources().getString(R.string.unable_to_connect_device) + device.getName());
            }
        }

        @Override
        public void onMeasureError(int measureErrorState) {
            Logger.e(measureErrorState + "");
            Log.e(tag, "onBTMeasureListener.onMeasureError");
            Message msg = Message.obtain();
            msg.what = MSG_MEASURE_ERROR;
            // The error code travels in arg1, and ActivityHandler uses it to choose the dialog
            // message.
            msg.arg1 = measureErrorState;
            handler.sendMessage(msg);

        }
    };

    private void handleBatteryLevel(String p) {
        // Integer.valueOf throws NumberFormatException on non-numeric text. For example, "3700"
        // shows a toast once per connection and later reports stay silent, while "3500" stops the
        // animation and shows the low-battery dialog on every report. The help argument of 0
        // leaves that dialog without a help icon.
        if (Integer.valueOf(p) > 3600) {
            if (batteryWarningPending) {
                showToast("剩余电量：" + p);
            }
            batteryWarningPending = false;
        } else {
            stopSearchAnimation();
            showMeasureDialog("电量提示", "电量过低请充电!", "知道了", 0);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key behaves like iv_back and consumes the event, so the default back handling
        // does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            stopSearchAnimation();
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The meter is released and the activity is unregistered here, matching the init and
        // register calls made in initMeasurer.
        bloodPressureMeter.release();
        // 取消event订阅者
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onUploadSuccess(JSONObject response) {
        // Marks only the record sent in this request.
        if (uploadingRecord != null) {
            bloodPressureStore.markUploaded(Collections.singletonList(uploadingRecord));
        }
        showToast(getString(R.string.record_up_success));
    }

    @Override
    protected void onUploadError(String message) {
        showToast(message);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Restarts the stored animation only if it is still attached to the view, so a rotation
        // does not start it on a screen that was not animating.
        if (animation != null && imgAnim != null && imgAnim.getAnimation() == animation) {
            imgAnim.clearAnimation();
            imgAnim.startAnimation(animation);
        }
    }

    /**
     * @param title   标题
     * @param message 信息体
     * @param btn     按钮
     * @param help    帮助drawable
     */
    void showMeasureDialog(String title, String message, String btn, int help) {
        // Each call builds a new dialog, so repeated errors or low-battery reports show separate
        // dialogs.
        DialogBuilder builder = new DialogBuilder(this);
        builder.setThemeColor("#8FC320");
        builder.setShowHeader(true);
        builder.setTitle(title);
        builder.setMessage(message);
        // A help value of 0 means no help icon. Any other drawable adds an icon that opens the
        // blood-pressure help screen and dismisses the dialog.
        if (help != 0) {
            builder.setHelpIcon(help);
            builder.setOnHelpClickListener(new DialogBuilder.OnHelpClickListener() {
                @Override
                public void onHelpClick(DialogBuilder dialog) {
                    HelpActivity.start(BloodPressureRecordBTActivity.this, HelpActivity.BP_HELP);
                    dialog.dismiss();
                }
            });
        }

        // The single button only dismisses the dialog; any measurement state change has already
        // happened in the caller.
        builder.setButton(btn, new DialogBuilder.OnButtonClickListener() {
            @Override
            public void onButtonClick(DialogBuilder dialog) {
                dialog.dismiss();
            }
        }).show();

    }
}
