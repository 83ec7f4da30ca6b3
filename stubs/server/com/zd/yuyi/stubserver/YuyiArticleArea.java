// Stand-in for the app's backend REST API: the OLDER API's articles (com.zd.yuyiapi.ApiClient.getArticles and its forms).
package com.zd.yuyi.stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * yuyiapi/article/list: the articles published under one kind ("type": 1 doctors' and knowledge, 2 community,
 * the tabs' kinds above), newest first; "106" when none. GET admin/yuyiapi/article?type=&title=&url=[&path=]
 * publishes one (what the site's editors would do), for tests and starts.
 */
final class YuyiArticleArea implements StubServer.Area {

    @Override
    public void install(StubServer server) {
        final Store store = server.store();
        server.raw("yuyiapi/article/list", req -> {
            String type = req.get("type");
            if (type == null || !type.matches("\\d+")) return YuyiApiArea.answer(YuyiApiArea.FAIL, "文章类型有误");
            List<Map<String, String>> items = new ArrayList<>();
            synchronized (store) {
                List<Map<String, String>> all = store.articles(type);
                for (int i = all.size() - 1; i >= 0; i--) items.add(all.get(i));
            }
            if (items.isEmpty()) return YuyiApiArea.answer("106", "暂无数据");
            return YuyiApiArea.answer(YuyiApiArea.OK, items);
        });
        server.get("admin/yuyiapi/article", req -> {
            String type = req.need("type");
            if (!type.matches("\\d+")) throw new ApiError(ApiError.BAD_PARAM, "文章类型有误");
            Map<String, String> article = new LinkedHashMap<>();
            article.put("title", req.need("title"));
            article.put("url", req.need("url"));
            article.put("path", req.get("path"));
            store.articles(type).add(article);
            return article;
        });
    }
}
