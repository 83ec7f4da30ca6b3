/*
 * Runs a Bluetooth blood pressure measurement screen. initViews injects the device, request object
 * and user, then checks Bluetooth and subscribes to the request's measurement stream, whose events
 * reach dispatch and are routed to handleMessage. Those events move measureStep and the start
 * button between not ready, ready, measuring and paused, show live readings and battery warnings,
 * and hand a finished MeasurementResult to the request for upload. Readings can also be typed into
 * a three-field dialog and uploaded the same way. A successful upload stops the device and opens
 * the detail fragment, and onDestroyView calls stopMeasure, which closes the device only once.
 */
package com.zd.yuyi.mvp.view.fragment.health.bloodpressure;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.zd.yuyi.R;
import com.zd.yuyi.app.YuyiApplication;
import com.zd.yuyi.app.protocol.bloodpressure.BloodPressureProtocol;
import com.zd.yuyi.app.protocol.bloodpressure.MeasurementResult;
import com.zd.yuyi.app.util.AppUtils;
import com.zd.yuyi.app.util.CommonUtils;
import com.zd.yuyi.mvp.view.activity.health.bloodpressure.BloodPressureMeasureActivity;
import com.zd.yuyi.mvp.view.activity.health.store.StoreActivity;
import com.zd.yuyi.mvp.view.common.FragmentActivity;
import com.zd.yuyi.mvp.view.common.ResultCallback;
import com.zd.yuyi.mvp.view.common.TitledFragment;
import com.zd.yuyi.repository.entity.health.BloodPressureDetailEntity;
import com.zd.yuyi.repository.entity.user.User;
import com.zd.yuyi.repository.net.Result;

import io.reactivex.disposables.Disposable;

import app.di2.DaggerHealthComponent;
import app.di.BloodPressureModule;
import app.device.request.BloodPressureRequest;
import app.device.request.BloodPressureRequest.Event;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

public class BloodPressureMeasureFragment extends TitledFragment {

    @BindView(R.id.tv_current_time)
    TextView mCurrentTime;
    @BindView(R.id.tv_measure_data)
    TextView mMeasureData;
    @BindView(R.id.iv_measure_state)
    ImageView mMeasureState;
    @BindView(R.id.btn_start_measure)
    Button mStartMeasure;
    /**
     * Package-private so the injector can set it; it is null until initViews runs the Dagger
     * component, so nothing may touch the device before then.
     */
    @Inject
    BloodPressureProtocol bloodPressureDevice;
    @Inject
    BloodPressureRequest presenter;
    @Inject
    User user;
    /**
     * Only one upload dialog exists at a time: showProgressDialog dismisses any earlier one, and
     * dispatch dismisses it when request 65313 answers.
     */
    private ProgressDialog progressDialog;
    /**
     * Subscription returned by presenter.startMeasurement; it is replaced in subscribeMeasurement
     * and released in stopMeasure.
     */
    private Disposable disposable;
    /**
     * Set once by stopMeasure and never cleared, so the device is closed at most once for this
     * fragment instance.
     */
    private boolean stopped;
    /**
     * 测量状态：0 未就绪，1 未测量，2 测量中，3 已暂停。
     */
    private int measureStep = 0;
    /**
     * Set true on start or resume, and false on pause, on a device error, on connection loss and
     * after each upload result.
     */
    public boolean paused = false;

    /**
     * Does nothing when no dialog exists or the dialog is already hidden.
     */
    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * The stopped guard lets both onDestroyView and the upload-success path call this while
     * closing the device only once; after that, any live measurement subscription is disposed.
     */
    private void stopMeasure() {
        if (stopped) {
            return;
        }
        stopped = true;
        bloodPressureDevice.close();

        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
    }

    /**
     * Disposes any earlier subscription before starting a new one, so calls from checkDevice and
     * onActivityResult leave a single active stream.
     */
    private void subscribeMeasurement() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
        disposable = presenter.startMeasurement(bloodPressureDevice);
    }

    /**
     * There are three outcomes. If Bluetooth is on, it connects and subscribes. If it is off, it
     * asks the user to enable it with request code 255, which onActivityResult handles. If there
     * is no Bluetooth at all, it shows a toast and greys out and disables the start button.
     */
    private void checkDevice() {
        if (bloodPressureDevice.isBluetoothSupported()) {
            if (bloodPressureDevice.isBluetoothEnabled()) {
                bloodPressureDevice.connect();
                /* 开始检测 */
                mMeasureState.setImageResource(R.drawable.ic_bluetooth_connected);
                subscribeMeasurement();
            } else {
                bloodPressureDevice.requestEnableBluetooth(this, 255);
            }
        } else {
            Toast.makeText(getContext(), "本机没有找到蓝牙硬件或驱动！", Toast.LENGTH_LONG).show();
            mStartMeasure.setBackgroundColor(Color.GRAY);
            mStartMeasure.setEnabled(false);
        }
    }

    private void showProgressDialog() {
        dismissProgressDialog();
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("正在上传血压测量数据, 请稍等~");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_blood_pressure_measure;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 255 with RESULT_OK is handled, and the enabled state is checked again
        // before connecting; on any other outcome nothing connects and measureStep stays 0.
        if (requestCode == 255 && resultCode == Activity.RESULT_OK) {
            if (bloodPressureDevice.isBluetoothEnabled()) {
                bloodPressureDevice.connect();
                /* 开始检测 */
                mMeasureState.setImageResource(R.drawable.ic_bluetooth_connected);
                subscribeMeasurement();
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Stops and closes the device before the base class tears down the views that the events
        // update.
        stopMeasure();
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The cast requires the host to be BloodPressureMeasureActivity; the about icon shows only
        // while this fragment is visible.
        BloodPressureMeasureActivity base = (BloodPressureMeasureActivity) activity;
        if (hidden)
            base.hideAboutIcon();
        else
            base.showAboutIcon();
    }

    @OnClick({R.id.btn_start_measure, R.id.tv_input_with_hand, R.id.tv_jump_to_buy_device})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_start_measure:
                // Step 0 falls through to the break, so clicks before the device reports ready do
                // nothing. Otherwise 1 goes to 2, 2 goes to 3 and 3 goes back to 2, switching the
                // device between startMeasuring and stopMeasuring.
                switch (measureStep) {
                    case 1:// 未测量 点击开始测量
                        bloodPressureDevice.startMeasuring();
                        mStartMeasure.setText("暂停测量");
                        measureStep = 2;
                        paused = true;
                        return;
                    case 2:// 测量中 点击暂停
                        bloodPressureDevice.stopMeasuring();
                        mStartMeasure.setText("继续测量");
                        measureStep = 3;
                        paused = false;
                        return;
                    case 3:// 已暂停 点击继续
                        bloodPressureDevice.startMeasuring();
                        mStartMeasure.setText("暂停测量");
                        measureStep = 2;
                        paused = true;
                        return;
                }

                break;
            case R.id.tv_input_with_hand:
                // Three fields, read back by index in the 录入 action: 0 systolic, 1 diastolic, 2
                // pulse.
                final QMUIDialog.MultiEditTextDialogBuilder builder = new QMUIDialog.MultiEditTextDialogBuilder(getContext(), 3);

                builder.setLabels(new String[]{"高压(60-300)", "低压(40-300)", "脉搏(20-200)"});
                // 其实这里的限制只是限制了键盘
                builder.setInputTypes(new int[]{
                        InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL,
                        InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL,
                        InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL});
                builder.setFieldSpacing((int) AppUtils.dpToPx(getContext(), 15.0F));
                // The title shows today's date as yyyy-MM-dd for display only; the date is not
                // passed to the upload.
                String date = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(System.currentTimeMillis());

                builder.setTitle(date);
                builder.addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                });
                builder.addAction("录入", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        String systolic = builder.getEditText(0).getText().toString().trim();
                        String diastolic = builder.getEditText(1).getText().toString().trim();
                        String pulse = builder.getEditText(2).getText().toString().trim();
                        // Invalid input shows a toast and returns before dismiss, so the dialog
                        // stays open for correction. Valid values are uploaded with 0 as the
                        // fourth argument, while device readings use 1.
                        if (!CommonUtils.isValidHeightAndWeight(systolic, diastolic)
                                || !CommonUtils.isValidWeight(pulse)) {
                            Toast.makeText(getContext(), "数据格式有误", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        presenter.uploadBloodPressureValue(systolic, diastolic, pulse, 0, user.getUid());
                        dialog.dismiss();
                    }
                });
                builder.show();
                break;
            case R.id.tv_jump_to_buy_device:
                // 跳转至商城页面
                startActivity(new Intent(getContext(), StoreActivity.class));
                break;
        }
    }

    @Override
    protected void initViews(View view) {
        // Injection must finish before checkDevice, which is the first use of bloodPressureDevice;
        // the module is given this fragment.
        DaggerHealthComponent.Builder builder = DaggerHealthComponent.builder();
        builder.appModule(new BloodPressureModule(this));
        builder.appComponent(YuyiApplication.getAppComponent());
        builder.build().inject(this);
        String date = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(Calendar.getInstance().getTime());
        mCurrentTime.setText(date);
        // The reading text starts at 0 until a type 3 event supplies live data.
        mMeasureData.setText("0");

        // 首先检查是否有蓝牙硬件，有的话检查是否开启。
        checkDevice();
    }

    @Override
    public <T> void dispatch(int requestId, int type, Result<T> result) {
        // Results for request 240 carry device Events; results for 65313 carry the uploaded
        // BloodPressureDetailEntity.
        if (requestId == 240) {
            handleResult(type, result, new ResultCallback<Event>() {
                @Override
                public boolean onResult(Result<Event> result) {
                    handleMessage(result.getData());
                    return true;
                }
            });
        } else if (requestId == 65313) {
            // Dismissed before the result is handled, so the dialog closes on success and on both
            // error paths.
            dismissProgressDialog();
            handleResult(type, result, new ResultCallback<BloodPressureDetailEntity>() {
                @Override
                public boolean onResult(Result<BloodPressureDetailEntity> result) {
                    // Closes the device before leaving for the detail fragment, which receives the
                    // parcelable entity under the key data.
                    stopMeasure();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("data", result.getData());
                    ((FragmentActivity) activity).openFragmentWithArgs(BloodPressureDetailFragment.class, "血压详情", currentTitle, bundle, false);
                    return true;
                }

                @Override
                public boolean onBusinessError(int errCode, String message) {
                    Toast.makeText(getContext(), "上传数据失败", Toast.LENGTH_SHORT).show();
                    // Each error path shows the same toast and then lets the base handler decide
                    // the return value.
                    return super.onBusinessError(errCode, message);
                }

                @Override
                public boolean onNetworkError(Throwable t) {
                    Toast.makeText(getContext(), "上传数据失败", Toast.LENGTH_SHORT).show();
                    return super.onNetworkError(t);
                }
            });
            // Runs after the callback for every upload result, success or failure, resetting the
            // device and clearing paused.
            bloodPressureDevice.reset();//重置
            paused = false;
        }
        // Applies to every request, device events included, not only uploads.
        if (type == 0) {
            activity.setResult(Activity.RESULT_OK);
        }
    }

    /**
     * Each event type is handled by its own case below, and unknown types are ignored; every
     * payload is cast to the type its case expects.
     */
    private void handleMessage(Event event) {
        switch (event.getType()) {
            case 0:
                List list = (List) event.getPayload();
                // A null or empty list triggers a reconnect; a non-empty list is left alone.
                if (list == null || list.size() == 0) {
                    bloodPressureDevice.reconnect();
                }
                break;
            case 1:
                // The device is ready: the icon turns green, the button is enabled and the step
                // becomes 1, so the next click starts measuring.
                mMeasureState.setImageResource(R.drawable.ic_bloodpressuremonitor_green);
                mStartMeasure.setBackgroundResource(R.drawable.bg_login_button);
                mStartMeasure.setEnabled(true);
                mStartMeasure.setText("开始测量");
                measureStep = 1;
                break;
            case 2:
                String power = (String) event.getPayload();
                // Only digit strings are parsed. For example, "3500" is below 3600 and shows the
                // low-battery dialog, "3600" does not, and an empty or decimal string such as
                // "3.7" is skipped.
                if (!TextUtils.isEmpty(power) && TextUtils.isDigitsOnly(power)) {
                    int i = Integer.valueOf(power);
                    if (i < 3600) {
                        QMUIDialog.MessageDialogBuilder dialogBuilder = new QMUIDialog.MessageDialogBuilder(getContext());
                        dialogBuilder.setTitle("电量提示");
                        dialogBuilder.setMessage((CharSequence) "电量过低请及时充电!");
                        dialogBuilder.addAction("知道了", new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                            }
                        });
                        dialogBuilder.show();
                    }
                }
                break;
            case 3:
                // The payload must be a String, and it replaces the reading text unchanged.
                mMeasureData.setText((String) event.getPayload());
                break;
            case 4:
                // A failure returns to step 1, so the relabelled button starts a new measurement.
                // Codes 2 and 11 share the loose-cuff hint, and any other code is shown as a
                // number; the payload must be an Integer.
                measureStep = 1;
                paused = false;

                int errorCode = (Integer) event.getPayload();
                switch (errorCode) {
                    case 2:
                    case 11:
                        Toast.makeText(getContext(), "请检查袖带是否过松!", Toast.LENGTH_LONG).show();
                        break;
                    default:
                        Toast.makeText(getContext(), "测量失败!错误码: " + errorCode, Toast.LENGTH_LONG).show();
                        break;
                }

                mStartMeasure.setBackgroundResource(R.drawable.bg_login_button);
                mStartMeasure.setEnabled(true);
                mStartMeasure.setText("重新测量");
                break;
            case 5:
                // A final result arrived: the device is stopped and the button is disabled and
                // left disabled here, even though the step is set to 1.
                bloodPressureDevice.stopMeasuring();

                mStartMeasure.setEnabled(false);
                mStartMeasure.setBackgroundColor(Color.GRAY);
                mStartMeasure.setText("测量结束");
                measureStep = 1;

                MeasurementResult result = ((MeasurementResult) event.getPayload());
                int shrink = result.getCheckShrink();
                int diastole = result.getCheckDiastole();
                int heartRate = result.getCheckHeartRate();

                // The dialog is shown before the upload and closed in dispatch. The ints are sent
                // as decimal strings, so 120, 80 and 72 become "120", "80" and "72", with 1 as the
                // fourth argument.
                showProgressDialog();
                presenter.uploadBloodPressureValue(shrink + "", diastole + "", heartRate + "", 1, user.getUid());
                break;
            case 6:
                // The connection is lost: the icon turns ash and the step goes to 0, so clicks are
                // ignored until a type 1 event after the reconnect marks the device ready again.
                mMeasureState.setImageResource(R.drawable.ic_bloodpressuremonitor_ashes);

                mStartMeasure.setEnabled(false);
                mStartMeasure.setBackgroundColor(Color.GRAY);
                mStartMeasure.setText("连接中断");
                measureStep = 0;
                paused = false;

                bloodPressureDevice.reconnect(); // 重连
                break;
            default:
                break;
        }
    }
}
