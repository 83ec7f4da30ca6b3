package com.zd.yuyi;

import android.app.Activity;
import android.content.Intent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start of the OLDER program: its own Application (com.zd.yuyi.YuYiApplication) and launcher
 * com.zd.yuyi.ui.activity.SplashActivity (or -Dlaunch.activity=<class name>), with the stand-in backend;
 * prints the screen, then the screen it went on to (sign-in, or the main screen with its tabs).
 *   mvn -B test -Dtest=LaunchOld
 *   mvn -B test -Dtest=LaunchOld -Dlaunch.user=13800000000:123456   (registered on the stand-in and signed in
 *       through the older sign-in screen: the splash screen goes on to the main screen)
 *   mvn -B test -Dtest=LaunchOld -Dlaunch.qq=QQ0001:小鱼   (the QQ app on the device, holding that account
 *       (openid:name); the sign-in screen's QQ button is tapped and the screen it leads to printed: an unbound
 *       account binds a phone on RegisterActivity; -Dlaunch.wechat=<openid>:<name> likewise with WeChat; with
 *       launch.user or launch.activity the app is only put on the device)
 */
@RunWith(RobolectricTestRunner.class)
// instrumented, the two screens that load the app's native library: System.loadLibrary("util") is a no-op on the
// host and the native method answers null (the other screens, not instrumented, read the device's real clock);
// the framework's own TabHost runs (the tab screens read their tab bar)
@Config(application = YuYiApplication.class, instrumentedPackages = {"com.zd.yuyi.ui.activity.RegisterActivity", "com.zd.yuyi.ui.activity.ForgetPwdActivity"},
        shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class LaunchOld {
    @Rule
    public final TestServer server = new TestServer();

    @Test
    public void launch() throws Exception {
        System.out.println("=== stand-in server at " + server.server().baseUrl());
        System.out.println("=== application " + org.robolectric.RuntimeEnvironment.getApplication().getClass().getName());
        String user = System.getProperty("launch.user");
        if (user != null) signIn(user.split(":", 2)[0], user.split(":", 2)[1]);
        boolean app = app("launch.qq", "com.tencent.mobileqq", "umeng.qq.account")
                | app("launch.wechat", "com.tencent.mm", "umeng.wechat.account");
        String name = System.getProperty("launch.activity", "com.zd.yuyi.ui.activity.SplashActivity");
        Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class)).setup().get();
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        Launch.print(activity);
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        if (next != null && next.getComponent() != null) {
            System.out.println("=== went on to " + next.getComponent().getClassName());
            if (System.getProperty("launch.activity") == null) {
                Activity second = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next).setup().get();
                ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
                Launch.print(second);
            }
        }
        if (app && user == null && System.getProperty("launch.activity") == null) signInWithApp();
    }

    /** The app's package on the device and the account it holds (the setting the UMeng stand-in reads). */
    private static boolean app(String option, String packageName, String setting) {
        if (System.getProperty(option) == null) return false;
        android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
        info.packageName = packageName;
        Shadows.shadowOf(YuYiApplication.getAppContext().getPackageManager()).installPackage(info);
        System.setProperty(setting, System.getProperty(option));
        return true;
    }

    /** Taps the sign-in screen's QQ (else WeChat) button and prints the screen the account leads to. */
    private void signInWithApp() throws Exception {
        Activity login = Robolectric.buildActivity(com.zd.yuyi.ui.activity.LoginActivity.class).setup().get();
        UiDriver.tap(login, System.getProperty("launch.qq") != null ? R.id.ll_qq : R.id.ll_weixin);
        UiDriver.await("the next screen", () -> Shadows.shadowOf(login).peekNextStartedActivity() != null);
        Intent next = Shadows.shadowOf(login).getNextStartedActivity();
        System.out.println("=== signed in with the app, went on to " + next.getComponent().getClassName());
        Launch.print(Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get());
    }

    /** The account on the stand-in, signed in on the older sign-in screen (the user in UserManager and PreferenceStore, the time). */
    private void signIn(String mobile, String password) throws Exception {
        if (server.server().store().byMobile(mobile) == null) server.server().store().create(mobile, password);
        Activity login = Robolectric.buildActivity(com.zd.yuyi.ui.activity.LoginActivity.class).setup().get();
        UiDriver.type(login, R.id.et_username, mobile);
        UiDriver.type(login, R.id.et_password, password);
        UiDriver.tap(login, R.id.btn_login);
        UiDriver.await("the sign-in", login::isFinishing);
        Shadows.shadowOf(login).getNextStartedActivity(); // its own way on to the main screen, not the start's
        System.out.println("=== signed in as " + mobile + " (uid " + new com.zd.yuyi.data.user.UserManager(login).getUser().getId() + ")");
    }
}
