/*
 * Loads a page into an in-app WebView for the signed-in user. onCreate closes the screen at once
 * when no user is stored. Otherwise initView sets up JavaScript, storage and link handling, and
 * then the URL and title come from the intent extras. Forum post and reply links get the user id
 * appended, and the back button walks back through the page history before closing the screen.
 * onRequestSuccess switches the collect icon from the server's reply text.
 */
package com.zd.yuyi.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.logging.util.Logger;
import com.zd.yuyi.R;
import com.zd.yuyi.data.user.UserManager;
import com.zd.yuyi.ui.activity.base.BaseSwipeBackActivity;
import com.zd.yuyi.ui.widget.ProgressWebView;
import com.zd.yuyiapi.ApiKeys;
import com.zd.yuyiapi.ApiUrls;
import com.zd.yuyiapi.net.RequestCanceller;
import com.zd.yuyiapi.bean.User;
import com.zd.yuyiapi.util.StringUtils;

import org.json.JSONObject;

/**
 * 网页
 */
public class WebActivity extends BaseSwipeBackActivity {

    @Bind(R.id.webView)
    ProgressWebView webView;
    @Bind(R.id.iv_collect)
    ImageView mCollectTmageView;

    private String url;//网页地址
    private int userId;//用户id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UserManager userManager = new UserManager(this);
        User user = userManager.getUser();
        // With no stored user the screen closes before initView, so the web view is never set up
        // or loaded. Without extras, no page is loaded and no title is set.
        if (user == null) {
            finish();
        } else {
            userId = user.getId();
            initView();
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                url = bundle.getString(ApiKeys.URL);
                //如果是纯正的网址
                if (StringUtils.contains(url, ":")) {//判断访问路径里面是否有:
                    webView.loadUrl(url);
                } else {//拼接网址
                    webView.loadUrl(ApiUrls.WEB_BASE_URL + url);
                }
                Logger.e("YUYI", ApiUrls.WEB_BASE_URL + url);
                //标题
                String title = bundle.getString(ApiKeys.TITLE);
                setTitleText(title);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void initView() {
        //webView类方法进行设置
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDomStorageEnabled(true); // 设置可以使用localStorage
        // The user agent is replaced with the plain string "Android".
        webSettings.setUserAgentString("Android");


        WebViewClient viewClient = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Post and reply links get "/uid/" and the user id appended: for user 42,
                // ".../forum/reply/id/9" becomes ".../forum/reply/id/9/uid/42". Returning true
                // keeps every link loading inside this WebView.
                if (StringUtils.contains(url, "forum/add/cid")
                        || StringUtils.contains(url, "forum/reply/id")) {
                    //发帖和回帖需带上用户id
                    webView.loadUrl(url + "/uid/" + userId);
                } else {
                    webView.loadUrl(url);
                }
                return true;
            }
        };
        webView.setWebViewClient(viewClient);//返回的地址返回后，自动显示在当前网页

        /**
         * 返回键监听
         */
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back is consumed only on key down and only when there is history to go back to.
                // Otherwise the listener returns false, so the activity handles the key.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (webView.canGoBack()) {
                            webView.goBack();
                            return true;
                        }
                    }
                }
                return false;
            }
        });
    }

    @OnClick(R.id.iv_back)
    void backClick() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onRequestSuccess(JSONObject jObject) {
        String t = jObject.optString(ApiKeys.DATA); // 返回数据
        showToast(t);
        // The icon depends on an exact match with the server text "收藏成功！". Any other message shows
        // the not-collected icon.
        if (t.equals("收藏成功！")) {
            mCollectTmageView.setImageResource(R.drawable.collection_yes);
        } else {
            mCollectTmageView.setImageResource(R.drawable.collection_no);
        }
    }

    @Override
    protected void onRequestFailed(String error) {
        showToast(error); //返回数据
    }

    @Override
    protected void onDestroy() {
        // Cancels pending requests under the two collection tags before super.onDestroy runs.
        new RequestCanceller(this).cancel("collectionConfirm");
        new RequestCanceller(this).cancel("collectionCreate");
        super.onDestroy();
    }
}
