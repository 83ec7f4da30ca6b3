// Stand-in for the app's backend REST API: the OLDER API's blood pressure and blood sugar (com.zd.yuyiapi.ApiClient.uploadBloodPressure, bindBloodSugarDevice; the readings' lists for the data screens).
package com.zd.yuyi.stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * yuyiapi/bloodpressure/upload and list: a user's blood-pressure readings (times in seconds, one per user and
 * record time). yuyiapi/device/bindbloodsugar: binds a blood-sugar meter in service to the user (the serial
 * is kept as the profile's blood_sugar_sn; 102 unknown serial, 106 bound to another user);
 * yuyiapi/bloodsugar/list: the meter's readings. The meters themselves send over their own network link;
 * here GET admin/yuyiapi/bloodsugar/meter?sn= puts a meter in service and
 * GET admin/yuyiapi/bloodsugar?sn=&glu=&state=&time= is a reading it sends (state 2 before a meal, 1 after;
 * time yyyy-MM-dd HH:mm:ss, now when left out).
 */
final class YuyiBloodArea implements StubServer.Area {
    private static final String OK = YuyiApiArea.OK;
    private static final String FAIL = YuyiApiArea.FAIL;
    private static final String BOUND_ELSEWHERE = "106";

    @Override
    public void install(StubServer server) {
        final Store store = server.store();
        server.raw("yuyiapi/bloodpressure/upload", req -> {
            String uid = req.get("uid");
            if (store.byUid(uid) == null) return YuyiApiArea.answer(FAIL, "该用户不存在");
            int bph;
            int bpl;
            int hr;
            long time;
            try {
                bph = Integer.parseInt(req.get("bph"));
                bpl = Integer.parseInt(req.get("bpl"));
                hr = Integer.parseInt(req.get("hr"));
                time = Long.parseLong(req.get("record_time"));
            } catch (RuntimeException e) {
                return YuyiApiArea.answer(FAIL, "血压数据有误");
            }
            if (bpl <= 0 || bph <= bpl || hr <= 0 || time <= 0) return YuyiApiArea.answer(FAIL, "血压数据有误");
            Map<String, String> item = new LinkedHashMap<>();
            item.put("uid", uid);
            item.put("bph", String.valueOf(bph));
            item.put("bpl", String.valueOf(bpl));
            item.put("hr", String.valueOf(hr));
            item.put("record_time", String.valueOf(time));
            synchronized (store) {
                store.oldBloodPressures().removeIf(b -> uid.equals(b.get("uid")) && item.get("record_time").equals(b.get("record_time")));
                store.oldBloodPressures().add(item);
                store.save();
            }
            return YuyiApiArea.answer(OK, "上传成功");
        });
        server.raw("yuyiapi/bloodpressure/list", req -> {
            String uid = req.get("uid");
            if (store.byUid(uid) == null) return YuyiApiArea.answer(FAIL, "该用户不存在");
            long start = seconds(req.get("start"), 0);
            long end = seconds(req.get("end"), Long.MAX_VALUE);
            List<Map<String, String>> list = new ArrayList<>();
            synchronized (store) {
                for (Map<String, String> b : store.oldBloodPressures()) {
                    long t = Long.parseLong(b.get("record_time"));
                    if (uid.equals(b.get("uid")) && t >= start && t <= end) list.add(b);
                }
            }
            return YuyiApiArea.answer(OK, list);
        });
        server.raw("yuyiapi/device/bindbloodsugar", req -> {
            String uid = req.get("uid");
            if (store.byUid(uid) == null) return YuyiApiArea.answer(FAIL, "该用户不存在");
            String sn = req.get("sn") == null ? "" : req.get("sn").trim();
            synchronized (store) {
                if (!store.sugarMeters().containsKey(sn)) return YuyiApiArea.answer(FAIL, "序列号错误");
                String owner = store.sugarMeterOwner(sn);
                if (owner != null && !owner.equals(uid)) return YuyiApiArea.answer(BOUND_ELSEWHERE, "序列号已绑定");
                store.oldProfile(uid).put("blood_sugar_sn", sn);
                store.save();
            }
            return YuyiApiArea.answer(OK, "绑定成功");
        });
        server.raw("yuyiapi/bloodsugar/list", req -> {
            List<Map<String, String>> readings = store.sugarMeters().get(req.get("sn"));
            if (readings == null) return YuyiApiArea.answer(FAIL, "序列号错误");
            long start = seconds(req.get("start"), 0);
            long end = seconds(req.get("end"), Long.MAX_VALUE);
            List<Map<String, String>> list = new ArrayList<>();
            synchronized (store) {
                for (Map<String, String> r : readings) {
                    long t = parseTime(r.get("recvTime")) / 1000;
                    if (t >= start && t <= end) list.add(r);
                }
            }
            return YuyiApiArea.answer(OK, list);
        });
        server.get("admin/yuyiapi/bloodsugar/meter", req -> {
            String sn = req.need("sn");
            synchronized (store) {
                if (!store.sugarMeters().containsKey(sn)) store.sugarMeters().put(sn, new ArrayList<Map<String, String>>());
                store.save();
            }
            return "ok";
        });
        server.get("admin/yuyiapi/bloodsugar", req -> {
            String sn = req.need("sn");
            float glu;
            int state;
            try {
                glu = Float.parseFloat(req.need("glu"));
                state = Integer.parseInt(req.need("state"));
            } catch (NumberFormatException e) {
                throw new ApiError(ApiError.BAD_PARAM, "glu 应为数值, state 应为 1 或 2");
            }
            String time = req.get("time") == null ? format(System.currentTimeMillis()) : req.get("time");
            if (parseTime(time) < 0) throw new ApiError(ApiError.BAD_PARAM, "time 应为 yyyy-MM-dd HH:mm:ss");
            Map<String, String> r = new LinkedHashMap<>();
            r.put("act", "upload");
            r.put("devid", sn);
            r.put("bloodGlu", String.valueOf(glu));
            r.put("bgState", String.valueOf(state));
            r.put("testTime", time);
            r.put("recvTime", time);
            synchronized (store) {
                List<Map<String, String>> readings = store.sugarMeters().get(sn);
                if (readings == null) throw new ApiError(ApiError.NO_DATA, "该血糖仪未投入使用");
                readings.add(r);
                store.save();
            }
            return "ok";
        });
    }

    private static long seconds(String value, long fallback) {
        try {
            return value == null || value.trim().isEmpty() ? fallback : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static String format(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    /** Millis of a yyyy-MM-dd HH:mm:ss time, -1 when it is not one. */
    private static long parseTime(String time) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            f.setLenient(false);
            return f.parse(time).getTime();
        } catch (Exception e) {
            return -1;
        }
    }
}
