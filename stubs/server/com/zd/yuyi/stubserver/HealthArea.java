// Stand-in for the app's backend REST API: the health home (latest readings, custom record items, lose-weight items) and bound devices.
package com.zd.yuyi.stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * health/main_module, other_module, healthrecord, add/deletehealthmodule, updatehealthdata,
 * fatitem, addfatitem, operatefatitem, mydevice, bind/unbinddevice, with the form fields
 * HealthRecordApi sends. Module ids 4, 5, 6 are blood pressure, blood sugar and fetal heart; the
 * custom record items have the ids of {@link #RECORD_ITEMS}. Times are Unix seconds.
 */
public final class HealthArea implements StubServer.Area {

    static final int BLOOD_PRESSURE = 4;
    static final int BLOOD_SUGAR = 5;
    static final int FETAL_HEART = 6;
    /** Device types: 1 a blood-sugar meter (the app's user counts these), 2 a blood-pressure meter. */
    static final int DEVICE_BLOOD_SUGAR = 1;
    static final int DEVICE_BLOOD_PRESSURE = 2;

    /** The record items a user may add to the health tab: id, name, unit. */
    static final Object[][] RECORD_ITEMS = {
            {7, "体温", "℃"}, {8, "心率", "次/分"}, {9, "血氧饱和度", "%"}, {10, "腰围", "cm"},
            {11, "体脂率", "%"}, {12, "尿酸", "μmol/L"}, {13, "总胆固醇", "mmol/L"}};
    /** The sports every user starts with on the lose-weight list: title, unit. */
    static final String[][] FAT_ITEMS = {{"跑步", "公里"}, {"跳绳", "个"}, {"仰卧起坐", "个"}, {"游泳", "米"}};
    /** Lose-weight item status: 1 in the plan, 2 not. */
    public static final int FAT_ACTIVE = 1;
    static final int FAT_INACTIVE = 2;

    /** One user's health data, kept in the Store. The measuring issues add their readings here. */
    public static final class Health {
        public List<Integer> recordItems = new ArrayList<>();
        public Map<String, List<Value>> recordValues = new LinkedHashMap<>();
        public List<FatItem> fatItems;
        public int lastFatId;
        public List<Device> devices = new ArrayList<>();
        public int lastDeviceId;
        public List<BloodPressure> bloodPressure = new ArrayList<>();
        public List<BloodSugar> bloodSugar = new ArrayList<>();
        public List<FetalHeart> fetalHeart = new ArrayList<>();

        Device device(String serialNo) {
            for (Device d : devices) if (d.serialno.equals(serialNo)) return d;
            return null;
        }

        int bloodSugarMeters() {
            int n = 0;
            for (Device d : devices) if (d.type == DEVICE_BLOOD_SUGAR) n++;
            return n;
        }
    }

    public static final class Value {
        public String val;
        public long addtime;
    }

    public static final class FatItem {
        public int id;
        public String title;
        public String unit;
        public int status;
    }

    public static final class Device {
        public String id;
        public String serialno;
        public String name;
        public int type;
        public long addtime;
    }

    public static final class BloodPressure {
        public String high_pressure;
        public String low_pressure;
        public String pulse;
        public int is_hand;
        public long addtime;
    }

    /** type 1 before a meal, 2 after. */
    public static final class BloodSugar {
        public int type;
        public String val;
        public int is_hand;
        public long addtime;
    }

    public static final class FetalHeart {
        public String fid;
        public String avgvalue;
        public String duration;
        public long addtime;
    }

    private Store store;

    @Override
    public void install(StubServer server) {
        this.store = server.store();
        server.post("health/main_module", this::measureModules);
        server.post("health/other_module", this::myRecordItems);
        server.post("health/healthrecord", this::recordItems);
        server.post("health/addhealthmodule", this::addRecordItem);
        server.post("health/deletehealthmodule", this::removeRecordItem);
        server.post("health/updatehealthdata", this::updateRecordItem);
        server.post("health/fatitem", this::fatItems);
        server.post("health/addfatitem", this::addFatItem);
        server.post("health/operatefatitem", this::operateFatItem);
        server.post("health/mydevice", this::devices);
        server.post("health/binddevice", this::bindDevice);
        server.post("health/unbinddevice", this::unbindDevice);
    }

    private static long now() {
        return System.currentTimeMillis() / 1000L;
    }

    private Health health(Req req) {
        return store.health(req.account().profile.uid);
    }

    private static Object[] recordItem(int id) {
        for (Object[] item : RECORD_ITEMS) if ((int) item[0] == id) return item;
        throw new ApiError(ApiError.FAIL, "该健康项目不存在");
    }

    /** The three measuring cards with the latest reading of each (values absent when there is none). */
    private Object measureModules(Req req) {
        Health h = health(req);
        synchronized (store) {
            List<Map<String, Object>> modules = new ArrayList<>();
            Map<String, Object> bp = module(BLOOD_PRESSURE);
            BloodPressure lastBp = null;
            for (BloodPressure r : h.bloodPressure) if (lastBp == null || r.addtime >= lastBp.addtime) lastBp = r;
            if (lastBp != null) {
                bp.put("value1", lastBp.high_pressure);
                bp.put("onetime", lastBp.addtime);
                bp.put("value2", lastBp.low_pressure);
                bp.put("twotime", lastBp.addtime);
            }
            modules.add(bp);
            Map<String, Object> bs = module(BLOOD_SUGAR);
            BloodSugar before = null, after = null;
            for (BloodSugar r : h.bloodSugar) {
                if (r.type == 1 && (before == null || r.addtime >= before.addtime)) before = r;
                if (r.type == 2 && (after == null || r.addtime >= after.addtime)) after = r;
            }
            if (before != null) {
                bs.put("value1", before.val);
                bs.put("onetime", before.addtime);
            }
            if (after != null) {
                bs.put("value2", after.val);
                bs.put("twotime", after.addtime);
            }
            modules.add(bs);
            Map<String, Object> fh = module(FETAL_HEART);
            FetalHeart lastFh = null;
            for (FetalHeart r : h.fetalHeart) if (lastFh == null || r.addtime >= lastFh.addtime) lastFh = r;
            if (lastFh != null) {
                fh.put("value1", lastFh.avgvalue);
                fh.put("onetime", lastFh.addtime);
            }
            modules.add(fh);
            return modules;
        }
    }

    private static Map<String, Object> module(int id) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("datamodule_id", id);
        return m;
    }

    /** The record items the user has added, each with its latest value. */
    private Object myRecordItems(Req req) {
        Health h = health(req);
        synchronized (store) {
            List<Map<String, Object>> list = new ArrayList<>();
            for (int id : h.recordItems) {
                Object[] item = recordItem(id);
                Map<String, Object> m = module(id);
                m.put("name", item[1]);
                m.put("unit", item[2]);
                List<Value> values = h.recordValues.get(String.valueOf(id));
                if (values != null && !values.isEmpty()) m.put("value1", values.get(values.size() - 1).val);
                list.add(m);
            }
            return list;
        }
    }

    /** Every record item, is_add 1 for those the user has added. */
    private Object recordItems(Req req) {
        Health h = health(req);
        synchronized (store) {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Object[] item : RECORD_ITEMS) {
                Map<String, Object> m = module((int) item[0]);
                m.put("name", item[1]);
                m.put("is_add", h.recordItems.contains((Integer) item[0]) ? 1 : 0);
                list.add(m);
            }
            return list;
        }
    }

    private Object addRecordItem(Req req) {
        Health h = health(req);
        int id = (int) recordItem(req.intOr("module_id", 0))[0];
        synchronized (store) {
            if (h.recordItems.contains(id)) throw new ApiError(ApiError.FAIL, "该健康项目已添加");
            h.recordItems.add(id);
            store.save();
        }
        return null;
    }

    private Object removeRecordItem(Req req) {
        Health h = health(req);
        int id = (int) recordItem(req.intOr("module_id", 0))[0];
        synchronized (store) {
            if (!h.recordItems.remove((Integer) id)) throw new ApiError(ApiError.FAIL, "该健康项目未添加");
            store.save();
        }
        return null;
    }

    /** Stores a new value of an added record item. */
    private Object updateRecordItem(Req req) {
        Health h = health(req);
        int id = (int) recordItem(req.intOr("module_id", 0))[0];
        String val = req.need("val");
        try {
            Double.parseDouble(val);
        } catch (NumberFormatException e) {
            throw new ApiError(ApiError.BAD_PARAM, "健康数据应为数字");
        }
        synchronized (store) {
            if (!h.recordItems.contains(id)) throw new ApiError(ApiError.FAIL, "请先添加该健康项目");
            Value v = new Value();
            v.val = val;
            v.addtime = now();
            String key = String.valueOf(id);
            if (!h.recordValues.containsKey(key)) h.recordValues.put(key, new ArrayList<Value>());
            h.recordValues.get(key).add(v);
            store.save();
        }
        return null;
    }

    /** The user's lose-weight sports: the usual ones (first call) and those the user added. */
    private Object fatItems(Req req) {
        Health h = health(req);
        synchronized (store) {
            if (h.fatItems == null) {
                h.fatItems = new ArrayList<>();
                for (String[] item : FAT_ITEMS) newFatItem(h, item[0], item[1], FAT_INACTIVE);
                store.save();
            }
            return h.fatItems;
        }
    }

    private static void newFatItem(Health h, String title, String unit, int status) {
        FatItem item = new FatItem();
        item.id = ++h.lastFatId;
        item.title = title;
        item.unit = unit;
        item.status = status;
        h.fatItems.add(item);
    }

    /** A sport of the user's own (title and unit of 1 to 10 characters), put in the plan at once. */
    private Object addFatItem(Req req) {
        Health h = health(req);
        String title = req.need("title");
        String unit = req.need("unit");
        if (title.length() > 10 || unit.length() > 10) throw new ApiError(ApiError.BAD_PARAM, "名称和单位不能超过10个字");
        synchronized (store) {
            fatItems(req);
            for (FatItem item : h.fatItems) {
                if (item.title.equals(title)) throw new ApiError(ApiError.FAIL, "该运动项目已存在");
            }
            newFatItem(h, title, unit, FAT_ACTIVE);
            store.save();
        }
        return null;
    }

    /** Puts a sport in the plan or takes it out. */
    private Object operateFatItem(Req req) {
        Health h = health(req);
        int id = req.intOr("fatid", 0);
        synchronized (store) {
            if (h.fatItems != null) {
                for (FatItem item : h.fatItems) {
                    if (item.id == id) {
                        item.status = item.status == FAT_ACTIVE ? FAT_INACTIVE : FAT_ACTIVE;
                        store.save();
                        return null;
                    }
                }
            }
        }
        throw new ApiError(ApiError.FAIL, "该运动项目不存在");
    }

    private Object devices(Req req) {
        Health h = health(req);
        synchronized (store) {
            if (h.devices.isEmpty()) throw new ApiError(ApiError.NO_DATA, "暂无绑定的设备");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Device d : h.devices) list.add(device(d, h));
            return list;
        }
    }

    private static Map<String, Object> device(Device d, Health h) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", d.id);
        m.put("serialno", d.serialno);
        m.put("name", d.name);
        m.put("type", String.valueOf(d.type));
        m.put("bindbloodsugarcount", h.bloodSugarMeters());
        return m;
    }

    /** Binds a device by its serial number; one device belongs to one user. */
    private Object bindDevice(Req req) {
        Store.Account a = req.account();
        Health h = store.health(a.profile.uid);
        int type = req.intOr("type", 0);
        String serialNo = req.need("serialno");
        if (type != DEVICE_BLOOD_SUGAR && type != DEVICE_BLOOD_PRESSURE) throw new ApiError(ApiError.BAD_PARAM, "设备类型错误");
        synchronized (store) {
            String owner = store.deviceOwner(serialNo);
            if (a.profile.uid.equals(owner)) throw new ApiError(ApiError.FAIL, "您已绑定该设备");
            if (owner != null) throw new ApiError(ApiError.FAIL, "该设备已被其他用户绑定");
            Device d = new Device();
            d.id = String.valueOf(++h.lastDeviceId);
            d.serialno = serialNo;
            d.type = type;
            d.name = (type == DEVICE_BLOOD_SUGAR ? "血糖仪 " : "血压计 ") + serialNo;
            d.addtime = now();
            h.devices.add(d);
            a.profile.bindBloodSugarCount = h.bloodSugarMeters();
            store.save();
            return device(d, h);
        }
    }

    private Object unbindDevice(Req req) {
        Store.Account a = req.account();
        Health h = store.health(a.profile.uid);
        String serialNo = req.need("serialno");
        synchronized (store) {
            Device d = h.device(serialNo);
            if (d == null) throw new ApiError(ApiError.FAIL, "您未绑定该设备");
            h.devices.remove(d);
            a.profile.bindBloodSugarCount = h.bloodSugarMeters();
            store.save();
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("bindbloodsugarcount", a.profile.bindBloodSugarCount);
            return answer;
        }
    }
}
