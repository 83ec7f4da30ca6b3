// Stand-in for the app's backend REST API: what the main tabs load on open and what the background services send (steps, push client id, location).
package com.zd.yuyi.stubserver;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * consult/index (ConsulationFragment), health/main_module and health/other_module (HealthFragment),
 * health/route and health/uploadsteps (MainActivity), pub/savegtclientid (GetuiIntentService),
 * member/uploadlocation (LocationUpdateService); GET admin/home?uid= shows a user's home data.
 */
final class HomeArea implements StubServer.Area {

    /** The three measure cards of the health tab, in its order. */

    private Store store;

    @Override
    public void install(StubServer server) {
        store = server.store();
        server.post("health/route", this::route);
        server.post("health/uploadsteps", this::uploadSteps);
        server.post("pub/savegtclientid", this::savePushClient);
        server.post("member/uploadlocation", this::uploadLocation);
        server.get("admin/home", req -> store.home(req.need("uid")));
    }

    private Object route(Req req) {
        Map<String, Object> route = store.home(req.account().profile.uid).route;
        if (route == null) throw new ApiError(ApiError.NO_DATA, "暂无进行中的路线");
        return route;
    }

    private Object uploadSteps(Req req) {
        String uid = req.account().profile.uid;
        int steps = req.intOr("steps", -1);
        if (steps < 0) throw new ApiError(ApiError.BAD_PARAM, "步数有误");
        synchronized (store) {
            store.home(uid).steps.put(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date()), steps);
            store.save();
        }
        return "";
    }

    private Object savePushClient(Req req) {
        String uid = req.account().profile.uid;
        synchronized (store) {
            store.home(uid).pushClientId = req.need("clientid");
            store.save();
        }
        return "";
    }

    private Object uploadLocation(Req req) {
        String uid = req.account().profile.uid;
        double longitude = Double.parseDouble(req.need("longitude"));
        double latitude = Double.parseDouble(req.need("latitude"));
        synchronized (store) {
            store.home(uid).location = new double[]{longitude, latitude};
            store.save();
        }
        return "";
    }
}
