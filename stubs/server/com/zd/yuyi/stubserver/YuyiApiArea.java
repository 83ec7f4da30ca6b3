// Stand-in for the app's backend REST API: the OLDER API (com.zd.yuyiapi.ApiClient, Volley) — sign-in, register, password reset.
package com.zd.yuyi.stubserver;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * POST forms under yuyiapi/, answered in that API's envelope: {"code":"101","data":...} on success,
 * another code with the reason in "data" and "message" on failure. Accounts are the Store's, shared with
 * the newer API; the "data" of a sign-in is the older User (uid, username, mobile, chat account).
 */
final class YuyiApiArea implements StubServer.Area {
    static final String OK = "101";
    static final String FAIL = "102";

    private Store store;
    /** Mobile -> the code the gateway last delivered to it (GET admin/yuyiapi/sms?mobile=, for tests). */
    private final Map<String, String> delivered = new ConcurrentHashMap<>();

    @Override
    public void install(StubServer server) {
        store = server.store();
        server.raw("yuyiapi/user/login", this::login);
        server.raw("yuyiapi/user/register", this::register);
        server.raw("yuyiapi/user/bindregister", this::bindRegister);
        server.raw("yuyiapi/user/thirdlogin", this::thirdPartyLogin);
        server.raw("yuyiapi/user/resetpassword", this::resetPassword);
        server.raw("yuyiapi/sms/send", this::sendSms);
        server.raw("yuyiapi/user/info", req -> {
            Store.Account a = store.byUid(req.get("uid"));
            return a == null ? answer(FAIL, "该用户不存在") : answer(OK, user(a));
        });
        server.get("admin/yuyiapi/sms", req -> {
            String code = delivered.get(req.need("mobile"));
            if (code == null) throw new ApiError(ApiError.NO_DATA, "没有发出的验证码");
            return code;
        });
    }

    /** The older API's envelope: code, data, and the message too when it is not OK. */
    static Map<String, Object> answer(String code, Object data) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", code);
        body.put("data", data);
        if (!OK.equals(code)) body.put("message", data);
        return body;
    }

    /** The older User of an account: its chat (Easemob) account is derived from the uid; the older profile fields from Store.oldProfile. */
    private Map<String, Object> user(Store.Account a) {
        Map<String, Object> u = new LinkedHashMap<>();
        u.put("uid", a.profile.uid);
        u.put("id", Integer.parseInt(a.profile.uid));
        u.put("username", a.profile.nickname != null ? a.profile.nickname : a.profile.mobile);
        u.put("mobile", a.profile.mobile);
        u.put("head_url", a.profile.head_pic);
        u.put("hx_username", "yuyi" + a.profile.uid);
        u.put("hx_password", Req.md5("hx:" + a.profile.uid + ":" + a.passwordHash).substring(0, 16));
        Map<String, String> old = store.oldProfile(a.profile.uid);
        u.put("sex", Integer.parseInt(old.getOrDefault("sex", "0")));
        u.put("birthday", Long.parseLong(old.getOrDefault("birthday", "0")));
        u.put("due_date", Long.parseLong(old.getOrDefault("due_date", "0")));
        u.put("user_type", old.getOrDefault("user_type", "0"));
        u.put("height", old.get("height"));
        u.put("weight", old.get("weight"));
        u.put("blood_sugar_sn", old.get("blood_sugar_sn"));
        u.put("qqlogin", old.getOrDefault("qqlogin", "0"));
        u.put("wechatlogin", old.getOrDefault("wechatlogin", "0"));
        u.put("isSign", old.getOrDefault("isSign", "0"));
        return u;
    }

    private static String checkNewPassword(Req req) {
        String password = req.get("password");
        if (password == null || password.length() < 6) return "密码位数不得少于6位!";
        if (!password.equals(req.get("password2"))) return "两次输入的密码不一致";
        return null;
    }

    private Object login(Req req) {
        Store.Account a = store.byMobile(req.get("username"));
        if (a == null) return answer(FAIL, "该用户不存在");
        if (!store.passwordMatches(a, req.get("password") == null ? "" : req.get("password"))) return answer(FAIL, "密码错误");
        return answer(OK, user(a));
    }

    private Object register(Req req) {
        String mobile = req.get("phone");
        if (mobile == null || !mobile.matches("\\d{11}")) return answer(FAIL, "手机号码格式有误");
        String bad = checkNewPassword(req);
        if (bad != null) return answer(FAIL, bad);
        synchronized (store) {
            if (store.byMobile(mobile) != null) return answer(FAIL, "该手机号已注册");
            Store.Account a = store.create(mobile, req.get("password"));
            a.profile.nickname = mobile.substring(0, 3) + "****" + mobile.substring(7);
            store.save();
            return answer(OK, user(a));
        }
    }

    /** Registers the phone and binds the third-party open id (qq or wechat, bound to no other account) to it. */
    private Object bindRegister(Req req) {
        String platform = req.get("type");
        String flag = "qq".equals(platform) ? "qqlogin" : "wechat".equals(platform) ? "wechatlogin" : null;
        if (flag == null) return answer(FAIL, "不支持的登录方式");
        String openId = req.get("openid");
        if (openId == null || openId.isEmpty()) return answer(FAIL, "缺少openid");
        synchronized (store) {
            if (store.openIdOwner(platform, openId) != null) return answer(FAIL, "该账号已绑定");
            Map<String, Object> body = (Map<String, Object>) register(req);
            if (OK.equals(body.get("code"))) {
                Store.Account a = store.byMobile(req.get("phone"));
                if (req.get("nickname") != null) a.profile.nickname = req.get("nickname");
                store.oldProfile(a.profile.uid).put(flag, "1");
                store.oldProfile(a.profile.uid).put("openid_" + platform, openId);
                store.save();
                body.put("data", user(a));
            }
            return body;
        }
    }

    private Object thirdPartyLogin(Req req) {
        String openId = req.get("openid");
        Store.Account a = openId == null ? null : store.byUid(store.openIdOwner(req.get("type"), openId));
        if (a == null) return answer(FAIL, "该账号未绑定");
        return answer(OK, user(a));
    }

    /** The SMS gateway: the app makes the code, the gateway delivers it (here: the server console). */
    private Object sendSms(Req req) {
        String mobile = req.get("mobile");
        if (mobile == null || !mobile.matches("\\d{11}")) return answer(FAIL, "手机号码格式有误");
        String code = req.get("code");
        if (code == null || !code.matches("\\d{6}")) return answer(FAIL, "验证码格式有误");
        delivered.put(mobile, code);
        System.out.println("[SMS to " + mobile + "] 您的验证码是 " + code + "。");
        return answer(OK, "发送成功");
    }

    private Object resetPassword(Req req) {
        Store.Account a = store.byMobile(req.get("phone"));
        if (a == null) return answer(FAIL, "该用户不存在");
        String bad = checkNewPassword(req);
        if (bad != null) return answer(FAIL, bad);
        synchronized (store) {
            store.setPassword(a, req.get("password"));
            store.signOut(a.profile.uid);
            store.save();
        }
        return answer(OK, "修改成功");
    }
}
