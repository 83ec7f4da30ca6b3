/*
 * Base for screens: it sets the layout, binds views, draws a status-bar strip and routes network
 * results. onCreate runs a fixed sequence of notch setup, content view, status-bar styling, view
 * binding and then the subclass's initView. Each lifecycle callback pushes a numeric code into
 * lifecycleSubject. createTransformer passes that subject and a stop code to
 * RxFilters.takeUntilEvent, and getStopEvent names the destroy code 65285. handleResult turns an
 * opType and result into a callback call or a default toast, and the callback gets the first
 * chance to claim each error.
 */
package com.zd.yuyi.mvp.view.common;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.telteria.wilddogauth.TelteriaAuth;
import com.zd.yuyi.app.RxFilters;
import com.zd.yuyi.app.util.AppUtils;
import com.zd.yuyi.mvp.view.activity.login.LoginActivity;
import com.zd.yuyi.repository.memory.ObjectProvider;
import com.zd.yuyi.repository.net.Result;

import app.net.base.ResultHandler;
import io.reactivex.ObservableTransformer;

public abstract class BaseActivity extends AppCompatActivity implements ResultHandler {
    // emits lifecycle event codes (65280 create .. 65285 destroy)
    protected final io.reactivex.subjects.BehaviorSubject<Integer> lifecycleSubject = io.reactivex.subjects.BehaviorSubject.create();
    /**
     * Created either in applyStatusBarStyle when usesStatusBar is true, or lazily by
     * setStatusBarBackground. It stays null until one of these runs.
     */
    protected View statusBarView;
    public abstract boolean usesStatusBar();

    public int getStatusBarColor() {
        return Color.WHITE;
    }

    /**
     * Returns a drawable resource id for the strip background. Any value of 0 or less, such as the
     * default -1, makes createStatusBarView fall back to getStatusBarColor.
     */
    public int getStatusBarDrawable(){
        return -1;
    }

    private View createStatusBarView() {
        View statusBarView = new View(this);
        LinearLayout.LayoutParams lp =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        AppUtils.getStatusBarHeight(this));
        statusBarView.setLayoutParams(lp);
        if (getStatusBarDrawable() > 0) {
            statusBarView.setBackgroundResource(getStatusBarDrawable());
        } else {
            statusBarView.setBackgroundColor(getStatusBarColor());
        }
        return statusBarView;
    }

    /**
     * resId is read as a color int when isColor is true and as a drawable resource id otherwise.
     * If no strip exists yet, one is built and inserted as in applyStatusBarStyle, so this also
     * works on screens whose usesStatusBar returns false.
     */
    public void setStatusBarBackground(int resId, boolean isColor) {
        if (statusBarView == null) {
            // Reached only when onCreate added no strip, which keeps a second strip from being
            // stacked on the decor view.
            statusBarView = createStatusBarView();
            ((ViewGroup) (getWindow().getDecorView())).addView(statusBarView);
            ((ViewGroup) ((ViewGroup) this.findViewById(android.R.id.content))
                    .getChildAt(0)).setFitsSystemWindows(true);
            // When info.hasNotch is true, the bar takes the height of each Rect in info.notchRects in
            // turn, so the last one wins.
            com.smarx.notchlib.NotchScreenManager.getInstance().getNotchInfo(this, new com.smarx.notchlib.INotchScreen.NotchScreenCallback() {
                @Override
                public void onResult(com.smarx.notchlib.INotchScreen.NotchScreenInfo info) {
                    if (info.hasNotch) {
                        for (Rect rect : info.notchRects) {
                            ViewGroup.LayoutParams lp = statusBarView.getLayoutParams();
                            lp.height = rect.height();
                            statusBarView.setLayoutParams(lp);
                        }
                    }
                }
            });
        }
        if (isColor)
            statusBarView.setBackgroundColor(resId);
        else
            statusBarView.setBackgroundResource(resId);
    }

    static {
        // Runs once when the class loads, before any activity instance exists, and lets AppCompat
        // load vector drawables from resources on older platform versions.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    private void applyStatusBarStyle() {
        // 改变状态栏的背景颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Lollipop and later the content is laid out beneath a transparent status bar.
            // Older versions only get the translucent-status flag.
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        if (usesStatusBar()) {
            // The strip is added to the decor view, and fitsSystemWindows on the content's first
            // child pads that layout below the bar, so the strip is what shows behind the bar.
            // Reading child 0 of the content frame needs setContentView to have run first.
            statusBarView = createStatusBarView();
            ((ViewGroup) (getWindow().getDecorView())).addView(statusBarView);
            ((ViewGroup) ((ViewGroup) this.findViewById(android.R.id.content))
                    .getChildAt(0)).setFitsSystemWindows(true);
            com.smarx.notchlib.NotchScreenManager.getInstance().getNotchInfo(this, new com.smarx.notchlib.INotchScreen.NotchScreenCallback() {
                @Override
                public void onResult(com.smarx.notchlib.INotchScreen.NotchScreenInfo info) {
                    if (info.hasNotch) {
                        for (Rect rect : info.notchRects) {
                            ViewGroup.LayoutParams lp = statusBarView.getLayoutParams();
                            lp.height = rect.height();
                            statusBarView.setLayoutParams(lp);
                        }
                    }
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        com.smarx.notchlib.NotchScreenManager.getInstance().setDisplayInNotch(this);
        lifecycleSubject.onNext(65280);
        // The order matters here. applyStatusBarStyle needs the content view in place,
        // ButterKnife.bind needs the inflated views, and initView may use the bound fields.
        setContentView(getLayoutId());
        applyStatusBarStyle();
        ButterKnife.bind(this);
        initView(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Emitted before super.onDestroy, so the destroy code that getStopEvent returns is
        // published before the superclass tears down.
        lifecycleSubject.onNext(65285);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Codes per callback are 65281 start, 65282 resume, 65283 pause and 65284 stop. A
        // BehaviorSubject also replays the latest code to each new subscriber.
        lifecycleSubject.onNext(65283);
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycleSubject.onNext(65282);
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycleSubject.onNext(65281);
    }

    @Override
    protected void onStop() {
        super.onStop();
        lifecycleSubject.onNext(65284);
    }

    protected abstract int getLayoutId();

    protected abstract void initView(Bundle savedInstanceState);

    /**
     * Empty by default, so it does nothing unless a subclass overrides it.
     */
    @Override
    public <T> void dispatch(int requestId, int type, Result<T> result) {

    }

    @Override
    public int getStopEvent() {
        return 65285;
    }

    /**
     * opType 0 passes the result to callback.onResult. 1 is a business error and 2 a network
     * error; each is offered to the callback first, and a toast appears only when the callback
     * returns false. Other values do nothing.
     */
    public <T> void handleResult(int opType, Result result, ResultCallback<T> callback) {
        switch (opType) {
            case 0: // result delivered
                callback.onResult(result);
                break;
            case 1: // business error
                if (!callback.onBusinessError(result.getCode(), result.getMsg())) {
                    // Codes 201 and 10009 are dropped without a message, while BaseFragment
                    // silences only 201.
                    if(result.getCode() == 201 || result.getCode() == 10009){
                        // no message for these codes
                    }else if (result.getCode() == 10005) { //token过期
                        // The shared "tokenInvalid" flag makes expiry handling run once. The first
                        // 10005 sets the flag, signs out and opens LoginActivity, and later 10005
                        // results do nothing while the flag stays true. A null flag counts as not
                        // yet shown.
                        Boolean shown = (Boolean) ObjectProvider.sharedInstance().get("tokenInvalid");
                        if(shown == null || !shown){
                            ObjectProvider.sharedInstance().set("tokenInvalid", true);
                            Toast.makeText(this, "您的登录 Token 已失效,现在将重新进入登录界面", Toast.LENGTH_SHORT).show();
                            TelteriaAuth.getInstance().signOut();
                            startActivity(new Intent(BaseActivity.this, LoginActivity.class));
                        }
                    } else {
                        Toast.makeText(this, result.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case 2: // network error
                if (!callback.onNetworkError(result.getThrowable())) {
                    Toast.makeText(this, "网络异常~", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
        }
    }

    @Override
    public <T> ObservableTransformer<T, T> createTransformer(Integer stopEvent) {
        return RxFilters.takeUntilEvent(lifecycleSubject, stopEvent);
    }
}
