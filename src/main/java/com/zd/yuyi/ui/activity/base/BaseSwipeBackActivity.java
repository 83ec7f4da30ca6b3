package com.zd.yuyi.ui.activity.base;

import android.os.Bundle;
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
import com.zd.yuyi.ui.widget.swipebacklayout.SwipeBackActivity;
import com.zd.yuyi.ui.widget.swipebacklayout.SwipeBackLayout;
import com.zd.yuyiapi.ApiKeys;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseSwipeBackActivity extends SwipeBackActivity {

    /**
     * 加载对话框
     */
    private LoadingDialog loadingDialog;

    /**
     * 滑动
     */
    public SwipeBackLayout swipeBackLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up views in it.
        setContentView(getLayoutId());
        loadingDialog = new LoadingDialog(this);
        ButterKnife.bind(this);
        // 设置边缘触发
        swipeBackLayout = getSwipeBackLayout();
        swipeBackLayout.setEdgeTrackingEnabled(1);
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
    protected void initMeasurer() {
    }

    @Override
    protected void onResume() {
        super.onResume();

        EaseUI.getInstance().getNotifier().reset();
    }


    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public void initBackButton() {
        // The layout must contain R.id.iv_back, otherwise findViewById returns null and this call
        // throws.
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
        // Requires R.id.title_top in the current layout, for the same reason.
        TextView title = (TextView) findViewById(R.id.title_top);
        title.setText(value);
    }

    /**
     * show the progressdialog
     */
    public void showLoading(String hint) {
        // onCreate always creates the dialog, so this check only matters if it is ever null.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(BaseSwipeBackActivity.this);
        }
        loadingDialog.show(true, hint);
    }

    /**
     * Any code other than "101" and "106", including a missing one, goes to onUploadError with the
     * message field. A body that is not JSON is handled like a network failure.
     */
    protected Response.Listener responseListener = new Response.Listener() {
        @Override
        public void onResponse(Object o) {
            try {
                Logger.e("YUYI", o.toString());
                JSONObject jsonObject = new JSONObject(o.toString());
                String resultCode = jsonObject.optString(ApiKeys.KEY_CODE);
                if (resultCode.equals("101")) {
                    onUploadSuccess(jsonObject);
                } else if (resultCode.equals("106")) {
                    onNoData();
                } else {
                    onUploadError(jsonObject.optString(ApiKeys.KEY_MESSAGE));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                errorListener.onErrorResponse(new VolleyError(e));
            }
        }
    };

    protected Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            // On a network failure the dialog is dismissed only if it is showing, and the
            // connection-failed toast is always shown.
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            showToast(getString(R.string.server_connection_failed));
        }
    };

    /** The network-failure listener in the form the screens name it. */
    protected Response.ErrorListener requestErrorListener = errorListener;

    /** "101" to onRequestSuccess, "106" (nobody found) to onNoUserFound, else onRequestFailure with the message. */
    protected Response.Listener mSuccessListener = new Response.Listener() {
        @Override
        public void onResponse(Object o) {
            try {
                JSONObject jsonObject = new JSONObject(o.toString());
                String resultCode = jsonObject.optString(ApiKeys.KEY_CODE);
                if (resultCode.equals("101")) {
                    onRequestSuccess(jsonObject);
                } else if (resultCode.equals("106")) {
                    onNoUserFound();
                } else {
                    onRequestFailure(jsonObject.optString(ApiKeys.KEY_MESSAGE));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                errorListener.onErrorResponse(new VolleyError(e));
            }
        }
    };

    protected Response.ErrorListener mErrorListener = errorListener;

    /** "101" to onSuccess, any other code to onError with the message. */
    protected Response.Listener onResponseListener = new Response.Listener() {
        @Override
        public void onResponse(Object o) {
            try {
                JSONObject jsonObject = new JSONObject(o.toString());
                if ("101".equals(jsonObject.optString(ApiKeys.KEY_CODE))) {
                    onSuccess(jsonObject);
                } else {
                    onError(jsonObject.optString(ApiKeys.KEY_MESSAGE));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                errorListener.onErrorResponse(new VolleyError(e));
            }
        }
    };

    protected Response.ErrorListener onErrorListener = errorListener;

    public void showProgress(String hint) {
        showLoading(hint);
    }

    public void dismissProgress() {
        hideLoading();
    }

    public void dismissLoading() {
        hideLoading();
    }

    public void hideProgress() {
        hideLoading();
    }

    /**
     * 请求成功
     */
    protected void onUploadSuccess(JSONObject response) {
        onRequestSuccess(response);
        onUploadFinished(response);
    }

    /** Record screens (blood pressure, blood sugar) override this one for an upload the server took. */
    protected void onUploadFinished(JSONObject response) {
    }

    /**
     * 请求成功，但没有数据
     */
    protected void onNoData() {
    }

    /**
     * 请求访问到服务器，但返回一个错误
     */
    protected void onUploadError(String msg) {
        onUploadFailed(msg);
    }

    /** Record screens (weight, quickening, blood pressure) override this one for the server's refusal. */
    protected void onUploadFailed(String msg) {
        onRequestFailed(msg);
        showErrorMessage(msg);
    }

    /** The server's refusal of an upload, for screens that show it. */
    protected void showErrorMessage(String msg) {
    }

    /** The screen's title bar; screens that have one set it up from onCreate. */
    protected void setupToolbar() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulls the bound views, so BaseListActivity's mRecyclerView and mRefreshLayout are
        // unusable after this.
        ButterKnife.unbind(this);
    }

    protected void showToast(String msg) {
        ToastUtils.show(msg);
    }

    /** Screens that fill their views here call it themselves from onCreate. */
    protected void initViews() {
    }

    protected void initData() {
    }

    /** Shows the title bar's back arrow where the layout has one. */
    public void initToolbar() {
        if (findViewById(R.id.iv_back) != null) {
            findViewById(R.id.iv_back).setVisibility(View.VISIBLE);
            initBackButton();
        }
    }

    public void setTitleText(String value) {
        setTopTitle(value);
    }

    public void showMessage(String msg) {
        showToast(msg);
    }
}
