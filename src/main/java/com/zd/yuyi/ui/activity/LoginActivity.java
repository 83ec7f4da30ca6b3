/*
 * Runs the sign-in screen, either with a typed username and password or through QQ or Weixin
 * authorization. Both paths send an API request and share loginResponseListener, which reads
 * loginType to tell which path started it. Third-party sign-in takes two steps: a click sets
 * loginType and starts authHelper, then onAuthSuccess records openId and thirdPartyType and sends
 * the third-party request. On success the listener saves the user and credentials, starts the chat
 * login and opens MainActivity. A rejected third-party login goes to registration instead.
 */
package com.zd.yuyi.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.Response;
import com.logging.util.Logger;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zd.yuyi.R;
import com.zd.yuyi.bean.user.Auth;
import com.zd.yuyi.social.ThirdPartyLoginHelper;
import com.zd.yuyi.account.auth.AuthManager;
import com.zd.yuyi.data.user.UserManager;
import com.zd.yuyi.util.JsonUtils;
import com.zd.yuyi.util.PreferenceStore;
import com.zd.yuyi.util.UserParser;
import com.zd.yuyi.ui.activity.base.BaseActivity;
import com.zd.yuyi.ui.widget.ClearEditText;
import com.zd.yuyi.ui.widget.ToastUtils;
import com.zd.yuyiapi.ApiClient;
import com.zd.yuyiapi.ApiConstants;
import com.zd.yuyiapi.ApiKeys;
import com.zd.yuyiapi.util.StringUtils;
import com.zd.yuyiapi.bean.User;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements
	ThirdPartyLoginHelper.ThirdPartyLoginCallback {

    @Bind(R.id.et_username)
    ClearEditText et_username;

    @Bind(R.id.et_password)
    ClearEditText et_password;

    /**
     * 0 marks a username/password login. The QQ and Weixin handlers overwrite it, and clickLogin,
     * onClickRegister and onAuthError set it back to 0.
     */
    private int loginType = 0;// 等于0：本平台登陆

    private UserManager userManager;

    private ThirdPartyLoginHelper authHelper;

    private String openId;

    private int thirdPartyType;

    /**
     * JSON of the authorization map, forwarded to RegisterActivity when the server rejects the
     * third-party login.
     */
    private String thirdPartyParams; // 第三方登陆获取的用户信息

    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	userManager = new UserManager(this);
	authHelper = new ThirdPartyLoginHelper(this);
	initViews();
    }

    @Override
    protected void onResume() {
	super.onResume();
	// Runs on every return to this screen, so a user who is already logged in skips straight to
	// MainActivity.
	if (userManager.isLoggedIn()) {
	    startActivity(new Intent(LoginActivity.this, MainActivity.class));
	    finish();
	}
    }

    @Override
    public int getLayoutId() {
	return R.layout.activity_login;
    }

    @Override
    protected void initViews() {
	initToolbar();
	setTitle(getString(R.string.login));
	authHelper.setCallback(this);
    }

    @OnClick(R.id.btn_login)
    public void clickLogin() {
	// Resetting loginType here keeps an earlier, unfinished QQ or Weixin attempt from making the
	// response handler treat this as a third-party login.
	loginType = 0;
	String username = et_username.getText().toString();
	if (username.isEmpty()) {
	    ToastUtils.show(getString(R.string.username_null));
	    return;
	}
	String password = et_password.getText().toString();
	if (password.isEmpty()) {
	    ToastUtils.show(getString(R.string.password_null));
	    return;
	}
	showProgress("正在登陆");
	ApiClient.login(this, username, password, loginResponseListener,
		errorListener);
    }

    @OnClick(R.id.tv_register)
    void onClickRegister() {
	loginType = 0;
	startActivity(new Intent(this, RegisterActivity.class));
    }

    @OnClick(R.id.ll_qq)
    void onClickQQ() {
	authHelper.login(SHARE_MEDIA.QQ);
	// loginType is set right after authorization starts; onAuthSuccess reads it to choose which
	// request to send.
	loginType = ApiConstants.LOGIN_TYPE_QQ;
    }

    @OnClick(R.id.ll_weixin)
    void onClickWeixin() {
	authHelper.login(SHARE_MEDIA.WEIXIN);
	loginType = ApiConstants.LOGIN_TYPE_WEIXIN;
    }

    @OnClick(R.id.tv_forget)
    void onClickForget() {
	startActivity(new Intent(this, ForgetPwdActivity.class));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
	    Intent intent) {
	super.onActivityResult(requestCode, resultCode, intent);
	authHelper.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    protected void onDestroy() {
	super.onDestroy();
	// Dismissing here keeps a progress dialog from an unfinished request from outliving the
	// activity.
	dismissProgress();
    }

    private Response.Listener<Object> loginResponseListener = new Response.Listener<Object>() {

	@Override
	public void onResponse(Object response) {
	    try {
		JSONObject json = new JSONObject(response.toString());
		String code = json.optString(ApiKeys.CODE);
		// Code "101" is the only success path. Any other code, including a missing one read as an
		// empty string, goes to the else branch.
		if (code.equals("101")) {
		    dismissProgress();
		    JSONObject object = json.optJSONObject(ApiKeys.DATA);
		    String uid = object.optString("uid");
		    // The uid must be non-empty and parse to a positive number. For example, "0" or "-3"
		    // shows the account-error toast and keeps this screen open.
		    if (StringUtils.isEmpty(uid)) {
			showToast("账号异常!");
		    } else {
			if (Integer.parseInt(uid) <= 0) {
			    showToast("账号异常!");
			} else {
			    user = UserParser.parse(object);
			    userManager.saveUser(user);
			    PreferenceStore ps = PreferenceStore.getInstance();
			    String name = user.getHx_username();
			    String password = user.getHx_password();
			    if (StringUtils.isEmpty(name)
				    || StringUtils.isEmpty(password)) {
				showToast("账号异常!,请联系客服，无法登陆账号聊天服务器。");
			    } else {
				// The chat login below runs asynchronously. This method goes on to save
				// credentials and open MainActivity without waiting for its callbacks.
				Logger.e("name:" + name);
				// 登录陆环信账号
				EMClient.getInstance().login(name, password,
					new EMCallBack() {

					    @Override
					    public void onSuccess() {
						// Groups and conversations are loaded only after the chat server has
						// accepted the login.
						EMClient.getInstance()
							.groupManager()
							.loadAllGroups();
						EMClient.getInstance()
							.chatManager()
							.loadAllConversations();
						Logger.e("登录聊天服务器成功");
					    }

					    @Override
					    public void onError(final int code,
						    final String message) {
						// The toast is posted with runOnUiThread so it runs on the UI thread
						// whatever thread the callback arrives on.
						runOnUiThread(new Runnable() {

						    @Override
						    public void run() {
							ToastUtils
								.show("登录聊天服务器失败！错误码："
									+ code
									+ "错误信息:"
									+ message);

						    }
						});
					    }

					    @Override
					    public void onProgress(
						    int progress, String status) {
						runOnUiThread(new Runnable() {

						    @Override
						    public void run() {
							ToastUtils
								.show("正在登录聊天服务器...");

						    }
						});
						Logger.e("登录聊天服务器中：" + progress);

					    }
					});
				// A third-party login stores the openId and provider type as credentials. A
				// platform login instead stores the username and password read back from the text
				// fields.
				if (loginType != 0) {
				    AuthManager.save(LoginActivity.this,
					    new Auth(Auth.TP, openId));
				    ps.put(ApiKeys.OPEN_ID, openId);
				    ps.put(ApiKeys.THIRD_PARTY_TYPE,
					    thirdPartyType);
				} else {
				    AuthManager.save(LoginActivity.this,
					    new Auth(Auth.YUYI, et_username
						    .getText().toString(),
						    et_password.getText()
							    .toString()));
				    ps.put(ApiKeys.USERNAME, et_username
					    .getText().toString());
				    ps.put(ApiKeys.PASSWORD, et_password
					    .getText().toString());
				}
				ps.saveUser(user);
				startActivity(new Intent(LoginActivity.this,
					MainActivity.class));
				// Stores the login time in whole seconds; for example, 5500 ms becomes 5.
				ps.put(ApiConstants.LAST_LOGIN_TIME, System
					.currentTimeMillis() / 1000);
				finish();
			    }
			}
		    }
		} else {
		    dismissProgress();
		    // A rejected third-party login opens RegisterActivity with the login type and provider
		    // data. A rejected platform login just shows the server's DATA text.
		    if (loginType != 0) {
			Intent intent = new Intent();
			intent.setClass(LoginActivity.this,
				RegisterActivity.class);
			intent.putExtra(ApiKeys.LOGIN_TYPE, loginType);
			intent.putExtra(ApiKeys.DATA, thirdPartyParams);
			startActivity(intent);
		    } else {
			showToast(json.optString(ApiKeys.DATA));
		    }
		}
	    } catch (JSONException e) {
		e.printStackTrace();
		dismissProgress();
		showToast("登录失败！");
	    }
	}
    };

    /**
     * Called by authHelper after QQ or Weixin authorization. The openid from the map is kept in
     * openId for the credentials saved on success. A loginType other than 1 or 2 sends no request.
     */
    @Override
    public void onAuthSuccess(Map<String, String> data) {
	showProgress(getString(R.string.wait));
	thirdPartyParams = JsonUtils.toJson(data);
	String openid = data.get("openid").toString();
	switch (loginType) {
	case 2:
	    ApiClient.thirdPartyLogin(this, 3, null, null, null, null, openid,
		    null, null, ApiConstants.THIRD_PARTY_WEIXIN,
		    loginResponseListener, errorListener);
	    thirdPartyType = 2;
	    break;
	case 1:
	    ApiClient.thirdPartyLogin(this, 3, null, null, null, null, openid,
		    null, null, ApiConstants.THIRD_PARTY_QQ,
		    loginResponseListener, errorListener);
	    thirdPartyType = 1;
	    break;
	default:
	    break;
	}
	openId = openid;
    }

    @Override
    public void onAuthError(String msg) {
	// A failed authorization falls back to platform-login mode, so a later response is not treated
	// as third-party.
	loginType = 0;
    }

    @OnClick(R.id.root_layout)
    public void onRootLayoutClick(View v) {
	// 隐藏键盘
	InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	// HIDE_NOT_ALWAYS hides the keyboard unless the user explicitly forced it open.
	imm.hideSoftInputFromWindow(v.getWindowToken(),
		InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
