/*
 * Runs a video consultation room on the Tencent live SDK. initView injects dependencies, wires the
 * buttons, registers for room callbacks and messages, and then joins the room whose numeric id
 * arrives in the intent extra roomId. Each toggle button flips a boolean flag, pushes it to
 * ILiveRoomManager and keeps the matching icons in step. A successful join applies the beauty
 * filter and starts the call timer two seconds later. After a successful quit, the leaving flag
 * decides between finishing at once and sending the presenter's hanging request; dispatch then
 * sends a closing C2C text message, shows a toast and finishes.
 */
package com.zd.yuyi.tencent;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.di.AppConfigHolder;
import app.di2.MainComponentImpl;

import app.device.request.ProfileRequest;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.tencent.av.sdk.AVRoomMulti;
import com.tencent.av.sdk.AVVideoCtrl;
import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.ILiveSDK;
import com.tencent.ilivesdk.core.ILiveLoginManager;
import com.tencent.ilivesdk.core.ILiveRoomManager;
import com.tencent.ilivesdk.core.ILiveRoomOption;
import com.tencent.ilivesdk.data.ILiveMessage;
import com.tencent.ilivesdk.data.msg.ILiveTextMessage;
import com.tencent.ilivesdk.listener.ILiveMessageListener;
import com.tencent.ilivesdk.tools.quality.ILiveQualityData;
import com.tencent.ilivesdk.view.AVRootView;
import com.tencent.liteav.beauty.TXCVideoPreprocessor;
import com.zd.yuyi.R;
import com.zd.yuyi.app.YuyiApplication;
import com.zd.yuyi.mvp.view.common.BaseActivity;
import com.zd.yuyi.mvp.view.common.ResultCallback;
import com.zd.yuyi.mvp.view.receiver.VideoStatusBroadcastReceiver;
import com.zd.yuyi.mvp.view.widget.VectorCompatTextView;
import com.zd.yuyi.repository.entity.user.User;
import com.zd.yuyi.repository.net.Result;
import com.zd.yuyi.tencent.listener.RoomCallback;
import com.zd.yuyi.tencent.room.LiveRoomManager;
import com.zd.yuyi.tencent.room.MessageDispatcher;
import com.zd.yuyi.tencent.room.RoomRoleInfo;

/**
 * 视频
 */
public class RoomActivity extends BaseActivity implements ILiveMessageListener, View.OnClickListener, RoomCallback {

    @BindView(R.id.av_root_view)
    AVRootView avRootView;

    /**
     * Selects the camera index: true maps to 0 and false maps to 1 in both toggleCamera and
     * toggleVideo.
     */
    private boolean cameraOn = true;//切换前后摄像头
    private boolean beautyOn = true;//美颜
    private boolean micOn = true;//麦克风开关

    private ImageView beautyIcon, micIcon, logIcon;
    private VectorCompatTextView cameraButton, videoButton, audioButton, speakerButton;

    /**
     * Gates the quality refresh loop; showQualityStatus sets it, and onDestroy clears it.
     */
    private boolean statusVisible = false;
    private Chronometer timer;
    private boolean backDisabled = false;
    private VideoStatusBroadcastReceiver videoCancelBroadcastReceiver;

    private boolean videoOn = true;//摄像头开关
    private boolean speakerOn = true;//外放开关

    /**
     * Set only by leaveRoom; it tells onQuitRoomSuccess to finish directly instead of sending the
     * hanging request.
     */
    private boolean leaving;
    /**
     * Kept as the string from the intent extra; it is reused for the hanging request and as the
     * target of the closing text message.
     */
    private String roomId;

    /**
     * Package-visible so the static setters in RoomActivityInjector can assign presenter and user.
     */
    ProfileRequest presenter;
    User user;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_room;
    }

    @Override
    public boolean usesStatusBar() {
        return false;
    }

    /**
     * Created lazily on the first setBeautyEnabled call and kept for the activity's life; turning
     * beauty off only detaches the frame listener.
     */
    private TXCVideoPreprocessor preprocessor;

    /**
     * Registers a per-frame hook on the SDK's video controller when on, passing each preview frame
     * to the preprocessor with the same format for input and output; when off, it sets that
     * listener to null.
     */
    private void setBeautyEnabled(boolean on) {
        if(preprocessor == null) {
            preprocessor = new TXCVideoPreprocessor(avRootView.getContext(), false);
            // Style and levels are set only on API 17 and later, and frames are processed only
            // under the same check, so older devices get no beauty processing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                preprocessor.setBeautyStyle(0);
                preprocessor.setBeautyLevel(5);
                preprocessor.setWhitenessLevel(3);
                preprocessor.setRuddyLevel(2);
            }
        }

        if(on) {
            ((AVVideoCtrl) ILiveSDK.getInstance().getVideoEngine().getVideoObj())
                    .setAfterPreviewListener(new AVVideoCtrl.AfterPreviewListener() {
                        @Override
                        public void onFrameReceive(AVVideoCtrl.VideoFrame videoFrame) {
                            if (preprocessor != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                                preprocessor.processFrame(
                                        videoFrame.data, videoFrame.width, videoFrame.height,
                                        videoFrame.rotate, videoFrame.videoFormat, videoFrame.videoFormat);
                            }
                        }
                    });
        } else {
            ((AVVideoCtrl)ILiveSDK.getInstance().getVideoEngine().getVideoObj()).setAfterPreviewListener(null);
        }
    }

    /**
     * Refreshes the status text on the main thread every 2000 ms while statusVisible is true. Each
     * pass shows send and receive rates with their loss rates, app and system CPU use, the role
     * parsed from the room's quality tips, and the SDK app id and version. If no quality data is
     * ready yet, the text stays as it was, but the next pass is still scheduled.
     */
    private Runnable qualityRunnable = new Runnable() {
        @Override
        public void run() {
            if (!statusVisible) return;
            ILiveQualityData data = ILiveRoomManager.getInstance().getQualityData();
            if (data != null) {
                AVRoomMulti room = (AVRoomMulti) ILiveSDK.getInstance().getContextEngine().getRoomObj();
                RoomRoleInfo info = new RoomRoleInfo(room.getQualityTips());
                String bps = "发送速率:"+"\t"+data.getSendKbps()+"kbps"
                        +"\t"+"丢包率:"+"\t"+data.getSendLossRate()/100+"%"+"\n"+
                        "接收速率:"+"\t"+data.getRecvKbps()+"kbps"
                        +"\t"+"丢包率:"+"\t"+data.getRecvLossRate()/100+"%"+"\n"+
                        "应用CPU:"+"\t"+data.getAppCPURate()+"%"
                        +"\t"+"系统CPU:"+"\t"+data.getSysCPURate()+"%"+"\n";

                String role = "角色: "+info.getRole()+"\n";
                String ip = "SDKAPPID: "+ILiveSDK.getInstance().getAppId()+"\n"+"Version:"+ILiveSDK.getInstance().getVersion();
                TextView tv = (TextView) findViewById(R.id.tv_status);
                tv.setText(bps+role+ip);
            }
            ILiveSDK.getInstance().runOnMainThread(this, 2000);
            // Stops once statusVisible is cleared, which onDestroy also does.
        }
    };

    /**
     * Dependencies are injected first so that presenter and user are set. The room callback and
     * message listener are registered before joinRoom2 is called.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        injectDependencies();
        registerVideoCancelReceiver();
        bindClickListener(R.id.ll_switch);
        bindClickListener(R.id.ll_beauty);
        bindClickListener(R.id.ll_voice);
        bindClickListener(R.id.ll_log);
        ImageView switchIcon = (ImageView) findViewById(R.id.iv_switch);
        beautyIcon = (ImageView) findViewById(R.id.iv_beauty);
        micIcon = (ImageView) findViewById(R.id.iv_mic);
        logIcon = (ImageView) findViewById(R.id.iv_log);
        // The close button quits without setting leaving, so a successful quit takes the
        // hanging-request path in onQuitRoomSuccess.
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {//退出房间
            @Override
            public void onClick(View v) {
                ILiveRoomManager.getInstance().quitRoom();
            }
        });

        timer = (Chronometer) findViewById(R.id.tv_time);

        videoButton = (VectorCompatTextView) findViewById(R.id.video);
        audioButton = (VectorCompatTextView) findViewById(R.id.audio);
        speakerButton = (VectorCompatTextView) findViewById(R.id.speaker);
        cameraButton = (VectorCompatTextView) findViewById(R.id.camera);

        videoButton.setOnClickListener(this);
        audioButton.setOnClickListener(this);
        speakerButton.setOnClickListener(this);
        cameraButton.setOnClickListener(this);
        //初始化参数
        ILiveRoomManager.getInstance().changeRole(LiveRoomManager.videoResolution, null);
        LiveRoomManager.getInstance(this).setRoomCallback(this, avRootView);

        MessageDispatcher.getInstance().addListener(this);

	    Intent intent = getIntent();
	    // The extra must be a non-empty decimal string. A missing or empty extra skips joining,
	    // and a non-numeric value makes Integer.parseInt throw NumberFormatException. For example,
	    // "1234" is stored in roomId and joins room 1234.
	    if(intent != null && !TextUtils.isEmpty(roomId = intent.getStringExtra("roomId"))) {
		    joinRoom2(Integer.parseInt(roomId));
	    }
    }

    /**
     * Marks the quit as deliberate before quitting, so onQuitRoomSuccess finishes the activity
     * without sending the hanging request.
     */
    public void leaveRoom() {
        leaving = true;
        ILiveRoomManager.getInstance().quitRoom();
    }

    /**
     * Prepares the root view and its sub-view listener before joining. It then joins with IM
     * support, an AVChatRoom group, automatic camera and microphone, and the LiveRoomManager role
     * name.
     */
    private void joinRoom2(int tag) {
        LiveRoomManager.getInstance(this).initRootView(avRootView);
        setupVideoViews(avRootView);
        ILiveRoomOption tmp = new ILiveRoomOption<>().imsupport(true)
                .groupType("AVChatRoom")
                .controlRole(LiveRoomManager.roleName)
                .autoCamera(true)
                .autoMic(true);
        ILiveRoomManager.getInstance().joinRoom(tag, tmp);
    }

    private void setupVideoViews(AVRootView avRootView ) {
        avRootView.setGravity(2);
        avRootView.setBackground(R.mipmap.com_bg);
        // Each time sub-views are created, the handler makes views 1 to 9 draggable and lets a tap
        // swap each one with view 0.
        avRootView.setSubCreatedListener(new SubViewCreatedHandler(this, avRootView));
    }

    @Override
    public void onRoomDisconnected(String module, int error, String message) {

    }

    @Override
    public void onJoinRoomFailed(String module, int errCode, String errMsg) {
        // The timer may not have started yet; stopping it still hides the view.
        stopTimer();
    }

    @Override
    public void onJoinRoomSuccess() {
        // Applies the current beauty flag, which starts as true, so the filter is on by default
        // after joining.
        setBeautyEnabled(beautyOn);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startTimer();
            }
        }, 2000);
    }

    @Override
    public void onRoomMemberIn() {

    }

    @Override
    public void onRoomMemberOut() {

    }

    @Override
    public void onCreateRoomFailed(String module, int errCode, String errMsg) {

    }

    @Override
    public void onQuitRoomFailed(String module, int errCode, String errMsg) {
        Log.e("onQuitRoomFailed","退出房间失败: "+module+"|"+errCode+"|"+errMsg);
    }

    @Override
    public void onQuitRoomSuccess() {
        // Finishes here only when leaveRoom started the quit. Otherwise the activity stays open,
        // and the only other finish in this class is in the result callback of dispatch.
        if(!leaving) {
            presenter.hanging(user.getUid(), roomId);
        } else finish();
    }

    /**
     * The base is reset to now, so time is about 0 ms and h is 0, which makes the format "00:%s",
     * a prefix to the chronometer's own elapsed text. For example, after 75 seconds the display
     * reads 00:01:15.
     */
    public void startTimer() {
        timer.setBase(SystemClock.elapsedRealtime());
        long time = SystemClock.elapsedRealtime() - timer.getBase();
        int h = (int) (time / 1000 / 60);
        timer.setFormat("0"+String.valueOf(h)+":%s");
        timer.start();
        timer.setVisibility(View.VISIBLE);
    }

    public void stopTimer() {
        timer.stop();
        timer.setVisibility(View.GONE);
    }

    /**
     * Flips the flag, applies it to the SDK and returns the new state so onClick can pick the
     * speaker icon.
     */
    private boolean toggleSpeaker() {
        speakerOn = !speakerOn;
        ILiveRoomManager.getInstance().enableSpeaker(speakerOn);
        return speakerOn;
    }
    /**
     * The icon shows the action the button will take next. The camera chosen by cameraOn is passed
     * when enabling and -1 when disabling. The return value is the SDK's result code.
     */
    public int toggleVideo() {
        videoOn = !videoOn;
        videoButton.setCompatDrawableTop(videoOn ? R.drawable.ic_video_off : R.drawable.ic_video_on);
        return ILiveRoomManager.getInstance().enableCamera(videoOn ? (cameraOn ? 0 : 1) : -1, videoOn);
    }

    /**
     * For example, cameraOn true becomes false and camera 1 is selected; the next toggle selects
     * camera 0 again. The icon is the same drawable in both states.
     */
    private void toggleCamera() {
        cameraOn = !cameraOn;
        ILiveRoomManager.getInstance().switchCamera(cameraOn ? 0 : 1);
        cameraButton.setCompatDrawableTop(R.drawable.ic_camera_switcher);
    }

    /**
     * Confirming quits the room with leaving still false, so onQuitRoomSuccess sends the hanging
     * request instead of finishing directly. Cancel only dismisses the dialog, and touches outside
     * it do not close it.
     */
    @Override
    public void onBackPressed() {
        if (backDisabled) return;
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(this);
        builder.setMessage((CharSequence) "回退操作会关闭本次视频咨询,您确定要关闭本次咨询吗?");
        builder.addAction("取消", ((dialog, which) -> dialog.dismiss()));
        builder.addAction("确认", ((dialog, which) -> {
            ILiveRoomManager.getInstance().quitRoom();
            dialog.dismiss();
        }));
        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * The view with this id must be a LinearLayout, or the cast throws ClassCastException.
     */
    private LinearLayout bindClickListener(int resId) {
        LinearLayout select = (LinearLayout) findViewById(resId);
        select.setOnClickListener(this);
        return select;
    }

    /**
     * One handler serves both the top icon row (the ll_ ids) and the bottom buttons. The two if
     * chains run independently, and each id matches at most one branch. ll_switch and ll_voice are
     * also routed here by the debounced listeners in the view binding.
     */
    @Override
    @OnClick({R.id.ll_switch, R.id.ll_voice})
    public void onClick(View v) {
        if (v.getId() == R.id.ll_switch) {//前后摄像头转换
            toggleCamera();
        } else if (v.getId() == R.id.ll_voice) {//静音
            // micOn is shared with the audio button, so both icons are updated.
            micOn = !micOn;
            ILiveRoomManager.getInstance().enableMic(micOn);
            micIcon.setImageResource(micOn ? R.mipmap.mic : R.mipmap.mic2);
            audioButton.setCompatDrawableTop(micOn ? R.drawable.ic_audio_on : R.drawable.ic_audio_off);
        } else if(v.getId() == R.id.ll_log) {//状态信息
            showQualityStatus(!statusVisible);
        } else if (v.getId() == R.id.ll_beauty) {//美颜
            // setBeautyEnabled attaches or removes the frame hook; the preprocessor itself is kept
            // either way.
            beautyOn = !beautyOn;
            setBeautyEnabled(beautyOn);
            beautyIcon.setImageResource(beautyOn ? R.mipmap.beauty : R.mipmap.beauty2);
        }

        if (v.getId()==R.id.video) {
            toggleVideo();
        } else if (v.getId()==R.id.audio) {
            // This shares micOn with ll_voice, so both icons are updated here.
            micOn = !micOn;
            ILiveRoomManager.getInstance().enableMic(micOn);
            audioButton.setCompatDrawableTop(micOn ? R.drawable.ic_audio_on : R.drawable.ic_audio_off);
            micIcon.setImageResource(micOn ? R.mipmap.mic : R.mipmap.mic2);
        } else if (v.getId()==R.id.speaker) {
            // toggleSpeaker returns the new state, so true shows the speaker-on icon and false
            // shows the speaker-off icon.
            if(toggleSpeaker()) speakerButton.setCompatDrawableTop(R.drawable.ic_speaker_on);
            else speakerButton.setCompatDrawableTop(R.drawable.ic_speaker_off);
        } else if (v.getId()==R.id.camera) {
            toggleCamera();
        }
    }

    /**
     * Showing posts the refresh loop with no delay. Hiding only clears the flag, so the next
     * pending pass returns without rescheduling.
     */
    private void showQualityStatus(boolean show) {
        statusVisible = show;
        findViewById(R.id.tv_status).setVisibility(statusVisible ? View.VISIBLE : View.GONE);
        logIcon.setImageResource(statusVisible ? R.mipmap.log2 : R.mipmap.log);
        if (statusVisible) ILiveSDK.getInstance().runOnMainThread(qualityRunnable, 0);
    }

    /**
     * Paired with unregisterVideoCancelReceiver in onDestroy, and the receiver is given this
     * activity.
     */
    private void registerVideoCancelReceiver() {
        videoCancelBroadcastReceiver = new VideoStatusBroadcastReceiver(this);
        IntentFilter intentFilter = new IntentFilter("com.zd.yuyi.intent.action.VideoCancel");
        registerReceiver(videoCancelBroadcastReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        unregisterVideoCancelReceiver();
        statusVisible = false;
        super.onDestroy();
        ILiveSDK.getInstance().clearEventHandler();
        MessageDispatcher.getInstance().removeListener(this);
        if(ILiveLoginManager.getInstance().isLogin()) {
        	ILiveLoginManager.getInstance().iLiveLogout();
        }
    }
    @Override
    public void onNewMessage(ILiveMessage msg) {
        Log.e("RoomActivity", "onNewMessage: receiver");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Lifecycle is forwarded in pairs to the shared LiveRoomManager: onPause2 here, and
        // onResume2 in onResume.
        LiveRoomManager.getInstance(this).onPause2();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LiveRoomManager.getInstance(this).onResume2();
    }

    private void unregisterVideoCancelReceiver() {
        unregisterReceiver(videoCancelBroadcastReceiver);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Sends the ConversationStatus broadcast on every stop, including when the activity only
        // goes to the background.
        sendBroadcast(new Intent("com.zd.yuyi.intent.action.ConversationStatus"));
    }

    /**
     * Builds the component from the application's app component and an AppConfigHolder for this
     * activity, then injects presenter and user into this activity.
     */
    private void injectDependencies() {
        MainComponentImpl.Builder builder = MainComponentImpl.builder();
        builder.appComponent(YuyiApplication.getAppComponent());
        builder.appModule(new AppConfigHolder(this));
        builder.build().injectRoomActivity(this);
    }

	@Override
	public <T> void dispatch(int requestId, int type, Result<T> result) {
		// super.dispatch runs first for every request; only request id 65345 gets the closing
		// steps below.
		super.dispatch(requestId, type, result);
		if(requestId == 65345) {
			this.handleResult(type, result, new ResultCallback<T>() {
				@Override
				public boolean onResult(Result<T> data) {
					// The message text is the user's uid. Its delivery callbacks are empty, so the
					// toast and finish happen whether or not the message is delivered.
					ILiveTextMessage msg = new ILiveTextMessage(user.getUid());
					ILiveRoomManager.getInstance().sendC2COnlineMessage(roomId, msg, new ILiveCallBack() {
						@Override
						public void onSuccess(Object data) {

						}

						@Override
						public void onError(String module, int errCode, String errMsg) {

						}
					});
					Toast.makeText(getApplicationContext(), "本次视频咨询已结束", Toast.LENGTH_SHORT).show();
					finish();
					return true;
				}
			});
		}
	}

}
