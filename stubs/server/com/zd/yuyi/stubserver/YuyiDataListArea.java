// Stand-in for the app's backend REST API: the OLDER API's measurement lists for the overview and friends' data (com.zd.yuyi.data.DataManager).
package com.zd.yuyi.stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * yuyiapi/weight/list, quickening/list, heartrate/list: a signed-up user's records kept by the upload
 * areas (YuyiWeightArea, YuyiFetalArea) whose time (seconds) lies in start..end, oldest first.
 */
final class YuyiDataListArea implements StubServer.Area {
    @Override
    public void install(StubServer server) {
        final Store store = server.store();
        server.raw("yuyiapi/weight/list", req -> list(store, req, store.oldWeights(), "record_time"));
        server.raw("yuyiapi/quickening/list", req -> list(store, req, store.oldQuickenings(), "starttime"));
        server.raw("yuyiapi/heartrate/list", req -> list(store, req, store.oldHeartRates(), "timestamp"));
    }

    private static Object list(Store store, Req req, List<Map<String, String>> all, String timeKey) {
        String uid = req.get("uid");
        if (store.byUid(uid) == null) return YuyiApiArea.answer(YuyiApiArea.FAIL, "该用户不存在");
        long start = seconds(req.get("start"), 0);
        long end = seconds(req.get("end"), Long.MAX_VALUE);
        List<Map<String, String>> mine = new ArrayList<>();
        synchronized (store) {
            for (Map<String, String> r : all) {
                if (!uid.equals(r.get("uid"))) continue;
                long t = seconds(r.get(timeKey), -1);
                if (t >= start && t <= end) mine.add(r);
            }
        }
        mine.sort((a, b) -> Long.compare(seconds(a.get(timeKey), 0), seconds(b.get(timeKey), 0)));
        return YuyiApiArea.answer(YuyiApiArea.OK, mine);
    }

    private static long seconds(String value, long fallback) {
        try {
            return value == null || value.trim().isEmpty() ? fallback : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
