/*
 * Shows one fetal heart rate recording: its date, its length, its average rate, a chart, and
 * playback of its audio kept in step with the chart. There are two ways in, chosen by the
 * arguments. A HeartRateEntity passed under "audio" is drawn once the main thread is idle; the
 * chart is then saved as a JPEG and uploaded. Otherwise a "fid" argument fetches the record, which
 * is drawn from its decoded values. The host must be FetalHeartMeasureActivity or
 * FetalHeartHistoryRecordsActivity, because the share button is wired by casting to one of the
 * two. During playback the chart emits one tick per second, and each tick updates the clock and
 * the current value.
 */
package com.zd.yuyi.mvp.view.fragment.health.fetalheart;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.MessageQueue;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import app.di.BloodPressureModule;
import app.di2.DaggerHealthComponent;
import app.device.request.BloodPressureRequest;
import app.share.ShareUtils;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zd.yuyi.R;
import com.zd.yuyi.app.YuyiApplication;
import com.zd.yuyi.app.util.CommonUtils;
import com.zd.yuyi.app.util.HeartRateFileHelper;
import com.zd.yuyi.mvp.view.activity.health.fetalheart.FetalHeartHistoryRecordsActivity;
import com.zd.yuyi.mvp.view.activity.health.fetalheart.FetalHeartMeasureActivity;
import com.zd.yuyi.mvp.view.common.FragmentActivity;
import com.zd.yuyi.mvp.view.common.ResultCallback;
import com.zd.yuyi.mvp.view.common.TitledFragment;
import com.zd.yuyi.mvp.view.widget.VectorCompatTextView;
import com.zd.yuyi.mvp.view.widget.charts.heartrate.NewHeartRateChart;
import com.zd.yuyi.repository.entity.health.UploadFetalHeartResultEntity;
import com.zd.yuyi.repository.entity.health.chart.HeartRateEntity;
import com.zd.yuyi.repository.entity.user.User;
import com.zd.yuyi.repository.net.Result;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * 胎心率概览fragment
 */
public class FetalHeartDetailFragment extends TitledFragment {

    @BindView(R.id.tv_time)
    TextView mTime;
    @BindView(R.id.tv_average_fetal_heart_rate)
    TextView mFetalHeartAverageValue;
    @BindView(R.id.chart_fetal_heart)
    NewHeartRateChart mFetalHeartChart;
    @BindView(R.id.iv_play)
    VectorCompatTextView mPlay;
    @BindView(R.id.tv_clock)
    VectorCompatTextView mClock;
    @BindView(R.id.tv_fetal_heart_value)
    TextView mFetalHeartValue;
    @BindView(R.id.iv_about)
    ImageView mAbout;
    /**
     * Comes from the arguments or from the server reply; it stays null until one of these sets it.
     */
    private HeartRateEntity heartRateRecord;
    /**
     * Is non-null only from startPlayback until it is released, and that null check is what allows
     * a new playback to start.
     */
    private MediaPlayer mediaPlayer;

    // 标识播放或停止的tag
    private boolean playing = false;
    /**
     * user and presenter are filled in by injectDependencies before loadArguments uses them.
     */
    User user;

    BloodPressureRequest presenter;
    private ProgressDialog progressDialog;
    /**
     * The subscription to the chart's play ticks. It is created only in onPrepared, so it is null
     * before the first preparation finishes.
     */
    private Disposable playDisposable;

    @Optional
    @OnClick({R.id.iv_play})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_play) {
            // playing turns true only in onPrepared. A tap during the async preparation therefore
            // calls startPlayback, which does nothing because mediaPlayer is already set.
            if (!playing) {
                startPlayback();
            } else {
                stopPlayback();
            }
        }
    }

    private void loadArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            heartRateRecord = arguments.getParcelable("audio");
            if (heartRateRecord != null) {
                // 传入了心率数据: 空闲时绘制心率图表并上传
                MessageQueue mainQueue = activity.getMainLooper().getQueue();
                // The idle handler runs after pending messages are processed, so the chart is
                // drawn and captured once the views have been laid out.
                mainQueue.addIdleHandler(new MessageQueue.IdleHandler() {
                    @Override
                    public boolean queueIdle() {
                        bindData(false);
                        saveChartImage();
                        // Returning false removes the handler, so it draws, saves and uploads only
                        // once.
                        return false;
                    }
                });
            } else {
                showLoadingDialog();
                // The play button stays hidden until the fetched record arrives; the 65306 reply
                // makes it visible again.
                mPlay.setVisibility(View.GONE);
                String fid = arguments.getString("fid");
                presenter.getFetalHeartDetail(fid, user.getUid());
            }
        }
    }

    private void bindData(boolean fromHistory) {
        // The timestamp is held in seconds and is multiplied by 1000 to get the milliseconds that
        // SimpleDateFormat needs.
        String time = (new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())).format(heartRateRecord.getTimestamp() * 1000L);
        mTime.setText(time);
        // 录段的持续时间
        String duration = String.format(Locale.CHINA, "%d:%02d", heartRateRecord.getDuration() / 60, heartRateRecord.getDuration() % 60);
        // A duration of 125 seconds gives 125/60 = 2 and 125%60 = 5, which shows as "2:05". This
        // text is then replaced below by CommonUtils.formatDuration.
        mClock.setText(duration);
        mFetalHeartAverageValue.setText("平均心率: " + heartRateRecord.getAverageValue());
        // The average is also shown as the current value until playback starts updating it tick by
        // tick.
        mFetalHeartValue.setText(heartRateRecord.getAverageValue());

        mClock.setText(CommonUtils.formatDuration(heartRateRecord.getDuration()));
        showChart(fromHistory);
    }

    private void shareChart() {
        // The drawing cache must be on and built before getDrawingCache returns the chart's
        // bitmap; if there is no bitmap, nothing is shared.
        if (!mFetalHeartChart.isDrawingCacheEnabled()) {
            mFetalHeartChart.setDrawingCacheEnabled(true);
        }
        mFetalHeartChart.buildDrawingCache();
        Bitmap bitmap = mFetalHeartChart.getDrawingCache();
        if (bitmap == null) {
            return;
        }
        // Every share outcome turns the cache off again. A false return means that none of the
        // share apps was found, so the user is told with a toast.
        boolean result = ShareUtils.shareImage(bitmap, activity, new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA shareMedia) {

            }

            @Override
            public void onResult(SHARE_MEDIA shareMedia) {
                mFetalHeartChart.setDrawingCacheEnabled(false);
            }

            @Override
            public void onError(SHARE_MEDIA shareMedia, Throwable throwable) {
                mFetalHeartChart.setDrawingCacheEnabled(false);
            }

            @Override
            public void onCancel(SHARE_MEDIA shareMedia) {
                mFetalHeartChart.setDrawingCacheEnabled(false);
            }
        });
        if (!result) {
            Toast.makeText(getContext(), "目前健康助手App支持微信和QQ分享，但是系统检测到您还未安装相应的App！", Toast.LENGTH_LONG).show();
        }
    }

    private void showLoadingDialog() {
        // Any earlier dialog is closed first, so only one loading dialog is showing at a time.
        dismissLoadingDialog();
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("正在获取胎心率数据, 请稍等~");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    private void dismissLoadingDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_fetal_heart_measure_margin;
    }

    private void notifyHostActivityShow() {
        // Any host other than FetalHeartMeasureActivity is cast to the history activity, so any
        // other host throws a ClassCastException.
        if (activity instanceof FetalHeartMeasureActivity) {
            ((FetalHeartMeasureActivity) activity).showShare();
        } else {
            ((FetalHeartHistoryRecordsActivity) activity).showShare();
        }
    }

    private void notifyHostActivityHide() {
        if (activity instanceof FetalHeartMeasureActivity) {
            ((FetalHeartMeasureActivity) activity).hideShare();
        } else {
            ((FetalHeartHistoryRecordsActivity) activity).hideShare();
        }
    }
    private void startPlayback() {
        // A new player is made only when none exists, so repeated taps do not stack players.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            try {
                mediaPlayer.setDataSource(heartRateRecord.getVoicePath());
                mediaPlayer.prepareAsync();
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(final MediaPlayer mp) {
                        // Each emitted Long serves as the elapsed seconds for the clock and as the
                        // index into the decoded values, so the tick with value 2 shows
                        // values.get(2).
                        final List<Integer> values = heartRateRecord.decodeValues();
                        Log.e("data", "size: " + values.size());
                        playDisposable = mFetalHeartChart.play(values, 1, TimeUnit.SECONDS)
                                .subscribe(new Consumer<Long>() {
                                    @Override
                                    public void accept(final Long time) {
                                        // Ticks that arrive after stopPlayback has cleared playing
                                        // are ignored.
                                        if (playing) {
                                            mClock.setText(CommonUtils.formatDuration(time));
                                            int value = values.get((int) time.longValue());
                                            mFetalHeartValue.setText(value + "");
                                        }
                                    }
                                });
                        mediaPlayer.start();
                        mPlay.setText("停止播放");
                        mPlay.setCompatDrawableTop(R.drawable.ic_record_pause);
                        playing = true;
                    }
                });
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // On completion the ticks are disposed and the player is released and set
                        // to null, so the next tap builds a new one.
                        playDisposable.dispose();
                        mp.release();
                        mPlay.setText("开始播放");
                        mPlay.setCompatDrawableTop(R.drawable.ic_record_play);
                        mediaPlayer = null;
                        playing = false;
                    }
                });
                mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        // 准备完成前出错时还没有订阅
                        if (playDisposable != null) {
                            playDisposable.dispose();
                        }
                        mp.release();
                        mPlay.setText("开始播放");
                        mPlay.setCompatDrawableTop(R.drawable.ic_record_play);
                        mediaPlayer = null;
                        playing = false;
                        return false;
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
                // If setDataSource fails, the player is released and set to null so that a later
                // tap can try again.
                mediaPlayer.release();
                mediaPlayer = null;
                Toast.makeText(getContext(), "播放失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void stopPlayback() {
        // This does something only while the audio is really playing; during preparation it leaves
        // the player as it is.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            // playing is cleared first, so a tick that is already in flight updates nothing.
            playing = false;
            playDisposable.dispose();
            playDisposable = null;
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            mPlay.setText("开始播放");
            mPlay.setCompatDrawableTop(R.drawable.ic_record_play);
        }
    }

    private void saveChartImage() {
        // Captures what the chart shows as a bitmap, through the drawing cache.
        mFetalHeartChart.setDrawingCacheEnabled(true);
        mFetalHeartChart.buildDrawingCache();
        Bitmap bitmap = mFetalHeartChart.getDrawingCache();
        try {
            String imagePath = HeartRateFileHelper.newImageFilePath(user.getUid());
            if (imagePath == null) {
                // Returning here still runs the finally block below, which turns off the cache and
                // recycles the bitmap.
                return;
            }
            FileOutputStream fileOutputStream = new FileOutputStream(imagePath);
            boolean compressed;
            try {
                // JPEG at quality 100; the stream is flushed only when the compression succeeded,
                // and it is always closed.
                compressed = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                if (compressed) {
                    fileOutputStream.flush();
                }
            } finally {
                fileOutputStream.close();
            }
            // The upload runs only if the image was written. Its reply comes back through dispatch
            // as request 65304, and the record also keeps the image path and the uid.
            if (compressed) {
                // 上传胎心数据
                presenter.uploadFetalHeartData(
                        heartRateRecord.getAverageValue() + "",
                        heartRateRecord.getValues(),
                        heartRateRecord.getDuration() + "",
                        imagePath,
                        heartRateRecord.getVoicePath(),
                        user.getUid()
                );
                heartRateRecord.setImagePath(imagePath);
                heartRateRecord.setUid(user.getUid());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mFetalHeartChart.setDrawingCacheEnabled(false);
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }

    @Override
    public void onDestroyView() {
        // A player that exists but is not playing, such as one still preparing, is released here
        // instead of being stopped.
        if (playing) {
            stopPlayback();
        } else if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Hides the host's share button, which initViews made visible.
        notifyHostActivityHide();
        super.onDestroyView();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private void injectDependencies() {
        DaggerHealthComponent.ComponentBuilder builder = DaggerHealthComponent.newBuilder();
        builder.appModule(new BloodPressureModule(this));
        builder.appComponent(YuyiApplication.getAppComponent());
        builder.build().inject(this);
    }

    private void showChart(boolean fromHistory) {
        if (fromHistory) {
            // A history record draws its decoded values, while a fresh measurement draws its raw
            // values; in both cases the host's share button then shares this chart.
            mFetalHeartChart.initWithValues(heartRateRecord.decodeValues());
            ((FetalHeartHistoryRecordsActivity)activity).setShareClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    shareChart();
                }
            });
        } else {
            mFetalHeartChart.initWithValues(heartRateRecord.getRawValues());
            ((FetalHeartMeasureActivity) activity).setShareClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    shareChart();
                }
            });
        }
    }

    @Override
    protected void initViews(View view) {
        // Injection runs before loadArguments, which uses presenter and user.
        injectDependencies();
        notifyHostActivityShow();
        mAbout.setVisibility(View.GONE);
        mPlay.setCompatDrawableTop(R.drawable.ic_record_play);
        mPlay.setText("开始播放");
        loadArguments();
    }

    @Override
    public <T> void dispatch(int requestId, int type, Result<T> result) {
        // The upload reply: on success the server's fid is stored on the record before
        // postHeartRate and RESULT_OK. On business or network errors postHeartRate still runs,
        // without a fid.
        if (requestId == 65304) {
            handleResult(type, result, new ResultCallback<UploadFetalHeartResultEntity>() {
                @Override
                public boolean onResult(Result<UploadFetalHeartResultEntity> data) {
                    Toast.makeText(getContext(), "数据上传成功", Toast.LENGTH_SHORT).show();
                    Log.e("data", "数据上传成功");
                    heartRateRecord.setFid(data.getData().getFid());
                    HeartRateFileHelper.postHeartRate(heartRateRecord);
                    ((FragmentActivity)activity).setResult(Activity.RESULT_OK);
                    return true;
                }

                @Override
                public boolean onBusinessError(int errorCode, String errorMsg) {
                    HeartRateFileHelper.postHeartRate(heartRateRecord);
                    return super.onBusinessError(errorCode, errorMsg);
                }

                @Override
                public boolean onNetworkError(Throwable e) {
                    HeartRateFileHelper.postHeartRate(heartRateRecord);
                    return super.onNetworkError(e);
                }
            });
        } else if (requestId == 65306) {
            // The dialog is dismissed before the reply is handled, so it closes on failure as
            // well.
            dismissLoadingDialog();
            handleResult(type, result, new ResultCallback<HeartRateEntity>() {
                @Override
                public boolean onResult(Result<HeartRateEntity> data) {
                    heartRateRecord = data.getData();
                    bindData(true);
                    // The play button becomes visible again, now that heartRateRecord holds a
                    // voice path to play.
                    mPlay.setVisibility(View.VISIBLE);
                    return true;
                }
            });
        }
    }
}
