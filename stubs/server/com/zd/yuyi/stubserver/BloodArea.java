// Stand-in for the app's backend REST API: blood pressure and blood sugar records (save, paged history, chart data, detail).
package com.zd.yuyi.stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * health/savebloodpressure, bloodpressurerecord, bloodpressuretabledata, bloodpressuredetail and the
 * same four for blood sugar, with the fields HealthRecordApi sends. A reading is "unusual" (1) by the
 * ranges the app's charts draw: systolic 90-140 and diastolic 60-90 mmHg; blood sugar 3.89-6.1 mmol/L
 * before a meal (type 1), 3.89-11.1 after one (type 2). Times are epoch seconds.
 */
final class BloodArea implements StubServer.Area {

    static final int PAGE_SIZE = 10;

    /** One blood-pressure reading. */
    static final class Pressure {
        String bid;
        int high, low, pulse, isHand, unusual;
        long addtime;
    }

    /** One blood-sugar reading; type 1 before a meal, 2 after one. */
    static final class Sugar {
        String sid;
        int type, isHand, unusual;
        String val;
        long addtime;
    }

    private Store store;

    @Override
    public void install(StubServer server) {
        store = server.store();
        server.post("health/savebloodpressure", this::savePressure);
        server.post("health/bloodpressurerecord", req -> history(req, true));
        server.post("health/bloodpressuretabledata", req -> pressureTable(req.account().profile.uid));
        server.post("health/bloodpressuredetail", this::pressureDetail);
        server.post("health/savebloodsugar", this::saveSugar);
        server.post("health/bloodsugarrecord", req -> history(req, false));
        server.post("health/bloodsugartabledata", req -> sugarTable(req.account().profile.uid));
        server.post("health/bloodsugardetail", this::sugarDetail);
    }

    static int pressureUnusual(int high, int low) {
        return high > 140 || high < 90 || low > 90 || low < 60 ? 1 : 0;
    }

    static int sugarUnusual(int type, double val) {
        return val < 3.89 || val > (type == 1 ? 6.1 : 11.1) ? 1 : 0;
    }

    private static int number(Req req, String name, int min, int max) {
        int value = req.intOr(name, -1);
        if (value < min || value > max) throw new ApiError(ApiError.FAIL, "数据格式有误");
        return value;
    }

    private Object savePressure(Req req) {
        String uid = req.account().profile.uid;
        Pressure p = new Pressure();
        p.high = number(req, "high_pressure", 60, 300);
        p.low = number(req, "low_pressure", 40, 300);
        p.pulse = number(req, "pulse", 20, 200);
        p.isHand = req.intOr("is_hand", 0);
        p.unusual = pressureUnusual(p.high, p.low);
        p.addtime = System.currentTimeMillis() / 1000L;
        synchronized (store) {
            p.bid = store.nextRecordId();
            store.pressure(uid).add(p);
            store.save();
        }
        return pressureDetail(uid, p);
    }

    private Object saveSugar(Req req) {
        String uid = req.account().profile.uid;
        Sugar s = new Sugar();
        s.type = req.intOr("type", 0);
        if (s.type != 1 && s.type != 2) throw new ApiError(ApiError.BAD_PARAM, "参数 type 应为 1 或 2");
        double val;
        try {
            val = Double.parseDouble(req.need("val"));
        } catch (NumberFormatException e) {
            throw new ApiError(ApiError.FAIL, "血糖值数值有误");
        }
        if (val < 2 || val > 33) throw new ApiError(ApiError.FAIL, "血糖值数值有误");
        s.val = req.need("val");
        s.isHand = req.intOr("is_hand", 0);
        s.unusual = sugarUnusual(s.type, val);
        s.addtime = System.currentTimeMillis() / 1000L;
        synchronized (store) {
            s.sid = store.nextRecordId();
            store.sugar(uid).add(s);
            store.save();
        }
        return sugarDetail(uid, s);
    }

    private Object pressureDetail(Req req) {
        String uid = req.account().profile.uid;
        String bid = req.need("bid");
        synchronized (store) {
            for (Pressure p : store.pressure(uid)) if (p.bid.equals(bid)) return pressureDetail(uid, p);
        }
        throw new ApiError(ApiError.NO_DATA, "记录不存在");
    }

    private Object sugarDetail(Req req) {
        String uid = req.account().profile.uid;
        String sid = req.need("sid");
        synchronized (store) {
            for (Sugar s : store.sugar(uid)) if (s.sid.equals(sid)) return sugarDetail(uid, s);
        }
        throw new ApiError(ApiError.NO_DATA, "记录不存在");
    }

    /** {"blood_pressure": {...}, "table": [the user's readings, oldest first]}. */
    private Map<String, Object> pressureDetail(String uid, Pressure p) {
        Map<String, Object> one = new LinkedHashMap<>();
        one.put("high_pressure", String.valueOf(p.high));
        one.put("low_pressure", String.valueOf(p.low));
        one.put("pulse", String.valueOf(p.pulse));
        one.put("is_hand", p.isHand);
        one.put("addtime", p.addtime);
        Map<String, Object> detail = new LinkedHashMap<>();
        detail.put("blood_pressure", one);
        detail.put("table", pressureTable(uid));
        return detail;
    }

    private Map<String, Object> sugarDetail(String uid, Sugar s) {
        Map<String, Object> one = new LinkedHashMap<>();
        one.put("type", s.type);
        one.put("val", s.val);
        one.put("addtime", s.addtime);
        List<Map<String, Object>> table = new ArrayList<>();
        synchronized (store) {
            for (Sugar each : store.sugar(uid)) if (each.type == s.type) table.add(sugarPoint(each));
        }
        Map<String, Object> detail = new LinkedHashMap<>();
        detail.put("blood_sugar", one);
        detail.put("table", table);
        return detail;
    }

    private List<Map<String, Object>> pressureTable(String uid) {
        List<Map<String, Object>> table = new ArrayList<>();
        synchronized (store) {
            for (Pressure p : store.pressure(uid)) {
                Map<String, Object> point = new LinkedHashMap<>();
                point.put("high_pressure", p.high);
                point.put("low_pressure", p.low);
                point.put("pulse", String.valueOf(p.pulse));
                point.put("unusual", p.unusual);
                point.put("addtime", p.addtime);
                table.add(point);
            }
        }
        return table;
    }

    private static Map<String, Object> sugarPoint(Sugar s) {
        Map<String, Object> point = new LinkedHashMap<>();
        point.put("val", Double.parseDouble(s.val));
        point.put("unusual", s.unusual);
        point.put("addtime", s.addtime);
        return point;
    }

    private Map<String, Object> sugarTable(String uid) {
        List<Map<String, Object>> before = new ArrayList<>();
        List<Map<String, Object>> after = new ArrayList<>();
        synchronized (store) {
            for (Sugar s : store.sugar(uid)) (s.type == 1 ? before : after).add(sugarPoint(s));
        }
        Map<String, Object> table = new LinkedHashMap<>();
        table.put("after_meal", after);
        table.put("before_meal", before);
        return table;
    }

    /**
     * One page of readings, newest first, grouped by month: {"date", "counts", "unusual_total",
     * "daydata": [...]}; counts and unusual_total are for the whole month. A page past the end is 201.
     */
    private Object history(Req req, boolean pressure) {
        String uid = req.account().profile.uid;
        int page = Math.max(1, req.intOr("page", 1));
        List<Map<String, Object>> all = new ArrayList<>();
        List<Long> times = new ArrayList<>();
        List<Integer> unusual = new ArrayList<>();
        synchronized (store) {
            if (pressure) {
                for (Pressure p : store.pressure(uid)) {
                    Map<String, Object> d = new LinkedHashMap<>();
                    d.put("bid", p.bid);
                    d.put("is_hand", p.isHand);
                    d.put("high_pressure", String.valueOf(p.high));
                    d.put("low_pressure", String.valueOf(p.low));
                    d.put("pulse", String.valueOf(p.pulse));
                    d.put("unusual", p.unusual);
                    all.add(0, d);
                    times.add(0, p.addtime);
                    unusual.add(0, p.unusual);
                }
            } else {
                for (Sugar s : store.sugar(uid)) {
                    Map<String, Object> d = new LinkedHashMap<>();
                    d.put("sid", s.sid);
                    d.put("is_hand", s.isHand);
                    d.put("type", s.type);
                    d.put("val", s.val);
                    d.put("unusual", s.unusual);
                    all.add(0, d);
                    times.add(0, s.addtime);
                    unusual.add(0, s.unusual);
                }
            }
        }
        int from = (page - 1) * PAGE_SIZE;
        if (from >= all.size()) throw new ApiError(ApiError.NO_DATA, "暂无数据");
        SimpleDateFormat day = new SimpleDateFormat("dd", Locale.CHINA);
        SimpleDateFormat hour = new SimpleDateFormat("HH:mm", Locale.CHINA);
        List<Map<String, Object>> groups = new ArrayList<>();
        Map<String, Object> group = null;
        long groupMonth = -1;
        for (int i = from; i < Math.min(all.size(), from + PAGE_SIZE); i++) {
            long month = monthStart(times.get(i));
            if (group == null || month != groupMonth) {
                int counts = 0, unusualTotal = 0;
                for (int j = 0; j < all.size(); j++) {
                    if (monthStart(times.get(j)) != month) continue;
                    counts++;
                    unusualTotal += unusual.get(j);
                }
                group = new LinkedHashMap<>();
                group.put("date", month);
                group.put("counts", String.valueOf(counts));
                group.put("unusual_total", String.valueOf(unusualTotal));
                group.put("daydata", new ArrayList<Map<String, Object>>());
                groups.add(group);
                groupMonth = month;
            }
            Map<String, Object> d = all.get(i);
            d.put("day", day.format(times.get(i) * 1000L));
            d.put("hour", hour.format(times.get(i) * 1000L));
            @SuppressWarnings("unchecked")
            List<Map<String, Object>> days = (List<Map<String, Object>>) group.get("daydata");
            days.add(d);
        }
        return groups;
    }

    private static long monthStart(long seconds) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(seconds * 1000L);
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis() / 1000L;
    }
}
