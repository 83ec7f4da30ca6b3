// Stand-in for the app's backend REST API: the account endpoints (SMS code, register, login, password reset, profile).
package com.zd.yuyi.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * register/* and the account part of member/*, with the form fields UserAccountApi sends.
 * SMS type 1 is for registering, type 2 for resetting a password.
 */
final class AccountArea implements StubServer.Area {

    static final int SMS_REGISTER = 1;
    static final int SMS_RESET = 2;

    /** Profile keys member/modifymember may change (UserInfoActivity sends one per call). */
    private static final Set<String> EDITABLE = new HashSet<>(Arrays.asList("nickname", "sex", "birthday", "height", "weight"));
    private static final Set<String> SIGNING = new HashSet<>(Arrays.asList("uid", "token", "timestamp", "apikey", "sign"));

    private final Gson gson = new Gson();
    private StubServer server;
    private Store store;

    @Override
    public void install(StubServer server) {
        this.server = server;
        this.store = server.store();
        server.post("register/sendcode", this::sendCode);
        server.post("register/verifycode", this::verifyCode);
        server.post("register/doregister", this::register);
        server.post("register/dologin", this::login);
        server.post("register/forgetpassword", this::resetPassword);
        server.post("member/loginout", this::logout);
        server.post("member/modifymember", this::modify);
        server.get("admin/sms", this::lastSms);
    }

    private static String mobile(Req req) {
        String mobile = req.need("mobile");
        if (!mobile.matches("\\d{11}")) throw new ApiError(ApiError.FAIL, "手机号码格式有误");
        return mobile;
    }

    private static String password(Req req) {
        String password = req.need("password");
        if (password.length() < 6) throw new ApiError(ApiError.FAIL, "密码不能少于6位");
        return password;
    }

    /** The live code of this type for mobile, which must equal the code sent. */
    private Store.Sms checkCode(String mobile, int type, String code) {
        Store.Sms sms = store.sms(mobile, type);
        if (sms == null) throw new ApiError(ApiError.FAIL, "验证码已失效，请重新获取");
        if (!sms.code.equals(code)) throw new ApiError(ApiError.FAIL, "验证码错误");
        return sms;
    }

    private Object sendCode(Req req) {
        int type = req.intOr("type", 0);
        String mobile = mobile(req);
        if (type != SMS_REGISTER && type != SMS_RESET) throw new ApiError(ApiError.BAD_PARAM, "验证码类型错误");
        boolean registered = store.byMobile(mobile) != null;
        if (type == SMS_REGISTER && registered) throw new ApiError(ApiError.FAIL, "该手机号已注册");
        if (type == SMS_RESET && !registered) throw new ApiError(ApiError.FAIL, "该用户不存在");
        Store.Sms sms = store.issueSms(mobile, type);
        // The "SMS": the code reaches the phone's owner on the server console.
        System.out.println("[SMS to " + mobile + "] 您的验证码是 " + sms.code + "，" + Store.SMS_LIFETIME_MS / 60000 + "分钟内有效。");
        return null;
    }

    private Object verifyCode(Req req) {
        String mobile = mobile(req);
        String code = req.need("code");
        String invitation = req.need("invitation_code");
        if (store.byMobile(mobile) != null) throw new ApiError(ApiError.FAIL, "该手机号已注册");
        checkCode(mobile, SMS_REGISTER, code).verifiedInvitationCode = invitation;
        return null;
    }

    private Object register(Req req) {
        String mobile = mobile(req);
        String password = password(req);
        synchronized (store) {
            if (store.byMobile(mobile) != null) throw new ApiError(ApiError.FAIL, "该手机号已注册");
            Store.Sms sms = store.sms(mobile, SMS_REGISTER);
            if (sms == null || sms.verifiedInvitationCode == null) throw new ApiError(ApiError.FAIL, "请先验证手机号");
            Store.Account a = store.create(mobile, password);
            a.invitationCode = req.need("invitation_code");
            a.recommender = req.get("recommender");
            a.profile.nickname = mobile.substring(0, 3) + "****" + mobile.substring(7);
            store.dropSms(mobile, SMS_REGISTER);
            store.save();
            return a.profile;
        }
    }

    private Object login(Req req) {
        String mobile = mobile(req);
        Store.Account a = store.byMobile(mobile);
        if (a == null) throw new ApiError(ApiError.FAIL, "该用户不存在");
        if (!store.passwordMatches(a, req.need("password"))) throw new ApiError(ApiError.FAIL, "密码错误");
        JsonObject user = gson.toJsonTree(a.profile).getAsJsonObject();
        user.addProperty("token", store.signIn(a));
        // with a sign-in service for video calls configured, the backend issues the user's custom token for it
        if (System.getProperty("telteria.auth.url") != null) user.addProperty("telteria_token", AuthServer.customToken(a.profile.uid));
        return user;
    }

    private Object resetPassword(Req req) {
        String mobile = mobile(req);
        String password = password(req);
        synchronized (store) {
            Store.Account a = store.byMobile(mobile);
            if (a == null) throw new ApiError(ApiError.FAIL, "该用户不存在");
            checkCode(mobile, SMS_RESET, req.need("code"));
            store.setPassword(a, password);
            store.dropSms(mobile, SMS_RESET);
            store.signOut(a.profile.uid);
            store.save();
        }
        return null;
    }

    private Object logout(Req req) {
        store.signOut(req.account().profile.uid);
        return "";
    }

    /** Form: changes the profile keys sent. Multipart with a "file" part: a new avatar. */
    private Object modify(Req req) {
        Store.Account a = req.account();
        Req.Upload file = req.file("file");
        synchronized (store) {
            if (file != null) {
                a.profile.head_pic = server.baseUrl() + "uploads/" + store.putUpload(file.fileName, file.bytes);
                store.save();
                Map<String, String> answer = new LinkedHashMap<>();
                answer.put("head_pic", a.profile.head_pic);
                return answer;
            }
            JsonObject profile = gson.toJsonTree(a.profile).getAsJsonObject();
            boolean changed = false;
            for (Map.Entry<String, String> e : req.fields.entrySet()) {
                if (SIGNING.contains(e.getKey())) continue;
                if (!EDITABLE.contains(e.getKey())) throw new ApiError(ApiError.BAD_PARAM, "不能修改 " + e.getKey());
                profile.addProperty(e.getKey(), e.getValue());
                changed = true;
            }
            if (!changed) throw new ApiError(ApiError.BAD_PARAM, "没有要修改的内容");
            a.profile = gson.fromJson(profile, Store.Profile.class);
            store.save();
        }
        return null;
    }

    /** GET admin/sms?mobile=...[&type=1|2]: the live code last sent to that phone, for tests. */
    private Object lastSms(Req req) {
        String mobile = req.need("mobile");
        int type = req.intOr("type", 0);
        Store.Sms sms = type != 0 ? store.sms(mobile, type) : null;
        if (type == 0) {
            Store.Sms register = store.sms(mobile, SMS_REGISTER);
            Store.Sms reset = store.sms(mobile, SMS_RESET);
            sms = register == null ? reset : reset == null || register.expiresAt > reset.expiresAt ? register : reset;
        }
        if (sms == null) throw new ApiError(ApiError.NO_DATA, "没有有效的验证码");
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("mobile", sms.mobile);
        answer.put("type", sms.type);
        answer.put("code", sms.code);
        return answer;
    }
}
