/*
 * Base for screens without swipe-back: onCreate inflates the layout from getLayoutId, creates the
 * loading dialog and binds the annotated views, and onDestroy unbinds them. Subclasses pass one of
 * the Volley listener pairs to their requests and override the matching empty hooks. Each listener
 * parses the body as JSON and routes on its code field: "101" goes to a success hook; other codes,
 * bodies that are not JSON and network errors go to a failure hook, mostly with a
 * connection-failed string. The many show/hide and title methods are aliases that end in the same
 * few calls.
 */
package com.zd.yuyi.ui.activity.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.logging.util.Logger;
import com.android.volley.VolleyError;
import com.android.volley.Response;
import com.hyphenate.easeui.controller.EaseUI;
import com.zd.yuyi.R;
import com.zd.yuyi.util.LoadingDialog;
import com.zd.yuyi.ui.widget.ToastUtils;
import com.zd.yuyiapi.ApiKeys;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * 加载对话框
     */
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView runs before ButterKnife.bind because bind looks up the bound views in
        // this content view. getLayoutId is called here, inside super.onCreate, so a subclass's
        // value must not depend on fields it sets after calling super.
        setContentView(getLayoutId());
        // A new dialog is made on each onCreate. showLoading also makes one if this field is still
        // null.
        loadingDialog = new LoadingDialog(BaseActivity.this);
        ButterKnife.bind(this);
    }

    /**
     * 获取布局文件
     *
     * @return 返回布局文件id
     */
    public abstract int getLayoutId();

    /**
     * 初始化视图
     */
    protected void initViews() {
    }

    /**
     * show the progressdialog
     */
    public void showLoading(String hint) {
        // This lazy creation covers a call to showLoading before onCreate has set the dialog.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(BaseActivity.this);
        }
        loadingDialog.show(true, hint);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The EaseUI notifier is reset every time any subclass screen comes to the front.
        EaseUI.getInstance().getNotifier().reset();
    }

    /**
     * showProgress, showMessageDialog and showLoading all show the same dialog. dismissProgress,
     * dismissLoading, dismissMessageDialog and hideProgress all go to hideLoading.
     */
    public void showProgress(String hint) {
        showLoading(hint);
    }

    public void dismissProgress() {
        hideLoading();
    }

    /** The layout's title bar: its back arrow closes the screen. */
    public void initToolbar() {
        // Only when the layout has iv_back is the arrow wired to finish. Its visibility is left
        // unchanged.
        if (findViewById(R.id.iv_back) != null) initBackButton();
    }

    public void dismissLoading() {
        hideLoading();
    }

    /** A screen's data from its Intent (screens that use it call it from onCreate). */
    protected void initData() {
    }

    /** The title bar's back arrow: shown, and it closes the screen. */
    public void showBackButton() {
        // Unlike initToolbar there is no null check here, so the layout must contain iv_back.
        findViewById(R.id.iv_back).setVisibility(View.VISIBLE);
        initBackButton();
    }

    /**
     * setHeaderTitle, setTitleText and setToolbarTitle all go to setTopTitle.
     */
    protected void setHeaderTitle(String value) {
        setTopTitle(value);
    }

    public void showMessageDialog(String msg) {
        showLoading(msg);
    }

    public void dismissMessageDialog() {
        hideLoading();
    }

    protected void showTip(String msg) {
        showToast(msg);
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public void initBackButton() {
        // Needs an ImageView with id iv_back in the current layout. The click listener calls
        // finish on this activity.
        ImageView mBackImageView = (ImageView) findViewById(R.id.iv_back);
        mBackImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void hideBackButton() {
        ImageView mBackImageView = (ImageView) findViewById(R.id.iv_back);
        mBackImageView.setVisibility(View.GONE);
    }

    /**
     * 设置标题栏中间的内容
     *
     * @param value 内容
     */
    protected void setTopTitle(String value) {
        // The layout must contain a TextView with id title_top.
        TextView title = (TextView) findViewById(R.id.title_top);
        title.setText(value);
    }

    public void hideProgress() {
        hideLoading();
    }

    /** A form's submission: "101" goes to onSubmitSuccess, any other code to onSubmitFailure with the message. */
    protected Response.Listener mSuccessListener = new Response.Listener() {
        @Override
        public void onResponse(Object o) {
            try {
                JSONObject jsonObject = new JSONObject(o.toString());
                // optString gives "" when the code field is absent, so a body without a code goes
                // to onSubmitFailure with an empty or missing message.
                if ("101".equals(jsonObject.optString(ApiKeys.KEY_CODE))) {
                    onSubmitSuccess(jsonObject);
                } else {
                    onSubmitFailure(jsonObject.optString(ApiKeys.KEY_MESSAGE));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // A body that is not JSON reaches onSubmitFailure with the same string as a
                // network error, so the hook cannot tell the two apart.
                onSubmitFailure(getString(R.string.server_connection_failed));
            }
        }
    };

    /** A submission that reached no server. */
    protected Response.ErrorListener mErrorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            onSubmitFailure(getString(R.string.server_connection_failed));
        }
    };

    /**
     * The onSubmit hooks, like the other hooks here, do nothing unless a subclass overrides them.
     */
    protected void onSubmitSuccess(JSONObject response) {
    }

    protected void onSubmitFailure(String msg) {
    }

    /**
     * 设置右边编辑事件的text
     *
     * @param value 内容
     */
    protected void setCompileText(String value) {
        // The layout must contain a TextView with id compile.
        TextView compile = (TextView) findViewById(R.id.compile);
        compile.setText(value);
    }

    /**
     * Three-way routing: "101" goes to onSuccess, "106" to onNoData, and anything else to
     * onFailure with the message field. For example, {code:"106"} calls only onNoData.
     */
    protected Response.Listener responseListener = new Response.Listener() {
        @Override
        public void onResponse(Object o) {
            try {
                // The whole body is logged at error level before it is parsed.
                Logger.e("YUYI", o.toString());
                // The body is parsed from its string form. A body that is not JSON ends in the
                // catch, which goes to onFailure.
                JSONObject jsonObject = new JSONObject(o.toString());
                // optString never returns null, so the equals calls below are safe. A missing code
                // becomes "" and ends in onFailure.
                String resultCode = jsonObject.optString(ApiKeys.KEY_CODE);
                if (resultCode.equals("101")) {
                    onSuccess(jsonObject);
                } else if (resultCode.equals("106")) {
                    onNoData();
                } else {
                    onFailure(jsonObject.optString(ApiKeys.KEY_MESSAGE));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                onFailure(getString(R.string.server_connection_failed));
            }
        }
    };

    /** An answer whose code is "101" goes to onResetSuccess, any other to onResetFailure with its message. */
    protected Response.Listener mResponseListener = new Response.Listener() {
        @Override
        public void onResponse(Object o) {
            try {
                JSONObject jsonObject = new JSONObject(o.toString());
                if (jsonObject.optString(ApiKeys.KEY_CODE).equals("101")) {
                    onResetSuccess(jsonObject);
                } else {
                    // The string passed to onResetFailure here is the DATA field, not the message
                    // field.
                    onResetFailure(jsonObject.optString(ApiKeys.DATA));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                onResetFailure(getString(R.string.server_connection_failed));
            }
        }
    };

    /**
     * Pairs with mResponseListener, so a network error also lands in onResetFailure.
     */
    protected Response.ErrorListener mResponseErrorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            onResetFailure(getString(R.string.server_connection_failed));
        }
    };

    protected void onResetSuccess(JSONObject response) {
    }

    protected void onResetFailure(String msg) {
    }

    /**
     * This only dismisses the dialog: no hook is called and no toast is shown. It reads
     * loadingDialog directly, so it relies on onCreate having set it.
     */
    protected Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    };

    /**
     * 请求成功
     */
    protected void onSuccess(JSONObject response) {

    }

    /**
     * 请求成功，但没有数据
     */
    protected void onNoData() {

    }

    /**
     * 请求访问到服务器，但返回一个错误
     */
    protected void onFailure(String msg) {

    }

    /**
     * 这是一个fragment的替换方法
     *
     * @param id       所需要放置的区域的id
     * @param fragment 碎片名
     */
    public void replaceFragment(int id, Fragment fragment) {
        // The container id must exist in the current layout. commit schedules the replace rather
        // than running it at once, and it must be called before the activity state is saved.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(id, fragment);
        transaction.commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields so they are not used after the activity is gone.
        ButterKnife.unbind(this);
    }

    /** Register's answer: "101" goes to onRegisterSuccess, any other code to onRegisterFailed with the data field. */
    protected Response.Listener successListener = new Response.Listener() {
        @Override
        public void onResponse(Object o) {
            try {
                JSONObject jsonObject = new JSONObject(o.toString());
                if (jsonObject.optString(ApiKeys.KEY_CODE).equals("101")) {
                    onRegisterSuccess(jsonObject);
                } else {
                    // Like mResponseListener, the failure text comes from the DATA field.
                    onRegisterFailed(jsonObject.optString(ApiKeys.DATA));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                onRegisterFailed(getString(R.string.server_connection_failed));
            }
        }
    };

    protected void onRegisterSuccess(JSONObject response) {
    }

    protected void onRegisterFailed(String msg) {
    }

    /** A friend request's answer (data: the requests). */
    protected void onFriendRequest(JSONObject response) {
    }

    protected void onRequestError(String error) {
    }

    /** The friend requests waiting for the user: an answer with requests ("101") goes to onFriendRequest, any other (none waiting, or refused) to onRequestError with its message. */
    protected Response.Listener friendRequestListener = new Response.Listener() {
        @Override
        public void onResponse(Object o) {
            try {
                JSONObject jsonObject = new JSONObject(o.toString());
                if ("101".equals(jsonObject.optString(ApiKeys.KEY_CODE))) {
                    onFriendRequest(jsonObject);
                } else {
                    onRequestError(jsonObject.optString(ApiKeys.KEY_MESSAGE));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                onRequestError(getString(R.string.server_connection_failed));
            }
        }
    };

    /**
     * Pairs with friendRequestListener, so network errors and unparseable bodies both reach
     * onRequestError with the connection-failed string.
     */
    protected Response.ErrorListener friendRequestErrorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            onRequestError(getString(R.string.server_connection_failed));
        }
    };

    /** A screen's views (screens that use it call it from onCreate). */
    protected void initView() {
    }

    /** The title bar's back arrow. */
    protected void initTitleBar() {
        // Same as initToolbar.
        initToolbar();
    }

    /** The title in the title bar. */
    public void setTitleText(String value) {
        setTopTitle(value);
    }

    public void setToolbarTitle(String value) {
        setTopTitle(value);
    }

    /**
     * 显示toast
     */
    protected void showToast(String msg) {
        // showTip goes through here too.
        ToastUtils.show(msg);
    }
}
