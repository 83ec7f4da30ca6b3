/*
 * Shows a web shop page in a WebView under a toolbar whose back arrow closes the activity.
 * initView sets up the toolbar first, then configures the WebView and starts the single page load.
 * onDestroy takes the WebView down before the base class runs its own teardown. Both view fields
 * are filled by StoreActivity_ViewBinding and must be set before initView, which dereferences
 * them.
 */
package com.zd.yuyi.mvp.view.activity.health.store;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.zd.yuyi.R;
import com.zd.yuyi.mvp.view.common.BaseActivity;

public class StoreActivity extends BaseActivity {
    @BindView(R.id.toolbar) Toolbar mToolbar;
    @BindView(R.id.store_page) WebView mStorePage;

    @Override protected int getLayoutId() {
        return R.layout.activity_store;
    }

    @Override protected void initView(Bundle savedInstanceState) {
        applyStatusBarStyle();
        createStatusBarView();
    }

    /**
     * Configures the WebView and starts loading the page. The client is attached before loadUrl so
     * that certificate errors during that first load already reach onReceivedSslError.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void createStatusBarView() {
        WebSettings webSettings = mStorePage.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // A wide viewport combined with overview mode makes the page open zoomed out to fit the
        // screen width, and zoom lets the user enlarge it again.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        //添加默认缓存支持
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheEnabled(true);
        mStorePage.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Pages with an invalid certificate are not loaded
                handler.cancel();
            }
        });
        // The page is loaded once here and is not reloaded anywhere else in this class.
        mStorePage.loadUrl("https://shop.example");
    }

    private void applyStatusBarStyle() {
        mToolbar.setTitle("健康商城");
        mToolbar.setTitleTextColor(Color.WHITE);
        mToolbar.setNavigationIcon(R.drawable.back);
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                finish();
            }
        });
    }

    @Override public int getStatusBarDrawable() {
        return R.drawable.bg_status_bar;
    }

    @Override public boolean usesStatusBar() {
        return true;
    }

    @Override protected void onDestroy() {
        // The null check covers the case where the field has already been cleared by the binding's
        // unbind.
        if (mStorePage != null) {
            // The WebView is detached from its parent first, because it should be out of the view
            // hierarchy before destroy is called.
            ViewParent viewParent = mStorePage.getParent();
            if (viewParent != null) {
                ((ViewGroup) viewParent).removeView(mStorePage);
            }
            // Loading is stopped and scripts are disabled before history and content are cleared,
            // so nothing keeps running on a view that is about to be destroyed.
            mStorePage.stopLoading();
            mStorePage.getSettings().setJavaScriptEnabled(false);
            mStorePage.clearHistory();
            mStorePage.clearView();
            mStorePage.removeAllViews();
            mStorePage.destroy();
        }
        // The base class's onDestroy runs only after the WebView is fully destroyed.
        super.onDestroy();
    }
}
