/*
 * Runs sign-up, sign-in, password-reset and provider-lookup requests against an auth server, and
 * keeps the signed-in user's session in a credential store. Each public method creates a
 * TaskCompletionSource and passes it to a private builder. The builder formats a
 * "/v2/<app>/auth/..." URL and a parameter map, and a worker thread sends the request through
 * Httptool. A sign-in response supplies an idToken, which is used to fetch account info; the
 * parsed TelteriaUser goes into the shared static field, is persisted with the token, and is then
 * broadcast and reported to TelteriaAuth listeners. Request outcomes reach their tasks through a
 * Handler on the main looper. The static context, store and logger are set only by the private
 * constructor, so getInstance must run before any method that uses them.
 */
package com.telteria.wilddogauth;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.telteria.wilddogauth.cache.CredentialStore;
import com.telteria.wilddogauth.common.Context;
import com.telteria.wilddogauth.common.JsonHelpers;
import com.telteria.video.base.util.logging.LogWrapper;
import com.telteria.wilddogauth.core.Task;
import com.telteria.wilddogauth.core.Utilities;
import com.telteria.wilddogauth.core.callback.TelteriaValueCallback;
import com.telteria.wilddogauth.core.credentialandprovider.AuthCredential;
import com.telteria.wilddogauth.core.credentialandprovider.EmailAuthCredential;
import com.telteria.wilddogauth.core.credentialandprovider.PhoneAuthCredential;
import com.telteria.wilddogauth.core.credentialandprovider.QQAuthCredential;
import com.telteria.wilddogauth.core.credentialandprovider.WeiXinAuthCredential;
import com.telteria.wilddogauth.core.credentialandprovider.WeiboAuthCredential;
import com.telteria.wilddogauth.core.exception.TelteriaAuthException;
import com.telteria.wilddogauth.core.net.Httptool;
import com.telteria.wilddogauth.core.result.AuthResult;
import com.telteria.wilddogauth.core.result.GetTokenResult;
import com.telteria.wilddogauth.core.result.ProviderQueryResult;
import com.telteria.wilddogauth.core.result.TaskCompletionSource;
import com.telteria.wilddogauth.core.wilddoguserinfo.ParseTool;
import com.telteria.wilddogauth.model.UserInfo;
import com.telteria.wilddogauth.model.TelteriaUser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * TelteriaAuthManager is the class that handles the main work of
 * authenticating the user against the Telteria auth service.
 * <p>
 * TelteriaAuthManager deals with all API calls concerning user
 * authentication and keeps the session of the signed-in user.
 */

public class TelteriaAuthManager {
    /**
     * Named "TelteriaAuthManager" by the context. Used for guarded debug traces when credentials
     * are stored or cleared, and for warnings when a stored session cannot be read.
     */
    private static LogWrapper logger;

    /**
     * Created lazily by getInstance. Its constructor is the only place that fills context, store
     * and logger.
     */
    private static TelteriaAuthManager telteriaAuthManager;

    /**
     * Also works as the first-init flag: the constructor builds the shared state only while this
     * is null, so a later construction reuses the same context, store and logger.
     */
    private static Context context;

    /**
     * Holds one serialized credential JSON per app ID and session persistence key. saveSession
     * writes it, getToken and resumeSession read it, and clearSession removes it.
     */
    private static CredentialStore store;

    /**
     * Bound to the main looper, so results and exceptions posted through setHandlerPostRunnable
     * complete tasks on the UI thread even though requests run on worker threads.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The current user after a successful sign-in. saveAllSessionInfo reads it, signOut resets it
     * to null, and it is passed to TelteriaAuth listeners.
     */
    private static TelteriaUser telteriaUser = null;

    /**
     * Initialization happens only while context is null, so calling this again leaves the shared
     * state untouched. The context is frozen before the store and logger are taken from it.
     */
    private TelteriaAuthManager() {
        if (context == null) {
            context = new Context();
            context.freeze();
            store = context.getCredentialStore();
            logger = context.getLogger("TelteriaAuthManager");
        }
    }

    /**
     * Removes the persisted credential for the current app and session key and returns the store's
     * success flag. The in-memory telteriaUser is not touched here, which is why signOut nulls it
     * separately.
     */
    private static boolean clearSession() {
        String appId = TelteriaAuth.getInstance().getAppId();
        String sessionPersistenceKey = context.getSessionPersistenceKey();

        if (logger.logsDebug()) {
            logger.debug("Clearing credentials for Telteria \"" + appId
                    + "\" and session \"" + sessionPersistenceKey + "\".");
        }
        return store.clearCredential(appId, sessionPersistenceKey);
    }

    /**
     * Creates and, on success, logs in a user with the given email address and password.
     * The task produces an {@link AuthResult} on success. On failure, an
     * {@code Exception} will be produced.
     */
    public static Task<AuthResult> createUserWithEmailAndPassword(String app, String email, String password) {
        // Creating a user also signs that user in: on success the session is saved, the broadcast
        // is sent and listeners fire, just as for any other sign-in.
        TaskCompletionSource<AuthResult> tcs = new TaskCompletionSource<>();
        createUserWithEmailAndPassword(app, email, password, tcs);
        return tcs.getTask();
    }

    /**
     * Gets the list of providers associated with a given email address.
     * If the service returns no providers, the task fails with a {@link TelteriaAuthException}.
     *
     * @param email The email for which to obtain a list of providers
     */
    public static Task<ProviderQueryResult> fetchProvidersForEmail(String app, String email) {
        TaskCompletionSource<ProviderQueryResult> tcs = new TaskCompletionSource<>();
        fetchProvidersForEmail(app, email, tcs);
        return tcs.getTask();
    }

    /**
     * The first call creates the instance, and with it the shared static context, store and logger
     * that every static method here relies on.
     */
    public static TelteriaAuthManager getInstance() {
        if (telteriaAuthManager == null) {
            telteriaAuthManager = new TelteriaAuthManager();
        }
        return telteriaAuthManager;
    }

    /**
     * Gets the token stored for the current session.
     */
    static Task<GetTokenResult> getToken(boolean forceRefresh) {
        final TaskCompletionSource<GetTokenResult> tcs = new TaskCompletionSource<>();
        // Neither branch contacts the server; both read the "token" field from the credential JSON
        // written by saveSession. For example, a stored {"token":"abc",...} yields
        // GetTokenResult("abc"). An empty or missing token still yields a result, not a failure.
        if (forceRefresh) {
            try {
                String credentialsString = store.loadCredential(TelteriaAuth.getInstance().getAppId(), context.getSessionPersistenceKey());
                if (credentialsString != null) {
                    Map<String, Object> credentials = JsonHelpers.getMapper().readValue(credentialsString, Map.class);
                    final String token = Utilities.getOrNull(credentials, "token", String.class);
                    if (TextUtils.isEmpty(token)) {
                        setHandlerPostRunnable(tcs, new GetTokenResult(token));
                    } else {
                        setHandlerPostRunnable(tcs, new GetTokenResult(token));
                    }
                } else {
                    setHandlerPostRunnable(tcs, new GetTokenResult((String) null));
                }
            } catch (IOException e) {
                // IOException includes Jackson parse errors, because JsonProcessingException
                // extends it. The task is then failed with that exception through the Exception
                // overload.
                logger.warn("Failed resuming authentication session!", e);
                setHandlerPostRunnable(tcs, e);
            }
        } else {
            try {
                String credentialsString = store.loadCredential(TelteriaAuth.getInstance().getAppId(), context.getSessionPersistenceKey());
                if (credentialsString != null) {
                    Map<String, Object> credentials = JsonHelpers.getMapper().readValue(credentialsString, Map.class);
                    final String token = Utilities.getOrNull(credentials, "token", String.class);
                    if (TextUtils.isEmpty(token)) {
                        // this means user has not logged in
                        final GetTokenResult result = new GetTokenResult(token);
                        tcs.setResult(result);
                        setHandlerPostRunnable(tcs, result);
                    } else {
                        final GetTokenResult result = new GetTokenResult(token);
                        tcs.setResult(result);
                        setHandlerPostRunnable(tcs, result);
                    }
                } else {
                    // When nothing is stored, the task completes at once on the calling thread
                    // with a null token instead of going through the handler.
                    tcs.setResult(new GetTokenResult((String) null));
                }
            } catch (IOException e) {
                logger.warn("Failed resuming authentication session!", e);
                setHandlerPostRunnable(tcs, e);
            }

        }
        return tcs.getTask();
    }

    /**
     * Unlike the POST variant, this takes the parameter map before the path. The request runs on a
     * new thread, and the task is completed only after a second request for the account info
     * answers.
     */
    private static void processGetTokenAndUserInfoByGet(final String appId, final TaskCompletionSource<AuthResult> tcs, final Map map, String path) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                Httptool.get(path, map, new TelteriaValueCallback<JSONObject>() {
                    @Override
                    public void onFailed(int code, String message) {
                        setHandlerPostRunnable(tcs, new TelteriaAuthException(code, message));
                    }

                    @Override
                    public void onSuccess(final JSONObject obj) {
                        try {
                            // A response without "idToken" makes getString throw JSONException,
                            // which the catch below turns into a failed task.
                            String token = obj.getString("idToken");
                            // The idToken alone is passed to fetch the account JSON. Both the
                            // token and that JSON are captured by the AuthResult below.
                            TelteriaUserInfoManager.getAccountInfo(token, appId, new TelteriaValueCallback<String>() {
                                @Override
                                public void onFailed(int code, String message) {
                                    TelteriaAuthException authException = new TelteriaAuthException(code, message);
                                    setHandlerPostRunnable(tcs, authException);
                                }

                                @Override
                                public void onSuccess(final String userAccountInfo) {
                                    // Each call to getTelteriaUser runs the parser again on the
                                    // captured token and account JSON.
                                    AuthResult result = new AuthResult() {
                                        @Override
                                        public TelteriaUser getTelteriaUser() {
                                            return ParseTool.parseJsonToTelteriaUserFromUsers(token, userAccountInfo);
                                        }
                                    };

                                    // Order matters here. The static user must be set before
                                    // saveAllSessionInfo reads it, and both happen before the
                                    // broadcast, the listener call and the posted result, so
                                    // anything reacting to those already sees the stored session.
                                    telteriaUser = result.getTelteriaUser();
                                    saveAllSessionInfo(token);
                                    TelteriaBroadCastSender.sendSignInSuccessBroadCast(TelteriaAuth.getAndroidContext(), token);
                                    TelteriaAuth.getInstance().processListenerWithTelteriaUser(telteriaUser, true);
                                    setHandlerPostRunnable(tcs, result);
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                            setHandlerPostRunnable(tcs, e);
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * Follows the same two-step flow as the GET variant, idToken first and then account info, but
     * sends the parameters as a POST payload. Every sign-in and sign-up uses this except
     * credential sign-ins whose provider is not "password".
     */
    private static void processGetTokenAndUserInfoByPost(final String appId, final TaskCompletionSource<AuthResult> tcs, String url, final Map parameters) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                Httptool.postWithPayload(url, parameters, new TelteriaValueCallback<JSONObject>() {
                    @Override
                    public void onFailed(int code, String message) {
                        setHandlerPostRunnable(tcs, new TelteriaAuthException(code, message));
                    }

                    @Override
                    public void onSuccess(final JSONObject obj) {
                        try {
                            // A missing "idToken" throws JSONException here and ends up in the
                            // catch below.
                            String token = obj.getString("idToken");

                            TelteriaUserInfoManager.getAccountInfo(token, appId, new TelteriaValueCallback<String>() {
                                @Override
                                public void onFailed(int code, String message) {
                                    TelteriaAuthException authException = new TelteriaAuthException(code, message);
                                    authException.printStackTrace();
                                    setHandlerPostRunnable(tcs, authException);

                                }

                                @Override
                                public void onSuccess(final String userAccountInfo) {
                                    AuthResult result = new AuthResult() {
                                        @Override
                                        public TelteriaUser getTelteriaUser() {
                                            return ParseTool.parseJsonToTelteriaUserFromUsers(token, userAccountInfo);
                                        }
                                    };

                                    telteriaUser = result.getTelteriaUser();
                                    saveAllSessionInfo(token);
                                    TelteriaBroadCastSender.sendSignInSuccessBroadCast(TelteriaAuth.getAndroidContext(), token);
                                    TelteriaAuth.getInstance().processListenerWithTelteriaUser(telteriaUser, true);
                                    setHandlerPostRunnable(tcs, result);
                                }
                            });

                        } catch (Exception e) {
                            e.printStackTrace();
                            setHandlerPostRunnable(tcs, e);
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * Serves requests whose response body is ignored. Any success completes the Void task with
     * null, and any failure code becomes a TelteriaAuthException.
     */
    private static void processPostRequestWithNullTask(String url, final Map parameters, final TaskCompletionSource<Void> tcs) {
        new Thread() {
            @Override
            public void run() {
                super.run();

                Httptool.postWithPayload(url, parameters, new TelteriaValueCallback<JSONObject>() {
                    @Override
                    public void onFailed(int code, String message) {

                        setHandlerPostRunnable(tcs, new TelteriaAuthException(code, message));
                    }

                    @Override
                    public void onSuccess(JSONObject obj) {
                        setHandlerPostRunnable(tcs, (Void) null);
                    }
                });

            }
        }.start();
    }

    /**
     * Requires the static telteriaUser to be non-null. The keys written here are read back by
     * resumeSession through ParseTool.parseMapToTelteriaUser, so renaming one changes what that
     * parser receives.
     */
    private static void saveAllSessionInfo(String token) {
        // save token
        Map<String, Object> tokenMap = new HashMap<>();
        // This map becomes the authData entry in saveSession, so the token ends up stored twice:
        // once at top level and once inside authData.
        tokenMap.put("token", token);

        // save UserInfos
        Map<String, Object> userInfos = new HashMap<>();
        // Null user fields stay as explicit null entries, since HashMap accepts null values and
        // Jackson writes them out by default.
        userInfos.put("uid", telteriaUser.getUid());


        userInfos.put("phone", telteriaUser.getPhone());
        userInfos.put("email", telteriaUser.getEmail());
        userInfos.put("displayName", telteriaUser.getDisplayName());
        // The photo URL is stored as its toString() form; a null URL stays null.
        userInfos.put("photoUrl", telteriaUser.getPhotoUrl() == null ? null : telteriaUser.getPhotoUrl().toString());
        userInfos.put("providerId", telteriaUser.getProviderId());
        userInfos.put("isEmailVerify", telteriaUser.isEmailVerified());
        userInfos.put("isPhoenVerify", telteriaUser.isPhoneVerified());

        // save ProviderInfos
        if (telteriaUser.getProviderData() != null && telteriaUser.getProviderData().size() > 0) {
            JSONArray jsonArray = new JSONArray();

            try {
                for (UserInfo userInfo : telteriaUser.getProviderData()) {
                    // Unlike the HashMap above, org.json's put removes the key when the value is
                    // null, so null provider fields are left out of each entry.
                    JSONObject jsonObject = new JSONObject();

                    jsonObject.put("uid", userInfo.getUid());
                    jsonObject.put("phone", userInfo.getPhone());
                    jsonObject.put("email", userInfo.getEmail());
                    jsonObject.put("displayName", userInfo.getDisplayName());
                    jsonObject.put("photoUrl", userInfo.getPhotoUrl() == null ? null : userInfo.getPhotoUrl().toString());
                    jsonObject.put("providerId", userInfo.getProviderId());

                    jsonArray.put(jsonObject);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Stored as a JSON string inside the map, e.g.
            // "[{\"uid\":\"u1\",\"providerId\":\"qq\"}]", so the serialized credential holds this
            // array as an escaped string.
            userInfos.put("providerInfos", jsonArray.toString());
        }
        saveSession(token, tokenMap, userInfos);
    }

    /**
     * Stores the credentials of a user including some user info.
     *
     * @param token       the session token
     * @param credentials the auth data
     * @param userInfos   the user info
     */
    static boolean saveSession(final String token, Map<String, Object> credentials, Map<String, Object> userInfos) {
        // The previous credential is cleared before the new one is built. If serialization then
        // fails, the store stays cleared and the wrapped RuntimeException propagates to the
        // calling thread.
        String appId = TelteriaAuth.getAppId();
        String sessionPersistenceKey = context.getSessionPersistenceKey();
        store.clearCredential(appId, sessionPersistenceKey);
        Map<String, Object> credentialsToStore = new HashMap<>();
        // When called from saveAllSessionInfo, the stored shape is
        // {"token":t,"authData":{"token":t},"userData":{...}}. getToken reads "token", and
        // resumeSession reads all three keys.
        credentialsToStore.put("token", token);
        credentialsToStore.put("authData", credentials);
        credentialsToStore.put("userData", userInfos);
        try {
            if (logger.logsDebug()) {
                logger.debug("Storing credentials for Telteria \"" + appId
                        + "\" and session \"" + sessionPersistenceKey + "\".");
            }
            // Returns the store's success flag; saveAllSessionInfo does not check it.
            return store.storeCredential(
                    appId, sessionPersistenceKey,
                    JsonHelpers.getMapper().writeValueAsString(credentialsToStore));
        } catch (JsonProcessingException e) {
            throw new RuntimeException(e);
        }

    }

    /**
     * Sends a reset password email to the given email address.
     *
     * @param email The email address of the user.
     */
    public static Task<Void> sendPasswordResetEmail(String app, String email) {
        TaskCompletionSource<Void> tcs = new TaskCompletionSource<>();
        sendPasswordResetEmail(app, email, tcs);
        return tcs.getTask();
    }

    /**
     * 重置用户密码
     *
     * @param phoneNumber 用户注册的手机号
     */
    public static Task<Void> sendPasswordResetSms(String app, String phoneNumber) {
        // The task completes with null once the server accepts the SMS request; it carries no
        // data.
        TaskCompletionSource<Void> tcs = new TaskCompletionSource<>();
        sendPasswordResetSms(app, phoneNumber, tcs);

        return tcs.getTask();
    }

    /**
     * Picked for arguments statically typed Exception, such as those from catch blocks. The
     * TelteriaAuthException overload below takes precedence for that more specific type.
     */
    private static void setHandlerPostRunnable(final TaskCompletionSource tcs, final Exception exception) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                tcs.setException(exception);
            }
        });
    }

    public static Task<AuthResult> signInAnonymously(String app) {
        TaskCompletionSource<AuthResult> tc = new TaskCompletionSource<>();
        signInAnonymously(app, tc);
        return tc.getTask();
    }


    /**
     * 登录(注册可以理解成登录的一种)
     *
     * @param app 开发者应用ID
     */
    public static Task<AuthResult> signInWithCredential(String app, AuthCredential credential) {
        TaskCompletionSource<AuthResult> tc = new TaskCompletionSource<>();
        signInWithCredential(app, credential, tc);
        return tc.getTask();
    }

    /**
     * 登录
     *
     * @param app   开发者应用ID
     * @param token 开发者获取的Token
     */
    public static Task<AuthResult> signInWithCustomToken(String app, String token) {
        TaskCompletionSource<AuthResult> tc = new TaskCompletionSource<>();
        signInWithCustomToken(app, token, tc);
        return tc.getTask();
    }

    public static Task<AuthResult> signInWithEmailAndPassword(String app, String email, String password) {
        TaskCompletionSource<AuthResult> tc = new TaskCompletionSource<>();
        signInWithEmailAndPassword(app, email, password, tc);

        return tc.getTask();
    }

    /**
     * Restores the user from the stored credential, with no sign-in request.
     */
    protected void initTelteriaUser() {
        resumeSession();
    }

    /**
     * Signs out the current user.
     *
     * @param b whether to send the sign-out broadcast
     */

    public static void signOut(boolean b) {
        // The stored credential is removed before the in-memory user is dropped, and the store's
        // return value is not checked. Listeners are notified with null whether or not the
        // broadcast is sent.
        clearSession();
        telteriaUser = null;
        if (b) {
            TelteriaBroadCastSender.sendSignOutSuccessBroadCast(TelteriaAuth.getAndroidContext());
        }
        TelteriaAuth.getInstance().processListenerWithTelteriaUser(telteriaUser, true);
    }

    /**
     * Rebuilds the user from the "token" and "userData" entries and hands it to
     * TelteriaAuth.setTelteriaUser; the telteriaUser field of this class is not set here. A
     * missing credential or missing userData leaves the user unchanged, and an unreadable
     * credential is only logged.
     */
    public void resumeSession() {
        try {
            String credentialsString =
                    store.loadCredential(TelteriaAuth.getAppId(),
                            context.getSessionPersistenceKey());

            if (credentialsString != null) {
                Map<String, Object> credentials = JsonHelpers.getMapper().readValue(credentialsString, Map.class);
                String token = Utilities.getOrNull(credentials, "token", String.class);
                Map<String, Object> authData = Utilities.getOrNull(credentials,
                        "authData", Map.class);
                Map<String, Object> userInfos = Utilities.getOrNull(credentials, "userData", Map.class);
                if (userInfos != null) {
                    TelteriaAuth.setTelteriaUser(ParseTool.parseMapToTelteriaUser(token, userInfos));
                }
            }
        } catch (IOException e) {
            logger.warn("Failed resuming authentication session!", e);
        }
    }

    /**
     * Asynchronously creates a new user and a new session with a phone and password.
     *
     * @param phoneNumber The phone address of the user.
     * @param password    The password for the new account.
     */
    public Task<AuthResult> createUserWithPhoneAndPassword(String app, String phoneNumber, String password) {
        // This is an instance method, unlike the email variants, so callers reach it through
        // getInstance.
        TaskCompletionSource<AuthResult> tcs = new TaskCompletionSource<>();
        createUserWithPhoneAndPassword(app, phoneNumber, password, tcs);

        return tcs.getTask();
    }


    /**
     * Asynchronously signs in as an existing user.
     *
     * @param phoneNumber The phone address of the user.
     * @param password    The password for the phone account.
     * @return a task that produces the {@link AuthResult} of the new session.
     */
    public Task<AuthResult> signInWithPhoneAndPassword(String app, String phoneNumber, String password) {
        TaskCompletionSource<AuthResult> tcs = new TaskCompletionSource<>();
        signInWithPhoneAndPassword(app, phoneNumber, password, tcs);

        return tcs.getTask();
    }

    /**
     * Picked only when the argument's static type is neither Exception nor TelteriaAuthException,
     * so it always completes the task successfully. An exception held in a variable typed Object
     * or T would land here and be delivered as a result, not as a failure.
     */
    private static <T> void setHandlerPostRunnable(final TaskCompletionSource tcs, final T result) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                tcs.setResult(result);
            }
        });
    }

    /**
     * Chosen over the Exception overload whenever the argument is statically a
     * TelteriaAuthException, as in every onFailed callback. It fails the task in the same way.
     */
    private static void setHandlerPostRunnable(final TaskCompletionSource tcs, final TelteriaAuthException authException) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                tcs.setException(authException);
            }
        });

    }

    /**
     * Completes the password reset process, given a confirmation code, phoneCode and new password.
     *
     * @param smsCode     A confirmation code sent to the user.
     * @param newPassword The new password.
     * @param phoneNumber The phone address of the user.
     */
    public Task<Void> confirmPasswordReset(String app, String smsCode, String newPassword, String phoneNumber) {
        TaskCompletionSource<Void> tcs = new TaskCompletionSource<>();
        confirmPasswordReset(app, smsCode, newPassword, phoneNumber, tcs);
        return tcs.getTask();
    }

    /**
     * 根据手机号和验证码重置密码
     */
    private void confirmPasswordReset(String app, String smsCode, String newPassword, String phoneNumber,
                                      final TaskCompletionSource<Void> tcs) {
        // phoneNumber is optional in the payload: a null or empty number leaves the key out.
        // smsCode and password are always put, even when null.
        String url = String.format(TelteriaAuth.getAuthServerUrl() + "/v2/%s/auth/resetPhonePassword", app);
        Map<String, Object> parameter = new HashMap<>();
        parameter.put("smsCode", smsCode);
        if (!TextUtils.isEmpty(phoneNumber)) {
            parameter.put("phoneNumber", phoneNumber);
        }
        parameter.put("password", newPassword);

        processPostRequestWithNullTask(url, parameter, tcs);
    }

    /**
     * 用密码注册
     */
    private static void createUserWithEmailAndPassword(String app, String email, String password, final TaskCompletionSource<AuthResult> tcs) {
        // For app "demo" this formats to the server URL followed by "/v2/demo/auth/signupNewUser".
        // Phone sign-up and anonymous sign-up post to the same path and differ here only in which
        // fields are sent.
        String url = String.format(TelteriaAuth.getAuthServerUrl() + "/v2/%s/auth/signupNewUser", app);
        Map<String, Object> parameter = new HashMap<>();

        parameter.put("email", email);
        parameter.put("password", password);

        processGetTokenAndUserInfoByPost(app, tcs, url, parameter);
    }

    /**
     * 密码登录
     */
    private void signInWithPhoneAndPassword(final String app, String phoneNumber, String password,
                                            final TaskCompletionSource<AuthResult> tcs) {
        // The same verifyPassword path serves email sign-in and password credentials; this call
        // differs only in sending phoneNumber.
        String url = String.format(TelteriaAuth.getAuthServerUrl() + "/v2/%s/auth/verifyPassword", app);
        Map<String, Object> parameter = new HashMap<>();
        parameter.put("phoneNumber", phoneNumber);
        parameter.put("password", password);

        processGetTokenAndUserInfoByPost(app, tcs, url, parameter);
    }

    /**
     * 手机密码注册
     */
    private void createUserWithPhoneAndPassword(final String app, String phoneNumber, String password, final TaskCompletionSource<AuthResult> tcs) {
        String url = String.format(TelteriaAuth.getAuthServerUrl() + "/v2/%s/auth/signupNewUser", app);
        Map<String, Object> parameter = new HashMap<>();
        parameter.put("phoneNumber", phoneNumber);
        parameter.put("password", password);

        processGetTokenAndUserInfoByPost(app, tcs, url, parameter);
    }


    /**
     * This handles its own response instead of using the shared helpers, because the result is a
     * provider list rather than a token and user.
     */
    private static void fetchProvidersForEmail(final String app, String email, final TaskCompletionSource<ProviderQueryResult> task) {
        final String url = String.format(TelteriaAuth.getAuthServerUrl() + "/v2/%s/auth/getProvider", app);
        final Map<String, Object> parameters = new HashMap<>();
        parameters.put("email", email);
        new Thread() {
            @Override
            public void run() {
                super.run();
                Httptool.postWithPayload(url, parameters, new TelteriaValueCallback<JSONObject>() {
                    @Override
                    public void onFailed(int code, String message) {
                        TelteriaAuthException authException = new TelteriaAuthException(code, message);
                        authException.printStackTrace();
                        setHandlerPostRunnable(task, authException);
                    }

                    @Override
                    public void onSuccess(JSONObject obj) {
                        try {
                            // A missing "allProviders" key throws JSONException, which the catch
                            // turns into a failure. An empty array instead fails with code
                            // "provide_erro". For example, {"allProviders":["password","qq"]}
                            // gives ["password","qq"] in response order.
                            JSONArray jsonArray = obj.getJSONArray("allProviders");
                            if (jsonArray.length() == 0) {
                                TelteriaAuthException authException = new TelteriaAuthException("provide_erro",
                                        "The providerList is empty. There are no providers");
                                setHandlerPostRunnable(task, authException);
                            } else {
                                final List<String> providerList = new ArrayList<>();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    providerList.add(jsonArray.getString(i));
                                }

                                // The list is built once, and getProviders returns that same list
                                // on every call.
                                ProviderQueryResult providerQueryResult = new ProviderQueryResult() {
                                    @Override
                                    public List<String> getProviders() {
                                        return providerList;
                                    }
                                };
                                setHandlerPostRunnable(task, providerQueryResult);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            setHandlerPostRunnable(task, e);
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * 根据邮箱重置密码
     */
    private static void sendPasswordResetEmail(String app, String email, TaskCompletionSource<Void> task) {
        String url = String.format(TelteriaAuth.getAuthServerUrl() + "/v2/%s/auth/getOobConfirmationCode", app);
        Map<String, Object> parameter = new HashMap<>();
        parameter.put("email", email);
        // requestType tells the shared out-of-band code endpoint which flow to run; the Void task
        // carries no data back.
        parameter.put("requestType", "RESET_PASSWORD");

        processPostRequestWithNullTask(url, parameter, task);
    }

    /**
     * 根据手机号重置密码
     */
    private static void sendPasswordResetSms(String app, String phoneNumber, TaskCompletionSource<Void> task) {
        String url = String.format(TelteriaAuth.getAuthServerUrl() + "/v2/%s/auth/sendSmsCode", app);

        Map<String, Object> parameter = new HashMap<>();
        parameter.put("phoneNumber", phoneNumber);
        // type names the purpose of the code sent to the phone. confirmPasswordReset later takes
        // an smsCode together with the same phone number.
        parameter.put("type", "PASSWORD_RESET");
        processPostRequestWithNullTask(url, parameter, task);
    }

    private static void signInAnonymously(String app, final TaskCompletionSource<AuthResult> tc) {
        String url = String.format(TelteriaAuth.getAuthServerUrl() + "/v2/%s/auth/signupNewUser", app);
        Map<String, Object> parameter = new HashMap<>();
        // The empty map is what makes this anonymous: the same signupNewUser path gets email or
        // phone fields from the other sign-up methods.
        processGetTokenAndUserInfoByPost(app, tc, url, parameter);
    }

    /**
     * Password credentials are verified by POST, the other providers are sent by GET
     * to the credential endpoint.
     */
    private static void signInWithCredential(String app, final AuthCredential credential, final TaskCompletionSource<AuthResult> tcs) {
        Map<String, Object> parameter = new HashMap<>();

        String providerId = credential.getProvider();

        // A switch on a String throws NullPointerException when getProvider returns null. An
        // unrecognized provider adds nothing here and still goes out as a GET with only the fixed
        // fields below.
        switch (providerId) {
            case "qq":
                QQAuthCredential qqCredential = (QQAuthCredential) credential;
                parameter.put("accessToken", qqCredential.getAccessToken());
                parameter.put("providerId", qqCredential.getProvider());
                break;
            case "weixin":
                WeiXinAuthCredential weiXinCredential = (WeiXinAuthCredential) credential;
                parameter.put("code", weiXinCredential.getCode());
                parameter.put("providerId", weiXinCredential.getProvider());
                break;
            case "weibo":
                WeiboAuthCredential weiboCredential = (WeiboAuthCredential) credential;
                parameter.put("accessToken", weiboCredential.getAccessToken());
                parameter.put("openId", weiboCredential.getUid());
                parameter.put("providerId", weiboCredential.getProvider());
                break;
            case "password":
                // Any password credential that is not an EmailAuthCredential is cast to
                // PhoneAuthCredential. Another type throws ClassCastException on the caller's
                // thread before any request starts.
                if (credential instanceof EmailAuthCredential) {
                    EmailAuthCredential emailAuthCredential = (EmailAuthCredential) credential;
                    parameter.put("email", emailAuthCredential.getEmail());
                    parameter.put("password", emailAuthCredential.getPassword());
                } else {
                    PhoneAuthCredential phoneAuthCredential = (PhoneAuthCredential) credential;
                    parameter.put("phoneNumber", phoneAuthCredential.getPhone());
                    parameter.put("password", phoneAuthCredential.getPassword());
                }
                break;
        }

        if ("password".equals(credential.getProvider())) {
            String url = String.format(TelteriaAuth.getAuthServerUrl() + "/v2/%s/auth/verifyPassword", app);
            processGetTokenAndUserInfoByPost(app, tcs, url, parameter);
        } else {
            String url = String.format(TelteriaAuth.getAuthServerUrl() + "/v2/%s/auth/credential", app);
            // Only the GET path carries these fixed fields: transport=json, v=2 (as an Integer)
            // and authType=login. A weibo credential, for example, sends accessToken, openId and
            // providerId plus these three.
            parameter.put("transport", "json");
            parameter.put("v", 2);
            parameter.put("authType", "login");
            processGetTokenAndUserInfoByGet(app, tcs, parameter, url);
        }
    }

    /**
     * 用token登录
     */
    private static void signInWithCustomToken(String app, String token, final TaskCompletionSource<AuthResult> tc) {
        String url = String.format(TelteriaAuth.getAuthServerUrl() + "/v2/%s/auth/verifyCustomToken", app);
        Map<String, Object> parameter = new HashMap<>();
        // The custom token is sent only as the request payload. What gets saved in the session is
        // the idToken returned by the server, not this token.
        parameter.put("token", token);

        processGetTokenAndUserInfoByPost(app, tc, url, parameter);
    }

    /**
     * 用Email登录
     */
    private static void signInWithEmailAndPassword(String app, String email, String password, final TaskCompletionSource<AuthResult> tc) {
        String url = String.format(TelteriaAuth.getAuthServerUrl() + "/v2/%s/auth/verifyPassword", app);
        Map<String, Object> parameter = new HashMap<>();

        parameter.put("email", email);
        parameter.put("password", password);

        // Shares the verifyPassword path and the POST flow with phone sign-in; only the email key
        // differs.
        processGetTokenAndUserInfoByPost(app, tc, url, parameter);
    }


}
