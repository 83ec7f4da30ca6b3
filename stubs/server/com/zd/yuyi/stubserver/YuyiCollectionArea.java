// Stand-in for the app's backend REST API: the OLDER API's collections (com.zd.yuyiapi.ApiClient.getCollections).
package com.zd.yuyi.stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** yuyiapi/collection/list: the pages a user collected, newest first, PAGE_SIZE a page; "106" past the last. */
final class YuyiCollectionArea implements StubServer.Area {
    static final int PAGE_SIZE = 10;

    @Override
    public void install(StubServer server) {
        final Store store = server.store();
        server.raw("yuyiapi/collection/list", req -> {
            Map<String, Object> body = new LinkedHashMap<>();
            String uid = req.get("uid");
            if (store.byUid(uid) == null) {
                body.put("code", YuyiApiArea.FAIL);
                body.put("message", "该用户不存在");
                return body;
            }
            int page;
            try {
                page = Math.max(1, Integer.parseInt(req.get("page")));
            } catch (NumberFormatException e) {
                page = 1;
            }
            List<Map<String, String>> items = new ArrayList<>();
            synchronized (store) {
                List<Map<String, String>> all = store.collections(uid);
                for (int i = all.size() - 1 - (page - 1) * PAGE_SIZE; i >= 0 && items.size() < PAGE_SIZE; i--) {
                    items.add(all.get(i));
                }
            }
            if (items.isEmpty()) {
                body.put("code", "106");
                body.put("message", "暂无数据");
                return body;
            }
            body.put("code", YuyiApiArea.OK);
            body.put("data", items);
            return body;
        });
    }
}
