// Stand-in for the app's backend REST API: the Tencent video room's user signature and the hang-up notice.
package com.zd.yuyi.stubserver;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * member/getusersign (CreateRoomActivity: UserSignEntity.DataModel, the credentials the room SDK
 * logs in with) and member/hanging (a rejected call or a hung-up room; kept in Home.hangUps).
 */
final class VideoArea implements StubServer.Area {

    static final String SDK_APP_ID = System.getProperty("yuyi.stub.sdkappid", "1400000000");

    private Store store;
    private String salt;

    @Override
    public void install(StubServer server) {
        store = server.store();
        salt = server.signSalt;
        server.post("member/getusersign", this::userSign);
        server.post("member/hanging", this::hangUp);
    }

    private Object userSign(Req req) {
        String uid = req.account().profile.uid;
        Map<String, Object> sig = new LinkedHashMap<>();
        sig.put("userid", Integer.parseInt(uid));
        sig.put("roomid", 0);
        sig.put("sdkAppid", SDK_APP_ID);
        sig.put("privateMapKey", Req.md5("map:" + uid + ":" + SDK_APP_ID + ":" + salt));
        sig.put("usersig", Req.md5("sig:" + uid + ":" + SDK_APP_ID + ":" + salt));
        return sig;
    }

    private Object hangUp(Req req) {
        String uid = req.account().profile.uid;
        synchronized (store) {
            store.home(uid).hangUps.add(req.need("doctor_id"));
            store.save();
        }
        return "";
    }
}
