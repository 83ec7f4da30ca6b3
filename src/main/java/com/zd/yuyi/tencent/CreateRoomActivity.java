/*
 * Shows an incoming video call from a doctor and rings until the user answers or declines, while
 * the video SDK login is prepared. initView injects dependencies, registers a cancel receiver,
 * fills in the caller's name and avatar from intent extras, asks for missing permissions and, if
 * the user id is not empty, requests a user signature behind a progress dialog. Replies come back
 * through dispatch: signature data goes to LiveRoomManager, and the other reply messages the
 * doctor and closes the screen. Answering opens RoomActivity only when LiveRoomManager reports a
 * login; otherwise it requests the signature again.
 */
package com.zd.yuyi.tencent;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.di2.MainComponentImpl;
import app.di2.MainComponent;
import app.di.AppConfigHolder;
import app.device.request.ProfileRequest;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.core.ILiveRoomManager;
import com.tencent.ilivesdk.data.msg.ILiveTextMessage;
import com.zd.yuyi.R;
import com.zd.yuyi.app.YuyiApplication;
import com.zd.yuyi.app.util.GlideHelper;
import com.zd.yuyi.app.util.GlideRequestBuilder;
import com.zd.yuyi.mvp.view.common.BaseActivity;
import com.zd.yuyi.mvp.view.common.ResultCallback;
import com.zd.yuyi.mvp.view.receiver.VideoStatusBroadcastReceiver;
import com.zd.yuyi.repository.entity.sign.UserSignEntity;
import com.zd.yuyi.repository.entity.user.User;
import com.zd.yuyi.repository.net.Result;
import com.zd.yuyi.tencent.listener.LoginCallback;
import com.zd.yuyi.tencent.room.DialogUtils;
import com.zd.yuyi.tencent.room.LiveRoomManager;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class CreateRoomActivity extends BaseActivity implements LoginCallback {
    private String roomId;//房间号
    private String doctorId;//医生id
    private String headImg;//医生头像
    private String doctorName;//医生姓名
    /**
     * Filled from a successful reply with id 65344; its usersig, sdkAppid and privateMapKey are
     * passed to LiveRoomManager.updateUser.
     */
    private UserSignEntity.DataModel signData;
    /**
     * showProgress first closes any existing dialog through applyStatusBarStyle, so this field
     * holds at most one dialog.
     */
    private ProgressDialog progressDialog;
    @BindView(R.id.iv_accept)
    ImageView mIvAnswer;
    @BindView(R.id.iv_reject)
    ImageView mIvReject;
    @BindView(R.id.iv_doctor_avatar)
    ImageView mIvDoctorAvatar;
    @BindView(R.id.tv_doctor_name)
    TextView mTvDoctorName;
    @Inject
    ProfileRequest presenter;
    @Inject
    User user;
    /**
     * Registered in initView and unregistered in onDestroy; Android throws when a receiver that
     * was never registered is unregistered, so the two calls must stay paired.
     */
    private VideoStatusBroadcastReceiver cancelReceiver;//视频取消的接收者

    @Override
    protected int getLayoutId() {
        return R.layout.activity_medio_preview;
    }


    @Override
    public int getStatusBarDrawable() {
        return R.drawable.bg_status_bar;
    }

    @Override
    public boolean usesStatusBar() {
        return true;
    }

    //检查并申请视频通话所需的权限
    private boolean createStatusBarView() {
        // Runtime permissions exist only from API 23 (M); on earlier versions they are granted at
        // install, so the method returns true.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)) {
            List<String> mPermissionList = new ArrayList<>();
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(Manifest.permission.CAMERA);
            }
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                    != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(Manifest.permission.RECORD_AUDIO);
            }
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(Manifest.permission.READ_PHONE_STATE);
            }
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            // Only the missing permissions are requested, in one batch with code 0x1000, which
            // onRequestPermissionsResult matches; false means a request is now pending.
            if (mPermissionList.size() != 0) {
                ActivityCompat.requestPermissions(this, mPermissionList.toArray(new String[0]), 0x1000);
                return false;
            } else {
                return true;
            }
        }else {
            return true;
        }
    }

    //关闭并释放进度框
    private void applyStatusBarStyle() {
        // Works when there is no dialog or it is already hidden; the field is set to null in every
        // case, so the next showProgress starts fresh.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }



    //依赖注入
    private void initVideoComponent() {
        MainComponent mainComponent =
                MainComponentImpl.builder()
                        .activityModule(YuyiApplication.getAppComponent())
                        .appModule(new AppConfigHolder(this))
                        .build();
        // Must run before presenter or user are used, because they stay null until injected;
        // initView calls it first.
        mainComponent.injectCreateRoomActivity(this);
    }

    private void registerCancelReceiver(){
        cancelReceiver = new VideoStatusBroadcastReceiver(this);
        IntentFilter filter = new IntentFilter("com.zd.yuyi.intent.action.VideoCancel");
        registerReceiver(cancelReceiver, filter);
    }

    private void unregisterCancelReceiver(){
        unregisterReceiver(cancelReceiver);
    }

    @Override
    public void onLoginFailed(String s, int i, String s1) {
        // Closes the dialog opened by showProgress(0) before reporting the failure.
        applyStatusBarStyle();
        Toast.makeText(this, "视频组件初始化失败", Toast.LENGTH_LONG).show();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initVideoComponent();
        registerCancelReceiver();
        Intent intent=getIntent();
        // The extra keys are lowercase here ("roomid"), while RoomActivity receives the room under
        // "roomId"; senders must use these exact keys.
        roomId=intent.getStringExtra("roomid");
        doctorId=intent.getStringExtra("doctorid");
        headImg=intent.getStringExtra("headimg");
        doctorName=intent.getStringExtra("doctorname");
        // A missing doctorname extra is null, and String.format prints it as "null".
        mTvDoctorName.setText(String.format("来自%s医生的视频咨询回拨",doctorName));
        GlideRequestBuilder<Drawable> glideRequestBuilder= GlideHelper.with(this).load(headImg);
        glideRequestBuilder.applyPlaceholder(R.drawable.video_logo);
        glideRequestBuilder.applyCopiedOptions();
        glideRequestBuilder.into(mIvDoctorAvatar);
        // This only starts the permission prompt; the signature request and ringing below go ahead
        // without waiting for the answer.
        createStatusBarView();
        // With an empty or null uid, no signature is requested and no progress dialog is shown.
        if(!TextUtils.isEmpty(user.getUid())){
            showProgress(0);
            presenter.getUserSign(user.getUid());
        }
        RingtonePlayer.getInstance(this).startRinging(this);
    }

    @OnClick({R.id.iv_accept, R.id.iv_reject})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_accept:
                RingtonePlayer.getInstance(this).stopRingtone();
                // Until the SDK reports a login, the call cannot be joined: the user is told to
                // wait and, if a uid exists, the signature is requested again so the login path
                // through dispatch restarts.
                if(!LiveRoomManager.getInstance(this).isLoggedIn()){
                    DialogUtils.showMessageDialog(this,"请等待视频组件初始化");
                    if(!TextUtils.isEmpty(user.getUid())){
                        showProgress(0);
                        presenter.getUserSign(user.getUid());
                    }
                    return;
                }
                Intent intent=new Intent(this,RoomActivity.class);
                intent.putExtra("roomId",roomId);
                startActivity(intent);
                // finish closes the ringing screen, so going back from the call does not return
                // here; onDestroy then stops the ringtone and unregisters the receiver.
                finish();
                break;
            case R.id.iv_reject:
                RingtonePlayer.getInstance(this).stopRingtone();
                showProgress(1);
                presenter.hanging(user.getUid(),doctorId);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Also stops ringing when the screen closes without either button, such as through the
        // back key.
        RingtonePlayer.getInstance(this).stopRingtone();
        unregisterCancelReceiver();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 0x1000:
                // One dialog is shown for each denied permission, so denying three shows three
                // dialogs.
                for (int ret : grantResults) {
                    if (ret != PackageManager.PERMISSION_GRANTED) {
                        DialogUtils.showMessageDialog(this,"您没有允许需要的权限，使用可能会受到限制！");
                    }
                }
                break;
        }
    }

    @Override
    public void onLoginSuccess() {
        applyStatusBarStyle();
        Toast.makeText(this, "视频组件初始化成功", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onForceOffline() {
        Toast.makeText(this, "您的账号在其他地方登录", Toast.LENGTH_LONG).show();
    }

    @Override
    public <T> void dispatch(int requestId, int type, Result<T> result) {
        // The base class handles the reply first; the switch below then acts only on the two
        // request ids this screen uses.
        super.dispatch(requestId, type, result);
        switch (requestId) {
            case 65344:
                handleResult(type, result, new ResultCallback<T>() {
                    @Override
                    public boolean onResult(Result<T> response) {
                        // The cast assumes replies with id 65344 carry UserSignEntity.DataModel;
                        // Integer.parseInt needs a decimal uid, so "10023" works and "u10023"
                        // throws NumberFormatException.
                        signData= (UserSignEntity.DataModel) response.getData();
                        LiveRoomManager.updateUser(Integer.parseInt(user.getUid()),signData.usersig,
                                signData.sdkAppid,signData.privateMapKey);
                        // The activity is passed in, and its onLoginSuccess and onLoginFailed
                        // callbacks close the progress dialog.
                        LiveRoomManager.getInstance(CreateRoomActivity.this).init2(CreateRoomActivity.this);
                        return true;
                    }

                    @Override
                    public boolean onBusinessError(int code, String message) {
                        return super.onBusinessError(code, message);
                    }

                    @Override
                    public boolean onNetworkError(Throwable t) {
                        return super.onNetworkError(t);
                    }
                });
                break;
            case 65345:
                handleResult(type, result, new ResultCallback<T>() {
                    @Override
                    public boolean onResult(Result<T> response) {
                        ILiveTextMessage textMessage = new ILiveTextMessage(user.getUid());
                        // The text is the user's uid, sent to doctorId; both callbacks are empty,
                        // so the toast and finish below run whether or not the message is
                        // delivered.
                        ILiveRoomManager.getInstance().sendC2COnlineMessage(doctorId, textMessage, new ILiveCallBack() {
                            @Override
                            public void onSuccess(Object data) {

                            }

                            @Override
                            public void onError(String module, int errCode, String errMsg) {

                            }
                        });
                        applyStatusBarStyle();
                        Toast.makeText(CreateRoomActivity.this, "已通知医生您拒绝了本次视频通话请求", Toast.LENGTH_LONG).show();
                        CreateRoomActivity.this.finish();
                        return true;
                    }
                });

                break;
        }
    }

    //0: 初始化视频组件, 1: 挂断
    private void showProgress(int status) {
        // Any status other than 0 or 1 only closes the current dialog and shows nothing.
        applyStatusBarStyle();
        switch (status){
            case 0:
                progressDialog = new ProgressDialog(this);
                progressDialog.setMessage("正在初始化视频组件,请稍后~");
                break;
            case 1:
                progressDialog = new ProgressDialog(this);
                progressDialog.setMessage("正在挂断,请稍后~");
                break;
        }
        if (progressDialog != null) {
            // Touches outside the dialog do not dismiss it while the request is pending.
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }
    }
}
