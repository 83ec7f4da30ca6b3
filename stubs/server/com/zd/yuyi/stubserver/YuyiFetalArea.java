// Stand-in for the app's backend REST API: the OLDER API's heart-rate recordings and fetal-movement counts.
package com.zd.yuyi.stubserver;

import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * yuyiapi/heartrate/upload: a recording (rates a second, average, duration, adult mode) with its
 * chart picture and sound (Base64), kept with its files' addresses in the Store and answered with its fid;
 * yuyiapi/quickening/upload: a fetal-movement count (start, movement offsets, longest and shortest
 * interval). Each is kept once per user and start time (a new upload replaces the old one).
 */
final class YuyiFetalArea implements StubServer.Area {
    @Override
    public void install(StubServer server) {
        final Store store = server.store();
        server.raw("yuyiapi/heartrate/upload", req -> {
            String uid = req.get("uid");
            if (store.byUid(uid) == null) return YuyiApiArea.answer(YuyiApiArea.FAIL, "该用户不存在");
            byte[] image;
            byte[] voice;
            try {
                Long.parseLong(req.get("timestamp"));
                if (Integer.parseInt(req.get("duration")) <= 0 || Float.parseFloat(req.get("average")) < 0) {
                    return YuyiApiArea.answer(YuyiApiArea.FAIL, "胎心数据有误");
                }
                for (String rate : req.get("rates").split(",")) Integer.parseInt(rate.trim());
                image = Base64.getDecoder().decode(req.get("image"));
                voice = Base64.getDecoder().decode(req.get("voice"));
            } catch (RuntimeException e) {
                return YuyiApiArea.answer(YuyiApiArea.FAIL, "胎心数据有误");
            }
            Map<String, String> item = new LinkedHashMap<>();
            for (String key : new String[]{"uid", "timestamp", "duration", "average", "adult", "rates"}) {
                item.put(key, req.get(key));
            }
            synchronized (store) {
                List<Map<String, String>> all = store.oldHeartRates();
                Map<String, String> old = null;
                for (Map<String, String> r : all) {
                    if (uid.equals(r.get("uid")) && item.get("timestamp").equals(r.get("timestamp"))) old = r;
                }
                all.remove(old);
                item.put("fid", old != null ? old.get("fid") : "HR" + uid + "_" + item.get("timestamp"));
                // The files' addresses (GET uploads/name), so a downloaded record can show and play them.
                item.put("image", server.baseUrl() + "uploads/" + store.putUpload("chart.jpg", image));
                item.put("voice", server.baseUrl() + "uploads/" + store.putUpload("voice.mp3", voice));
                all.add(item);
                store.save();
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("fid", item.get("fid"));
            return YuyiApiArea.answer(YuyiApiArea.OK, data);
        });
        server.raw("yuyiapi/quickening/upload", req -> {
            String uid = req.get("uid");
            if (store.byUid(uid) == null) return YuyiApiArea.answer(YuyiApiArea.FAIL, "该用户不存在");
            int count = 0;
            try {
                Long.parseLong(req.get("starttime"));
                long max = Long.parseLong(req.get("max_interval"));
                long min = Long.parseLong(req.get("min_interval"));
                if (min < 0 || max < min) return YuyiApiArea.answer(YuyiApiArea.FAIL, "胎动数据有误");
                String details = req.get("details");
                if (details != null && !details.isEmpty()) {
                    for (String offset : details.split(",")) {
                        Long.parseLong(offset.trim());
                        count++;
                    }
                }
            } catch (RuntimeException e) {
                return YuyiApiArea.answer(YuyiApiArea.FAIL, "胎动数据有误");
            }
            Map<String, String> item = new LinkedHashMap<>();
            for (String key : new String[]{"uid", "starttime", "max_interval", "min_interval", "details"}) {
                item.put(key, req.get(key));
            }
            item.put("count", String.valueOf(count));
            synchronized (store) {
                store.oldQuickenings().removeIf(q -> uid.equals(q.get("uid")) && item.get("starttime").equals(q.get("starttime")));
                store.oldQuickenings().add(item);
                store.save();
            }
            return YuyiApiArea.answer(YuyiApiArea.OK, "上传成功");
        });
    }
}
