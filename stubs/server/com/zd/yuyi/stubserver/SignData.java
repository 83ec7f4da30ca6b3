// Stand-in for the app's backend REST API: hospitals, their doctors and health plans, signings and health-plan orders.
package com.zd.yuyi.stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Kept in the Store (and its data file). A fresh store starts with a few hospitals in Hangzhou
 * and Beijing, each with doctors; every doctor offers the same two health plans. Coordinates are
 * GCJ-02, the frame AMap shows and reports (a GPS fix, WGS-84, is shifted into it by the SDK).
 */
public final class SignData {

    public static final class Hospital {
        public String id;
        public String name;
        public String address;
        public String intro;
        public double latitude;
        public double longitude;
    }

    public static final class Doctor {
        public String id;
        public String hospitalId;
        public String nickname;
        public String head_pic = "";
        public String speciality;
        public String honor;
        public String qualifications;
        public String work_exp;
        public String tel_price;
        public String video_price;
    }

    /** A health plan a doctor offers: price is per follow-up (per week for type 4). */
    public static final class Plan {
        public int type;
        public String name;
        public String intro;
        public double price;
    }

    /** A health plan bought (or being paid for). */
    public static final class Order {
        public String orderNo;
        public String uid;
        public String doctorId;
        public int planType;
        public int accessFrequency;
        public int serviceTime;
        public String channel;
        public double amount;
        public boolean paid;
    }

    public List<Hospital> hospitals = new ArrayList<>();
    public List<Doctor> doctors = new ArrayList<>();
    public List<Plan> plans = new ArrayList<>();
    /** uid -> ids of the doctors that user has signed with. */
    public Map<String, Set<String>> signings = new LinkedHashMap<>();
    public List<Order> orders = new ArrayList<>();
    public int lastOrder;

    public SignData() {
        hospital("1", "浙江省人民医院", "杭州市上城区上塘路158号", "三级甲等综合性医院", 30.2885, 120.1644);
        hospital("2", "杭州市第一人民医院", "杭州市上城区浣纱路261号", "三级甲等综合性医院", 30.2573, 120.1659);
        hospital("3", "浙江大学医学院附属第二医院", "杭州市上城区解放路88号", "", 30.2578, 120.1770);
        hospital("4", "杭州市中医院", "杭州市西湖区体育场路453号", "三级甲等中医医院", 30.2745, 120.1550);
        hospital("5", "浙江省中医院", "杭州市上城区邮电路54号", "", 30.2540, 120.1700);
        hospital("6", "北京协和医院", "北京市东城区帅府园1号", "三级甲等综合性医院", 39.9129, 116.4172);
        doctor("1", "1", "王建国", "高血压、冠心病", "主任医师", "100", "200");
        doctor("2", "1", "李芳", "妊娠期保健、产前检查", "副主任医师", "80", "150");
        doctor("3", "2", "张伟", "糖尿病及内分泌疾病", "主任医师", "100", "200");
        doctor("4", "4", "陈静", "中医内科调理", "主治医师", "50", "100");
        doctor("5", "6", "刘洋", "心血管内科", "主任医师", "150", "300");
        plan(1, "慢病管理计划", "医生按所选频次随访，调整用药与生活方式", 30);
        plan(4, "孕期健康计划", "孕期一年内每周随访，记录胎心、血压与体重", 20);
    }

    private void hospital(String id, String name, String address, String intro, double lat, double lng) {
        Hospital h = new Hospital();
        h.id = id;
        h.name = name;
        h.address = address;
        h.intro = intro;
        h.latitude = lat;
        h.longitude = lng;
        hospitals.add(h);
    }

    private void doctor(String id, String hospitalId, String name, String speciality, String title, String tel, String video) {
        Doctor d = new Doctor();
        d.id = id;
        d.hospitalId = hospitalId;
        d.nickname = name;
        d.speciality = speciality;
        d.qualifications = title;
        d.honor = "从事临床工作多年";
        d.work_exp = "十年以上临床经验";
        d.tel_price = tel;
        d.video_price = video;
        doctors.add(d);
    }

    private void plan(int type, String name, String intro, double price) {
        Plan p = new Plan();
        p.type = type;
        p.name = name;
        p.intro = intro;
        p.price = price;
        plans.add(p);
    }

    public Hospital hospital(String id) {
        for (Hospital h : hospitals) if (h.id.equals(id)) return h;
        return null;
    }

    public Doctor doctor(String id) {
        for (Doctor d : doctors) if (d.id.equals(id)) return d;
        return null;
    }

    public Plan plan(int type) {
        for (Plan p : plans) if (p.type == type) return p;
        return null;
    }

    /** The ids of the doctors uid has signed with (a live set, changed under the store's lock). */
    public Set<String> signed(String uid) {
        Set<String> set = signings.get(uid);
        if (set == null) {
            set = new LinkedHashSet<>();
            signings.put(uid, set);
        }
        return set;
    }
}
