/*
 * Runs the app's main screen. A FragmentNavigator shows MainFragment in fl_container, and three
 * broadcast receivers are registered. When the injected user has a uid, a route query is sent and
 * TodayStepService is started and bound. Once bound, the step count is read over the remote
 * StepCounter interface, uploaded through the presenter when nonzero, and read again every two
 * minutes by a Handler message 65280 that reschedules itself. Request results return through
 * dispatch, where the route result is cached in ObjectPreference and starts LocationUpdateService.
 * onDestroy undoes the receivers, the pending poll and the binding.
 */
package com.zd.yuyi.mvp.view.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;

import javax.inject.Inject;

import app.di2.DaggerHealthComponent;
import app.di.BloodPressureModule;
import app.device.request.BloodPressureRequest;
import app.shared.base.helper.ServiceUtils;
import lib.step.remote.StepCounter;

import com.yuyi.step.StepManager;
import com.yuyi.step.TodayStepService;
import com.zd.yuyi.R;
import com.zd.yuyi.app.YuyiApplication;
import com.zd.yuyi.app.util.FragmentNavigator;
import com.zd.yuyi.mvp.view.common.BaseActivity;
import com.zd.yuyi.mvp.view.common.ResultCallback;
import com.zd.yuyi.mvp.view.fragment.MainFragment;
import com.zd.yuyi.mvp.view.receiver.ConversationStatusBroadcastReceiver;
import com.zd.yuyi.mvp.view.receiver.LoginStatusBroadcastReceiver;
import com.zd.yuyi.mvp.view.receiver.VideoStatusBroadcastReceiver;
import com.zd.yuyi.mvp.view.service.LocationUpdateService;
import com.zd.yuyi.repository.entity.health.step.PathMainEntity;
import com.zd.yuyi.repository.entity.health.step.RouteEntity;
import com.zd.yuyi.repository.entity.user.User;
import com.zd.yuyi.repository.net.Result;
import com.zd.yuyi.repository.sp.ObjectPreference;

/**
 * 主页面
 */

public class MainActivity extends BaseActivity {

    /**
     * 对应多个Fragment的管理转换器 {@link FragmentNavigator}
     */
    private FragmentNavigator fragmentSwitcher = new FragmentNavigator(getSupportFragmentManager(), R.id.fl_container);
    /**
     * 当前登陆用户信息
     */
    @Inject
    User user;
    /**
     * 步数逻辑控制 {@link BloodPressureRequest}
     */
    @Inject
    BloodPressureRequest presenter;

    /**
     * Last step count read from the service; a new reading is uploaded only when it differs from
     * this value and is nonzero.
     */
    private int stepCount;
    /**
     * Remote step interface set in onServiceConnected; null until the first connection.
     */
    private StepCounter stepService;
    /**
     * Result of bindService, so onDestroy unbinds only when a binding was actually made.
     */
    private boolean stepServiceBound;
    /**
     * Polling delay in milliseconds: 1000 * 60 * 2 = 120000, which is two minutes.
     */
    private long stepInterval = 1000 * 60 * 2;
    /**
     * Created with no Looper argument, so the handler uses the looper of the thread that
     * constructs the activity.
     */
    private Handler handler = new Handler(new StepCountCallback());
    /**
     * Set when dispatch starts LocationUpdateService.
     */
    private Intent locationIntent;

    /**
     * 对话通知广播接收器
     */
    private ConversationStatusBroadcastReceiver conversationReceiver;
    /**
     * 登陆状态广播接收器
     */
    private LoginStatusBroadcastReceiver loginReceiver;
    /**
     * 视屏状态广播接收器
     */
    private VideoStatusBroadcastReceiver videoReceiver;

    /**
     * Dagger依赖注入
     */
    private void injectDependencies() {
        // Builds the health component from a BloodPressureModule bound to this activity and from
        // the application's shared component, then fills the @Inject fields user and presenter.
        DaggerHealthComponent.ComponentBuilder componentBuilder = DaggerHealthComponent.newBuilder();
        componentBuilder.appModule(new BloodPressureModule(this));
        componentBuilder.appComponent(YuyiApplication.getAppComponent());
        componentBuilder.build().inject(this);
    }

    /**
     * Starts TodayStepService and then binds to it. BIND_AUTO_CREATE creates the service if it is
     * needed, and the connection is delivered to serviceConnection.
     */
    private void startStepService() {
        Intent startService = new Intent(MainActivity.this, TodayStepService.class);
        startService(startService);
        stepServiceBound = bindService(startService, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * 注册对话通知广播接收器
     */
    private void registerConversationReceiver() {
        // Each receiver is kept in a field so that the matching unregister method can later pass
        // the same instance.
        conversationReceiver = new ConversationStatusBroadcastReceiver(this);
        IntentFilter filter = new IntentFilter("com.zd.yuyi.intent.action.ConversationStatus");
        registerReceiver(conversationReceiver, filter);
    }

    /**
     * 注册登陆状态广播接收器
     */
    private void registerLoginReceiver() {
        // One receiver handles both the OnLine and the OffLine actions.
        loginReceiver = new LoginStatusBroadcastReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.zd.yuyi.intent.action.OnLine");
        filter.addAction("com.zd.yuyi.intent.action.OffLine");
        registerReceiver(loginReceiver, filter);
    }

    /**
     * 注册视频状态广播接收器
     */
    private void registerVideoReceiver() {
        videoReceiver = new VideoStatusBroadcastReceiver(this);
        IntentFilter filter = new IntentFilter("com.zd.yuyi.intent.action.VideoCome");
        registerReceiver(videoReceiver, filter);
    }

    /**
     * 反注册对话通知广播接收器
     */
    private void unregisterConversationReceiver() {
        unregisterReceiver(conversationReceiver);
    }

    /**
     * 反注册登陆状态广播接收器
     */
    private void unregisterLoginReceiver() {
        unregisterReceiver(loginReceiver);
    }

    /**
     * 反注册视频状态广播接收器
     */
    private void unregisterVideoReceiver() {
        unregisterReceiver(videoReceiver);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        StepManager.init(getApplication());
        registerConversationReceiver();
        registerLoginReceiver();
        registerVideoReceiver();
        // MainFragment is shown only on a fresh start, because after recreation the fragment
        // manager restores it and showing it again would add a second copy.
        if (savedInstanceState == null) {
            applyStatusBarStyle();
        }
        // Must come before the uid check, since user is null until injection.
        injectDependencies();
        // TextUtils.isEmpty covers both null and empty. In either case the route query and the
        // step service are skipped.
        if (!TextUtils.isEmpty(user.getUid())) {
            presenter.queryPathMain(user.getUid());
            startStepService();
        }
    }

    /**
     * Called from onBackPressed. isTaskRoot() is passed as the nonRoot flag of moveTaskToBack, so
     * the task moves back only when this activity is its root; otherwise the call does nothing.
     */
    public void createStatusBarView() {
        // 只剩一个页面时退到后台，否则返回上一页
        if (this.fragmentSwitcher.getBackStackCount() == 1) {
            moveTaskToBack(isTaskRoot());
            return;
        }
        this.fragmentSwitcher.popFragment();
    }

    /**
     * Shows MainFragment through the navigator; initView calls it only when there is no saved
     * state.
     */
    public void applyStatusBarStyle() {
        fragmentSwitcher.showFragment(MainFragment.class, true);
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour, so back never finishes this activity directly.
        createStatusBarView();
    }

    @Override
    protected void onDestroy() {
        unregisterConversationReceiver();
        unregisterLoginReceiver();
        unregisterVideoReceiver();
        // Cancels the pending poll; without this the message would keep rescheduling itself after
        // the activity is gone.
        handler.removeMessages(65280);
        // Unbinds only when bindService succeeded, and clears the flag so the unbind is not
        // repeated.
        if (stepServiceBound) {
            unbindService(serviceConnection);
            stepServiceBound = false;
        }
        super.onDestroy();
    }

    /**
     * A positive count goes to MainFragment.notifyConsultationChanged, while zero or a negative
     * count triggers refreshConsultation. Nothing happens if MainFragment is not found.
     */
    public void updateStepFragment(long remindCount) {
        MainFragment mainFragment = this.fragmentSwitcher.findFragment(MainFragment.class);
        if (mainFragment != null) {
            if (remindCount > 0) {
                mainFragment.notifyConsultationChanged(remindCount);
            } else {
                mainFragment.refreshConsultation();
            }
        }
    }

    /**
     * true repeats the startup steps of initView, but without its uid check. false broadcasts
     * exit_location, unbinds and stops TodayStepService, and clears the cached RouteEntity and
     * RouteBean from ObjectPreference.
     */
    public void toggleLocationService(boolean run) {
        if (run) {
            presenter.queryPathMain(user.getUid());
            startStepService();
        } else {
            sendBroadcast(new Intent("com.zd.yuyi.intent.action.exit_location"));
            unbindService(serviceConnection);
            stepServiceBound = false;
            stopService(new Intent(MainActivity.this, TodayStepService.class));
            ObjectPreference.clearObject(MainActivity.this, RouteEntity.class);
            ObjectPreference.clearObject(MainActivity.this, PathMainEntity.RouteBean.class);
        }
    }

    @Override
    public <T> void dispatch(int requestId, int type, Result<T> result) {
        switch (requestId) {
            // Request 65423 gets no extra work; its callback only returns true.
            case 65423:
                handleResult(type, result, new ResultCallback<String>() {
                    @Override
                    public boolean onResult(Result<String> result) {
                        return true;
                    }
                });
                break;
            case 65417:
                handleResult(type, result, new ResultCallback<PathMainEntity.RouteBean>() {
                    @Override
                    public boolean onResult(Result<PathMainEntity.RouteBean> result) {
                        // Caches the route, then starts LocationUpdateService only if it is not
                        // already running, so repeated results do not start it again.
                        ObjectPreference.saveObject(MainActivity.this, result.getData());
                        if (!ServiceUtils.isServiceRunning(MainActivity.this, LocationUpdateService.class.getName())) {
                            locationIntent = new Intent(MainActivity.this, LocationUpdateService.class);
                            startService(locationIntent);
                        }
                        return true;
                    }

                    @Override
                    public boolean onBusinessError(int code, String message) {
                        // The exit_location broadcast is sent first, then the default
                        // business-error handling runs.
                        Intent intent = new Intent("com.zd.yuyi.intent.action.exit_location");
                        sendBroadcast(intent);
                        return super.onBusinessError(code, message);
                    }
                });
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public int getStatusBarDrawable() {
        return R.drawable.bg_status_bar;
    }

    @Override
    public boolean usesStatusBar() {
        return true;
    }

    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Wraps the binder in the StepCounter proxy used by later polls.
            stepService = StepCounter.Stub.asInterface(service);
            try {
                stepCount = stepService.getCurrentSteps();
                // A count of zero is never uploaded.
                if(stepCount != 0){
                    presenter.uploadSteps(user.getUid(),stepCount + "");
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            // Starts polling even if the first read failed; from then on each run of
            // StepCountCallback schedules the next one.
            handler.sendEmptyMessageDelayed(65280, stepInterval);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    /**
     * Handles poll message 65280. Example: with stepCount 1200, a reading of 1350 sets stepCount
     * and uploads "1350", while a second reading of 1350 uploads nothing.
     */
    class StepCountCallback implements Handler.Callback {

        @Override
        public boolean handleMessage(Message msg) {
            // 定时检查步数，有变化时上报
            if (msg.what == 65280) {
                int tempSteo = 0;
                if (stepService != null) {
                    try {
                        // If this call throws, tempSteo stays 0. A nonzero stepCount is then reset
                        // to 0 without an upload, and the next nonzero reading is uploaded.
                        tempSteo = stepService.getCurrentSteps();
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                    if (stepCount != tempSteo) {
                        stepCount = tempSteo;
                        if (stepCount != 0) {
                            presenter.uploadSteps(user.getUid(), stepCount + "");
                        }
                    }
                }
                // Rescheduled whether or not stepService is set, so polling continues until
                // onDestroy removes the message.
                handler.sendEmptyMessageDelayed(65280, stepInterval);
            }
            // Returning false lets the Handler's own handleMessage run as well.
            return false;
        }
    }
}
