// Stand-in for the app's backend REST API: the OLDER API's friends (com.zd.yuyiapi.ApiClient: searchUser, sendAddRequest, getAddRequests, handleFriendRequest, getFriends, deleteFriend, updateFriendName).
package com.zd.yuyi.stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** yuyiapi/friend/*: each user's friends and the names the user gave them, kept in the Store. */
final class YuyiFriendsArea implements StubServer.Area {
    @Override
    public void install(StubServer server) {
        final Store store = server.store();
        installSearch(server, store);
        installRespond(server, store);
        server.raw("yuyiapi/friend/rename", req -> {
            Map<String, Object> body = new LinkedHashMap<>();
            String uid = req.get("uid");
            String fuid = req.get("fuid");
            String name = req.get("name");
            if (store.byUid(uid) == null) return YuyiApiArea.answer(YuyiApiArea.FAIL, "该用户不存在");
            if (name == null || name.trim().isEmpty()) return YuyiApiArea.answer(YuyiApiArea.FAIL, "昵称不能为空!");
            synchronized (store) {
                Map<String, String> friends = store.friends(uid);
                if (!friends.containsKey(fuid)) return YuyiApiArea.answer(YuyiApiArea.FAIL, "对方不是您的亲友");
                friends.put(fuid, name);
                store.save();
            }
            body.put("code", YuyiApiArea.OK);
            body.put("message", "修改成功");
            return body;
        });
    }

    private static void installSearch(StubServer server, Store store) {
        server.raw("yuyiapi/friend/search", req -> {
            Map<String, Object> body = new LinkedHashMap<>();
            if (store.byUid(req.get("uid")) == null) return YuyiApiArea.answer(YuyiApiArea.FAIL, "该用户不存在");
            Store.Account found = store.byMobile(req.get("mobile"));
            if (found == null) {
                body.put("code", "106");
                body.put("message", "没有该用户");
                return body;
            }
            Map<String, Object> person = new LinkedHashMap<>();
            person.put("id", Integer.parseInt(found.profile.uid));
            person.put("mobile", found.profile.mobile);
            person.put("sex", "2".equals(found.profile.sex) ? 2 : 1);
            person.put("username", name(found));
            body.put("code", YuyiApiArea.OK);
            body.put("data", Collections.singletonList(person));
            return body;
        });
        server.raw("yuyiapi/friend/list", req -> {
            Map<String, Object> body = new LinkedHashMap<>();
            String uid = req.get("uid");
            if (store.byUid(uid) == null) return YuyiApiArea.answer(YuyiApiArea.FAIL, "该用户不存在");
            List<Map<String, Object>> list = new ArrayList<>();
            synchronized (store) {
                for (Map.Entry<String, String> f : store.friends(uid).entrySet()) {
                    Store.Account a = store.byUid(f.getKey());
                    if (a == null) continue;
                    Map<String, Object> user = new LinkedHashMap<>();
                    user.put("head_url", a.profile.head_pic);
                    user.put("username", name(a));
                    user.put("mobile", a.profile.mobile);
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("id", uid + "-" + f.getKey());
                    item.put("uid", f.getKey());
                    item.put("nickname", f.getValue());
                    item.put("user", user);
                    list.add(item);
                }
            }
            if (list.isEmpty()) {
                body.put("code", "106");
                body.put("message", "暂无数据");
                return body;
            }
            body.put("code", YuyiApiArea.OK);
            body.put("data", list);
            return body;
        });
        server.raw("yuyiapi/friend/delete", req -> {
            Map<String, Object> body = new LinkedHashMap<>();
            String uid = req.get("uid");
            String fuid = req.get("fuid");
            if (store.byUid(uid) == null) return YuyiApiArea.answer(YuyiApiArea.FAIL, "该用户不存在");
            synchronized (store) {
                if (store.friends(uid).remove(fuid) == null) return YuyiApiArea.answer(YuyiApiArea.FAIL, "对方不是您的亲友");
                store.friends(fuid).remove(uid);
                store.save();
            }
            body.put("code", YuyiApiArea.OK);
            body.put("data", "删除成功");
            return body;
        });
        server.raw("yuyiapi/friend/requests", req -> {
            Map<String, Object> body = new LinkedHashMap<>();
            String uid = req.get("uid");
            if (store.byUid(uid) == null) return YuyiApiArea.answer(YuyiApiArea.FAIL, "该用户不存在");
            List<Map<String, String>> mine = new ArrayList<>();
            synchronized (store) {
                for (Map<String, String> r : store.friendRequests()) {
                    if (r.get("fuid").equals(uid)) mine.add(r);
                }
            }
            if (mine.isEmpty()) {
                body.put("code", "106");
                body.put("message", "暂无数据");
                return body;
            }
            body.put("code", YuyiApiArea.OK);
            body.put("data", mine);
            return body;
        });
        server.raw("yuyiapi/friend/request", req -> {
            Map<String, Object> body = new LinkedHashMap<>();
            String uid = req.get("uid");
            String fuid = req.get("fuid");
            if (store.byUid(uid) == null || store.byUid(fuid) == null) return YuyiApiArea.answer(YuyiApiArea.FAIL, "该用户不存在");
            if (uid.equals(fuid)) return YuyiApiArea.answer(YuyiApiArea.FAIL, "不能添加自己为亲友");
            synchronized (store) {
                if (store.friends(uid).containsKey(fuid)) return YuyiApiArea.answer(YuyiApiArea.FAIL, "对方已是您的亲友");
                for (Map<String, String> r : store.friendRequests()) {
                    if (uid.equals(r.get("uid")) && fuid.equals(r.get("fuid"))) return YuyiApiArea.answer(YuyiApiArea.FAIL, "请求已发送，请等待对方回应");
                }
                Map<String, String> request = new LinkedHashMap<>();
                request.put("id", store.nextRecordId());
                request.put("uid", uid);
                request.put("fuid", fuid);
                request.put("username", name(store.byUid(uid)));
                store.friendRequests().add(request);
                store.save();
            }
            body.put("code", YuyiApiArea.OK);
            body.put("message", "请求已发送");
            return body;
        });
    }

    /** The one asked (uid) agrees (action 1: both become friends) or refuses (2); the request is then gone. */
    private static void installRespond(StubServer server, Store store) {
        server.raw("yuyiapi/friend/respond", req -> {
            Map<String, Object> body = new LinkedHashMap<>();
            String uid = req.get("uid");
            String action = req.get("action");
            if (!"1".equals(action) && !"2".equals(action)) return YuyiApiArea.answer(YuyiApiArea.FAIL, "操作无效");
            synchronized (store) {
                Map<String, String> request = null;
                for (Map<String, String> r : store.friendRequests()) {
                    if (r.get("id").equals(req.get("id")) && r.get("fuid").equals(uid)) request = r;
                }
                if (request == null) return YuyiApiArea.answer(YuyiApiArea.FAIL, "该请求不存在");
                store.friendRequests().remove(request);
                String from = request.get("uid");
                if ("1".equals(action) && store.byUid(from) != null) {
                    store.friends(uid).put(from, name(store.byUid(from)));
                    store.friends(from).put(uid, name(store.byUid(uid)));
                }
                store.save();
            }
            body.put("code", YuyiApiArea.OK);
            body.put("data", "1".equals(action) ? "已添加为亲友" : "已拒绝该请求");
            return body;
        });
    }

    private static String name(Store.Account a) {
        return a.profile.nickname != null ? a.profile.nickname : a.profile.mobile;
    }
}
