package com.zd.yuyi.ui.fragment.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zd.yuyi.R;
import com.zd.yuyi.ui.widget.ToastUtils;
import com.zd.yuyi.util.LoadingDialog;
import com.zd.yuyiapi.ApiClient;
import com.zd.yuyiapi.ApiKeys;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the older program's fragments: inflates the layout a subclass names (getLayoutId or
 * getLayoutResId), binds its views, then runs the subclass's view setup (initView, initViews or
 * setupViews); a loading dialog, toasts, and the listeners of the older API's answers.
 */
public abstract class BaseFragment extends Fragment {

    /** Tag of this fragment's requests of the older API; they are cancelled when it is destroyed. */
    protected String requestTag = getClass().getName();

    private LoadingDialog loadingDialog;

    /**
     * "101" goes to onSuccess, "106" (nothing found) to onNoData, any other code to onError with
     * the message field.
     */
    protected Response.Listener responseListener = new Response.Listener() {
        @Override
        public void onResponse(Object response) {
            try {
                JSONObject jsonObject = new JSONObject(response.toString());
                String code = jsonObject.optString(ApiKeys.KEY_CODE);
                if (code.equals("101")) {
                    onSuccess(jsonObject);
                } else if (code.equals("106")) {
                    onNoData();
                } else {
                    onError(jsonObject.optString(ApiKeys.KEY_MESSAGE));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                dismissLoading();
                if (isAdded()) {
                    onError(getString(R.string.server_connection_failed));
                }
            }
        }
    };

    protected Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            dismissLoading();
            if (isAdded()) {
                onError(getString(R.string.server_connection_failed));
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initViews();
        setupViews();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissLoading();
        if (getContext() != null) {
            ApiClient.queue(getContext()).cancelAll(requestTag);
        }
    }

    /** The fragment's layout. */
    protected int getLayoutId() {
        return getLayoutResId();
    }

    /** The layout under the other name some fragments use. */
    protected int getLayoutResId() {
        return 0;
    }

    protected void initView() {
    }

    protected void initViews() {
    }

    protected void setupViews() {
    }

    /** An answer with code "101". */
    protected void onSuccess(JSONObject response) {
        onDataReceived(response);
    }

    protected void onDataReceived(JSONObject response) {
        onDataLoaded(response);
    }

    protected void onDataLoaded(JSONObject response) {
    }

    /** An answer with code "106": nothing to show. */
    protected void onNoData() {
        onEmpty();
    }

    protected void onEmpty() {
    }

    /** The server refused, or could not be reached (message: why). */
    protected void onError(String message) {
        onFailure(message);
    }

    protected void onFailure(String message) {
        showError(message);
    }

    public void showLoading(String hint) {
        if (getActivity() == null) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        loadingDialog.show(true, hint);
    }

    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    protected void showToast(String msg) {
        ToastUtils.show(msg);
    }

    protected void showMessage(String msg) {
        showToast(msg);
    }

    /** An error message; an empty one stands for a failed connection. */
    protected void showError(String msg) {
        if (TextUtils.isEmpty(msg) && isAdded()) {
            msg = getString(R.string.server_connection_failed);
        }
        showToast(msg);
    }
}
