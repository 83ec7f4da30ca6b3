// Stand-in for the app's backend REST API: the OLDER API's gene screening form (com.zd.yuyiapi.ApiClient.submitGene).
package com.zd.yuyi.stubserver;

import java.util.LinkedHashMap;
import java.util.Map;

/** yuyiapi/gene/submit: a signed-up user's gene screening form, kept in the Store (the last one per user). */
final class YuyiGeneArea implements StubServer.Area {
    @Override
    public void install(StubServer server) {
        final Store store = server.store();
        server.raw("yuyiapi/gene/submit", req -> {
            String uid = req.get("uid");
            if (store.byUid(uid) == null) return YuyiApiArea.answer(YuyiApiArea.FAIL, "该用户不存在");
            String[] required = {"name", "age", "phone", "idcard", "gestation"};
            for (String key : required) {
                String value = req.get(key);
                if (value == null || value.trim().isEmpty()) return YuyiApiArea.answer(YuyiApiArea.FAIL, "信息不完整");
            }
            Map<String, String> form = new LinkedHashMap<>();
            form.putAll(req.fields);
            synchronized (store) {
                store.oldGenes().removeIf(g -> uid.equals(g.get("uid")));
                store.oldGenes().add(form);
                store.save();
            }
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("code", YuyiApiArea.OK);
            body.put("message", "提交成功");
            return body;
        });
    }
}
