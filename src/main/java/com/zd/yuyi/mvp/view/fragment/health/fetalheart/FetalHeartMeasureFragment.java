/*
 * Runs a live fetal heart measurement from an audio recorder and shows the current rate, date,
 * clock and chart; it can also record a session for the detail screen. initViews wires
 * dependencies, a headset-plug receiver and a new audio path, then prepares the views and starts
 * the recorder. The recorder's dataListener receives each rate and audio chunk. Rates always
 * update the text and chart; while recording is true they also go to recordProxy, which tracks
 * duration, values and audio. The play button and headset events start or stop a recording, and a
 * saved stop opens the detail fragment with the result.
 */
package com.zd.yuyi.mvp.view.fragment.health.fetalheart;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.di.BloodPressureModule;
import app.di2.DaggerHealthComponent;

import butterknife.BindView;
import butterknife.OnClick;

import com.zd.yuyi.R;
import com.zd.yuyi.app.YuyiApplication;
import com.zd.yuyi.app.util.CommonUtils;
import com.zd.yuyi.app.util.HeartRateFileHelper;
import com.zd.yuyi.app.util.UiUtils;
import com.zd.yuyi.mvp.view.common.FragmentActivity;
import com.zd.yuyi.mvp.view.common.TitledFragment;
import com.zd.yuyi.mvp.view.widget.VectorCompatTextView;
import com.zd.yuyi.mvp.view.widget.charts.heartrate.FetalHeartChartHelper;
import com.zd.yuyi.mvp.view.widget.charts.heartrate.HeartRateChart;
import com.zd.yuyi.mvp.view.widget.charts.heartrate.HeartRateRecordProxy;
import com.zd.yuyi.mvp.view.widget.charts.heartrate.HeartRateRecorder;
import com.zd.yuyi.repository.entity.health.chart.HeartRateEntity;
import com.zd.yuyi.repository.entity.user.User;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class FetalHeartMeasureFragment extends TitledFragment {
    @BindView(R.id.tv_fetal_heart_value)
    TextView mFetalHeartValue;
    @BindView(R.id.tv_time)
    TextView mTime;
    @BindView(R.id.tv_clock)
    VectorCompatTextView mClock;
    @BindView(R.id.chart_fetal_heart)
    HeartRateChart mFetalHeartChart;
    @BindView(R.id.iv_play)
    VectorCompatTextView mPlay;

    /**
     * Set true only by prepareRecordProxy, and set false in stopRecording's direct-save path; it
     * gates whether data reaches recordProxy.
     */
    public boolean recording = false; //是否正在录制
    int heartRate = 0; //心率值

    /**
     * Its uid is read when a recording proxy is created, so it must be set before the first start.
     */
    User user;

    /**
     * Receives every heart rate, recording or not, so the chart moves before any recording starts.
     */
    FetalHeartChartHelper chartHelper = new FetalHeartChartHelper();
    HeartRateRecorder recorder = new HeartRateRecorder();
    private HeadsetPlugReceiver headsetReceiver;

    /**
     * 数据录制代理
     * <p>
     * 保存历史数据和音频路径
     * </p>
     */
    private HeartRateRecordProxy recordProxy;
    /**
     * Set once per fragment view, so each recording on the same screen uses this same path. A null
     * value blocks recording: play shows a toast and stopRecording returns at once.
     */
    private String voicePath; //录音文件保存地址
    /**
     * Epoch seconds, set once in initViews and used as the timestamp of every record saved from
     * this screen.
     */
    private long startTime; //开始记录的时间

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_fetal_heart_measure;
    }

    @Override
    protected void initViews(View view) {
        // Views and chart are set up before startRecorder, so the first rate lands on initialized
        // widgets.
        injectDependencies();
        registerPlugReceiver();
        voicePath = HeartRateFileHelper.newAudioFilePath();
        initViews();
        startRecorder();
    }

    HeartRateRecorder.OnDataListener dataListener = new HeartRateRecorder.OnDataListener() {
        @Override
        public void onHeartRate(int heartRate) {
            try {
                FetalHeartMeasureFragment.this.heartRate = heartRate;
                // Once unbind has nulled the views, later rates are only stored in heartRate.
                if (mFetalHeartValue == null) return;
                mFetalHeartValue.setText("" + heartRate);
                chartHelper.add(heartRate);
                if (!recording) return;
                recordProxy.add(heartRate);
                // The clock shows the proxy's duration, which counts only the current recording,
                // not the time since the screen opened.
                updateClock(recordProxy.getDuration());
            } catch (Exception e) {
                // Exceptions are printed and swallowed so they do not escape to whoever invoked
                // the listener.
                e.printStackTrace();
            }
        }

        @Override
        public void onRecordData(short[] data, int readSize) {
            if (!recording) return;
            recordProxy.addAudioData(data, readSize);
        }

        @Override
        public void onError(String message) {

        }
    };

    private void initViews() {
        // 初始化日期
        startTime = System.currentTimeMillis() / 1000;
        // Stored in seconds and multiplied back for formatting; for example, 1234567 ms gives 1234
        // s and is formatted from 1234000 ms, so sub-second detail is dropped.
        String date = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
                .format(startTime * 1000);
        mTime.setText(date);

        // 初始化音频一些
        mPlay.setCompatDrawableTop(R.drawable.ic_record_start);
        mFetalHeartValue.setText("0");
        mClock.setText(CommonUtils.formatDuration(0L));

        // 初始化表盘
        initChart();
    }

    private void initChart() {
        // 初始化表盘
        chartHelper.init(mFetalHeartChart, false);
        chartHelper.setVisibleXRangeMinimum(120F); //最少可显示120个点
        mFetalHeartChart.invalidate();
    }

    private void injectDependencies() {
        DaggerHealthComponent.builder()
                .appModule(new BloodPressureModule(this))
                .appComponent(YuyiApplication.getAppComponent())
                .build().inject(this);
    }

    /**
     * The receiver is registered on the host activity and unregistered in onDestroyView, so each
     * view creation registers a fresh one.
     */
    private void registerPlugReceiver() {
        //创建监听广播
        headsetReceiver = new HeadsetPlugReceiver();
        //创建IntentFilter对象，指定Action
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_HEADSET_PLUG);
        //注册广播
        activity.registerReceiver(headsetReceiver, filter);
    }

    @Override
    public void onDestroyView() {
        unregisterPlugReceiver();
        recorder.stop();
        super.onDestroyView();
    }

    private void unregisterPlugReceiver() {
        activity.unregisterReceiver(headsetReceiver);
    }

    void prepareRecordProxy() {
        // Without a running recorder, for example when startRecorder returned early, no proxy is
        // made and recording stays false, so the button keeps its start state.
        if (!recorder.isRecording()) return;
        recordProxy = new HeartRateRecordProxy(user.getUid(), false, voicePath);
        recording = true;
    }

    @OnClick({R.id.iv_play, R.id.iv_about})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_play:
                if (voicePath != null) {
                    toggleRecording();
                } else {
                    Toast.makeText(getContext(), "未找到存储空间,暂时不能录音", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.iv_about:
                ((FragmentActivity) activity).openFragment(FetalHeartHelperFragment.class, "胎心率测量帮助", currentTitle, false);
                break;
        }
    }

    /**
     * 开始录音或停止录音
     */
    private void toggleRecording() {
        if (recording) {
            stopRecording(true);
        } else {
            prepareRecordProxy();
        }
        // The button is redrawn from recording after the toggle, so it reflects whether the start
        // actually happened.
        updateRecordButton();
    }

    void updateRecordButton() {
        if (recording) {
            mPlay.setCompatDrawableTop(R.drawable.ic_record_stop);
            mPlay.setText("停止测量");
        } else {
            mPlay.setCompatDrawableTop(R.drawable.ic_record_start);
            mPlay.setText("开始测量");
        }
    }

    void startRecorder() {
        if (recorder.isRecording()) return;
        // 判断胎心仪是否已接入
        AudioManager mAudioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        if (mAudioManager == null) return;
        // Without a wired headset only a toast is shown; the recorder still starts.
        if (!mAudioManager.isWiredHeadsetOn()) {
            UiUtils.showToastMessage(mClock, "请连接胎心仪!");
        }
        recorder.start(dataListener, false);
    }

    /**
     * 保存录音数据
     *
     * @param showCheckDialog 为false时先弹窗询问是否保存
     */
    void stopRecording(final boolean showCheckDialog) {
        if (voicePath == null) return;
        // With both guards, an unplug or a stop when nothing is recording returns immediately.
        if (!recording) return;
        recordProxy.stopAudio();
        mPlay.setCompatDrawableTop(R.drawable.ic_record_start);
        if (showCheckDialog) {
            saveRecord();
            // Cleared after saveRecord even when it rejects a short session, so a 25-second
            // recording is discarded and recording still ends.
            recording = false;
            return;
        }
        // 询问保存
        com.qmuiteam.qmui.widget.dialog.QMUIDialog.MessageDialogBuilder builder = new com.qmuiteam.qmui.widget.dialog.QMUIDialog.MessageDialogBuilder(getContext());
        builder.setMessage((CharSequence) "是否保存数据?");
        builder.addAction("不保存", new com.qmuiteam.qmui.widget.dialog.QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(com.qmuiteam.qmui.widget.dialog.QMUIDialog dialog, int index) {
                dialog.dismiss();
            }
        });
        builder.addAction("保存", new com.qmuiteam.qmui.widget.dialog.QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(com.qmuiteam.qmui.widget.dialog.QMUIDialog dialog, int index) {
                saveRecord();
                dialog.dismiss();
            }
        });
        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * 保存记录的心率并打开详情
     */
    private void saveRecord() {
        int duration = recordProxy.getDuration(); //测量的时间(秒)
        // Exactly 30 is also rejected, so 31 is the shortest accepted duration.
        if (duration <= 30) { //至少需要记录30秒
            Toast.makeText(getContext(), "测量时间不能小于30s", Toast.LENGTH_SHORT).show();
            return;
        }
        List<Integer> values = recordProxy.getValues();
        // The entity is not stored here; it travels as the parcelable "audio" to the detail
        // fragment, carrying duration, values, start time and audio path.
        HeartRateEntity heartRate = new HeartRateEntity((long) duration, values);
        heartRate.setTimestamp(startTime); //时间
        heartRate.setVoicePath(voicePath);
        // 打开详情
        Bundle bundle = new Bundle();
        bundle.putParcelable("audio", heartRate);
        ((FragmentActivity) activity).openFragmentWithArgs(FetalHeartDetailFragment.class, "胎心率详情", currentTitle, bundle, false);
    }

    private void updateClock(int duration) {
        mClock.setText(CommonUtils.formatDuration(duration));
    }

    public class HeadsetPlugReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            //获取系统状态码
            //如果是0 水果头（耳机）没插入 如果是1 水果头（耳机）已经插入
            if (intent.hasExtra("state")) {
                // Unplug saves at once through stopRecording(true), and plug starts the recorder
                // if it is not already running. States other than 0 and 1, or a missing extra, are
                // ignored.
                if (intent.getIntExtra("state", 0) == 0) {
                    stopRecording(true);
                    Log.v("DevicePlugReceiver", "not connected");

                } else if (intent.getIntExtra("state", 0) == 1) {
                    startRecorder();
                    Log.v("DevicePlugReceiver", "connected");
                }
            }
        }
    }

}
