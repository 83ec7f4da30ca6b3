// Stand-in for the app's backend REST API: the OLDER API's feedback (com.zd.yuyiapi.ApiClient.sendFeedback).
package com.zd.yuyi.stubserver;

import java.util.LinkedHashMap;
import java.util.Map;

/** yuyiapi/feedback/add: a signed-up user's rating and words about the app, kept in the Store. */
final class YuyiFeedbackArea implements StubServer.Area {
    @Override
    public void install(StubServer server) {
        final Store store = server.store();
        server.raw("yuyiapi/feedback/add", req -> {
            Map<String, Object> body = new LinkedHashMap<>();
            String content = req.get("content");
            if (store.byUid(req.get("uid")) == null) return YuyiApiArea.answer(YuyiApiArea.FAIL, "该用户不存在");
            if (content == null || content.trim().isEmpty()) return YuyiApiArea.answer(YuyiApiArea.FAIL, "反馈内容不能为空");
            Map<String, String> item = new LinkedHashMap<>();
            for (String key : new String[]{"uid", "score", "email", "device", "content"}) item.put(key, req.get(key));
            synchronized (store) {
                store.feedback().add(item);
                store.save();
            }
            body.put("code", YuyiApiArea.OK);
            body.put("data", "反馈成功");
            return body;
        });
    }
}
