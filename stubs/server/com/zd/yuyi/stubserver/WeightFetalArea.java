// Stand-in for the app's backend REST API: the weight record (health/weight...) and fetal-heart (health/...fetalheart...) endpoints.
package com.zd.yuyi.stubserver;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The form fields HealthRecordApi sends. Histories are grouped by month, newest first, six months
 * to a page (page 1 first); a page past the end answers code 201.
 */
final class WeightFetalArea implements StubServer.Area {

    static final int MONTHS_PER_PAGE = 6;
    /** A recording whose average lies outside this range is marked unusual. */
    static final int NORMAL_MIN = 110, NORMAL_MAX = 160;

    private StubServer server;
    private Store store;

    @Override
    public void install(StubServer server) {
        this.server = server;
        this.store = server.store();
        server.post("health/weight", this::weightMain);
        server.post("health/setneworinitialweight", this::addWeight);
        server.post("health/settargetweigh", this::setTarget);
        server.post("health/weightrecord", this::weightRecords);
        server.post("health/savefetalheart", this::saveFetalHeart);
        server.post("health/fetalheartrecord", this::fetalHeartRecords);
        server.post("health/fetalheartdetail", this::fetalHeartDetail);
    }

    private static long now() {
        return System.currentTimeMillis() / 1000L;
    }

    private static String kg(String weight) {
        try {
            return String.valueOf(Math.round(Float.parseFloat(weight) * 10f) / 10f);
        } catch (NumberFormatException e) {
            throw new ApiError(ApiError.BAD_PARAM, "参数 weight 应为数字");
        }
    }

    private static long days(long fromSeconds, long toSeconds) {
        return Math.floorDiv(toSeconds - fromSeconds, 86400L);
    }

    /** WeightEntity: start, newest and target weight with their times, days kept and left, gain. */
    private Object weightMain(Req req) {
        String uid = req.account().profile.uid;
        synchronized (store) {
            WeightFetalData data = store.weightFetal();
            WeightFetalData.WeightRecord initial = null, newest = null;
            for (WeightFetalData.WeightRecord r : data.weights(uid)) {
                if (r.type == 1) initial = r;
                newest = r;
            }
            WeightFetalData.WeightTarget target = data.targets.get(uid);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("initial", initial == null ? "0.0" : initial.weight);
            m.put("newest", newest == null ? "0.0" : newest.weight);
            m.put("target", target == null ? "0.0" : target.weight);
            m.put("keepday", initial == null ? "0" : String.valueOf(days(initial.time, now()) + 1));
            m.put("leftday", target == null ? "--" : String.valueOf(Math.max(0, days(now(), target.time) + 1)));
            float gain = initial == null || newest == null ? 0f
                    : Math.round((Float.parseFloat(newest.weight) - Float.parseFloat(initial.weight)) * 10f) / 10f;
            m.put("weighter", gain);
            m.put("initialtime", initial == null ? "" : String.valueOf(initial.time));
            m.put("newesttime", newest == null ? "" : String.valueOf(newest.time));
            m.put("targettime", target == null ? "" : String.valueOf(target.time));
            return m;
        }
    }

    private Object addWeight(Req req) {
        String uid = req.account().profile.uid;
        int type = req.intOr("type", 0);
        if (type != 1 && type != 2) throw new ApiError(ApiError.BAD_PARAM, "参数 type 应为 1 或 2");
        WeightFetalData.WeightRecord r = new WeightFetalData.WeightRecord();
        r.type = type;
        r.weight = kg(req.need("weight"));
        r.time = now();
        synchronized (store) {
            store.weightFetal().weights(uid).add(r);
            store.save();
        }
        return null;
    }

    private Object setTarget(Req req) {
        String uid = req.account().profile.uid;
        WeightFetalData.WeightTarget t = new WeightFetalData.WeightTarget();
        t.weight = kg(req.need("weight"));
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            f.setLenient(false);
            t.time = f.parse(req.need("targettime")).getTime() / 1000L;
        } catch (ParseException e) {
            throw new ApiError(ApiError.BAD_PARAM, "参数 targettime 应为 yyyy-MM-dd");
        }
        if (t.time < now() - 86400L) throw new ApiError(ApiError.FAIL, "目标时间不能早于今天");
        synchronized (store) {
            store.weightFetal().targets.put(uid, t);
            store.save();
        }
        return null;
    }


    private static String format(String pattern, long seconds) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(seconds * 1000L);
    }

    /** Newest first, grouped by month; the months of this page (1-based), else code 201. */
    private static <T> List<Map.Entry<Long, List<T>>> monthPage(List<T> newestFirst, List<Long> times, int page) {
        Map<Long, List<T>> months = new LinkedHashMap<>();
        for (int i = 0; i < newestFirst.size(); i++) {
            months.computeIfAbsent(BloodArea.monthStart(times.get(i)), k -> new ArrayList<>()).add(newestFirst.get(i));
        }
        List<Map.Entry<Long, List<T>>> all = new ArrayList<>(months.entrySet());
        int from = (Math.max(page, 1) - 1) * MONTHS_PER_PAGE;
        if (from >= all.size()) throw new ApiError(ApiError.NO_DATA, "暂无更多数据");
        return all.subList(from, Math.min(all.size(), from + MONTHS_PER_PAGE));
    }

    /** List of WeightRecordEntity: date (month) and daydata (day, hour, the start weight then in force, the weight). */
    private Object weightRecords(Req req) {
        String uid = req.account().profile.uid;
        List<WeightFetalData.WeightRecord> records = new ArrayList<>();
        List<Long> times = new ArrayList<>();
        // the start weight in force when each record was made
        Map<WeightFetalData.WeightRecord, String> starts = new HashMap<>();
        synchronized (store) {
            String start = "0.0";
            for (WeightFetalData.WeightRecord r : store.weightFetal().weights(uid)) {
                if (r.type == 1) start = r.weight;
                starts.put(r, start);
                records.add(0, r);
                times.add(0, r.time);
            }
        }
        List<Object> out = new ArrayList<>();
        for (Map.Entry<Long, List<WeightFetalData.WeightRecord>> month : monthPage(records, times, req.intOr("page", 1))) {
            List<Object> days = new ArrayList<>();
            for (WeightFetalData.WeightRecord r : month.getValue()) {
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("day", format("dd", r.time));
                d.put("hour", format("HH:mm", r.time));
                d.put("initial", starts.get(r));
                d.put("newest", r.weight);
                days.add(d);
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("date", month.getKey());
            m.put("daydata", days);
            out.add(m);
        }
        return out;
    }

    /** Multipart: avgvalue, value (JSON array of rates, one a second), duration, fetalimg, voice. Answers the fid. */
    private Object saveFetalHeart(Req req) {
        String uid = req.account().profile.uid;
        Req.Upload voice = req.file("voice");
        if (voice == null || voice.bytes.length == 0) throw new ApiError(ApiError.BAD_PARAM, "缺少录音文件");
        WeightFetalData.FetalHeart f = new WeightFetalData.FetalHeart();
        f.uid = uid;
        f.avgvalue = String.valueOf(req.intOr("avgvalue", 0));
        f.duration = req.intOr("duration", 0);
        f.value = req.need("value");
        f.addtime = now();
        f.voice = store.putUpload(voice.fileName, voice.bytes);
        Req.Upload image = req.file("fetalimg");
        if (image != null) f.image = store.putUpload(image.fileName, image.bytes);
        synchronized (store) {
            WeightFetalData data = store.weightFetal();
            f.fid = String.valueOf(++data.lastFid);
            data.fetalHearts.add(f);
            // The health tab's latest fetal-heart reading (HealthArea).
            HealthArea.FetalHeart latest = new HealthArea.FetalHeart();
            latest.fid = f.fid;
            latest.avgvalue = f.avgvalue;
            latest.duration = String.valueOf(f.duration);
            latest.addtime = f.addtime;
            store.health(uid).fetalHeart.add(latest);
            store.save();
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("fid", f.fid);
        return m;
    }

    private static boolean unusual(WeightFetalData.FetalHeart f) {
        int avg = Integer.parseInt(f.avgvalue);
        return avg < NORMAL_MIN || avg > NORMAL_MAX;
    }

    /** List of FetalHeartHistoryRecordEntity: date (month), counts, unusual_total, daydata. */
    private Object fetalHeartRecords(Req req) {
        String uid = req.account().profile.uid;
        List<WeightFetalData.FetalHeart> records = new ArrayList<>();
        List<Long> times = new ArrayList<>();
        synchronized (store) {
            for (WeightFetalData.FetalHeart f : store.weightFetal().fetalHearts) {
                if (!f.uid.equals(uid)) continue;
                records.add(0, f);
                times.add(0, f.addtime);
            }
        }
        List<Object> out = new ArrayList<>();
        for (Map.Entry<Long, List<WeightFetalData.FetalHeart>> month : monthPage(records, times, req.intOr("page", 1))) {
            List<Object> days = new ArrayList<>();
            int unusualTotal = 0;
            for (WeightFetalData.FetalHeart f : month.getValue()) {
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("fid", f.fid);
                d.put("day", format("dd", f.addtime));
                d.put("hour", format("HH:mm", f.addtime));
                d.put("avgvalue", f.avgvalue);
                d.put("duration", String.valueOf(f.duration));
                d.put("unusual", unusual(f) ? 1 : 0);
                if (unusual(f)) unusualTotal++;
                days.add(d);
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("date", month.getKey());
            m.put("counts", String.valueOf(days.size()));
            m.put("unusual_total", String.valueOf(unusualTotal));
            m.put("daydata", days);
            out.add(m);
        }
        return out;
    }

    /** HeartRateEntity of one of the user's recordings; voice is the URL the recording is served at. */
    private Object fetalHeartDetail(Req req) {
        String uid = req.account().profile.uid;
        String fid = req.need("fid");
        synchronized (store) {
            for (WeightFetalData.FetalHeart f : store.weightFetal().fetalHearts) {
                if (f.fid.equals(fid) && f.uid.equals(uid)) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("uid", f.uid);
                    m.put("fid", f.fid);
                    m.put("addtime", f.addtime);
                    m.put("avgvalue", f.avgvalue);
                    m.put("duration", f.duration);
                    m.put("value", f.value);
                    m.put("voice", server.baseUrl() + "uploads/" + f.voice);
                    return m;
                }
            }
        }
        throw new ApiError(ApiError.FAIL, "记录不存在");
    }
}
