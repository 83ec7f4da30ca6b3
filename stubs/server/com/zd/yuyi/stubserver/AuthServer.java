// Stand-in for the video SDK's sign-in service (what com.telteria.wilddogauth's Httptool calls): JSON over the JDK's HTTP server on loopback.
package com.zd.yuyi.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * POST &lt;base&gt;/v2/&lt;appId&gt;/auth/&lt;method&gt; with a JSON body: signupNewUser
 * (email or phoneNumber with password; neither: an anonymous user), verifyPassword and
 * verifyCustomToken (a token from {@link #customToken}) answer {"idToken"}; getAccountInfo
 * {"idToken"} answers {"users":[...]}. Failures answer {"errcode", "message"}.
 * Start: {@code AuthServer a = AuthServer.start(0); System.setProperty("telteria.auth.url", a.baseUrl());}
 */
public final class AuthServer {

    /** One account of the sign-in service. */
    static final class User {
        String localId, email, phoneNumber, password, providerId;
    }

    /** The secret the app's backend signs custom tokens with (shared with the sign-in service). */
    static final String SECRET = System.getProperty("telteria.auth.secret", "YOUR_TELTERIA_SECRET");

    private final Gson gson = new Gson();
    /**
     * Accounts and issued idTokens are held only in these in-memory maps, so they are gone when
     * the process stops, unlike a real sign-in service, which keeps its accounts.
     */
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> idTokens = Collections.synchronizedMap(new LinkedHashMap<>());
    private final HttpServer http;

    private AuthServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/v2/", this::exchange);
    }

    public static AuthServer start(int port) throws IOException {
        AuthServer server = new AuthServer(port);
        server.http.start();
        return server;
    }

    public static void main(String[] args) throws Exception {
        AuthServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8091);
        System.out.println("Sign-in stand-in on " + server.baseUrl() + " (-Dtelteria.auth.url=" + server.baseUrl() + ")");
        Thread.currentThread().join();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** A custom token for the account uid, signed as the app's backend signs it: uid.md5(uid:secret). */
    public static String customToken(String uid) {
        return uid + "." + Req.md5(uid + ":" + SECRET);
    }

    /** Adds an account with a password (email when it holds '@', else a phone number). */
    public synchronized void addUser(String emailOrPhone, String password) {
        User u = newUser(emailOrPhone.contains("@") ? "password" : "phone");
        if (emailOrPhone.contains("@")) u.email = emailOrPhone; else u.phoneNumber = emailOrPhone;
        u.password = password;
    }

    /** The account an idToken was issued to (what the signalling stand-in checks), or null. */
    public String uidOf(String idToken) {
        return idTokens.get(idToken);
    }

    /** Signs in the account uid as its app does with a custom token; answers the idToken. */
    @SuppressWarnings("unchecked")
    public String signIn(String uid) {
        JsonObject body = new JsonObject();
        body.addProperty("token", customToken(uid));
        return ((Map<String, String>) handle("verifyCustomToken", body)).get("idToken");
    }

    private User newUser(String providerId) {
        User u = new User();
        u.localId = UUID.randomUUID().toString().replace("-", "").substring(0, 20);
        u.providerId = providerId;
        users.put(u.localId, u);
        return u;
    }

    private synchronized Object handle(String method, JsonObject body) {
        String email = str(body, "email"), phone = str(body, "phoneNumber"), password = str(body, "password");
        switch (method) {
            case "signupNewUser": {
                if ((email != null || phone != null) && find(email, phone) != null) return error(40001, "该帐号已存在");
                User u = newUser(email != null ? "password" : phone != null ? "phone" : "anonymous");
                u.email = email;
                u.phoneNumber = phone;
                u.password = password;
                return idToken(u);
            }
            case "verifyPassword": {
                User u = find(email, phone);
                if (u == null) return error(40002, "帐号不存在");
                if (password == null || !password.equals(u.password)) return error(40003, "密码错误");
                return idToken(u);
            }
            case "verifyCustomToken": {
                String token = str(body, "token");
                int dot = token == null ? -1 : token.lastIndexOf('.');
                if (dot <= 0 || !customToken(token.substring(0, dot)).equals(token)) return error(40004, "无效的自定义Token");
                String uid = token.substring(0, dot);
                User u = users.get(uid);
                if (u == null) {
                    u = new User();
                    u.localId = uid;
                    u.providerId = "custom";
                    users.put(uid, u);
                }
                return idToken(u);
            }
            case "getAccountInfo": {
                User u = users.get(idTokens.get(str(body, "idToken")));
                if (u == null) return error(40005, "无效的idToken");
                Map<String, Object> info = new LinkedHashMap<>();
                info.put("localId", u.localId);
                info.put("email", u.email);
                info.put("phoneNumber", u.phoneNumber);
                info.put("emailVerified", false);
                info.put("phoneNumberVerified", false);
                Map<String, Object> provider = new LinkedHashMap<>();
                provider.put("providerId", u.providerId);
                provider.put("rawId", u.localId);
                provider.put("email", u.email);
                provider.put("phoneNumber", u.phoneNumber);
                info.put("providerUserInfo", Collections.singletonList(provider));
                return Collections.singletonMap("users", Collections.singletonList(info));
            }
            default:
                return error(40400, "不支持的方法: " + method);
        }
    }

    private User find(String email, String phone) {
        for (User u : users.values()) {
            if (email != null && email.equals(u.email) || phone != null && phone.equals(u.phoneNumber)) return u;
        }
        return null;
    }

    private Object idToken(User u) {
        String token = UUID.randomUUID().toString();
        idTokens.put(token, u.localId);
        return Collections.singletonMap("idToken", token);
    }

    private static Object error(int code, String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("errcode", code);
        m.put("message", message);
        return m;
    }

    private static String str(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() && !o.get(key).getAsString().isEmpty() ? o.get(key).getAsString() : null;
    }

    private void exchange(HttpExchange ex) throws IOException {
        String[] parts = ex.getRequestURI().getPath().split("/");
        byte[] raw = readAll(ex);
        Object answer;
        if (!"POST".equalsIgnoreCase(ex.getRequestMethod()) || parts.length != 5 || !"auth".equals(parts[3])) {
            answer = error(40400, "not found");
        } else {
            answer = handle(parts[4], gson.fromJson(new String(raw, StandardCharsets.UTF_8), JsonObject.class));
        }
        byte[] bytes = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        System.out.println("[auth-stand-in] /" + (parts.length > 4 ? parts[4] : "?") + " -> " + new String(bytes, StandardCharsets.UTF_8));
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(HttpExchange ex) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = ex.getRequestBody().read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
