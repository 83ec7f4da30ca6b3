/*
 * Base fragment that inflates its layout once and reuses it, binds views with ButterKnife and
 * forwards visibility hints to onUserVisible and onUserInvisible. It routes results the way
 * BaseActivity does. Lifecycle callbacks push codes into lifecycleSubject, and createTransformer
 * passes that subject to RxFilters.takeUntilEvent. getStopEvent names 65289, the code that
 * onDestroyView emits.
 */
package com.zd.yuyi.mvp.view.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.telteria.wilddogauth.TelteriaAuth;
import com.zd.yuyi.app.RxFilters;
import com.zd.yuyi.app.util.AppUtils;
import com.zd.yuyi.mvp.view.activity.login.LoginActivity;
import com.zd.yuyi.repository.memory.ObjectProvider;
import com.zd.yuyi.repository.net.Result;

import app.net.base.ResultHandler;
import io.reactivex.ObservableTransformer;

public abstract class BaseFragment<T extends Activity> extends Fragment implements ResultHandler {
    protected View rootView;
    /**
     * Set in onAttach and put back to null in onDetach, so it is null outside that window.
     */
    protected T activity;

    private Unbinder unbinder;
    /**
     * True between onCreateView and onDestroyView, and setUserVisibleHint reads it.
     */
    protected boolean viewCreated = false;
    /**
     * True when the current view was created with a non-null saved-state bundle.
     */
    protected boolean restoredFromState = false;

    // emits lifecycle event codes (65286 attach .. 65289 destroy view)
    private final io.reactivex.subjects.BehaviorSubject<Integer> lifecycleSubject = io.reactivex.subjects.BehaviorSubject.create();

    protected abstract void initViews(View rootView);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (T) getActivity();
        lifecycleSubject.onNext(65286);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        com.bulong.rudeness.RudenessScreenHelper.resetDensity(getContext(), AppUtils.designWidth);
        lifecycleSubject.onNext(65288);
        int layoutId = getLayoutId();
        // The root view survives onDestroyView, so a later onCreateView reuses it. It must first
        // be removed from its previous parent, because Android will not add a view that already
        // has a parent.
        if(rootView == null){
            rootView = inflater.inflate(layoutId, container, false);
        }else{
            ViewGroup parent = (ViewGroup)rootView.getParent();
            if(parent != null){
                parent.removeView(rootView);
            }
        }
        // Binding is redone on every view creation because onDestroyView unbinds.
        unbinder = ButterKnife.bind(this, rootView);
        viewCreated = true;
        restoredFromState = savedInstanceState != null;
        // Called on every onCreateView, including when the view is reused, so it must tolerate
        // repeated setup.
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Emitted before super and before unbinding, so the stop code is published while the bound
        // views are still set.
        lifecycleSubject.onNext(65289);
        super.onDestroyView();
        unbinder.unbind();
        viewCreated = false;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The codes are 65286 attach, 65288 view created, 65289 view destroyed and 65287 detach.
        lifecycleSubject.onNext(65287);
        activity = null;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before the view exists or after it is destroyed, and in those cases
        // the guard skips both hooks.
        if(rootView == null || !viewCreated){
            return;
        }

        if(isVisibleToUser){
            onUserVisible();
        }else{
            onUserInvisible();
        }
    }

    protected void onUserVisible(){

    }

    protected void onUserInvisible() {

    }

    protected abstract int getLayoutId();

    @Override
    public <T> void dispatch(int requestId, int type, Result<T> result) {

    }

    @Override
    public int getStopEvent() {
        return 65289;
    }

    public <R> void handleResult(int opType, Result result, ResultCallback<R> callback) {
        switch (opType) {
            case 0: // result delivered
                callback.onResult(result);
                break;
            case 1: // business error
                if (!callback.onBusinessError(result.getCode(), result.getMsg())) {
                    // Unlike BaseActivity, only code 201 is silent here, so 10009 falls through to
                    // the message toast.
                    if(result.getCode() == 201){
                        // no message for this code
                    }else if (result.getCode() == 10005) { //token过期
                        // Same once-only "tokenInvalid" handling as in BaseActivity, using
                        // getContext() for the toast and the login intent.
                        Boolean shown = (Boolean) ObjectProvider.sharedInstance().get("tokenInvalid");
                        if(shown == null || !shown){
                            ObjectProvider.sharedInstance().set("tokenInvalid", true);
                            Toast.makeText(getContext(), "您的登录 Token 已失效,现在将重新进入登录界面", Toast.LENGTH_SHORT).show();
                            TelteriaAuth.getInstance().signOut();
                            startActivity(new Intent(getContext(), LoginActivity.class));
                        }
                    } else {
                        Toast.makeText(getContext(), result.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case 2: // network error
                if (!callback.onNetworkError(result.getThrowable())) {
                    Toast.makeText(getContext(), "网络异常~", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
        }
    }

    @Override
    public <R> ObservableTransformer<R, R> createTransformer(Integer stopEvent) {
        return RxFilters.takeUntilEvent(lifecycleSubject, stopEvent);
    }
}
