// Stand-in for the app's backend REST API: the "about me" endpoints (health data, health plans, orders, medical reports).
package com.zd.yuyi.stubserver;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * member/* calls of the profile tab, with the form fields HealthRecordApi and UserAccountApi send.
 * Lists are paged (page 1 first, newest first); a page past the end answers 201 (no more data).
 * Activation codes for health plans are issued by the operator: GET admin/plancode.
 */
final class ProfileArea implements StubServer.Area {

    static final int PAGE_SIZE = 10;
    /** Dates are read and grouped in the host's time zone, the one the app on the same host shows them in. */
    private static final TimeZone ZONE = TimeZone.getDefault();

    private StubServer server;
    private Store store;

    @Override
    public void install(StubServer server) {
        this.server = server;
        this.store = server.store();
        server.post("member/myhealthrecord", this::healthKinds);
        server.post("member/myhealthrecorddetail", this::healthValues);
        server.post("member/myhealthplan", this::plans);
        server.post("member/activate", this::activate);
        server.post("member/consumerecord", this::orders);
        server.post("member/reportimg", this::reportImages);
        server.post("member/uploadreport", this::uploadReport);
        server.post("member/examinrecord", this::reports);
        server.get("admin/plancode", this::issuePlanCode);
    }

    /** Page (1-based) of a newest-first list; an empty page is "no more data". */
    private static <T> List<T> page(List<T> oldestFirst, int page) {
        List<T> newest = new ArrayList<>(oldestFirst);
        java.util.Collections.reverse(newest);
        int from = (Math.max(page, 1) - 1) * PAGE_SIZE;
        if (from >= newest.size()) throw new ApiError(ApiError.NO_DATA, "暂无更多数据");
        return newest.subList(from, Math.min(from + PAGE_SIZE, newest.size()));
    }

    /** The kinds (modules) the user has values of, in the order first measured. */
    private Object healthKinds(Req req) {
        Store.Account a = req.account();
        Map<Integer, Map<String, Object>> kinds = new LinkedHashMap<>();
        synchronized (store) {
            for (Store.Measurement m : a.measurements) {
                if (kinds.containsKey(m.module_id)) continue;
                Map<String, Object> kind = new LinkedHashMap<>();
                kind.put("id", m.module_id);
                kind.put("name", m.name);
                kinds.put(m.module_id, kind);
            }
        }
        return new ArrayList<>(kinds.values());
    }

    /** One page of one kind's values, grouped by month: {date: month start (s), daydata: [{day, hour, val}]}. */
    private Object healthValues(Req req) {
        Store.Account a = req.account();
        int module = req.intOr("module_id", -1);
        List<Store.Measurement> values = new ArrayList<>();
        synchronized (store) {
            for (Store.Measurement m : a.measurements) if (m.module_id == module) values.add(m);
        }
        values.sort((x, y) -> Long.compare(x.time, y.time));
        Map<Long, Map<String, Object>> months = new LinkedHashMap<>();
        for (Store.Measurement m : page(values, req.intOr("page", 1))) {
            Calendar c = Calendar.getInstance(ZONE, Locale.CHINA);
            c.setTimeInMillis(m.time * 1000L);
            Map<String, String> day = new LinkedHashMap<>();
            day.put("day", String.format(Locale.CHINA, "%02d", c.get(Calendar.DAY_OF_MONTH)));
            day.put("hour", String.format(Locale.CHINA, "%02d:%02d", c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE)));
            day.put("val", m.val);
            c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), 1, 0, 0, 0);
            long month = c.getTimeInMillis() / 1000L;
            Map<String, Object> group = months.get(month);
            if (group == null) {
                group = new LinkedHashMap<>();
                group.put("date", month);
                group.put("daydata", new ArrayList<Map<String, String>>());
                months.put(month, group);
            }
            @SuppressWarnings("unchecked")
            List<Map<String, String>> days = (List<Map<String, String>>) group.get("daydata");
            days.add(day);
        }
        return new ArrayList<>(months.values());
    }

    private Object plans(Req req) {
        Store.Account a = req.account();
        synchronized (store) {
            if (a.plans.isEmpty()) throw new ApiError(ApiError.NO_DATA, "暂无签约的健康计划");
            return new ArrayList<>(a.plans);
        }
    }

    private Object activate(Req req) {
        Store.Account a = req.account();
        synchronized (store) {
            Store.Plan plan = store.takePlanCode(req.need("activatecode"));
            if (plan == null) throw new ApiError(ApiError.FAIL, "激活码无效或已使用");
            a.plans.add(0, plan);
            store.save();
            return plan;
        }
    }

    /** The user's paid consultation charges, as the billing service reported them (ConsultData.paid). */
    private Object orders(Req req) {
        Store.Account a = req.account();
        synchronized (store) {
            List<Store.Order> paid = new ArrayList<>();
            ConsultData consult = store.consult();
            for (ConsultData.Consultation c : consult.consultations) {
                if (!c.uid.equals(a.profile.uid) || c.orderNo == null) continue;
                for (ConsultData.Charge ch : consult.charges) {
                    if (!ch.paid || !ch.orderNo.equals(c.orderNo)) continue;
                    Store.Order o = new Store.Order();
                    o.type = 0; // ConsumeRecordEntity.TYPE_CONSULATION
                    o.type_name = c.type == 2 ? "视频咨询" : "电话咨询";
                    o.money = ch.amount;
                    o.addtime = c.addtime;
                    paid.add(o);
                }
            }
            return new ArrayList<>(page(paid, req.intOr("page", 1)));
        }
    }

    /** Multipart: the report's images under "file[]"; answers their addresses, comma-separated. */
    private Object reportImages(Req req) {
        return server.storeImages(req, "file[]");
    }

    /** Form: hospital, examintime (yyyy-MM-dd) and reportimg (addresses from member/reportimg, may be empty). */
    private Object uploadReport(Req req) {
        Store.Account a = req.account();
        Store.Report r = new Store.Report();
        r.hospital = req.need("hospital");
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        day.setTimeZone(ZONE);
        day.setLenient(false);
        try {
            r.examintime = day.parse(req.need("examintime")).getTime() / 1000L;
        } catch (ParseException e) {
            throw new ApiError(ApiError.BAD_PARAM, "体检时间格式有误");
        }
        r.addtime = System.currentTimeMillis() / 1000L;
        String images = req.get("reportimg");
        if (images != null) {
            for (String p : images.split(",")) if (!p.trim().isEmpty()) r.path.add(p.trim());
        }
        synchronized (store) {
            a.reports.add(r);
            store.save();
        }
        return "";
    }

    private Object reports(Req req) {
        Store.Account a = req.account();
        synchronized (store) {
            return new ArrayList<>(page(a.reports, req.intOr("page", 1)));
        }
    }

    /** GET admin/plancode?nickname=&speciality=&type=: a new activation code (printed on the console). */
    private Object issuePlanCode(Req req) {
        Store.Plan plan = new Store.Plan();
        plan.nickname = req.need("nickname");
        plan.speciality = req.get("speciality");
        plan.health_plan_type = req.get("type") == null ? "健康计划" : req.get("type");
        String code = store.issuePlanCode(plan);
        store.save();
        System.out.println("[plan code] " + code + " -> " + plan.nickname);
        Map<String, String> answer = new LinkedHashMap<>();
        answer.put("code", code);
        return answer;
    }
}
