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
 * before a meal (type 1), 3.89-11.1 after one (type 2). Times are epoch seconds. The readings live in
 * the user's HealthArea.Health, where the health home reads the latest of each, and each is also one of
 * the account's measurements (the profile's health data).
 */
final class BloodArea implements StubServer.Area {

    static final int PAGE_SIZE = 10;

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

    static int unusual(HealthArea.BloodPressure p) {
        int high = Integer.parseInt(p.high_pressure), low = Integer.parseInt(p.low_pressure);
        return high > 140 || high < 90 || low > 90 || low < 60 ? 1 : 0;
    }

    static int unusual(HealthArea.BloodSugar s) {
        double val = Double.parseDouble(s.val);
        return val < 3.89 || val > (s.type == 1 ? 6.1 : 11.1) ? 1 : 0;
    }

    private static int number(Req req, String name, int min, int max) {
        int value = req.intOr(name, -1);
        if (value < min || value > max) throw new ApiError(ApiError.FAIL, "数据格式有误");
        return value;
    }

    private Object savePressure(Req req) {
        String uid = req.account().profile.uid;
        HealthArea.BloodPressure p = new HealthArea.BloodPressure();
        p.high_pressure = String.valueOf(number(req, "high_pressure", 60, 300));
        p.low_pressure = String.valueOf(number(req, "low_pressure", 40, 300));
        p.pulse = String.valueOf(number(req, "pulse", 20, 200));
        p.is_hand = req.intOr("is_hand", 0);
        p.addtime = System.currentTimeMillis() / 1000L;
        synchronized (store) {
            p.bid = store.nextRecordId();
            store.health(uid).bloodPressure.add(p);
            store.addMeasurement(req.account(), HealthArea.BLOOD_PRESSURE, "血压", p.high_pressure + "/" + p.low_pressure, p.addtime);
            store.save();
        }
        return pressureDetail(uid, p);
    }

    private Object saveSugar(Req req) {
        String uid = req.account().profile.uid;
        HealthArea.BloodSugar s = new HealthArea.BloodSugar();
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
        s.is_hand = req.intOr("is_hand", 0);
        s.addtime = System.currentTimeMillis() / 1000L;
        synchronized (store) {
            s.sid = store.nextRecordId();
            store.health(uid).bloodSugar.add(s);
            store.addMeasurement(req.account(), HealthArea.BLOOD_SUGAR, "血糖", s.val, s.addtime);
            store.save();
        }
        return sugarDetail(uid, s);
    }

    private Object pressureDetail(Req req) {
        String uid = req.account().profile.uid;
        String bid = req.need("bid");
        synchronized (store) {
            for (HealthArea.BloodPressure p : store.health(uid).bloodPressure) if (bid.equals(p.bid)) return pressureDetail(uid, p);
        }
        throw new ApiError(ApiError.NO_DATA, "记录不存在");
    }

    private Object sugarDetail(Req req) {
        String uid = req.account().profile.uid;
        String sid = req.need("sid");
        synchronized (store) {
            for (HealthArea.BloodSugar s : store.health(uid).bloodSugar) if (sid.equals(s.sid)) return sugarDetail(uid, s);
        }
        throw new ApiError(ApiError.NO_DATA, "记录不存在");
    }

    /** {"blood_pressure": {...}, "table": [the user's readings, oldest first]}. */
    private Map<String, Object> pressureDetail(String uid, HealthArea.BloodPressure p) {
        Map<String, Object> detail = new LinkedHashMap<>();
        detail.put("blood_pressure", p);
        detail.put("table", pressureTable(uid));
        return detail;
    }

    /** {"blood_sugar": {...}, "table": [the user's readings of the same meal type]}. */
    private Map<String, Object> sugarDetail(String uid, HealthArea.BloodSugar s) {
        List<Map<String, Object>> table = new ArrayList<>();
        synchronized (store) {
            for (HealthArea.BloodSugar each : store.health(uid).bloodSugar) if (each.type == s.type) table.add(sugarPoint(each));
        }
        Map<String, Object> detail = new LinkedHashMap<>();
        detail.put("blood_sugar", s);
        detail.put("table", table);
        return detail;
    }

    private List<Map<String, Object>> pressureTable(String uid) {
        List<Map<String, Object>> table = new ArrayList<>();
        synchronized (store) {
            for (HealthArea.BloodPressure p : store.health(uid).bloodPressure) {
                Map<String, Object> point = new LinkedHashMap<>();
                point.put("high_pressure", Integer.parseInt(p.high_pressure));
                point.put("low_pressure", Integer.parseInt(p.low_pressure));
                point.put("pulse", p.pulse);
                point.put("unusual", unusual(p));
                point.put("addtime", p.addtime);
                table.add(point);
            }
        }
        return table;
    }

    private static Map<String, Object> sugarPoint(HealthArea.BloodSugar s) {
        Map<String, Object> point = new LinkedHashMap<>();
        point.put("val", Double.parseDouble(s.val));
        point.put("unusual", unusual(s));
        point.put("addtime", s.addtime);
        return point;
    }

    private Map<String, Object> sugarTable(String uid) {
        List<Map<String, Object>> before = new ArrayList<>();
        List<Map<String, Object>> after = new ArrayList<>();
        synchronized (store) {
            for (HealthArea.BloodSugar s : store.health(uid).bloodSugar) (s.type == 1 ? before : after).add(sugarPoint(s));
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
                for (HealthArea.BloodPressure p : store.health(uid).bloodPressure) {
                    Map<String, Object> d = new LinkedHashMap<>();
                    d.put("bid", p.bid);
                    d.put("is_hand", p.is_hand);
                    d.put("high_pressure", p.high_pressure);
                    d.put("low_pressure", p.low_pressure);
                    d.put("pulse", p.pulse);
                    d.put("unusual", unusual(p));
                    all.add(0, d);
                    times.add(0, p.addtime);
                    unusual.add(0, unusual(p));
                }
            } else {
                for (HealthArea.BloodSugar s : store.health(uid).bloodSugar) {
                    Map<String, Object> d = new LinkedHashMap<>();
                    d.put("sid", s.sid);
                    d.put("is_hand", s.is_hand);
                    d.put("type", s.type);
                    d.put("val", s.val);
                    d.put("unusual", unusual(s));
                    all.add(0, d);
                    times.add(0, s.addtime);
                    unusual.add(0, unusual(s));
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

    /** Start of the month (seconds) that holds the time. */
    static long monthStart(long seconds) {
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
