/*
 * Runs a one-hour quickening count session. The bt_record button starts a session and then logs
 * each tap, storing the tap's offset from the start as a detail row and the gap since the previous
 * tap. A java.util.Timer fires every second and posts to tickHandler, which counts countdownMillis
 * down on the main thread. Past zero, tickHandler calls finishRecording, which saves the longest
 * and shortest gaps and uploads them. The text of tv_rec serves as the state, and back during a
 * session pauses the timer and asks whether to discard it.
 */
package com.zd.yuyi.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.zd.yuyi.R;
import com.zd.yuyi.data.dao.QuickeningDao;
import com.zd.yuyi.data.user.UserManager;
import com.zd.yuyi.util.DateUtils;
import com.zd.yuyi.util.DeviceUtils;
import com.zd.yuyi.util.PreferenceStore;
import com.zd.yuyi.ui.activity.base.BaseSwipeBackActivity;
import com.zd.yuyi.ui.widget.ConfirmDialog2;
import com.zd.yuyi.ui.widget.QuickeningView;
import com.zd.yuyiapi.ApiClient;
import com.zd.yuyiapi.ApiKeys;
import com.zd.yuyiapi.bean.Quickening;
import com.zd.yuyiapi.bean.QuickeningDetails;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class QuickeningRecordActivity extends BaseSwipeBackActivity {

    @Bind(R.id.qv)
    QuickeningView qv;
    @Bind(R.id.tv_click)
    TextView tv_click;
    @Bind(R.id.tv_rec)
    TextView tv_rec;
    @Bind(R.id.time)
    TextView time;
    @Bind(R.id.tv_min_time)
    TextView tv_min_time;
    @Bind(R.id.tv_max_time)
    TextView tv_max_time;

    /**
     * Source of the logged-in user, whose id becomes recordId, the key passed to the DAO calls.
     */
    private UserManager recordSession;
    private QuickeningDao quickeningDao;
    private Timer timer;
    private TimerTask timerTask;
    private int clickCount;
    private List<Long> intervals;
    private boolean recording;
    private int recordId;
    private ConfirmDialog2 confirmDialog;
    /**
     * One hour in milliseconds: 1000 * 60 * 60 = 3,600,000.
     */
    private static final long MAX_DURATION = 1000 * 60 * 60;
    private long countdownMillis = MAX_DURATION;
    /**
     * Copy of countdownMillis as of the latest tick, read by taps to place them within the
     * session.
     */
    private long remainingMillis;
    /**
     * Remaining time at the previous tap. Starting a session sets it to MAX_DURATION, so the first
     * gap is measured from the session start.
     */
    private long lastElapsed;
    private Quickening currentQuickening;
    private QuickeningDetails currentDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        recordSession = new UserManager(this);
        quickeningDao = new QuickeningDao(this);
        initView();

        // Keeps the display on for the hour-long session.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_quickening_record;
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Runs on every resume, so a logout while the screen was hidden closes it on return.
        if (!recordSession.isLoggedIn()) {
            finish();
        } else {
            recordId = recordSession.getUser().getId();
        }
    }

    @Override
    protected void initView() {
        // resetTimer writes to qv and tv_click, so the views must be bound before initView runs.
        resetTimer();
        setTitleText(getString(R.string.quickening_count));
        confirmDialog = new ConfirmDialog2(this, "是否放弃本次记录?",
                "是", "否",
                new ConfirmDialog2.OnButtonClickListener() {
                    @Override
                    public void onPositive() {
                        // Deletes the detail rows before their parent record, then closes the
                        // screen.
                        Quickening quickening = quickeningDao.queryCurrent(recordId);
                        quickeningDao.deleteDetails(quickening.getId());
                        quickeningDao.delete(quickening);
                        finish();
                    }

                    @Override
                    public void onNegative() {
                        // Resumes the countdown where it paused. stopTimer cancelled only the
                        // task, so the Timer and countdownMillis are still intact.
                        startTimer();
                    }
                });
    }

    @OnClick({R.id.bt_record, R.id.iv_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_record:
                // tv_rec showing start_rec means idle, and showing record means a session is
                // running.
                if (tv_rec.getText().toString().equals(getString(R.string.start_rec))) {
                    resetRecording();
                    intervals = new ArrayList<>();
                    tv_max_time.setText(R.string.zero);
                    tv_min_time.setText(R.string.zero);
                    startTimer();
                    tv_rec.setText(R.string.record);
                    // The start is kept in whole seconds, and formatting scales it back to
                    // milliseconds, so any sub-second part is dropped.
                    long start = DateUtils.now() / 1000;
                    String s = DateUtils.formatDateTime(start * 1000);

                    lastElapsed = MAX_DURATION;
                    quickeningDao.saveStart(recordId, start);
                    PreferenceStore.getInstance().putString(ApiKeys.KEY_QUICKENING_START, s);
                    currentQuickening = new Quickening(recordId, start);
                    quickeningDao.insert(currentQuickening);

                } else if (tv_rec.getText().toString().equals(getString(R.string.record))) {
                    clickCount++;
                    tv_click.setText(clickCount + "");
                    qv.setProgress(remainingMillis);

                    // time since the previous movement, in seconds
                    long tubu = lastElapsed - remainingMillis;
                    this.lastElapsed = remainingMillis;
                    // Both values are in milliseconds. With the previous tap at 3,590,000
                    // remaining and this one at 3,575,000, tubu is 15,000 and 15 is stored.
                    intervals.add(tubu / 1000);
                    // Seconds since the session began. At 3,575,000 ms remaining this is
                    // (3,600,000 - 3,575,000) / 1000 = 25.
                    long offset = (MAX_DURATION - this.remainingMillis) / 1000;
                    currentDetails = new QuickeningDetails(currentQuickening, offset);
                    quickeningDao.insertDetails(currentDetails);
                    quickeningDao.addDetailOffset(offset);
                }
                break;
            case R.id.iv_back:
                if (tv_rec.getText().toString().equals(getString(R.string.record))) {
                    stopTimer();
                    confirmDialog.show(false);
                } else {
                    finish();
                }
                break;
        }
    }

    /**
     * finishRecording cancels the whole Timer, and a cancelled java.util.Timer cannot schedule
     * again. Each new session therefore relies on this fresh Timer.
     */
    private void resetTimer() {
        countdownMillis = MAX_DURATION;
        if (null != timer) {
            timer.cancel();
            timer = null;
        }
        timer = new Timer();
        qv.setEndTime(countdownMillis);
        clickCount = 0;
        tv_click.setText(clickCount + "");
    }

    /**
     * Created on the main thread together with the activity, so messages posted from the Timer
     * thread are handled where views may be updated.
     */
    private Handler tickHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // From 3,600,000 the countdown reaches 0 after 3,600 ticks. The next tick finds 0 and
            // ends the session, roughly one hour and one second after the start.
            if (countdownMillis > 0) {
                countdownMillis -= 1000;
                remainingMillis = countdownMillis;
                time.setText(DeviceUtils.formatSeconds(countdownMillis / 1000));
            } else {
                finishRecording();
            }

        }
    };

    private void startTimer() {
        timerTask = new TimerTask() {
            @Override
            public void run() {
                tickHandler.obtainMessage().sendToTarget();
            }
        };
        // The first tick comes after 10 ms, then one every 1000 ms. Each tick only posts a message
        // to the handler.
        timer.schedule(timerTask, 10, 1000);
        recording = true;
    }


    private void resetRecording() {
        resetTimer();
    }

    private void stopTimer() {
        // Cancels only the task, so the same Timer can take the new task that startTimer creates
        // when the user resumes.
        if (recording) {
            timerTask.cancel();
            recording = false;
        }
    }

    private void finishRecording() {
        timer.cancel();
        recording = false;

        showToast("本次记录完成");
        tv_rec.setText(getString(R.string.start_rec));
        // Collections.max and min throw on an empty list, so a session without taps saves no gaps
        // and uploads nothing.
        if (intervals.size() != 0) {
            Long max_interval = Collections.max(intervals);
            Long min_interval = Collections.min(intervals);
            tv_max_time.setText(DateUtils.formatDuration(max_interval * 1000));
            tv_min_time.setText(DateUtils.formatDuration(min_interval * 1000));
            currentQuickening.setMax_interval(max_interval);
            currentQuickening.setMin_interval(min_interval);
            quickeningDao.update(currentQuickening);

            // The local record is updated first, and the upload parameters are built from the same
            // gaps.
            ApiClient.uploadQuickening(this, quickeningDao.buildUploadParams(max_interval, min_interval),
                    responseListener, errorListener);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the Timer thread so it posts no more ticks after the activity is gone.
        if (null != timer) {
            timer.cancel();
            timer = null;
        }
        if (null != timerTask) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    @Override
    protected void onUploadSuccess(JSONObject res) {
        // Marks the record that queryCurrent returns for recordId as uploaded.
        Quickening quickening = quickeningDao.queryCurrent(recordId);
        quickeningDao.markUploaded(quickening);
        showToast("本次记录上传成功");
    }

    @Override
    protected void onUploadError(String err) {
        showToast(err);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 reacts only to the first event of a press, so holding back does not
        // reopen the dialog. Returning true consumes the key, so the default back handling does
        // not close the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (tv_rec.getText().toString().equals(getString(R.string.record))) {
                stopTimer();
                confirmDialog.show(false);
            } else {
                finish();
            }
            return true;
        } else
            return super.onKeyDown(keyCode, event);
    }
}
