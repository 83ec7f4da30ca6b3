// Stand-in for the app's backend REST API: the OLDER API's medical records, disease cards, consultations and their orders (com.zd.yuyiapi.ApiClient: getDiseaseCards, getMedicalRecordInfo, addRecord, updateRecord, createDiseaseCard, getTextDiseaseCards, getDiseaseCardInfo, getConsults, getOrderInfo, queryOrder, getPayExplain).
package com.zd.yuyi.stubserver;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * yuyiapi/record/*, card/*, consult/list, order/*: each user's medical records, and the disease cards
 * sent about them, each one a consultation (text or phone). A user's first FREE consultations of each
 * kind are free; a later text one is charged TEXT_FEE when it is made, a later phone one PHONE_PRICE a
 * started minute once the doctor's call ends (GET admin/yuyiapi/call?cid=&duration=seconds; the same
 * with duration for a text one finishes it). An order stays unpaid: nothing here marks it paid.
 * Answers carry "status" equal to "code".
 */
final class YuyiConsultArea implements StubServer.Area {
    static final int FREE = 1;
    static final String TEXT_FEE = "10.00";
    static final int PHONE_PRICE = 2;
    static final String DUPLICATE = "病情卡内容重复，请仔细描述病情！";

    /** What the Store keeps for this area. */
    static final class Data {
        int lastId;
        List<Map<String, String>> records = new ArrayList<>();
        /** cid, uid, rid, is_phone, information, mobile, images, createtime, status (0 open, 1 finished), fee (charged, "" when free), duration. */
        List<Map<String, String>> consults = new ArrayList<>();
    }

    private static final List<String> RECORD_FIELDS = Arrays.asList("username", "sex", "age", "weight", "mobile",
            "address", "head_url", "medical_history", "show_data");

    private Store store;

    @Override
    public void install(StubServer server) {
        store = server.store();
        installRecords(server);
        installCards(server);
        installOrders(server);
        server.get("admin/yuyiapi/call", req -> {
            synchronized (store) {
                Map<String, String> c = consult(req.need("cid"));
                if (c == null) throw new ApiError(ApiError.NO_DATA, "没有该咨询");
                c.put("status", "1");
                if ("1".equals(c.get("is_phone")) && "-".equals(c.get("fee"))) {
                    int seconds = Integer.parseInt(req.need("duration"));
                    c.put("duration", String.valueOf(seconds));
                    c.put("fee", String.format("%d.00", PHONE_PRICE * ((seconds + 59) / 60)));
                }
                store.save();
                return c;
            }
        });
    }

    private void installRecords(StubServer server) {
        server.raw("yuyiapi/record/list", req -> {
            if (store.byUid(req.get("uid")) == null) return answer(YuyiApiArea.FAIL, "该用户不存在");
            List<Map<String, Object>> mine = new ArrayList<>();
            synchronized (store) {
                for (Map<String, String> r : data().records) {
                    if (r.get("uid").equals(req.get("uid"))) mine.add(record(r));
                }
            }
            return mine.isEmpty() ? answer("106", "暂无病历") : answer(YuyiApiArea.OK, mine);
        });
        server.raw("yuyiapi/record/info", req -> {
            synchronized (store) {
                Map<String, String> r = record(req.get("uid"), req.get("rid"));
                return r == null ? answer(YuyiApiArea.FAIL, "该病历不存在") : answer(YuyiApiArea.OK, record(r));
            }
        });
        server.raw("yuyiapi/record/add", req -> save(req, true));
        server.raw("yuyiapi/record/update", req -> save(req, false));
    }

    private Map<String, Object> save(Req req, boolean add) {
        if (store.byUid(req.get("uid")) == null) return answer(YuyiApiArea.FAIL, "该用户不存在");
        if (blank(req.get("username"))) return answer(YuyiApiArea.FAIL, "姓名不能为空!");
        if (blank(req.get("mobile"))) return answer(YuyiApiArea.FAIL, "手机号码不能为空!");
        if (req.intOr("age", -1) < 0) return answer(YuyiApiArea.FAIL, "年龄不正确");
        synchronized (store) {
            Map<String, String> r = add ? new LinkedHashMap<String, String>() : record(req.get("uid"), req.get("id"));
            if (r == null) return answer(YuyiApiArea.FAIL, "该病历不存在");
            if (add) {
                r.put("id", String.valueOf(++data().lastId));
                r.put("uid", req.get("uid"));
                data().records.add(r);
            }
            for (String f : RECORD_FIELDS) {
                if (req.get(f) != null) r.put(f, req.get(f));
            }
            store.save();
        }
        Map<String, Object> body = answer(YuyiApiArea.OK, add ? "添加成功" : "修改成功");
        body.put("message", body.get("data"));
        return body;
    }

    private void installCards(StubServer server) {
        server.raw("yuyiapi/card/create", req -> {
            String uid = req.get("uid");
            if (store.byUid(uid) == null) return answer(YuyiApiArea.FAIL, "该用户不存在");
            if (blank(req.get("information"))) return answer(YuyiApiArea.FAIL, "病情描述不能为空!");
            if (blank(req.get("mobile"))) return answer(YuyiApiArea.FAIL, "接听者电话不能为空!");
            String phone = "1".equals(req.get("is_phone")) ? "1" : "0";
            synchronized (store) {
                if (record(uid, req.get("rid")) == null) return answer(YuyiApiArea.FAIL, "请先选择病历");
                for (Map<String, String> c : data().consults) {
                    if (!c.get("uid").equals(uid)) continue;
                    if (c.get("information").equals(req.get("information").trim())) return answer(YuyiApiArea.OK, DUPLICATE);
                    if (c.get("is_phone").equals(phone) && !c.get("fee").isEmpty() && !c.get("fee").equals("-")) {
                        return answer(YuyiApiArea.FAIL, "您还有未支付的咨询");
                    }
                }
                Map<String, String> c = new LinkedHashMap<>();
                c.put("cid", String.valueOf(++data().lastId));
                c.put("uid", uid);
                c.put("rid", req.get("rid"));
                c.put("is_phone", phone);
                c.put("information", req.get("information").trim());
                c.put("mobile", req.get("mobile"));
                c.put("images", req.get("images") == null ? "" : req.get("images"));
                c.put("createtime", String.valueOf(System.currentTimeMillis() / 1000));
                c.put("status", "0");
                c.put("duration", "0");
                // free while the kind's free ones last; a charged text one is billed now, a phone one when its call ends ("-": not yet)
                boolean free = count(uid, phone) < FREE;
                c.put("fee", free ? "" : phone.equals("1") ? "-" : TEXT_FEE);
                data().consults.add(c);
                store.save();
            }
            return answer(YuyiApiArea.OK, phone.equals("1") ? "提交成功，医生将尽快给您回电" : "提交成功，请等待医生回复");
        });
        server.raw("yuyiapi/card/text", req -> list(req.get("uid"), true));
        server.raw("yuyiapi/consult/list", req -> list(req.get("uid"), false));
        server.raw("yuyiapi/card/info", req -> {
            synchronized (store) {
                Map<String, String> c = consult(req.get("cid"));
                if (c == null || !c.get("uid").equals(req.get("uid"))) return answer(YuyiApiArea.FAIL, "该病情卡不存在");
                Map<String, Object> card = new LinkedHashMap<>();
                card.put("cid", Integer.parseInt(c.get("cid")));
                card.put("information", c.get("information"));
                card.put("mobile", c.get("mobile"));
                card.put("is_phone", c.get("is_phone"));
                if (!c.get("images").isEmpty()) card.put("images", c.get("images").split(","));
                return answer(YuyiApiArea.OK, card);
            }
        });
    }

    /** uid's consultations, newest first: text ones as the chat list reads them, or all as the consult list does. */
    private Map<String, Object> list(String uid, boolean textOnly) {
        if (store.byUid(uid) == null) return answer(YuyiApiArea.FAIL, "该用户不存在");
        List<Map<String, Object>> list = new ArrayList<>();
        synchronized (store) {
            for (Map<String, String> c : data().consults) {
                if (!c.get("uid").equals(uid) || textOnly && c.get("is_phone").equals("1")) continue;
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("cid", Integer.parseInt(c.get("cid")));
                item.put("rid", Integer.parseInt(c.get("rid")));
                item.put("status", Integer.parseInt(c.get("status")));
                item.put("information", c.get("information"));
                if (textOnly) {
                    item.put("hx_username", "yuyidoctor");
                    item.put("hx_nickname", "值班医生");
                } else {
                    item.put("is_phone", Integer.parseInt(c.get("is_phone")));
                    item.put("createtime", Long.parseLong(c.get("createtime")));
                    Map<String, String> r = record(uid, c.get("rid"));
                    item.put("username", r == null ? "" : r.get("username"));
                }
                list.add(0, item);
            }
        }
        return list.isEmpty() ? answer("106", "暂无咨询") : answer(YuyiApiArea.OK, list);
    }

    private void installOrders(StubServer server) {
        server.raw("yuyiapi/order/info", req -> {
            String uid = req.get("uid");
            if (store.byUid(uid) == null) return answer(YuyiApiArea.FAIL, "该用户不存在");
            Map<String, Object> orders = new LinkedHashMap<>();
            synchronized (store) {
                Map<String, Object> text = order(uid, "0");
                Map<String, Object> phone = order(uid, "1");
                orders.put("order_text", text);
                orders.put("order_phone", phone);
                orders.put("order", text);
            }
            return answer(YuyiApiArea.OK, orders);
        });
        server.raw("yuyiapi/order/query", req -> {
            if (store.byUid(req.get("uid")) == null) return answer(YuyiApiArea.FAIL, "该用户不存在");
            Map<String, Object> orders = new LinkedHashMap<>();
            synchronized (store) {
                orders.put("order", order(req.get("uid"), "1"));
            }
            return answer(YuyiApiArea.OK, orders);
        });
        server.raw("yuyiapi/order/explain", req -> {
            Map<String, Object> explain = new LinkedHashMap<>();
            explain.put("value", PHONE_PRICE + "元/分钟");
            return answer(YuyiApiArea.OK, explain);
        });
    }

    /** The kind's unpaid order (alipay: the order string for the Alipay SDK) or, without one, alipay "" and the free ones left. */
    private Map<String, Object> order(String uid, String phone) throws UnsupportedEncodingException {
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("alipay", "");
        order.put("count", Math.max(0, FREE - count(uid, phone)));
        for (Map<String, String> c : data().consults) {
            String fee = c.get("fee");
            if (!c.get("uid").equals(uid) || !c.get("is_phone").equals(phone) || fee.isEmpty() || fee.equals("-")) continue;
            Map<String, String> r = record(uid, c.get("rid"));
            order.put("username", r == null ? "" : r.get("username"));
            order.put("alipay", URLEncoder.encode("app_id=yuyi-stand-in&method=alipay.trade.app.pay&out_trade_no=yuyi"
                    + c.get("cid") + "&total_amount=" + fee + "&subject=" + (phone.equals("1") ? "电话咨询" : "文字咨询"), "UTF-8"));
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("createtime", Long.parseLong(c.get("createtime")));
            info.put("pay_fee", fee);
            info.put("duration", Integer.parseInt(c.get("duration")));
            order.put("info", info);
        }
        return order;
    }

    private int count(String uid, String phone) {
        int n = 0;
        for (Map<String, String> c : data().consults) {
            if (c.get("uid").equals(uid) && c.get("is_phone").equals(phone)) n++;
        }
        return n;
    }

    private Data data() {
        return store.yuyiConsult();
    }

    private Map<String, String> record(String uid, String id) {
        for (Map<String, String> r : data().records) {
            if (r.get("uid").equals(uid) && r.get("id").equals(id)) return r;
        }
        return null;
    }

    private Map<String, String> consult(String cid) {
        for (Map<String, String> c : data().consults) {
            if (c.get("cid").equals(cid)) return c;
        }
        return null;
    }

    /** A record as the app's MedicalRecord reads it (numbers as numbers). */
    private static Map<String, Object> record(Map<String, String> r) {
        Map<String, Object> out = new LinkedHashMap<>(r);
        for (String f : new String[]{"id", "uid", "sex", "age", "show_data"}) {
            if (r.get(f) != null) out.put(f, Integer.parseInt(r.get(f)));
        }
        if (r.get("weight") != null) out.put("weight", Float.parseFloat(r.get("weight")));
        return out;
    }

    private static Map<String, Object> answer(String code, Object data) {
        Map<String, Object> body = YuyiApiArea.answer(code, data);
        body.put("status", code);
        return body;
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
