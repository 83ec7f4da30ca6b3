// Stand-in for the app's backend REST API: the OLDER API's profile and hospitals (com.zd.yuyiapi.ApiClient: updateUserInfo, updateHeadUrl, uploadFile, bindThirdParty, unbindBloodSugarDevice, queryHospitalsInRegion, queryHospitalByQrCode, signHospital, signDoctor).
package com.zd.yuyi.stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * yuyiapi/user/*, file/upload, device/*: the account's profile (the name and avatar are the newer profile's,
 * the older fields are kept in Store.oldProfile); yuyiapi/hospital/*, doctor/sign: the Store's hospitals and
 * doctors (SignData), found by map box or QR code, and signed with.
 */
final class YuyiProfileArea implements StubServer.Area {
    private static final String OK = YuyiApiArea.OK;
    private static final String FAIL = YuyiApiArea.FAIL;

    private StubServer server;
    private Store store;

    @Override
    public void install(StubServer server) {
        this.server = server;
        this.store = server.store();
        server.raw("yuyiapi/user/update", this::update);
        server.raw("yuyiapi/user/headurl", req -> {
            Store.Account a = store.byUid(req.get("uid"));
            if (a == null) return YuyiApiArea.answer(FAIL, "该用户不存在");
            String url = req.get("head_url");
            if (url == null || url.trim().isEmpty()) return YuyiApiArea.answer(FAIL, "头像地址不能为空");
            synchronized (store) {
                a.profile.head_pic = url.trim();
                store.save();
            }
            return YuyiApiArea.answer(OK, "修改成功");
        });
        server.raw("yuyiapi/file/upload", req -> {
            if (req.files.isEmpty()) return YuyiApiArea.answer(FAIL, "请选择文件");
            Req.Upload file = req.files.values().iterator().next().get(0);
            String url;
            synchronized (store) {
                url = server.baseUrl() + "uploads/" + store.putUpload(file.fileName, file.bytes);
                store.save();
            }
            Map<String, Object> body = YuyiApiArea.answer(OK, url);
            body.put("message", url);
            return body;
        });
        server.raw("yuyiapi/user/bindthird", this::bindThirdParty);
        server.raw("yuyiapi/device/unbindbloodsugar", req -> {
            if (store.byUid(req.get("uid")) == null) return YuyiApiArea.answer(FAIL, "该用户不存在");
            synchronized (store) {
                Map<String, String> old = store.oldProfile(req.get("uid"));
                String sn = req.get("sn");
                if (sn == null || !sn.equals(old.get("blood_sugar_sn"))) return YuyiApiArea.answer(FAIL, "未绑定该血糖仪");
                old.remove("blood_sugar_sn");
                store.save();
            }
            return YuyiApiArea.answer(OK, "解绑成功");
        });
        installHospitals();
    }

    /** Name, sex (1 man, 0 woman), birthday and due date (seconds), pregnancy (user_type 1), height (cm) and weight (kg). */
    private Object update(Req req) {
        Store.Account a = store.byUid(req.get("uid"));
        if (a == null) return YuyiApiArea.answer(FAIL, "该用户不存在");
        String username = req.get("username");
        if (username == null || username.trim().isEmpty()) return YuyiApiArea.answer(FAIL, "用户昵称不能为空!");
        String sex = req.get("sex");
        if (sex != null && !"0".equals(sex) && !"1".equals(sex)) return YuyiApiArea.answer(FAIL, "性别有误");
        String type = req.get("user_type") == null ? "0" : req.get("user_type");
        if (!"0".equals(type) && !"1".equals(type)) return YuyiApiArea.answer(FAIL, "怀孕状态有误");
        Long birthday = seconds(req.get("birthday"));
        Long dueDate = seconds(req.get("due_date"));
        if (birthday == null || dueDate == null) return YuyiApiArea.answer(FAIL, "日期格式有误");
        if ("1".equals(type) && dueDate <= 0) return YuyiApiArea.answer(FAIL, "孕妇必须填写预产期!");
        String height = number(req.get("height"), "cm");
        String weight = number(req.get("weight"), "kg");
        if ("".equals(height) || "".equals(weight)) return YuyiApiArea.answer(FAIL, "身高或体重格式有误");
        synchronized (store) {
            Map<String, String> old = store.oldProfile(a.profile.uid);
            a.profile.nickname = username.trim();
            if (req.get("head_url") != null && !req.get("head_url").trim().isEmpty()) a.profile.head_pic = req.get("head_url").trim();
            if (sex != null) old.put("sex", sex);
            if (req.get("birthday") != null) old.put("birthday", String.valueOf(birthday));
            old.put("user_type", type);
            if ("1".equals(type)) old.put("due_date", String.valueOf(dueDate));
            if (height != null) old.put("height", height);
            if (weight != null) old.put("weight", weight);
            store.save();
        }
        return YuyiApiArea.answer(OK, "修改成功");
    }

    /** A date sent in seconds: absent is 0; null when it is no number or negative. */
    private static Long seconds(String value) {
        if (value == null || value.trim().isEmpty()) return 0L;
        try {
            long s = Long.parseLong(value.trim());
            return s < 0 ? null : s;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The number of a value sent with or without its unit ("172cm", "55.5kg", "172"); null when absent, "" when no positive number. */
    private static String number(String value, String unit) {
        if (value == null) return null;
        String v = value.trim();
        if (v.endsWith(unit)) v = v.substring(0, v.length() - unit.length()).trim();
        try {
            return Double.parseDouble(v) > 0 ? v : "";
        } catch (NumberFormatException e) {
            return "";
        }
    }

    /** A QQ or WeChat open id bound to the signed-up account (not yet bound to it, and to no other account). */
    private Object bindThirdParty(Req req) {
        String uid = req.get("uid");
        if (store.byUid(uid) == null) return YuyiApiArea.answer(FAIL, "该用户不存在");
        String platform = req.get("type");
        String flag = "qq".equals(platform) ? "qqlogin" : "wechat".equals(platform) ? "wechatlogin" : null;
        if (flag == null) return YuyiApiArea.answer(FAIL, "不支持的登录方式");
        String openId = req.get("openid");
        if (openId == null || openId.trim().isEmpty()) return YuyiApiArea.answer(FAIL, "缺少openid");
        synchronized (store) {
            Map<String, String> old = store.oldProfile(uid);
            if ("1".equals(old.get(flag))) return YuyiApiArea.answer(FAIL, "该账号已绑定");
            if (store.openIdOwner(platform, openId.trim()) != null) return YuyiApiArea.answer(FAIL, "该账号已绑定");
            old.put(flag, "1");
            old.put("openid_" + platform, openId.trim());
            store.save();
        }
        return YuyiApiArea.answer(OK, "绑定成功");
    }

    private void installHospitals() {
        server.raw("yuyiapi/hospital/region", req -> {
            double minLng, minLat, maxLng, maxLat;
            try {
                minLng = Double.parseDouble(req.get("min_lng"));
                minLat = Double.parseDouble(req.get("min_lat"));
                maxLng = Double.parseDouble(req.get("max_lng"));
                maxLat = Double.parseDouble(req.get("max_lat"));
            } catch (RuntimeException e) {
                return YuyiApiArea.answer(FAIL, "区域参数有误");
            }
            int pageSize = Math.max(1, req.intOr("pagesize", 10));
            int page = Math.max(1, req.intOr("page", 1));
            List<Map<String, Object>> found = new ArrayList<>();
            synchronized (store) {
                for (SignData.Hospital h : store.sign().hospitals) {
                    if (h.latitude >= minLat && h.latitude <= maxLat && h.longitude >= minLng && h.longitude <= maxLng) {
                        found.add(hospital(h));
                    }
                }
            }
            int from = (page - 1) * pageSize;
            if (from >= found.size()) return noData();
            return YuyiApiArea.answer(OK, found.subList(from, Math.min(found.size(), from + pageSize)));
        });
        server.raw("yuyiapi/hospital/qrcode", req -> {
            SignData.Hospital h = store.sign().hospital(req.get("code") == null ? "" : req.get("code").trim());
            return h == null ? YuyiApiArea.answer(FAIL, "该医院不存在") : YuyiApiArea.answer(OK, hospital(h));
        });
        server.raw("yuyiapi/hospital/sign", req -> {
            String uid = req.get("uid");
            if (store.byUid(uid) == null) return YuyiApiArea.answer(FAIL, "该用户不存在");
            if (store.sign().hospital(req.get("hid") == null ? "" : req.get("hid")) == null) return YuyiApiArea.answer(FAIL, "该医院不存在");
            synchronized (store) {
                Map<String, String> old = store.oldProfile(uid);
                old.put("sign_hospital", req.get("hid"));
                old.put("isSign", "1");
                store.save();
            }
            return YuyiApiArea.answer(OK, "签约成功");
        });
        server.raw("yuyiapi/doctor/sign", req -> {
            String uid = req.get("uid");
            if (store.byUid(uid) == null) return YuyiApiArea.answer(FAIL, "该用户不存在");
            if (store.sign().doctor(req.get("did") == null ? "" : req.get("did").trim()) == null) return YuyiApiArea.answer(FAIL, "该医生不存在");
            synchronized (store) {
                store.sign().signed(uid).add(req.get("did").trim());
                store.oldProfile(uid).put("isSign", "1");
                store.save();
            }
            return YuyiApiArea.answer(OK, "签约成功");
        });
    }

    private static Map<String, Object> noData() {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", "106");
        body.put("message", "暂无数据");
        return body;
    }

    /** The older Hospital: the newer hospital's name and introduction as title and information. */
    private static Map<String, Object> hospital(SignData.Hospital h) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", Integer.parseInt(h.id));
        m.put("title", h.name);
        m.put("address", h.address);
        m.put("phone", "");
        m.put("information", h.intro);
        m.put("latitude", h.latitude);
        m.put("longitude", h.longitude);
        return m;
    }
}
