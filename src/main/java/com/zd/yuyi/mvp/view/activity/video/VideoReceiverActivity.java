/*
 * Full-screen incoming-call screen that takes a call from ringing to conversation to hang-up,
 * working through VideoCallManager. initView registers with the manager, finishes at once if the
 * call has already closed, asks for camera and storage permissions and shows AcceptFragment with
 * the caller's name and avatar from the intent. createStatusBarView then builds the local stream
 * and swaps in ConversationFragment, and attachLocalView binds that stream to a view and accepts
 * the call. Remote video arrives later through showRemoteStream. endCall and releaseStreams detach
 * both streams and close the conversation, and the manager's onClosed and onError lead back into
 * endCall.
 */
package com.zd.yuyi.mvp.view.activity.video;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.telteria.video.base.LocalStream;
import com.telteria.video.base.TelteriaVideoError;
import com.telteria.video.base.TelteriaVideoView;
import com.telteria.video.call.RemoteStream;
import com.zd.yuyi.R;
import com.zd.yuyi.app.YuyiApplication;
import com.zd.yuyi.app.util.AppUtils;
import com.zd.yuyi.mvp.view.activity.MainActivity;
import com.zd.yuyi.mvp.view.common.BaseActivity;
import com.zd.yuyi.mvp.view.fragment.video.AcceptFragment;
import com.zd.yuyi.mvp.view.fragment.video.ConversationFragment;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class VideoReceiverActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * Read from the intent only on a fresh start; when the activity is recreated from saved state
     * they stay null.
     */
    public String doctorName;
    public String doctorAvatar;
    private VideoCallManager callManager;
    private LocalStream localStream;
    private RemoteStream remoteStream;
    /**
     * All three flags start true, so the first toggle of each one turns that feature off.
     */
    private boolean videoEnabled = true;
    private boolean audioEnabled = true;
    private boolean speakerEnabled = true;
    /**
     * Set by endCall so that onDestroy does not detach the streams and close the conversation a
     * second time.
     */
    private boolean callEnded = false;
    private ConversationFragment conversationFragment;
    private AudioManager audioManager;
    /**
     * Voice-call volume read by the most recent enableSpeakerphone, written back when the speaker
     * is switched off.
     */
    private int savedVolume;

    /**
     * Acts only while the speaker is on, and it can use the audioManager field directly because
     * getAudioManager has already filled it.
     */
    private void disableSpeakerphone() {
        try {
            if (getAudioManager() != null) {
                if (audioManager.isSpeakerphoneOn()) {
                    audioManager.setSpeakerphoneOn(false);
                    audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, savedVolume, 0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Created lazily, so onDestroy resets the audio mode only after a speaker toggle has used it.
     */
    private AudioManager getAudioManager() {
        if (audioManager == null) {
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        }
        return audioManager;
    }

    /**
     * replace swaps whatever fragment the container holds, so this fragment and the conversation
     * fragment take turns in the same slot.
     */
    private void showAcceptFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        AcceptFragment acceptFragment = new AcceptFragment();
        fragmentTransaction.replace(R.id.fl_container, acceptFragment);
        fragmentTransaction.commit();
    }

    /**
     * Puts audio in in-communication mode and stores the current voice-call volume on every call. Only when
     * the speaker was off does it switch the speaker on and raise the volume to the stream
     * maximum.
     */
    private void enableSpeakerphone() {
        try {
            getAudioManager().setMode(AudioManager.MODE_IN_COMMUNICATION);
            savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
            if (!audioManager.isSpeakerphoneOn()) {
                audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                audioManager.setSpeakerphoneOn(true);
                audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL,
                        audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_receiver;
    }

    @Override
    public boolean usesStatusBar() {
        return false;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        getWindow()
                .setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        callManager = YuyiApplication.getAppComponent().getVideoCallManager();
        callManager.attachActivity(this);
        // A call that closed before this screen attached leaves nothing to answer, so the screen
        // finishes.
        if (callManager.isClosed()) {
            finish();
        } else {
            if (AppUtils.isMarshmallowOrLater()) {
                // The request uses code 1, and a denial reaches onPermissionsDenied. The accept
                // fragment is shown whether or not the permissions are already held.
                if (!EasyPermissions.hasPermissions(this, PERMISSIONS)) {
                    EasyPermissions.requestPermissions(this, "开启视频咨询功能需要相机存储等权限, 确认打开该权限吗?",
                            1, PERMISSIONS);
                }
            }
            // On recreation the system restores the existing fragment, so it is not added a second
            // time.
            if (savedInstanceState == null) {
                doctorName = getIntent().getStringExtra("doctorname");
                doctorAvatar = getIntent().getStringExtra("headimg");
                showAcceptFragment();
            }
        }
    }

    /**
     * Posted to the UI thread, so this can be called from any thread. The conversation fragment
     * appears only when a local stream exists and is open; the stream is null when the call
     * service was never started.
     */
    public void createStatusBarView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                localStream = callManager.createLocalStream();
                if (localStream != null) {
                    localStream.enableVideo(true);
                }
                if (localStream != null && !localStream.isClosed()) {
                    showConversationFragment();
                }
            }
        });
    }

    /**
     * Flips the local stream's audio flag and applies it, then returns the new state for the
     * caller's button; this needs createStatusBarView to have made a stream.
     */
    public boolean applyStatusBarStyle() {
        audioEnabled = !audioEnabled;
        localStream.enableAudio(audioEnabled);
        return audioEnabled;
    }

    /**
     * Returns the new speaker state; because it starts true, the first call switches the speaker
     * off.
     */
    public boolean toggleSpeaker() {
        speakerEnabled = !speakerEnabled;
        if (speakerEnabled) {
            enableSpeakerphone();
        }else {
            disableSpeakerphone();
        }
        return speakerEnabled;
    }

    /**
     * Same pattern as the audio toggle, applied to the camera; it also needs a local stream.
     */
    public boolean toggleVideo() {
        videoEnabled = !videoEnabled;
        localStream.enableVideo(videoEnabled);
        return videoEnabled;
    }

    @Override
    public void onBackPressed() {
        // Touching outside does not cancel the dialog, so the call ends only through the confirm
        // action, and cancel leaves it running.
        Dialog confirmDialog = new QMUIDialog.MessageDialogBuilder(VideoReceiverActivity.this)
                .setMessage((CharSequence) "回退操作会关闭本次视频咨询,您确定要关闭本次咨询吗?")
                .addAction("取消",
                        new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                            }
                        })
                .addAction("确认",
                        new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                Toast.makeText(VideoReceiverActivity.this, "本次视频咨询已结束", Toast.LENGTH_SHORT)
                                        .show();
                                // MainActivity is started before endCall finishes this screen.
                                startActivity(new Intent(VideoReceiverActivity.this, MainActivity.class));
                                dialog.dismiss();
                                endCall();
                            }
                        }).create();
        confirmDialog.setCanceledOnTouchOutside(false);
        confirmDialog.show();
    }

    @Override
    protected void onDestroy() {
        // Skips a second close when endCall already ran; otherwise a screen destroyed mid-call
        // still detaches its streams and closes the conversation.
        if (!callEnded) {
            releaseStreams();
        }
        if (audioManager != null) {
            audioManager.setMode(AudioManager.MODE_NORMAL);
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Sent on every stop, whether the call ended or the screen only went to the background.
        sendBroadcast(new Intent("com.zd.yuyi.intent.action.ConversationStatus"));
    }

    /**
     * Also reached from the manager's onClosed and onError. Closing goes through the manager, so
     * its accepting flag and ringtone are cleared as well.
     */
    public void endCall() {
        callEnded = true;
        if (localStream != null) {
            localStream.detach();
            localStream = null;
        }
        if (remoteStream != null) {
            remoteStream.detach();
            remoteStream = null;
        }
        callManager.close();
        finish();
    }

    /**
     * Same cleanup as endCall, but it neither finishes the activity nor sets callEnded; onDestroy
     * uses it.
     */
    public void releaseStreams() {
        if (localStream != null) {
            localStream.detach();
            localStream = null;
        }
        if (remoteStream != null) {
            remoteStream.detach();
            remoteStream = null;
        }
        callManager.close();
    }

    protected void showConversationFragment() {
        conversationFragment = new ConversationFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fl_container, conversationFragment);
        fragmentTransaction.commit();
    }

    /**
     * Declines first and then ends the call; reject leaves the conversation set, so the close
     * inside endCall can still run.
     */
    public void hangUpOnUiThread() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callManager.reject();
                endCall();
            }
        });
    }

    public void switchCamera() {
        localStream.switchCamera();
    }

    /**
     * Needs showConversationFragment to have run, because conversationFragment is null before
     * that.
     */
    protected void showRemoteStream(RemoteStream remoteStream) {
        this.remoteStream = remoteStream;
        conversationFragment.attachRemoteStream(remoteStream);
    }

    /**
     * The call is accepted only here, once the local preview has a view; a missing or closed
     * stream leaves the call ringing.
     */
    public void attachLocalView(TelteriaVideoView localVideoView) {
        if (localStream != null && !localStream.isClosed()) {
            localStream.attach(localVideoView);
            callManager.accept(localStream);
        }
    }

    /**
     * Posted to the UI thread so that endCall finishes the activity there, whichever thread
     * reported the error.
     */
    public void onVideoError(final TelteriaVideoError error) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.e("video", String.format("code: %d, msg: %s", error.getErrCode(), error.getMessage()));
                endCall();
            }
        });
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    /**
     * Any denied permission declines the call and closes the screen.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        callManager.reject();
        finish();
    }
}
