/*
 * Seeds server data over HTTP for the medical-record tests. signedIn creates an account in the
 * server's store and saves it as the device user. The other helpers post forms to API paths to add
 * records and disease cards, or call an admin path to end a call. post form-encodes alternating
 * name/value pairs, sends them to the server's base URL plus the path, and parses the reply as a
 * JSON object. read drains a response stream as UTF-8. The uid that signedIn returns is what the
 * later helpers take.
 */
package com.zd.yuyi.ui.medicalrecord;

import com.zd.yuyi.TestServer;
import com.zd.yuyi.YuYiApplication;
import com.zd.yuyi.data.user.UserManager;
import com.zd.yuyiapi.bean.User;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** What earlier sessions left on the stand-in server: an account signed in on the device, its records and consultations. */
final class ConsultSeed {
    /**
     * Holds only static helpers, so it is never instantiated.
     */
    private ConsultSeed() {}

    /** A registered account, stored on the device as after a sign-in; answers its uid. */
    static int signedIn(TestServer server, String mobile) {
        User user = new User();
        // The account is created with a fixed password. Its uid string is parsed to the int id the
        // device user keeps, so a non-numeric uid throws NumberFormatException.
        user.setId(Integer.parseInt(server.server().store().create(mobile, "pass123").profile.uid));
        user.setMobile(mobile);
        new UserManager(YuYiApplication.getAppContext()).saveUser(user);
        return user.getId();
    }

    /**
     * Only the name varies between records; sex, age and mobile are fixed.
     */
    static void record(TestServer server, int uid, String name) throws Exception {
        post(server, "yuyiapi/record/add", "uid", String.valueOf(uid), "username", name, "sex", "0", "age", "30",
                "mobile", "13900139000");
    }

    /** A disease card about the user's first record (is_phone 1: a phone consultation). */
    static void card(TestServer server, int uid, int isPhone, String information) throws Exception {
        post(server, "yuyiapi/card/create", "uid", String.valueOf(uid), "rid", "1", "information", information,
                "mobile", "13900139000", "is_phone", String.valueOf(isPhone));
    }

    static JSONObject post(TestServer server, String path, String... form) throws Exception {
        StringBuilder body = new StringBuilder();
        // Pairs are read two at a time, so an odd-length form throws
        // ArrayIndexOutOfBoundsException on form[i + 1]. Only values are URL-encoded: ("uid", "7",
        // "name", "a b") gives uid=7&name=a+b.
        for (int i = 0; i < form.length; i += 2) {
            if (body.length() > 0) body.append('&');
            body.append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(server.server().baseUrl() + path).openConnection();
        // The body is written before getInputStream sends the request. getInputStream throws
        // IOException on an error status, so a rejected post fails the test.
        c.setDoOutput(true);
        c.setRequestMethod("POST");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        return new JSONObject(read(c.getInputStream()));
    }

    /** The doctors' side: the call of consultation cid ended after seconds. */
    static void callEnded(TestServer server, int cid, int seconds) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.server().baseUrl()
                + "admin/yuyiapi/call?cid=" + cid + "&duration=" + seconds).openConnection();
        // Reading the reply completes the GET, and its body is discarded.
        read(c.getInputStream());
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // Reads in 4 KB chunks until read returns -1 at the end of the stream.
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        in.close();
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
