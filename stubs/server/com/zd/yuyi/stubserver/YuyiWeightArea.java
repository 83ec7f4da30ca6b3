// Stand-in for the app's backend REST API: the OLDER API's weight records (com.zd.yuyiapi.ApiClient.uploadWeight).
package com.zd.yuyi.stubserver;

import java.util.LinkedHashMap;
import java.util.Map;

/** yuyiapi/weight/upload: a signed-up user's weight record, kept in the Store (one per user and record time). */
final class YuyiWeightArea implements StubServer.Area {
    @Override
    public void install(StubServer server) {
        final Store store = server.store();
        server.raw("yuyiapi/weight/upload", req -> {
            Map<String, Object> body = new LinkedHashMap<>();
            String uid = req.get("uid");
            if (store.byUid(uid) == null) return YuyiApiArea.answer(YuyiApiArea.FAIL, "该用户不存在");
            float kg;
            long time;
            try {
                kg = Float.parseFloat(req.get("weight"));
                time = Long.parseLong(req.get("record_time"));
            } catch (RuntimeException e) {
                return YuyiApiArea.answer(YuyiApiArea.FAIL, "体重数据有误");
            }
            if (kg <= 0) return YuyiApiArea.answer(YuyiApiArea.FAIL, "体重数据有误");
            Map<String, String> item = new LinkedHashMap<>();
            item.put("uid", uid);
            item.put("weight", String.valueOf(kg));
            item.put("record_time", String.valueOf(time));
            item.put("gravida", req.get("gravida") == null ? "0" : req.get("gravida"));
            synchronized (store) {
                store.oldWeights().removeIf(w -> uid.equals(w.get("uid")) && String.valueOf(time).equals(w.get("record_time")));
                store.oldWeights().add(item);
                store.save();
            }
            body.put("code", YuyiApiArea.OK);
            body.put("data", "上传成功");
            return body;
        });
    }
}
