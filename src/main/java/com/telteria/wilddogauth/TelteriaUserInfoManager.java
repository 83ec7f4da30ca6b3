/*
 * Wraps the auth server's account endpoints for the signed-in user: email, phone, password and
 * profile updates, provider linking and unlinking, reauthentication, reload, verification messages
 * and account deletion. Each public method creates a TaskCompletionSource, passes it to a private
 * overload of the same name, and returns its task. That overload builds an appId-specific URL and
 * a parameter map, then sends the request through Httptool, usually from a new thread. On success
 * it often fetches account info with an idToken, parses the user with ParseTool, saves the session
 * and notifies TelteriaAuth listeners. Every task created here is completed only through
 * setHandlerPostRunnable, on the main looper.
 */
package com.telteria.wilddogauth;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.telteria.wilddogauth.core.Task;
import com.telteria.wilddogauth.core.callback.TelteriaValueCallback;
import com.telteria.wilddogauth.core.credentialandprovider.AuthCredential;
import com.telteria.wilddogauth.core.credentialandprovider.EmailAuthCredential;
import com.telteria.wilddogauth.core.credentialandprovider.PhoneAuthCredential;
import com.telteria.wilddogauth.core.credentialandprovider.QQAuthCredential;
import com.telteria.wilddogauth.core.credentialandprovider.WeiXinAuthCredential;
import com.telteria.wilddogauth.core.credentialandprovider.WeiboAuthCredential;
import com.telteria.wilddogauth.core.exception.TelteriaAuthException;
import com.telteria.wilddogauth.core.net.Httptool;
import com.telteria.wilddogauth.core.request.UserProfileChangeRequest;
import com.telteria.wilddogauth.core.result.AuthResult;
import com.telteria.wilddogauth.core.result.GetTokenResult;
import com.telteria.wilddogauth.core.result.TaskCompletionSource;
import com.telteria.wilddogauth.core.wilddoguserinfo.ParseTool;
import com.telteria.wilddogauth.model.TelteriaUser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @exclude .
 * 用于处理WilddogUser相关操作
 */

 public class TelteriaUserInfoManager {

    /**
     * Shared by every setHandlerPostRunnable overload. It is bound to the main Looper when the
     * class loads, so each setResult or setException call on a task runs on the main thread,
     * whatever thread the HTTP callback arrived on.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());

     /**
      * 该接口用于设置当前WilddogUser的电子邮件地址。
      *
      * @param token 成功登录后获取到的idToken(验证Token)。
      * @param email 用户的新电子邮件地址。
      * @param appId 应用标识符
      * @return 返回一个Task, 成功节点可以得到null
      */
     public static Task<Void> updateEmail(
             final String appId, final String token, final String email) {
         // The task exists before the private overload starts its work, so it can be returned at
         // once. The private overload completes it later, on the main looper, either with null or
         // with a TelteriaAuthException.
         TaskCompletionSource<Void> taskCompletionSource = new TaskCompletionSource<>();
         // On success the response must carry a fresh idToken. processAfterUpdate uses that token,
         // not the one passed in, to reload the user for the listeners.
         updateEmail(appId, token, email, taskCompletionSource);
         return taskCompletionSource.getTask();
     }

     /**
      * 该接口用于设置当前WilddogUser的电话号码。
      *
      * @param token 成功登录后获取到的idToken(验证Token)。
      * @param phone 用户的新电话号码。
      * @param appId 应用标识符
      * @return 返回一个Task, 成功节点可以得到null
      */
     public static Task<Void> updatePhone(
             final String appId, final String token, final String phone) {
         TaskCompletionSource<Void> taskCompletionSource = new TaskCompletionSource<>();
         // Goes through the same setAccountInfo endpoint as updateEmail. The request differs only
         // in the phoneNumber key, and the refresh afterwards uses the idToken from the response.
         updatePhone(appId, token, phone, taskCompletionSource);
         return taskCompletionSource.getTask();
     }

     /**
      * 设置当前WilddogUser的密码。
      *
      * @param token       成功登录后获取到的idToken(验证Token)。
      * @param newPassword 用户的新密码。
      * @param appId       应用标识符
      * @return 返回一个Task, 成功节点可以得到null
      */
     public static Task<Void> updatePassword(
             final String appId, final String token, final String newPassword) {
         TaskCompletionSource<Void> taskCompletionSource = new TaskCompletionSource<>();
         // The new password is sent as plain form data under the password key. The user is then
         // reloaded with the idToken returned by the server.
         updatePassword(appId, token, newPassword, taskCompletionSource);
         return taskCompletionSource.getTask();
     }

     /**
      * 该接口用于绑定第三方帐号信息或者给当前帐号绑定邮箱账号密码。
      *
      * @param token          成功登录后获取到的idToken(验证Token)。
      * @param credential     要绑定的帐号的credential
      * @param appId          应用标识符
      * @return 返回一个包含AuthResult的Task
      */
     public static Task<AuthResult> link(
             final String appId, final String token, AuthCredential credential) {
         TaskCompletionSource<AuthResult> taskCompletionSource = new TaskCompletionSource<>();
         // The credential's getProvider value decides the request. "password" is a POST to
         // setAccountInfo; any other value is a GET to the credential endpoint with authType link.
         link(appId, token, credential, taskCompletionSource);
         return taskCompletionSource.getTask();
     }

     /**
      * 该接口用于解绑第三方帐号信息或者给当前帐号解绑邮箱账号密码。
      *
      * @param token                        成功登录后获取到的idToken(验证Token)。
      * @param providerId                   第三方平台ID
      * @param appId 应用标识符
      * @return 返回一个Task, 成功节点得到null
      */
     public static Task<AuthResult> unlink(
             final String appId, final String token, final String providerId) {
         TaskCompletionSource<AuthResult> taskCompletionSource = new TaskCompletionSource<>();
         // Although the task is typed AuthResult, the private unlink completes it with a null
         // result on success. Callers should not expect an AuthResult object from it.
         unlink(appId, token, providerId, taskCompletionSource);
         return taskCompletionSource.getTask();
     }

     /**
      * 删除当前WilddogUser账号。
      *
      * @param appId       应用标识符
      * @param token       成功登录后获取到的idToken(验证Token)
      * @return Task 成功节点得到null
      *
      */
     public static Task<Void> delete(final String appId, final String token) {
         TaskCompletionSource<Void> taskCompletionSource = new TaskCompletionSource<>();
         // On success the private delete queues the task's null result and then calls
         // TelteriaAuthManager.signOut(true) right away on the callback thread.
         delete(appId, token, taskCompletionSource);
         return taskCompletionSource.getTask();
     }

     /**
      * 获取当前WilddogUser的Token。
      *
      * @param forceRefresh 是否强制刷新Token。
      * @return Task 成功则返回包含Token的GetTokenResult
      */
     public static Task<GetTokenResult> getToken(boolean forceRefresh) {
         // Delegates to the TelteriaAuthManager singleton, so no appId or token is passed.
         return TelteriaAuthManager.getInstance().getToken(forceRefresh);
     }

     /**
      * 获取Wilddog用户账户的新数据。
      *
      * @param token         成功登录后获取到的idToken(验证Token)。
      * @param appId         应用标识符
      * @param resultHandler 处理AccountInfo的回调。
      */
     public static void getAccountInfo(String token, String appId, final TelteriaValueCallback<String> resultHandler) {
         // Unlike the other methods, token comes before appId here. With appId "demo", the path
         // becomes "/v2/demo/auth/getAccountInfo", appended to the auth server URL.
         String url = String.format(TelteriaAuth.getAuthServerUrl() + "/v2/%s/auth/getAccountInfo", appId);
         Map<String, String> params = new HashMap<>();
         params.put("idToken", token);
         // No thread is started here, so the request runs on whatever thread called
         // getAccountInfo. Every callback in this class that reaches this method is already inside
         // another Httptool callback.
         Httptool.postWithPayload(url, params, new TelteriaValueCallback<JSONObject>() {
             @Override
             public void onFailed(int error, String errorMessage) {
                 resultHandler.onFailed(error, errorMessage);
             }

             @Override
             public void onSuccess(JSONObject jsonObject) {
                 // The account JSON is handed on as a string. Each caller re-parses it with
                 // ParseTool.parseJsonToTelteriaUserFromUsers, together with the token it used for
                 // the request.
                 resultHandler.onSuccess(jsonObject.toString());
             }
         });
     }

     /**
      * 更新用户的显示名称和头像URL
      *
      * @param Token                 验证Token
      * @param profileChangeRequest  UserProfileChangeRequest
      * @param appId 应用标识符
      * @return 成功则返回null
      */
     public static Task<Void> updateProfile(
             final String appId, String Token, final UserProfileChangeRequest profileChangeRequest) {
         TaskCompletionSource<Void> taskCompletionSource = new TaskCompletionSource<>();
         // The private overload may complete the task at once, without a network call, when the
         // request holds neither a name nor a non-empty photo URI. See the checks there.
         updateProfile(appId, Token, profileChangeRequest, taskCompletionSource);
         return taskCompletionSource.getTask();
     }

     /**
      * 该接口用于重新验证当前WilddogUser。
      *
      * @param appId      应用标识符
      * @param credential 用户的credential
      *
      * @return Task
      */
     public static Task<Void> reauthenticate(
             final String appId, AuthCredential credential) {
         TaskCompletionSource<Void> taskCompletionSource = new TaskCompletionSource<>();
         // No idToken is taken. The server identifies the user from the credential alone, and the
         // returned idToken becomes the new session token.
         reauthenticate(appId, credential, taskCompletionSource);
         return taskCompletionSource.getTask();
     }

     /**
      * 重新获取当前WilddogUser的账户信息并保存。
      *
      * @param appId 应用标识符
      * @param token 成功登录后获取到的idToken(验证Token)。
      * @return Task
      */
     public static Task<Void> reload(final String appId, final String token) {
         TaskCompletionSource<Void> taskCompletionSource = new TaskCompletionSource<>();
         // On success the session is overwritten with the given token and freshly fetched user
         // data, and a sign-in broadcast is sent.
         reload(appId, token, taskCompletionSource);
         return taskCompletionSource.getTask();
     }

     /**
      * 向WilddogUser的电子邮箱发送确认邮件。
      *
      * @param appId 应用标识符
      * @param token 成功登录后获取到的idToken(验证Token)。
      * @return Task 成功节点得到null
      */
     public static Task<Void> sendEmailVerification(
             final String appId,
             final String token) {
         TaskCompletionSource<Void> taskCompletionSource = new TaskCompletionSource<>();
         // The server is asked for an out-of-band code with requestType VERIFY_EMAIL, using only
         // the current idToken. Nothing local changes on success.
         sendEmailVerification(appId, token, taskCompletionSource);
         return taskCompletionSource.getTask();
     }

     /**
      * 向WilddogUser的电话号码发送验证码短信。
      * @param appId 应用标识符
      * @param phoneNumber 用户的电话号码。
      * @return Task 成功节点得到null
      */
     public static Task<Void> sendPhoneVerification(
             final String appId,
             final String phoneNumber
     ) {
         TaskCompletionSource<Void> taskCompletionSource = new TaskCompletionSource<>();
         // No idToken is sent, so this works from just a phone number. The type PHONE_VERIFY is
         // fixed.
         sendPhoneVerification(appId, phoneNumber, taskCompletionSource);
         return taskCompletionSource.getTask();
     }

     /**
      * 使用该接口来验证电话号码。
      * @param appId 应用标识符
      * @param phoneNumber 用户要验证的电话号码。
      * @param smsCode 用户发送短信后收到的短信验证码
      * @return Task 成功节点得到null
      */
     public static Task<Void> verifiyPhone(
             final String appId, final String phoneNumber, final String smsCode){
         TaskCompletionSource<Void> taskCompletionSource= new TaskCompletionSource<>();
         // Sends the phone number with the SMS code from sendPhoneVerification. Success only
         // completes the task; the user is not reloaded.
         verifiyPhone(appId, phoneNumber, smsCode, taskCompletionSource);
         return taskCompletionSource.getTask();
     }

     /**
      * Stores the token and a flattened copy of the user through TelteriaAuthManager.saveSession.
      * getPhotoUrl() must be non-null, because toString is called on it. If the provider data
      * cannot be serialized, providerInfos is left out and the rest is still saved.
      */
     private static void saveAllSessionInfo(String token, TelteriaUser telteriaUser) {
         // The session map holds only the token. All user fields go into the separate userData map
         // that is handed to saveSession.
         Map<String, Object> session = new HashMap<>();
         session.put("token", token);
         Map<String, Object> userData = new HashMap<>();
         userData.put("uid", telteriaUser.getUid());
         userData.put("email", telteriaUser.getEmail());
         userData.put("displayName", telteriaUser.getDisplayName());
         userData.put("photoUrl", telteriaUser.getPhotoUrl().toString());
         userData.put("providerId", telteriaUser.getProviderId());
         userData.put("phone", telteriaUser.getPhone());
         userData.put("isEmailVerify", telteriaUser.isEmailVerified());
         userData.put("isPhoenVerify", telteriaUser.isPhoneVerified());
         // A new ObjectMapper is created on each call. The provider data is stored as a JSON
         // string inside userData, not as a nested map.
         ObjectMapper mapper = new ObjectMapper();
         try {
             userData.put("providerInfos", mapper.writeValueAsString(telteriaUser.getProviderData()));
         } catch (JsonProcessingException e) {
             e.printStackTrace();
         }
         TelteriaAuthManager.saveSession(token, session, userData);
     }

     private static void unlink(final String appId, final String token, final String providerId,
                                final TaskCompletionSource<AuthResult> task) {
         // setAccountInfo serves unlink, the email, phone, password and profile updates, and
         // password linking. The server tells them apart by which keys are present in params.
         final String url = String.format(TelteriaAuth.getAuthServerUrl() + "/v2/%s/auth/setAccountInfo", appId);
         final Map<String, String> params = new HashMap<>();
         // A single-element list is used only to produce its bracketed string form. For providerId
         // "qq", deleteProvider is sent as "[qq]".
         List list = new ArrayList();
         list.add(providerId);
         params.put("deleteProvider", list.toString());
         params.put("idToken", token);
         // The request leaves the caller's thread. The callbacks below then post their outcome
         // back to the main looper through the handler.
         new Thread() {
             @Override
             public void run() {
                 // Thread.run() with no Runnable given to the constructor does nothing, so this
                 // call has no effect before the request.
                 super.run();
                 Httptool.postWithPayload(url, params, new TelteriaValueCallback<JSONObject>() {
                     @Override
                     public void onSuccess(JSONObject jsonObject) {
                         // The cast to Object binds this call to the generic overload, which calls
                         // setResult(null). A bare null would bind to the TelteriaAuthException
                         // overload, the most specific of the three, and the task would fail with
                         // a null exception instead.
                         setHandlerPostRunnable(task, (Object) null);
                     }

                     @Override
                     public void onFailed(int error, String errorMessage) {
                         // Its static type is TelteriaAuthException, so the dedicated overload is
                         // chosen and the task fails with this exception.
                         final TelteriaAuthException exception = new TelteriaAuthException(error, errorMessage);
                         exception.printStackTrace();
                         setHandlerPostRunnable(task, exception);
                     }
                 });
             }
         }.start();
     }

     private static void updateEmail(final String appId, final String token, final String email,
                                     final TaskCompletionSource<Void> task) {
         // Only email and idToken are sent. A response without an idToken makes processAfterUpdate
         // fail the task with a JSONException.
         final String url = String.format(TelteriaAuth.getAuthServerUrl() + "/v2/%s/auth/setAccountInfo", appId);
         final Map<String, String> params = new HashMap<>();
         params.put("email", email);
         params.put("idToken", token);
         new Thread() {
             @Override
             public void run() {
                 super.run();
                 Httptool.postWithPayload(url, params, new TelteriaValueCallback<JSONObject>() {
                     @Override
                     public void onSuccess(JSONObject jsonObject) {
                         // The task is not completed here. processAfterUpdate completes it once
                         // the account info fetched with the new token arrives.
                         processAfterUpdate(jsonObject, appId, task);
                     }

                     @Override
                     public void onFailed(int error, String errorMessage) {
                         final TelteriaAuthException exception = new TelteriaAuthException(error, errorMessage);
                         exception.printStackTrace();
                         setHandlerPostRunnable(task, exception);
                     }
                 });
             }
         }.start();
     }

     private static void updatePhone(final String appId, final String token, final String phone,
                                     final TaskCompletionSource<Void> task) {
         // Same endpoint and flow as updateEmail, but this failure path does not print the stack
         // trace before failing the task.
         final String url = String.format(TelteriaAuth.getAuthServerUrl() + "/v2/%s/auth/setAccountInfo", appId);
         final Map<String, String> params = new HashMap<>();
         params.put("idToken", token);
         params.put("phoneNumber", phone);
         new Thread() {
             @Override
             public void run() {
                 super.run();
                 Httptool.postWithPayload(url, params, new TelteriaValueCallback<JSONObject>() {
                     @Override
                     public void onSuccess(JSONObject jsonObject) {
                         processAfterUpdate(jsonObject, appId, task);
                     }

                     @Override
                     public void onFailed(int error, String errorMessage) {
                         setHandlerPostRunnable(task, new TelteriaAuthException(error, errorMessage));
                     }
                 });
             }
         }.start();
     }

     private static void updatePassword(final String appId, final String token, final String password,
                                        final TaskCompletionSource<Void> task) {
         // The password travels only in params. On success the flow continues in
         // processAfterUpdate with the idToken from the response.
         final String url = String.format(TelteriaAuth.getAuthServerUrl() + "/v2/%s/auth/setAccountInfo", appId);
         final Map<String, String> params = new HashMap<>();
         params.put("password", password);
         params.put("idToken", token);
         new Thread() {
             @Override
             public void run() {
                 super.run();
                 Httptool.postWithPayload(url, params, new TelteriaValueCallback<JSONObject>() {
                     @Override
                     public void onSuccess(JSONObject jsonObject) {
                         // A successful password change still needs the response's idToken to
                         // reload the user; without one the task fails.
                         processAfterUpdate(jsonObject, appId, task);
                     }

                     @Override
                     public void onFailed(int error, String errorMessage) {
                         final TelteriaAuthException exception = new TelteriaAuthException(error, errorMessage);
                         exception.printStackTrace();
                         setHandlerPostRunnable(task, exception);
                     }
                 });
             }
         }.start();

     }

     /**
      * Unlike most methods here, link starts no thread. The HTTP call is made on the caller's
      * thread.
      */
     private static void link(final String appId, final String token,
                              AuthCredential credential, final TaskCompletionSource<AuthResult> task) {
         final String url;
         // The raw Map lets the integer v=2 sit beside String values on the GET path.
         final Map params = new HashMap<>();
         // getProvider must not be null, because a switch on a null String throws
         // NullPointerException. The credential's class must also match its provider string, or
         // the casts below throw ClassCastException.
         switch (credential.getProvider()) {
             case "weibo":
                 WeiboAuthCredential weiboAuthCredential = ((WeiboAuthCredential) credential);
                 params.put("accessToken", weiboAuthCredential.getAccessToken());
                 // The Weibo uid is sent as openId, alongside the access token.
                 params.put("openId", weiboAuthCredential.getUid());
                 params.put("idToken", token);
                 break;
             case "qq":
                 QQAuthCredential qqAuthCredential = ((QQAuthCredential) credential);
                 params.put("accessToken", qqAuthCredential.getAccessToken());
                 params.put("idToken", token);
                 break;
             case "weixin":
                 WeiXinAuthCredential weiXinAuthCredential = ((WeiXinAuthCredential) credential);
                 // WeiXin sends an authorization code instead of an access token.
                 params.put("code", weiXinAuthCredential.getCode());
                 params.put("idToken", token);
                 break;
             case "password":
                 // A password credential that is not an EmailAuthCredential is cast to
                 // PhoneAuthCredential. Any other class throws ClassCastException.
                 if (credential instanceof EmailAuthCredential) {
                     EmailAuthCredential emailAuthCredential = (EmailAuthCredential) credential;
                     params.put("idToken", token);
                     params.put("email", emailAuthCredential.getEmail());
                     params.put("password", emailAuthCredential.getPassword());
                 } else {
                     PhoneAuthCredential phoneAuthCredential = (PhoneAuthCredential) credential;
                     params.put("idToken", token);
                     params.put("phoneNumber", phoneAuthCredential.getPhone());
                     params.put("password", phoneAuthCredential.getPassword());
                 }
                 break;
             // An unknown provider adds no credential fields and no idToken. It still goes down
             // the GET branch with only transport, v, providerId and authType.
             default:
                 break;
         }
         // Only "password" is linked through setAccountInfo. Every other provider string,
         // including unknown ones, takes the GET branch.
         if ("password".equals(credential.getProvider())) {
             url = String.format(TelteriaAuth.getAuthServerUrl() + "/v2/%s/auth/setAccountInfo", appId);
             Httptool.postWithPayload(url, params, new TelteriaValueCallback<JSONObject>() {
                 @Override
                 public void onSuccess(JSONObject jsonObject) {
                     try {
                         // This local token shadows the parameter. The idToken returned after
                         // linking is used for the account fetch, the session and the AuthResult.
                         final String token = jsonObject.getString("idToken");
                         getAccountInfo(token, appId, new TelteriaValueCallback<String>() {
                             @Override
                             public void onSuccess(final String userInfo) {
                                 AuthResult authResult = new AuthResult() {
                                     @Override
                                     public TelteriaUser getTelteriaUser() {
                                         return ParseTool.parseJsonToTelteriaUserFromUsers(token, userInfo);
                                     }
                                 };
                                 // Each call to getTelteriaUser parses userInfo again. The user
                                 // saved in the session and the user handed to listeners are
                                 // separate parses of the same response.
                                 TelteriaUser telteriaUser = authResult.getTelteriaUser();
                                 // The same key set as saveAllSessionInfo is built inline here;
                                 // the insertion order differs but does not matter in a HashMap.
                                 // As there, getPhotoUrl must be non-null.
                                 Map<String, Object> session = new HashMap<>();
                                 session.put("token", token);
                                 Map<String, Object> userData = new HashMap<>();
                                 userData.put("uid", telteriaUser.getUid());
                                 userData.put("email", telteriaUser.getEmail());
                                 userData.put("phone", telteriaUser.getPhone());
                                 userData.put("displayName", telteriaUser.getDisplayName());
                                 userData.put("photoUrl", telteriaUser.getPhotoUrl().toString());
                                 userData.put("providerId", telteriaUser.getProviderId());
                                 userData.put("isEmailVerify", telteriaUser.isEmailVerified());
                                 userData.put("isPhoenVerify", telteriaUser.isPhoneVerified());
                                 ObjectMapper mapper = new ObjectMapper();
                                 try {
                                     userData.put("providerInfos", mapper.writeValueAsString(telteriaUser.getProviderData()));
                                 } catch (JsonProcessingException e) {
                                     e.printStackTrace();
                                 }
                                 TelteriaAuthManager.saveSession(token, session, userData);
                                 // The result is only queued on the main looper, while the
                                 // listener call below runs at once on this thread. If this thread
                                 // is the main thread, the listeners therefore run before the task
                                 // completes.
                                 setHandlerPostRunnable(task, authResult);
                                 TelteriaAuth.getInstance().processListenerWithTelteriaUser(authResult.getTelteriaUser(), true);
                             }

                             @Override
                             public void onFailed(int error, String errorMessage) {
                                 final TelteriaAuthException e = new TelteriaAuthException(error, errorMessage);
                                 e.printStackTrace();
                                 setHandlerPostRunnable(task, e);
                             }
                         });
                     } catch (Exception e) {
                         e.printStackTrace();
                         setHandlerPostRunnable(task, e);
                     }
                 }

                 @Override
                 public void onFailed(int error, String errorMessage) {
                     final TelteriaAuthException e = new TelteriaAuthException(error, errorMessage);
                     // The task is failed before the stack trace is printed, the reverse of the
                     // order used in most other failure handlers here.
                     setHandlerPostRunnable(task, e);
                     e.printStackTrace();
                 }
             });
         } else {
             // For appId "demo" and a qq credential, this is a GET to "/v2/demo/auth/credential".
             // It carries accessToken, idToken, transport=json, v=2, providerId=qq and
             // authType=link.
             url = String.format(TelteriaAuth.getAuthServerUrl() + "/v2/%s/auth/credential", appId);
             params.put("transport", "json");
             params.put("v", 2);
             params.put("providerId", credential.getProvider());
             params.put("authType", "link");
             Httptool.get(url, params, new TelteriaValueCallback<JSONObject>() {
                 @Override
                 public void onSuccess(JSONObject jsonObject) {
                     try {
                         final String token = jsonObject.getString("idToken");
                         getAccountInfo(token, appId, new TelteriaValueCallback<String>() {
                             @Override
                             public void onSuccess(final String userInfo) {
                                 AuthResult authResult = new AuthResult() {
                                     @Override
                                     public TelteriaUser getTelteriaUser() {
                                         return ParseTool.parseJsonToTelteriaUserFromUsers(token, userInfo);
                                     }
                                 };
                                 // This path saves the session and notifies listeners like the
                                 // POST branch. Neither link branch sends a sign-in broadcast.
                                 TelteriaUser telteriaUser = authResult.getTelteriaUser();
                                 Map<String, Object> session = new HashMap<>();
                                 session.put("token", token);
                                 Map<String, Object> userData = new HashMap<>();
                                 userData.put("uid", telteriaUser.getUid());
                                 userData.put("email", telteriaUser.getEmail());
                                 userData.put("phone", telteriaUser.getPhone());
                                 userData.put("displayName", telteriaUser.getDisplayName());
                                 userData.put("photoUrl", telteriaUser.getPhotoUrl().toString());
                                 userData.put("providerId", telteriaUser.getProviderId());
                                 userData.put("isEmailVerify", telteriaUser.isEmailVerified());
                                 userData.put("isPhoenVerify", telteriaUser.isPhoneVerified());
                                 ObjectMapper mapper = new ObjectMapper();
                                 try {
                                     userData.put("providerInfos", mapper.writeValueAsString(telteriaUser.getProviderData()));
                                 } catch (JsonProcessingException e) {
                                     e.printStackTrace();
                                 }
                                 TelteriaAuthManager.saveSession(token, session, userData);
                                 setHandlerPostRunnable(task, authResult);
                                 TelteriaAuth.getInstance().processListenerWithTelteriaUser(authResult.getTelteriaUser(), true);
                             }

                             @Override
                             public void onFailed(int error, String errorMessage) {
                                 TelteriaAuthException exception = new TelteriaAuthException(error, errorMessage);
                                 exception.printStackTrace();
                                 setHandlerPostRunnable(task, exception);
                             }
                         });
                     } catch (Exception e) {
                         e.printStackTrace();
                         setHandlerPostRunnable(task, e);
                     }
                 }

                 @Override
                 public void onFailed(int error, String errorMessage) {
                     final TelteriaAuthException exception = new TelteriaAuthException(error, errorMessage);
                     setHandlerPostRunnable(task, exception);
                     exception.printStackTrace();
                 }
             });

         }
     }

     /**
      * Only weibo, weixin and qq add providerId in the switch; the GET branch depends on that key.
      * No idToken is added on any path.
      */
     private static void reauthenticate(final String appId, AuthCredential mCredential, final TaskCompletionSource<Void> task) {
         String url;
         Map params = new HashMap<>();
         switch (mCredential.getProvider()) {
             case "weibo":
                 WeiboAuthCredential weiboCredential = (WeiboAuthCredential) mCredential;
                 params.put("accessToken", weiboCredential.getAccessToken());
                 params.put("openId", weiboCredential.getUid());
                 // Weibo takes providerId from the base credential, while weixin and qq read it
                 // from the cast credential. All three give the same string.
                 params.put("providerId", mCredential.getProvider());
                 break;
             case "weixin":
                 WeiXinAuthCredential weiXinCredential = (WeiXinAuthCredential) mCredential;
                 params.put("code", weiXinCredential.getCode());
                 params.put("providerId", weiXinCredential.getProvider());
                 break;
             case "qq":
                 QQAuthCredential qqAuthCredential = (QQAuthCredential) mCredential;
                 params.put("accessToken", qqAuthCredential.getAccessToken());
                 params.put("providerId", qqAuthCredential.getProvider());
                 break;
             case "password":
                 // As in link, a password credential that is not an EmailAuthCredential must be a
                 // PhoneAuthCredential.
                 if (mCredential instanceof EmailAuthCredential) {
                     EmailAuthCredential emailAuthCredential = (EmailAuthCredential) mCredential;
                     params.put("email", emailAuthCredential.getEmail());
                     params.put("password", emailAuthCredential.getPassword());
                 } else {
                     PhoneAuthCredential phoneAuthCredential = (PhoneAuthCredential) mCredential;
                     params.put("phoneNumber", phoneAuthCredential.getPhone());
                     params.put("password", phoneAuthCredential.getPassword());
                 }
                 break;
             default:
                 break;
         }
         if ("password".equals(mCredential.getProvider())) {
             url = String.format(TelteriaAuth.getAuthServerUrl() + "/v2/%s/auth/verifyPassword", appId);
             // verifyPassword is a POST. Its success path also sends a sign-in broadcast, which
             // the GET path does not.
             processGetTokenAndUserInfoByPost(appId, task, url, params);
         } else {
             url = String.format(TelteriaAuth.getAuthServerUrl() + "/v2/%s/auth/credential", appId);
             params.put("transport", "json");
             params.put("v", 2);
             params.put("authType", "login");
             // The argument order here is params then url, the reverse of
             // processGetTokenAndUserInfoByPost.
             processGetTokenAndUserInfoByGet(appId, task, params, url);
         }
     }

     /**
      * The given Token is reused for both the account request and the saved session. No new token
      * is requested.
      */
     private static void reload(String appId, String Token, final TaskCompletionSource<Void> task) {
         getAccountInfo(Token, appId, new TelteriaValueCallback<String>() {
             @Override
             public void onSuccess(final String userInfo) {
                 AuthResult authResult = new AuthResult() {
                     @Override
                     public TelteriaUser getTelteriaUser() {
                         return ParseTool.parseJsonToTelteriaUserFromUsers(Token, userInfo);
                     }
                 };
                 TelteriaUser telteriaUser = authResult.getTelteriaUser();
                 // The steps run in this order: the session is saved, the sign-in broadcast is
                 // sent, listeners are notified, and the task completes last on the main thread.
                 // The flag passed to processListenerWithTelteriaUser is true here and after a
                 // sign-in or link. It is false after an email, phone, password or profile update.
                 saveAllSessionInfo(Token, telteriaUser);
                 // The broadcast needs TelteriaAuth's Android context and carries the token just
                 // saved.
                 TelteriaBroadCastSender.sendSignInSuccessBroadCast(TelteriaAuth.getAndroidContext(), Token);
                 TelteriaAuth.getInstance().processListenerWithTelteriaUser(telteriaUser, true);
                 setHandlerPostRunnable(task, authResult);
             }

             @Override
             public void onFailed(int error, String errorMessage) {
                 final TelteriaAuthException e = new TelteriaAuthException(error, errorMessage);
                 e.printStackTrace();
                 setHandlerPostRunnable(task, e);
             }
         });
     }

     /**
      * Reads the idToken that setAccountInfo returns after an email, phone or password change, and
      * fetches the user with it. The session is not saved here. Listeners get the new user with
      * the flag false, and the task gets null.
      */
     private static void processAfterUpdate(JSONObject jsonObject, String appId, final TaskCompletionSource<Void> task) {
         try {
             final String newToken = jsonObject.getString("idToken");
             getAccountInfo(newToken, appId, new TelteriaValueCallback<String>() {
                 @Override
                 public void onSuccess(final String userInfo) {
                     TelteriaUser telteriaUser = ParseTool.parseJsonToTelteriaUserFromUsers(newToken, userInfo);
                     TelteriaAuth.getInstance().processListenerWithTelteriaUser(telteriaUser, false);
                     // The cast to Object selects the generic overload, so the task gets a null
                     // result instead of a failure.
                     setHandlerPostRunnable(task, (Object) null);
                 }

                 @Override
                 public void onFailed(int error, String errorMessage) {
                     setHandlerPostRunnable(task, new TelteriaAuthException(error, errorMessage));
                 }
             });
         } catch (JSONException e) {
             e.printStackTrace();
             // A missing idToken key raises JSONException, which fails the task through the
             // Exception overload. No account request is made.
             setHandlerPostRunnable(task, e);
         }
     }

     /**
      * Used after a profile update, whose response is not read for a token. The user is re-fetched
      * with the token the caller already had, and listeners get the flag false.
      */
     private static void processAfterUpdateWithoutIdToken(final String oldToken, String appId, final TaskCompletionSource<Void> task) {
         getAccountInfo(oldToken, appId, new TelteriaValueCallback<String>() {
             @Override
             public void onSuccess(final String userInfo) {
                 TelteriaUser telteriaUser = ParseTool.parseJsonToTelteriaUserFromUsers(oldToken, userInfo);
                 TelteriaAuth.getInstance().processListenerWithTelteriaUser(telteriaUser, false);
                 setHandlerPostRunnable(task, (Object) null);
             }

             @Override
             public void onFailed(int error, String errorMessage) {
                 setHandlerPostRunnable(task, new TelteriaAuthException(error, errorMessage));
             }
         });
     }

     private static void sendEmailVerification(final String appId,
                                               final String token, final TaskCompletionSource<Void> task) {
         // Only the idToken and the fixed requestType are sent. The response body is ignored on
         // success.
         final String url = String.format(TelteriaAuth.getAuthServerUrl() + "/v2/%s/auth/getOobConfirmationCode", appId);
         final Map<String, String> params = new HashMap<>();
         params.put("idToken", token);
         params.put("requestType", "VERIFY_EMAIL");
         new Thread() {
             @Override
             public void run() {
                 super.run();
                 Httptool.postWithPayload(url, params, new TelteriaValueCallback<JSONObject>() {
                     @Override
                     public void onSuccess(JSONObject object) {
                         setHandlerPostRunnable(task, (Object) null);
                     }

                     @Override
                     public void onFailed(int error, String errorMessage) {
                         setHandlerPostRunnable(task, new TelteriaAuthException(error, errorMessage));
                     }
                 });
             }
         }.start();
     }

     private static void sendPhoneVerification(final String appId, final String phoneNumber,
                                               final TaskCompletionSource<Void> task) {
         // Sends no idToken, so any caller with an appId can trigger an SMS to phoneNumber.
         final String url = String.format(TelteriaAuth.getAuthServerUrl() + "/v2/%s/auth/sendSmsCode", appId);
         final Map<String, String> params = new HashMap<>();
         params.put("phoneNumber", phoneNumber);
         params.put("type", "PHONE_VERIFY");
         new Thread() {
             @Override
             public void run() {
                 super.run();
                 Httptool.postWithPayload(url, params, new TelteriaValueCallback<JSONObject>() {
                     @Override
                     public void onSuccess(JSONObject object) {
                         setHandlerPostRunnable(task, (Object) null);
                     }

                     @Override
                     public void onFailed(int error, String errorMessage) {
                         setHandlerPostRunnable(task, new TelteriaAuthException(error, errorMessage));
                     }
                 });
             }
         }.start();
     }

     private static void verifiyPhone(final String appId, final String phoneNumber, final String smsCode,
                                      final TaskCompletionSource<Void> task) {
         // The response body is ignored. Any non-failure from Httptool completes the task with
         // null.
         final String url = String.format(TelteriaAuth.getAuthServerUrl() + "/v2/%s/auth/verifyPhone", appId);
         final Map<String, String> params = new HashMap<>();
         params.put("smsCode", smsCode);
         params.put("phoneNumber", phoneNumber);
         new Thread() {
             @Override
             public void run() {
                 super.run();
                 Httptool.postWithPayload(url, params, new TelteriaValueCallback<JSONObject>() {
                     @Override
                     public void onSuccess(JSONObject object) {
                         setHandlerPostRunnable(task, (Object) null);
                     }

                     @Override
                     public void onFailed(int error, String errorMessage) {
                         setHandlerPostRunnable(task, new TelteriaAuthException(error, errorMessage));
                     }
                 });
             }
         }.start();
     }

     /**
      * The GET counterpart of processGetTokenAndUserInfoByPost, used by reauthenticate for weibo,
      * weixin and qq. The order is: session saved, listeners notified with true, task completed
      * with the AuthResult. There is no sign-in broadcast.
      */
     private static void processGetTokenAndUserInfoByGet(final String appId, final TaskCompletionSource<Void> task
             , final Map params, final String url) {
         new Thread() {
             @Override
             public void run() {
                 super.run();
                 Httptool.get(url, params, new TelteriaValueCallback<JSONObject>() {
                     @Override
                     public void onSuccess(JSONObject jsonObject) {
                         try {
                             // The idToken in the credential response becomes the session token.
                             // If it is missing, the catch below fails the task.
                             final String token = jsonObject.getString("idToken");
                             getAccountInfo(token, appId, new TelteriaValueCallback<String>() {
                                 @Override
                                 public void onSuccess(final String userInfo) {
                                     AuthResult authResult = new AuthResult() {
                                         @Override
                                         public TelteriaUser getTelteriaUser() {
                                             return ParseTool.parseJsonToTelteriaUserFromUsers(token, userInfo);
                                         }
                                     };
                                     TelteriaUser telteriaUser = authResult.getTelteriaUser();
                                     saveAllSessionInfo(token, telteriaUser);
                                     TelteriaAuth.getInstance().processListenerWithTelteriaUser(telteriaUser, true);
                                     setHandlerPostRunnable(task, authResult);
                                 }

                                 @Override
                                 public void onFailed(int error, String errorMessage) {
                                     final TelteriaAuthException exception = new TelteriaAuthException(error, errorMessage);
                                     exception.printStackTrace();
                                     setHandlerPostRunnable(task, exception);
                                 }
                             });
                         } catch (Exception e) {
                             e.printStackTrace();
                             setHandlerPostRunnable(task, e);
                         }
                     }

                     @Override
                     public void onFailed(int error, String errorMessage) {
                         final TelteriaAuthException exception = new TelteriaAuthException(error, errorMessage);
                         exception.printStackTrace();
                         setHandlerPostRunnable(task, exception);
                     }
                 });
             }
         }.start();
     }

     /**
      * Used by reauthenticate for password credentials. It matches the GET variant except that a
      * sign-in broadcast is sent after the session is saved and before the listeners are notified.
      */
     private static void processGetTokenAndUserInfoByPost(final String appId, final TaskCompletionSource<Void> task,
                                                          final String url, final Map params) {
         new Thread() {
             @Override
             public void run() {
                 super.run();
                 Httptool.postWithPayload(url, params, new TelteriaValueCallback<JSONObject>() {
                     @Override
                     public void onSuccess(JSONObject jsonObject) {
                         try {
                             final String token = jsonObject.getString("idToken");
                             getAccountInfo(token, appId, new TelteriaValueCallback<String>() {
                                 @Override
                                 public void onSuccess(final String userInfo) {
                                     AuthResult authResult = new AuthResult() {
                                         @Override
                                         public TelteriaUser getTelteriaUser() {
                                             return ParseTool.parseJsonToTelteriaUserFromUsers(token, userInfo);
                                         }
                                     };
                                     TelteriaUser telteriaUser = authResult.getTelteriaUser();
                                     saveAllSessionInfo(token, telteriaUser);
                                     // The broadcast carries the token just saved, so receivers
                                     // see the new session.
                                     TelteriaBroadCastSender.sendSignInSuccessBroadCast(TelteriaAuth.getAndroidContext(), token);
                                     TelteriaAuth.getInstance().processListenerWithTelteriaUser(telteriaUser, true);
                                     setHandlerPostRunnable(task, authResult);
                                 }

                                 @Override
                                 public void onFailed(int error, String errorMessage) {
                                     final TelteriaAuthException exception = new TelteriaAuthException(error, errorMessage);
                                     exception.printStackTrace();
                                     setHandlerPostRunnable(task, exception);
                                 }
                             });
                         } catch (Exception e) {
                             e.printStackTrace();
                             setHandlerPostRunnable(task, e);
                         }
                     }

                     @Override
                     public void onFailed(int error, String errorMessage) {
                         final TelteriaAuthException exception = new TelteriaAuthException(error, errorMessage);
                         exception.printStackTrace();
                         setHandlerPostRunnable(task, exception);
                     }
                 });
             }
         }.start();
     }

     /**
      * displayName is sent only when non-empty. photoUrl is sent only when the URI is non-null and
      * its string is non-empty.
      */
     private static void updateProfile(final String appId,
                                       final String token, final UserProfileChangeRequest request, final TaskCompletionSource<Void> task) {
         final String url = String.format(TelteriaAuth.getAuthServerUrl() + "/v2/%s/auth/setAccountInfo", appId);
         final Map<String, String> params = new HashMap<>();
         if (!TextUtils.isEmpty(request.getDisplayName())) {
             params.put("displayName", request.getDisplayName());
         }
         // For example, an empty name with a non-null but empty URI completes the task with null
         // and sends nothing. An empty name with a null URI skips this block and still posts a
         // request with only idToken.
         if (request.getPhotoUri() != null) {
             if (!TextUtils.isEmpty(request.getPhotoUri().toString())) {
                 params.put("photoUrl", request.getPhotoUri().toString());
             }
             if (TextUtils.isEmpty(request.getDisplayName()) && TextUtils.isEmpty(request.getPhotoUri().toString())) {
                 setHandlerPostRunnable(task, (Object) null);
                 return;
             }
         }
         // idToken is added after the early return, so a request that returns early never carries
         // it.
         params.put("idToken", token);
         new Thread() {
             @Override
             public void run() {
                 super.run();
                 Httptool.postWithPayload(url, params, new TelteriaValueCallback<JSONObject>() {
                     @Override
                     public void onSuccess(JSONObject jsonObject) {
                         // The original token is passed on, since the response's idToken is not
                         // read here.
                         processAfterUpdateWithoutIdToken(token, appId, task);
                     }

                     @Override
                     public void onFailed(int error, String errorMessage) {
                         final TelteriaAuthException exception = new TelteriaAuthException(error, errorMessage);
                         exception.printStackTrace();
                         setHandlerPostRunnable(task, exception);
                     }
                 });
             }
         }.start();

     }

     private static void delete(final String appId, final String token, final TaskCompletionSource<Void> task) {
         // Only the idToken is sent. The account named by that token is the one removed.
         final String url = String.format(TelteriaAuth.getAuthServerUrl() + "/v2/%s/auth/deleteAccount", appId);
         final Map<String, String> params = new HashMap<>();
         params.put("idToken", token);
         new Thread() {
             @Override
             public void run() {
                 super.run();
                 Httptool.postWithPayload(url, params, new TelteriaValueCallback<JSONObject>() {
                     @Override
                     public void onSuccess(JSONObject jsonObject) {
                         // The null result is only queued on the main looper, while signOut(true)
                         // runs right away on this callback's thread.
                         setHandlerPostRunnable(task, (Object) null);
                         TelteriaAuthManager.signOut(true);
                     }

                     @Override
                     public void onFailed(int error, String errorMessage) {
                         final TelteriaAuthException exception = new TelteriaAuthException(error, errorMessage);
                         exception.printStackTrace();
                         setHandlerPostRunnable(task, exception);
                     }
                 });
             }
         }.start();
     }

     /**
      * Chosen when the argument's static type is Exception or a subclass other than
      * TelteriaAuthException. Examples are the JSONException in processAfterUpdate and the
      * Exception caught in link.
      */
     private static void setHandlerPostRunnable(final TaskCompletionSource task, final Exception e) {
         handler.post(new Runnable() {
             @Override
             public void run() {
                 task.setException(e);
             }
         });
     }

     /**
      * Chosen for arguments typed TelteriaAuthException. It is also chosen for a bare null
      * literal, as the most specific of the three overloads.
      */
     private static void setHandlerPostRunnable(final TaskCompletionSource task, final TelteriaAuthException exception) {
         handler.post(new Runnable() {
             @Override
             public void run() {
                 task.setException(exception);
             }
         });
     }

     /**
      * Chosen only when the argument is not typed as an Exception, for example an AuthResult or
      * (Object) null. The task then succeeds with that value through the raw TaskCompletionSource.
      */
     private static <T> void setHandlerPostRunnable(final TaskCompletionSource task, final T t) {
         handler.post(new Runnable() {
             @Override
             public void run() {
                 task.setResult(t);
             }
         });
     }
 }
