/*
 * Runs the in-call screen. It shows the doctor's name and the local and remote video, counts the
 * call duration, and forwards control-button presses to VideoReceiverActivity. onResume attaches
 * the local view to the activity. attachRemoteStream, which may be called off the UI thread,
 * attaches the remote stream and starts a one-second timer that updates the duration text.
 * onDestroyView stops the timer and then releases both video views.
 */
package com.zd.yuyi.mvp.view.fragment.video;

import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telteria.video.base.TelteriaVideoView;
import com.telteria.video.call.RemoteStream;
import com.zd.yuyi.R;
import com.zd.yuyi.app.util.CommonUtils;
import com.zd.yuyi.mvp.view.activity.video.VideoReceiverActivity;
import com.zd.yuyi.mvp.view.common.BaseFragment;
import com.zd.yuyi.mvp.view.widget.VectorCompatTextView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class ConversationFragment extends BaseFragment<VideoReceiverActivity> {

    @BindView(R.id.remote_view)
    TelteriaVideoView mRemoteView;
    @BindView(R.id.local_view)
    TelteriaVideoView mLocalView;
    @BindView(R.id.name)
    TextView mName;
    @BindView(R.id.duration)
    TextView mDuration;
    @BindView(R.id.title_bar)
    ConstraintLayout mTitleBar;
    @BindView(R.id.video)
    VectorCompatTextView mVideo;
    @BindView(R.id.audio)
    VectorCompatTextView mAudio;
    @BindView(R.id.speaker)
    VectorCompatTextView mSpeaker;
    @BindView(R.id.control_bar)
    ConstraintLayout mControlBar;

    /**
     * The running duration timer. It is set in attachRemoteStream and disposed in onDestroyView.
     */
    private Disposable disposable;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video_conversation;
    }

    @Override
    protected void initViews(View root) {
        String doctorName = activity.doctorName;
        // The name view is set only for a non-empty name, with "医生" (doctor) appended; otherwise
        // it keeps its layout text.
        if (!TextUtils.isEmpty(doctorName)) {
            mName.setText(doctorName + "医生");
        }
    }

    @Override
    public void onDestroyView() {
        // The timer is stopped before the views are released, so no further tick writes to
        // mDuration after the view is destroyed.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
        mLocalView.release();
        mRemoteView.release();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // On every resume the local view is marked as a media overlay before it is handed to the
        // activity.
        mLocalView.setZOrderMediaOverlay(true);
        activity.attachLocalView(mLocalView);
    }

    public void attachRemoteStream(final RemoteStream remoteStream) {
        // The body is posted to the UI thread, because the remote view and timer setup touch views
        // and this method can be called from another thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mRemoteView.setZOrderOnTop(true);
                mRemoteView.setZOrderMediaOverlay(true);
                remoteStream.attach(mRemoteView);
                // 每秒更新通话时长
                disposable = Observable.intervalRange(0L, Long.MAX_VALUE, 0L, 1L, TimeUnit.SECONDS, io.reactivex.schedulers.Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) {
                                mDuration.setText(CommonUtils.formatDuration(aLong));
                            }
                        });
            }
        });
    }

    @OnClick({R.id.speaker, R.id.camera, R.id.close, R.id.video, R.id.audio})
    public void onViewClicked(View view) {
        // For the toggle buttons, the activity's boolean result picks the on or off icon. For
        // example, if toggleSpeaker returns true, ic_speaker_on is shown.
        switch (view.getId()) {
            case R.id.speaker:
                if (activity.toggleSpeaker()) {
                    mSpeaker.setCompatDrawableTop(R.drawable.ic_speaker_on);
                } else {
                    mSpeaker.setCompatDrawableTop(R.drawable.ic_speaker_off);
                }
                break;
            case R.id.camera:
                activity.switchCamera();
                break;
            case R.id.close:
                activity.endCall();
                break;
            case R.id.video:
                if (activity.toggleVideo()) {
                    mVideo.setCompatDrawableTop(R.drawable.ic_video_on);
                } else {
                    mVideo.setCompatDrawableTop(R.drawable.ic_video_off);
                }
                break;
            case R.id.audio:
                // The audio icon follows whatever applyStatusBarStyle returns.
                if (activity.applyStatusBarStyle()) {
                    mAudio.setCompatDrawableTop(R.drawable.ic_audio_on);
                } else {
                    mAudio.setCompatDrawableTop(R.drawable.ic_audio_off);
                }
                break;
        }
    }
}
