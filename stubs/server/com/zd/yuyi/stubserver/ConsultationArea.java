// Stand-in for the app's backend REST API: the consultation endpoints (consult/*, consultation and follow-up history).
package com.zd.yuyi.stubserver;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * What ConsultationRepository sends: the user's current consultation (consult/index), a new
 * consultation with or without pictures, its detail, the order to pay once the doctor has called
 * back, the charge for Alipay / WeChat Pay, cancelling, and the paged consultation and follow-up
 * history. The admin GETs stand for the doctors' side: register a doctor, the doctor's reply (the
 * call took place, lasting duration) and a follow-up record; and for the editors': a banner picture.
 */
final class ConsultationArea implements StubServer.Area {

    /** How long a consultation waits for the doctor's call. */
    static final long LIFETIME_SECONDS = 30 * 60;
    static final int PAGE_SIZE = 10;

    private StubServer server;
    private Store store;

    @Override
    public void install(StubServer server) {
        this.server = server;
        this.store = server.store();
        server.post("consult/index", this::status);
        server.post("consult/consultimg", this::uploadImages);
        server.post("consult/submitconsult", this::submit);
        server.post("consult/consultdetail", this::detail);
        server.post("consult/cancelconsult", this::cancel);
        server.post("consult/waitpayconsult", this::order);
        server.post("consult/createconsultpay", this::charge);
        server.post("member/consultrecord", this::consultRecords);
        server.post("member/followuprecord", this::followUpRecords);
        server.post("member/followupdetail", this::followUpDetail);
        server.get("admin/doctor", this::addDoctor);
        server.get("admin/consult/reply", this::reply);
        server.get("admin/followup", this::addFollowUp);
        server.get("admin/consult/banner", this::addBanner);
    }

    private static long now() {
        return System.currentTimeMillis() / 1000L;
    }

    /** The user's consultation that is waiting for the doctor's call or for payment, else null. */
    private ConsultData.Consultation current(ConsultData data, String uid) {
        for (ConsultData.Consultation c : data.consultations) {
            if (!c.uid.equals(uid)) continue;
            if (c.expired(now())) continue;
            if (c.status == ConsultData.WAITING_REPLY || c.status == ConsultData.WAITING_PAYMENT) return c;
        }
        return null;
    }

    /** Keeps the profile's consultation fields (answered at login) in step with the data. */
    private void syncProfile(Store.Account a, ConsultData data) {
        ConsultData.Consultation c = current(data, a.profile.uid);
        a.profile.cousultStatus = c == null ? 0 : c.status;
        a.profile.consultID = c == null ? "" : c.id;
    }

    private ConsultData.Consultation own(ConsultData data, Store.Account a, String id) {
        ConsultData.Consultation c = data.consultation(id);
        if (c == null || !c.uid.equals(a.profile.uid)) throw new ApiError(ApiError.FAIL, "咨询不存在");
        return c;
    }

    /** With a uid: the banner and the user's current consultation; without: the banner only. */
    private Object status(Req req) {
        Map<String, Object> answer = new LinkedHashMap<>();
        synchronized (store) {
            answer.put("banner", new ArrayList<>(store.consult().banners));
        }
        if (req.get("uid") == null) return answer;
        Store.Account a = req.account();
        synchronized (store) {
            ConsultData data = store.consult();
            ConsultData.Consultation c = current(data, a.profile.uid);
            answer.put("consult_status", c == null ? 0 : c.status);
            if (c != null) {
                answer.put("consult_id", c.id);
                answer.put("expirationtime", c.status == ConsultData.WAITING_REPLY ? (int) (c.expiresAt - now()) : 0);
            }
            syncProfile(a, data);
            store.save();
        }
        return answer;
    }

    /** Multipart intro_img[] files: stores them and answers their addresses, joined by commas. */
    private Object uploadImages(Req req) {
        return server.storeImages(req, "intro_img[]");
    }

    private Object submit(Req req) {
        Store.Account a = req.account();
        String intro = req.need("intro");
        int type = req.intOr("type", 0);
        if (type != 1 && type != 2) throw new ApiError(ApiError.BAD_PARAM, "咨询类型错误");
        String images = req.get("intro_img");
        synchronized (store) {
            ConsultData data = store.consult();
            SignData.Doctor doctor = store.sign().doctor(req.need("doctor_id"));
            if (doctor == null) throw new ApiError(ApiError.FAIL, "医生不存在");
            if (current(data, a.profile.uid) != null) throw new ApiError(ApiError.FAIL, "您有一个未完成的咨询,暂时无法发起新的咨询");
            ConsultData.Consultation c = new ConsultData.Consultation();
            c.id = data.nextId();
            c.uid = a.profile.uid;
            c.doctorId = doctor.id;
            c.type = type;
            c.intro = intro;
            if (images != null && !images.trim().isEmpty()) c.images.addAll(Arrays.asList(images.trim().split(",")));
            c.addtime = now();
            c.expiresAt = c.addtime + LIFETIME_SECONDS;
            c.status = ConsultData.WAITING_REPLY;
            data.consultations.add(0, c);
            syncProfile(a, data);
            store.save();
            return c.id;
        }
    }

    private Object detail(Req req) {
        Store.Account a = req.account();
        synchronized (store) {
            ConsultData.Consultation c = own(store.consult(), a, req.need("consult_id"));
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("id", c.id);
            answer.put("type", c.type);
            answer.put("consulttime", c.addtime);
            answer.put("intro", c.intro);
            answer.put("intro_img", c.images);
            answer.put("member_status", c.expired(now()) ? 0 : c.status);
            answer.put("expirationtime", c.status == ConsultData.WAITING_REPLY ? (int) Math.max(0, c.expiresAt - now()) : 0);
            answer.put("duration", c.duration);
            answer.put("nickname", a.profile.nickname);
            answer.put("head_pic", a.profile.head_pic);
            answer.put("sex", a.profile.sex != null && a.profile.sex.matches("\\d+") ? Integer.parseInt(a.profile.sex) : 0);
            answer.put("age", age(a.profile.birthday));
            return answer;
        }
    }

    private static String age(String birthday) {
        if (birthday == null || !birthday.matches("\\d{4}-\\d{1,2}-\\d{1,2}.*")) return "";
        String[] p = birthday.substring(0, 10).split("-");
        LocalDate born = LocalDate.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2].replaceAll("\\D.*", "")));
        return String.valueOf(java.time.Period.between(born, LocalDate.now()).getYears());
    }

    private Object cancel(Req req) {
        Store.Account a = req.account();
        synchronized (store) {
            ConsultData data = store.consult();
            ConsultData.Consultation c = own(data, a, req.need("consult_id"));
            if (c.status != ConsultData.WAITING_REPLY || c.expired(now())) throw new ApiError(ApiError.FAIL, "该咨询已无法取消");
            c.status = ConsultData.CANCELLED;
            syncProfile(a, data);
            store.save();
        }
        return "";
    }

    /** The order of a consultation the doctor has replied to, waiting for payment. */
    private Object order(Req req) {
        Store.Account a = req.account();
        synchronized (store) {
            ConsultData data = store.consult();
            ConsultData.Consultation c = own(data, a, req.need("consult_id"));
            if (c.status != ConsultData.WAITING_PAYMENT) throw new ApiError(ApiError.FAIL, "该咨询没有待支付的订单");
            SignData.Doctor d = store.sign().doctor(c.doctorId);
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("order_no", c.orderNo);
            answer.put("type", c.type);
            answer.put("nickname", d.nickname);
            answer.put("head_pic", d.head_pic);
            answer.put("speciality", d.speciality);
            answer.put("duration", c.duration);
            answer.put("price", c.price);
            return answer;
        }
    }

    /**
     * A charge for the order with the billing service: channel alipay answers the order text
     * Alipay's PayTask takes, wx the fields of WeChat's PayReq. The charge stays unpaid until the
     * billing service reports it paid (ConsultData.paid).
     */
    private Object charge(Req req) {
        Store.Account a = req.account();
        String orderNo = req.need("order_no");
        String channel = req.need("channel");
        if (!channel.equals("alipay") && !channel.equals("wx")) throw new ApiError(ApiError.FAIL, "暂不支持该支付方式");
        synchronized (store) {
            ConsultData data = store.consult();
            ConsultData.Consultation c = null;
            for (ConsultData.Consultation x : data.consultations) {
                if (orderNo.equals(x.orderNo) && x.uid.equals(a.profile.uid)) c = x;
            }
            if (c == null) throw new ApiError(ApiError.FAIL, "订单不存在");
            if (c.status != ConsultData.WAITING_PAYMENT) throw new ApiError(ApiError.FAIL, "订单已支付");
            ConsultData.Charge ch = new ConsultData.Charge();
            ch.id = "ch_" + Req.md5(orderNo + ":" + System.nanoTime()).substring(0, 24);
            ch.orderNo = orderNo;
            ch.channel = channel;
            ch.amount = c.price;
            data.charges.add(ch);
            store.save();
            Map<String, Object> answer = new LinkedHashMap<>();
            if (channel.equals("alipay")) {
                // The order text carries only out_trade_no, subject, total_fee and charge_id. The
                // order string Alipay's PayTask needs from a real server also holds the merchant's
                // own fields and a sign made with the merchant's key, and none of these is built
                // here, so Alipay cannot take this text as a payable order.
                answer.put("charge", "out_trade_no=\"" + orderNo + "\"&subject=\"咨询费用\"&total_fee=\"" + c.price
                        + "\"&charge_id=\"" + ch.id + "\"");
            } else {
                Map<String, String> wx = new LinkedHashMap<>();
                // appid is a fixed placeholder and partnerid a fixed text here, where a real
                // WeChat Pay request carries the app id and merchant number registered with
                // WeChat.
                wx.put("appid", "YOUR_WECHAT_APP_ID");
                wx.put("partnerid", "stand-in");
                // prepayid is the charge's own id here, not a prepay id returned by WeChat Pay's
                // order service.
                wx.put("prepayid", ch.id);
                wx.put("package", "Sign=WXPay");
                wx.put("noncestr", Req.md5(ch.id).substring(0, 16));
                wx.put("timestamp", String.valueOf(now()));
                // sign is an MD5 of the charge id and order number. WeChat Pay expects a signature
                // over the sorted request fields, keyed with the merchant's API key, so the WeChat
                // SDK would not accept this one.
                wx.put("sign", Req.md5(ch.id + orderNo));
                answer.put("charge", wx);
            }
            return answer;
        }
    }

    private static <T> List<T> page(List<T> all, int page) {
        int from = (Math.max(page, 1) - 1) * PAGE_SIZE;
        if (from >= all.size()) throw new ApiError(ApiError.NO_DATA, "暂无数据");
        return all.subList(from, Math.min(all.size(), from + PAGE_SIZE));
    }

    private Map<String, Object> record(String id, int type, long addtime, String intro, String name, SignData.Doctor d) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("id", id);
        r.put("type", type == 1 ? "电话咨询" : "视频咨询");
        r.put("addtime", addtime);
        r.put("intro", intro);
        r.put("name", name);
        r.put("nickname", d == null ? null : d.nickname);
        r.put("head_pic", d == null ? null : d.head_pic);
        return r;
    }

    private Object consultRecords(Req req) {
        Store.Account a = req.account();
        synchronized (store) {
            ConsultData data = store.consult();
            List<Map<String, Object>> all = new ArrayList<>();
            for (ConsultData.Consultation c : data.consultations) {
                if (c.uid.equals(a.profile.uid)) all.add(record(c.id, c.type, c.addtime, c.intro, null, store.sign().doctor(c.doctorId)));
            }
            return new ArrayList<>(page(all, req.intOr("page", 1)));
        }
    }

    private Object followUpRecords(Req req) {
        Store.Account a = req.account();
        synchronized (store) {
            ConsultData data = store.consult();
            List<Map<String, Object>> all = new ArrayList<>();
            for (ConsultData.FollowUp f : data.followUps) {
                if (f.uid.equals(a.profile.uid)) all.add(record(f.id, f.type, f.addtime, f.intro, f.name, store.sign().doctor(f.doctorId)));
            }
            return new ArrayList<>(page(all, req.intOr("page", 1)));
        }
    }

    private Object followUpDetail(Req req) {
        Store.Account a = req.account();
        synchronized (store) {
            ConsultData data = store.consult();
            String id = req.need("followup_id");
            for (ConsultData.FollowUp f : data.followUps) {
                if (!f.id.equals(id) || !f.uid.equals(a.profile.uid)) continue;
                SignData.Doctor d = store.sign().doctor(f.doctorId);
                Map<String, Object> answer = record(f.id, f.type, f.addtime, f.intro, f.name, d);
                answer.put("type", f.type);
                answer.put("speciality", d == null ? null : d.speciality);
                answer.put("intro_img", f.images);
                answer.put("duration", f.duration);
                return answer;
            }
            throw new ApiError(ApiError.FAIL, "随访记录不存在");
        }
    }

    /**
     * GET admin/doctor?id=&nickname=&speciality=&call_price=&video_price=[&head_pic=&hospital_id=]: adds a
     * doctor to the one list of doctors (SignData, whose pages show these prices) or changes one.
     */
    private Object addDoctor(Req req) {
        String id = req.need("id"), nickname = req.need("nickname"), callPrice = req.need("call_price"), videoPrice = req.need("video_price");
        synchronized (store) {
            SignData.Doctor d = store.sign().doctor(id);
            if (d == null) {
                d = new SignData.Doctor();
                d.id = id;
                d.hospitalId = "";
                store.sign().doctors.add(d);
            }
            d.nickname = nickname;
            d.tel_price = callPrice;
            d.video_price = videoPrice;
            if (req.get("speciality") != null) d.speciality = req.get("speciality");
            if (req.get("head_pic") != null) d.head_pic = req.get("head_pic");
            if (req.get("hospital_id") != null) d.hospitalId = req.get("hospital_id");
            store.save();
            return d;
        }
    }

    /**
     * GET admin/consult/reply?consult_id=&duration=HH:MM:SS: the doctor called back and the call
     * lasted duration; the consultation now waits for payment of the doctor's price.
     */
    private Object reply(Req req) {
        String duration = req.need("duration");
        if (!duration.matches("\\d{2}:\\d{2}:\\d{2}")) throw new ApiError(ApiError.BAD_PARAM, "duration 应为 HH:MM:SS");
        synchronized (store) {
            ConsultData data = store.consult();
            ConsultData.Consultation c = data.consultation(req.need("consult_id"));
            if (c == null) throw new ApiError(ApiError.FAIL, "咨询不存在");
            if (c.status != ConsultData.WAITING_REPLY || c.expired(now())) throw new ApiError(ApiError.FAIL, "该咨询不在等待回复中");
            SignData.Doctor d = store.sign().doctor(c.doctorId);
            c.duration = duration;
            c.price = c.type == 1 ? d.tel_price : d.video_price;
            c.orderNo = "C" + c.addtime + c.id;
            c.status = ConsultData.WAITING_PAYMENT;
            Store.Account a = store.byUid(c.uid);
            if (a != null) syncProfile(a, data);
            store.save();
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("order_no", c.orderNo);
            answer.put("price", c.price);
            return answer;
        }
    }

    /** GET admin/consult/banner?path=: publishes one picture (its path on the app's image host) to the consultation tab's banner. */
    private Object addBanner(Req req) {
        String path = req.need("path");
        synchronized (store) {
            store.consult().banners.add(path);
            store.save();
        }
        return path;
    }

    /** GET admin/followup?uid=&doctor_id=&type=1|2&name=&intro=&duration=: a doctor's follow-up of a user. */
    private Object addFollowUp(Req req) {
        synchronized (store) {
            ConsultData data = store.consult();
            ConsultData.FollowUp f = new ConsultData.FollowUp();
            f.uid = req.need("uid");
            if (store.byUid(f.uid) == null) throw new ApiError(ApiError.FAIL, "该用户不存在");
            f.doctorId = req.need("doctor_id");
            if (store.sign().doctor(f.doctorId) == null) throw new ApiError(ApiError.FAIL, "医生不存在");
            f.type = req.intOr("type", 1);
            f.name = req.need("name");
            f.intro = req.need("intro");
            f.duration = req.get("duration");
            f.addtime = now();
            f.id = data.nextId();
            data.followUps.add(0, f);
            store.save();
            return f.id;
        }
    }
}
