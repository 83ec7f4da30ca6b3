/*
 * Shows one stored fetal heart rate record, looked up by the id in the launching intent. It draws
 * the record's chart with date, duration and average, can replay the recording while stepping the
 * chart and the current value once per second, and can share a snapshot of the chart. When the
 * intent asks for it, a delayed task saves the chart as a JPEG, stores its path in the record and
 * uploads the record. Playback moves through the idle, preparing and playing states kept in
 * playState. mediaPlayer being non-null is what the per-second tick and the play toggle both test.
 */
package com.zd.yuyi.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.logging.util.Logger;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zd.yuyi.R;
import com.zd.yuyi.core.init.AppInitializer;
import com.zd.yuyi.data.user.UserManager;
import com.zd.yuyi.helper.RecordUploader;
import com.zd.yuyi.helper.ShareHelper;
import com.zd.yuyi.util.TaskExecutor;
import com.zd.yuyi.ui.activity.base.BaseSwipeBackActivity;
import com.zd.yuyi.ui.charts.HeartRateChart;
import com.zd.yuyi.ui.charts.ChartDataHelper;
import com.zd.yuyi.ui.widget.ShareDialog;
import com.zd.yuyiapi.ApiUrls;
import com.zd.yuyiapi.dao.HeartRateDao;
import com.zd.yuyiapi.bean.HeartRateEntity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class FetalHeartAnalyseActivity extends BaseSwipeBackActivity {

    /**
     * When true, onActivityResult turns the chart's drawing cache off and resets the flag.
     */
    public static boolean sharing = false;

    @Bind(R.id.heart_rate_chart)  HeartRateChart mChart;
    @Bind(R.id.play_tv)           TextView mPlayText;
    @Bind(R.id.start_layout)      RelativeLayout mStartLayout;
    @Bind(R.id.current_value)     TextView mHeartRateCurText;
    @Bind(R.id.average_value)     TextView mHeartRateAverageText;
    @Bind(R.id.record_date)       TextView mDateText;
    @Bind(R.id.record_duration)   TextView mDurationText;
    @Bind(R.id.record_day)        TextView mDayText;
    @Bind(R.id.capture_image_layout) LinearLayout mCaptureImageLayout;
    @Bind(R.id.play)              ImageView mPlayImage;
    @Bind(R.id.iv_share)          ImageView mShare;

    private ShareHelper shareHelper;
    private View chartView;
    /**
     * Set in onDestroy so that a player which finishes preparing afterwards does not start.
     */
    private boolean destroyed = false;
    private int recordId;
    /**
     * Loaded once in onCreate; initViews and the playback code read it without a null check.
     */
    HeartRateEntity record;

    ChartDataHelper chartHelper = new ChartDataHelper();
    MediaPlayer mediaPlayer;
    /**
     * One value per second of recording. The index into this list is also the elapsed playback
     * time in seconds.
     */
    List<Float> heartRates;
    boolean isFromHistory;

    /**
     * Next sample to show; reset to 0 each time playback starts.
     */
    int playPosition;

    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PLAYING = 2;

    /**
     * While STATE_PREPARING, taps on play are ignored, so a second tap cannot create a second
     * player.
     */
    int playState;
    // Advances the chart and the current value once per second while the audio plays
    private Runnable playbackRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // Each tick shows elapsed time, plots one sample and reposts itself 1 s later.
                // Once stopPlayback or completion has nulled mediaPlayer, or the samples run out,
                // it shows the summary and stops reposting. For example, a tick at playPosition 75
                // shows "1:15".
                if (mediaPlayer != null && playPosition<heartRates.size()) {
                    showDuration(playPosition);
                    chartHelper.addValue(heartRates.get(playPosition).intValue());
                    mHeartRateCurText.setText("" + heartRates.get(playPosition).intValue());
                    playPosition++;
                    mChart.postDelayed(playbackRunnable, 1000L);
                } else {
                    showSummary();
                }
            } catch (Exception e) { e.printStackTrace(); }
        }
    };

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shareHelper = new ShareHelper(this);
        // recordId must be set before loadRecord, and record before initViews, which dereferences
        // it.
        recordId = getIntent().getIntExtra("record_id", 0);
        isFromHistory = getIntent().getBooleanExtra("is_from_history", false);
        record = loadRecord();
        initViews();
        if (getIntent().getBooleanExtra("need_upload", false)) {
            // The upload runs 500 ms later, after initViews has filled the chart that uploadRecord
            // captures.
            TaskExecutor.postDelayed(new Runnable() {
                @Override
                public void run() {
                    uploadRecord();
                }
            }, 500L);
        }
        playState = STATE_IDLE;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fetal_heart_analyse;
    }

    @Override
    protected void initViews() {
        mShare.setVisibility(View.VISIBLE);
        setTitleText(getString(R.string.fetal_heart_record));
        setupTitleBar();
        mStartLayout.setVisibility(View.GONE);
        chartHelper.setupChart(mChart, record.isAdult());
        chartHelper.setRecord(record);
        heartRates = chartHelper.extractValues(record);
        mHeartRateAverageText.setVisibility(View.VISIBLE);
        // The timestamp is in seconds. Multiplying by 1000L converts it to milliseconds in long
        // arithmetic, so large values do not overflow int.
        String formatDate = new SimpleDateFormat("MM-dd", Locale.getDefault()).format(record.getTimestamp() * 1000L);
        mDateText.setText(formatDate);
        String formatDay = new SimpleDateFormat("dd", Locale.getDefault()).format(record.getTimestamp() * 1000L);
        mDayText.setText(formatDay);
        // The screen opens on the whole-record summary, not on any playback position.
        showSummary();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen always ends audio playback.
        stopPlayback();
    }

    /**
     * Sets the chart up again and sizes it to the sample count before replay adds values one at a
     * time.
     */
    private void refreshChart() {
        chartHelper.setupChart(mChart, record.isAdult());
        chartHelper.setCapacity(heartRates.size());
        mChart.invalidate();
    }

    private void showSummary() {
        showDuration(record.getDuration());
        // The cast truncates the average, so 132.7 is shown as 132.
        mHeartRateAverageText.setText("平均心率: " + (int)record.getAverage());
        mHeartRateCurText.setText((int)record.getAverage() + "");
    }

    private void stopPlayback() {
        if (mediaPlayer != null) {
            // The pending playback tick is not removed here; on its next run it finds mediaPlayer
            // null and switches to the summary.
            mediaPlayer.stop();
            mediaPlayer.release();
            mPlayText.setText("播放录音");
            mPlayImage.setImageResource(R.drawable.ic_audio_play);
            mediaPlayer = null;
            playState = STATE_IDLE;
        }
    }

    private void showDuration(int durationSeconds) {
        // Splits seconds into minutes and zero-padded seconds, so 125 gives "2:05".
        String duration = String.format("%d:%02d", durationSeconds / 60, durationSeconds % 60);
        mDurationText.setText(duration);
    }

    @OnClick(R.id.play)
    void onClickPlay() {
        if (STATE_PREPARING == playState) return;

        // A non-null player means playing or prepared, so the same button acts as stop.
        if (mediaPlayer != null) {
            stopPlayback();
        } else {
            // The state is set before the delayed task, so taps during the 100 ms wait and the
            // async prepare are ignored.
            playState = STATE_PREPARING;
            mPlayText.setText("准备中...");
            mPlayImage.setImageResource(R.drawable.playing_stop);
            refreshChart();
            playPosition = 0;
            TaskExecutor.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        Log.v("HeartAnalyse", "play " + record.getFilePath());
                        mediaPlayer = new MediaPlayer();
                        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                        mediaPlayer.setDataSource(record.getFilePath());
                        mediaPlayer.prepareAsync();
                        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override public void onPrepared(MediaPlayer mp) {
                                if (!destroyed) {
                                    // Removing any queued tick first ensures only one per-second
                                    // chain runs.
                                    mChart.removeCallbacks(playbackRunnable);
                                    mChart.post(playbackRunnable);
                                    mediaPlayer.start();
                                    mPlayText.setText("停止播放");
                                    mPlayImage.setImageResource(R.drawable.playing_stop);
                                    playState = STATE_PLAYING;
                                }
                            }
                        });
                        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override public void onCompletion(MediaPlayer mp) {
                                // Releases the player and nulls the field, which also ends the
                                // tick chain on its next run.
                                mp.release();
                                mPlayText.setText("播放录音");
                                mPlayImage.setImageResource(R.drawable.ic_audio_play);
                                mediaPlayer = null;
                                playState = STATE_IDLE;
                            }
                        });
                        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                            @Override public boolean onError(MediaPlayer mp, int what, int extra) {
                                mp.release();
                                mPlayText.setText("播放录音");
                                mPlayImage.setImageResource(R.drawable.ic_audio_play);
                                mediaPlayer = null;
                                playState = STATE_IDLE;
                                return false;
                            }
                        });
                    } catch (IOException e) { e.printStackTrace(); }
                }
            }, 100L);
        }
    }

    void uploadRecord() {
        try {
            // The chart must already be drawn, because its drawing cache supplies the image that
            // is saved and uploaded.
            int userId = new UserManager(this).getCurrentUser().getId();

            mChart.setDrawingCacheEnabled(true);
            mChart.buildDrawingCache();
            Bitmap currentBitmap = mChart.getDrawingCache();

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            currentBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            byte[] bitmapdata = baos.toByteArray();

            // The name has the form HR_<userId>_<yyyy_MM_dd_HH_mm_ss>.jpg, so two uploads by one
            // user within the same second get the same name.
            String imgName = "HR_" + userId + "_"
                    + new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss").format(new Date())
                    + ".jpg";
            String imagePath = AppInitializer.getAppDirectory() + File.separator + imgName;
            FileOutputStream fos = new FileOutputStream(imagePath);
            try {
                fos.write(bitmapdata);
                fos.flush();
            } finally {
                fos.close();
            }

            // The image path is stored in the record and the database row is updated before the
            // upload, using the same JPEG bytes that were written to the file.
            record.setImgPath(imagePath);
            new HeartRateDao(this).update(record);
            RecordUploader.upload(getApplicationContext(), record, bitmapdata, userId);

        } catch (Exception e) {
            // Any failure, including a missing user or a file error, is appended to FH.txt on
            // external storage, and the record is not uploaded.
            Logger.writeToFile("YUYI", Environment.getExternalStorageDirectory(), "FH.txt", e.toString());
            e.printStackTrace();
        } finally {
            // The chart is unbound once the screen is destroyed before the delayed upload runs.
            if (mChart != null) {
                mChart.setDrawingCacheEnabled(false);
            }
        }
    }

    @OnClick(R.id.iv_share)
    void onClickShare() {

        chartView = mChart;
        chartView.setDrawingCacheEnabled(true);
        chartView.buildDrawingCache();
        // The bitmap comes from the chart's drawing cache, which stays enabled while the share
        // dialog is open.
        final Bitmap shareBitmap = chartView.getDrawingCache();

        // This reads the record again from the database instead of using the record field.
        final String fid = loadRecord().getFid();
        final String shareUrl = ApiUrls.shareBaseUrl + String.format(ApiUrls.shareRecordFormat, fid);
        new ShareDialog(this, chartView, new ShareDialog.OnShareItemListener() {
            @Override
            public void onShareSelected(int id) {
                // Ids 1 to 4 map to WEIXIN_CIRCLE, WEIXIN, QQ and SMS; any other id does nothing.
                switch (id) {
                    case 1:
                        shareHelper.share(SHARE_MEDIA.WEIXIN_CIRCLE, shareBitmap, shareUrl);
                        break;
                    case 2:
                        shareHelper.share(SHARE_MEDIA.WEIXIN, shareBitmap, shareUrl);
                        break;
                    case 3:
                        shareHelper.share(SHARE_MEDIA.QQ, shareBitmap, shareUrl);
                        break;
                    case 4:
                        shareHelper.share(SHARE_MEDIA.SMS, shareBitmap, shareUrl);
                        break;
                }
            }
        }).show();
    }

    private HeartRateEntity loadRecord() {
        return new HeartRateDao(this).findById(recordId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the share library so that it can complete its share callbacks.
        UMShareAPI.get( this ).onActivityResult( requestCode, resultCode, data) ;

        if (sharing) {
            chartView.setDrawingCacheEnabled(false);
            sharing = false;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDestroy() {
        // This is set first, so a prepare that finishes during teardown does not start playback.
        destroyed = true;

        // Any remaining player is released here, whether playing or still preparing.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }

        super.onDestroy();
    }
}
