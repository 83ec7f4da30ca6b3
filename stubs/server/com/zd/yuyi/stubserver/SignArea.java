// Stand-in for the app's backend REST API: hospitals, doctors, signing with a family doctor and health plans (ConsultationRepository).
package com.zd.yuyi.stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * consult/searchhospital, maphospital, hospitaldetail, doctorhome, healthplandetail, createhealthpay
 * and member/mydoctor, signdoctor, removedoctor, on the data in {@link SignData}. A health plan
 * can be seen and bought only from a signed doctor (code 10008 otherwise). Orders start unpaid;
 * payment is a device SDK the server never hears from here.
 */
final class SignArea implements StubServer.Area {

    static final int PAGE_SIZE = 10;
    static final int NOT_SIGNED = 10008;

    private Store store;

    @Override
    public void install(StubServer server) {
        this.store = server.store();
        server.post("consult/searchhospital", this::search);
        server.post("consult/maphospital", this::nearby);
        server.post("consult/hospitaldetail", this::hospitalDetail);
        server.post("consult/doctorhome", this::doctorHome);
        server.post("member/mydoctor", this::myDoctors);
        server.post("member/signdoctor", this::sign);
        server.post("member/removedoctor", this::unsign);
        server.post("consult/healthplandetail", this::planDetail);
        server.post("consult/createhealthpay", this::createPlanOrder);
    }

    private static Map<String, Object> address(SignData.Hospital h) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", h.id);
        m.put("name", h.name);
        m.put("address", h.address);
        m.put("latitude", h.latitude);
        m.put("longitude", h.longitude);
        return m;
    }

    private static Map<String, Object> summary(SignData.Doctor d) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", d.id);
        m.put("nickname", d.nickname);
        m.put("head_pic", d.head_pic);
        m.put("speciality", d.speciality);
        return m;
    }

    private SignData.Doctor doctor(Req req) {
        SignData.Doctor d = store.sign().doctor(req.need("doctor_id"));
        if (d == null) throw new ApiError(ApiError.FAIL, "医生不存在");
        return d;
    }

    /** Hospitals whose name holds the text, PAGE_SIZE a page from page 1; an empty page is 201. */
    private Object search(Req req) {
        String text = req.need("hospital");
        int page = Math.max(1, req.intOr("page", 1));
        List<Object> list = new ArrayList<>();
        synchronized (store) {
            int skip = (page - 1) * PAGE_SIZE;
            for (SignData.Hospital h : store.sign().hospitals) {
                if (!h.name.contains(text)) continue;
                if (skip-- > 0) continue;
                if (list.size() == PAGE_SIZE) break;
                list.add(address(h));
            }
        }
        if (list.isEmpty()) throw new ApiError(ApiError.NO_DATA, page == 1 ? "没有找到该医院" : "没有更多医院了");
        return list;
    }

    /** Hospitals inside the area centred on (mylong, mylati), maxlong wide and maxlati high. */
    private Object nearby(Req req) {
        double lng = number(req, "mylong"), lat = number(req, "mylati");
        double halfLng = Math.abs(number(req, "maxlong")) / 2, halfLat = Math.abs(number(req, "maxlati")) / 2;
        List<Object> list = new ArrayList<>();
        synchronized (store) {
            for (SignData.Hospital h : store.sign().hospitals) {
                if (Math.abs(h.longitude - lng) <= halfLng && Math.abs(h.latitude - lat) <= halfLat) list.add(address(h));
            }
        }
        return list;
    }

    private static double number(Req req, String name) {
        try {
            return Double.parseDouble(req.need(name));
        } catch (NumberFormatException e) {
            throw new ApiError(ApiError.BAD_PARAM, "参数 " + name + " 应为数字");
        }
    }

    private Object hospitalDetail(Req req) {
        synchronized (store) {
            SignData.Hospital h = store.sign().hospital(req.need("hospital_id"));
            if (h == null) throw new ApiError(ApiError.FAIL, "医院不存在");
            Map<String, Object> hospital = new LinkedHashMap<>();
            hospital.put("name", h.name);
            hospital.put("address", h.address);
            hospital.put("intro", h.intro);
            List<Object> doctors = new ArrayList<>();
            for (SignData.Doctor d : store.sign().doctors) {
                if (d.hospitalId.equals(h.id)) doctors.add(summary(d));
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("hospital", hospital);
            data.put("doctor", doctors);
            return data;
        }
    }

    /** The doctor, whether the signed-in user has signed with them, and their health plans. */
    private Object doctorHome(Req req) {
        Store.Account account = req.account();
        synchronized (store) {
            SignData.Doctor d = doctor(req);
            Map<String, Object> doctor = summary(d);
            doctor.put("honor", d.honor);
            doctor.put("qualifications", d.qualifications);
            doctor.put("work_exp", d.work_exp);
            doctor.put("tel_price", d.tel_price);
            doctor.put("video_price", d.video_price);
            doctor.put("is_sign", store.sign().signed(account.profile.uid).contains(d.id) ? 1 : 0);
            List<Object> plans = new ArrayList<>();
            for (SignData.Plan p : store.sign().plans) {
                Map<String, Object> plan = new LinkedHashMap<>();
                plan.put("name", p.name);
                plan.put("health_plan_type", p.type);
                plans.add(plan);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("doctor", doctor);
            data.put("doctor_health_plan", plans);
            return data;
        }
    }

    private Object myDoctors(Req req) {
        Store.Account account = req.account();
        List<Object> list = new ArrayList<>();
        synchronized (store) {
            for (String id : store.sign().signed(account.profile.uid)) {
                SignData.Doctor d = store.sign().doctor(id);
                if (d != null) list.add(summary(d));
            }
        }
        return list;
    }

    private Object sign(Req req) {
        Store.Account account = req.account();
        synchronized (store) {
            SignData.Doctor d = doctor(req);
            if (!store.sign().signed(account.profile.uid).add(d.id)) throw new ApiError(ApiError.FAIL, "您已签约该医生");
            account.profile.sign_doctor = store.sign().signed(account.profile.uid).size();
            store.save();
        }
        return "签约成功";
    }

    private Object unsign(Req req) {
        Store.Account account = req.account();
        synchronized (store) {
            SignData.Doctor d = doctor(req);
            if (!store.sign().signed(account.profile.uid).remove(d.id)) throw new ApiError(ApiError.FAIL, "您尚未签约该医生");
            account.profile.sign_doctor = store.sign().signed(account.profile.uid).size();
            store.save();
        }
        return "解约成功";
    }

    /** The plan of a signed doctor: 1 to 4 follow-ups a month for 1, 3, 6 or 12 months (type 4: a year, weekly). */
    private SignData.Plan signedPlan(Req req, Store.Account account, SignData.Doctor d) {
        SignData.Plan p = store.sign().plan(req.intOr("health_plan_type", 0));
        if (p == null) throw new ApiError(ApiError.FAIL, "该健康计划不存在");
        if (!store.sign().signed(account.profile.uid).contains(d.id)) throw new ApiError(NOT_SIGNED, "签约该医生后才能购买健康计划");
        return p;
    }

    private Object planDetail(Req req) {
        Store.Account account = req.account();
        synchronized (store) {
            SignData.Doctor d = doctor(req);
            SignData.Plan p = signedPlan(req, account, d);
            List<Object> frequencies = new ArrayList<>();
            for (int times = 1; times <= 4; times++) frequencies.add(option(times, "每月" + times + "次", times, null));
            List<Object> times = new ArrayList<>();
            int id = 0;
            for (int months : new int[]{1, 3, 6, 12}) times.add(option(++id, months + "个月", months, monthsLater(months)));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("doctor_id", d.id);
            data.put("health_plan_type", p.type);
            data.put("packagename", p.name);
            data.put("intro", p.intro);
            data.put("price", p.price);
            data.put("is_buyed", bought(account.profile.uid, d.id, p.type) ? 1 : 0);
            data.put("access_frequency", frequencies);
            data.put("service_time", times);
            return data;
        }
    }

    private static Map<String, Object> option(int id, String word, int value, String endTime) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", id);
        m.put("intro_word", word);
        m.put("intro_value", value);
        if (endTime != null) m.put("endtime", endTime);
        return m;
    }

    private static String monthsLater(int months) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, months);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(c.getTime());
    }

    private boolean bought(String uid, String doctorId, int type) {
        for (SignData.Order o : store.sign().orders) {
            if (o.paid && o.uid.equals(uid) && o.doctorId.equals(doctorId) && o.planType == type) return true;
        }
        return false;
    }

    /** Records an unpaid order and answers the charge the payment SDK of the channel takes. */
    private Object createPlanOrder(Req req) {
        Store.Account account = req.account();
        String channel = req.need("channel");
        if (!channel.equals("alipay") && !channel.equals("wx")) throw new ApiError(ApiError.BAD_PARAM, "不支持的支付方式");
        synchronized (store) {
            SignData.Doctor d = doctor(req);
            SignData.Plan p = signedPlan(req, account, d);
            SignData.Order o = new SignData.Order();
            o.orderNo = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date()) + (++store.sign().lastOrder);
            o.uid = account.profile.uid;
            o.doctorId = d.id;
            o.planType = p.type;
            o.accessFrequency = req.intOr("access_frequency", 0);
            o.serviceTime = req.intOr("service_time", 0);
            if (p.type != 4 && (o.accessFrequency < 1 || o.accessFrequency > 4 || o.serviceTime < 1)) {
                throw new ApiError(ApiError.BAD_PARAM, "随访频次或服务时长有误");
            }
            o.channel = channel;
            o.amount = p.type == 4 ? p.price * 7 : p.price * o.accessFrequency * o.serviceTime;
            store.sign().orders.add(o);
            store.save();
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("order_no", o.orderNo);
            data.put("charge", channel.equals("alipay") ? alipayOrder(o, p) : wechatOrder(o));
            return data;
        }
    }

    /**
     * The Alipay order string here is an unsigned query of three fields. The Alipay app SDK
     * instead takes an order string that carries the merchant's app_id and biz_content and is
     * signed by the merchant, so a real Alipay SDK would not accept this charge.
     */
    private static String alipayOrder(SignData.Order o, SignData.Plan p) {
        return "out_trade_no=" + o.orderNo + "&subject=" + p.name + "&total_amount=" + String.format(Locale.US, "%.2f", o.amount);
    }

    private static Map<String, Object> wechatOrder(SignData.Order o) {
        Map<String, Object> m = new LinkedHashMap<>();
        // The appid and partnerid are fixed words rather than an app ID and merchant ID that
        // WeChat Pay issued.
        m.put("appid", "wx_yuyi");
        m.put("partnerid", "yuyi");
        m.put("prepayid", "prepay_" + o.orderNo);
        m.put("package", "Sign=WXPay");
        m.put("noncestr", Req.md5(o.orderNo));
        m.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000L));
        // This sign is the md5 of the order number followed by the amount. WeChat Pay instead
        // signs the sorted request fields together with the merchant's API key, so the WeChat SDK
        // would reject it.
        m.put("sign", Req.md5(o.orderNo + o.amount));
        return m;
    }
}
