/*
 * Application subclass that, in onCreate, starts the app's services in a fixed order and holds the
 * process-wide dependency graph. initComponent builds the AppComponent that getAppComponent hands
 * to the rest of the app, including AsyncUserSaver's queue callback. On request, startListening
 * and stopListening register and remove a call-state listener, which broadcasts a
 * conversation-status intent when a tracked call goes from off-hook back to idle.
 */
package com.zd.yuyi.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.support.multidex.MultiDex;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import app.di2.AppComponent;
import app.di2.DaggerAppComponent;
import app.di.ApplicationModule;
import app.di.DataModule;

import com.tencent.bugly.crashreport.CrashReport;
import com.zd.yuyi.app.payment.PaymentManager;
import com.zd.yuyi.app.util.AppUtils;
import com.zd.yuyi.mvp.view.service.AppInitService;
import com.zd.yuyi.repository.db.DaoSession;

import java.lang.ref.WeakReference;

public class YuyiApplication extends Application {

    private static AppComponent appComponent;
    /**
     * Package-private so DaoSessionHolder can set it.
     */
    DaoSession daoSession;

    /**
     * True only while callStateListener is registered with the TelephonyManager. It guards against
     * registering twice and against unregistering a listener that is not registered.
     */
    private boolean listening = false;
    private CallStateListener callStateListener;

    private static class CallStateListener extends PhoneStateListener {

        /**
         * Held weakly so the registered listener does not keep the application strongly
         * referenced; if the reference is cleared, the broadcast is skipped.
         */
        WeakReference<YuyiApplication> appRef;
        /**
         * -1 means no off-hook or ringing state has been seen since the last reset.
         */
        int lastCallState = -1;

        public CallStateListener(YuyiApplication app) {
            appRef = new WeakReference<>(app);
        }

        public void resetState() {
            lastCallState = -1;
        }

        @Override
        public void onCallStateChanged(int state, String phoneNumber) {
            super.onCallStateChanged(state, phoneNumber);
            // State changes for this one number, or with no number given (idle and outgoing calls),
            // are tracked. Changes for any other number are ignored.
            if (phoneNumber.equals("010000000000") || phoneNumber.isEmpty()) {//客服电话
                switch (state) {
                    case TelephonyManager.CALL_STATE_IDLE:
                        // Only an idle that follows off-hook counts as a finished call. Ringing,
                        // off-hook, idle broadcasts once and resets, while ringing then idle
                        // broadcasts nothing and leaves lastCallState at ringing.
                        if (lastCallState == TelephonyManager.CALL_STATE_OFFHOOK) {
                            YuyiApplication app = appRef.get();
                            if (app != null) {
                                app.sendBroadcast(new Intent("com.zd.yuyi.intent.action.ConversationStatus"));
                            }
                            resetState();
                        }
                        break;
                    case TelephonyManager.CALL_STATE_OFFHOOK:
                        lastCallState = TelephonyManager.CALL_STATE_OFFHOOK;
                        break;
                    case TelephonyManager.CALL_STATE_RINGING:
                        lastCallState = TelephonyManager.CALL_STATE_RINGING;
                        break;
                }
            }
        }
    }

    public static AppComponent getAppComponent() {
        return appComponent;
    }

    private void initServices() {
        AppInitService.start(this);
        new com.bulong.rudeness.RudenessScreenHelper(this, AppUtils.designWidth).activate();
        // The component must exist before AsyncUserSaver's queue handles a message, because its
        // callback reaches the application context through getAppComponent.
        initComponent();
        initCrashReport();
        TelteriaInitializer.initialize(this);
        AsyncUserSaver.startQueue();
        PaymentManager.init(this);

    }

    private void initCrashReport() {
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);

    }

    private void initComponent() {
        DaggerAppComponent.AppBuilder builder = DaggerAppComponent.builder();
        builder.setAppModule(new ApplicationModule(this));
        builder.setDataModule(new DataModule());
        appComponent = builder.build();
        appComponent.injectApplication(this);
    }

    public void startListening() {
        if (!listening) {
            TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
            if (callStateListener == null) {
                callStateListener = new CallStateListener(this);
            } else {
                // Reusing the listener clears state left from the previous listening period, so a
                // stale off-hook cannot trigger a broadcast on the next idle.
                callStateListener.resetState();
            }
            if (tm != null) {
                tm.listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE);
                // Set only after registration succeeds; with no TelephonyManager, listening stays
                // false so a later call can retry.
                listening = true;
            }
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installs the secondary dex files before onCreate, so classes in them can load during
        // initServices.
        MultiDex.install(this);

    }

    public void stopListening() {
        if (listening) {
            TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
            if (tm != null) {
                tm.listen(callStateListener, PhoneStateListener.LISTEN_NONE);
                listening = false;
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the density scaling for AppUtils.designWidth after a configuration change.
        com.bulong.rudeness.RudenessScreenHelper.resetDensity(getApplicationContext(), AppUtils.designWidth);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initServices();
    }

}
