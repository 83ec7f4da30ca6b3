// Stand-in for the app's backend REST API (what NetService / UserAccountApi call): a small working server on the JDK's HTTP server.
package com.zd.yuyi.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Listens on 127.0.0.1. App calls are POSTs to paths such as "register/dologin"; each is checked
 * for apikey and sign like the app computes them, handled by its area's endpoint, and answered as
 * {"code": 200, "msg": "...", "data": ...} (the shape Result and ResultStatus read) or with the
 * business error the endpoint throws. GET paths (admin/..., uploads/...) are for tests and files.
 * <p>
 * Start: {@code StubServer s = StubServer.start(0); System.setProperty("yuyi.server", s.baseUrl()); ... s.stop();}
 * or {@code java com.zd.yuyi.stubserver.StubServer [port [data.json]]}.
 */
public final class StubServer {

    /** An endpoint answers the data of a successful Result, or throws {@link ApiError}. */
    public interface Endpoint {
        Object handle(Req req) throws Exception;
    }

    /** One area of the API (accounts, health records, ...) adds its endpoints here. */
    public interface Area {
        void install(StubServer server);
    }

    /** The app's key and salt (CommonUtils.getAppKey / signWithSalt); overridable by system property. */
    final String appKey = System.getProperty("yuyi.stub.apikey", "YOUR_APP_KEY");
    final String signSalt = System.getProperty("yuyi.stub.salt", "YOUR_SIGN_SALT");

    private final Gson gson = new Gson();
    private final Map<String, Endpoint> posts = new ConcurrentHashMap<>();
    private final Map<String, Endpoint> gets = new ConcurrentHashMap<>();
    /** The older API's POSTs (YuyiApiArea): the endpoint's answer is the whole body, in that API's own envelope. */
    private final Map<String, Endpoint> raws = new ConcurrentHashMap<>();
    private final HttpServer http;
    private final ExecutorService executor;
    private final Store store;

    private StubServer(int port, File dataFile) throws IOException {
        store = new Store(dataFile);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::exchange);
        new AccountArea().install(this);
        new BloodArea().install(this);
        new HealthArea().install(this);
        new HomeArea().install(this);
        new ConsultationArea().install(this);
        new ProfileArea().install(this);
        new SignArea().install(this);
        new WeightFetalArea().install(this);
        new ExerciseDietArea().install(this);
        new YuyiApiArea().install(this);
        new YuyiFeedbackArea().install(this);
        new YuyiWeightArea().install(this);
        new YuyiBloodArea().install(this);
        new YuyiFetalArea().install(this);
        new YuyiGeneArea().install(this);
        new YuyiDataListArea().install(this);
        new YuyiFriendsArea().install(this);
        new YuyiConsultArea().install(this);
        new YuyiProfileArea().install(this);
        new YuyiCollectionArea().install(this);
        new YuyiArticleArea().install(this);
        new VideoArea().install(this);
    }

    public static StubServer start(int port) throws IOException {
        return start(port, null);
    }

    /** Starts on port (0 = any free port), keeping data in dataFile when it is not null. */
    public static StubServer start(int port, File dataFile) throws IOException {
        StubServer server = new StubServer(port, dataFile);
        server.http.start();
        return server;
    }

    public static void main(String[] args) throws IOException, InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StubServer server = start(port, args.length > 1 ? new File(args[1]) : null);
        System.out.println("Stub server on " + server.baseUrl() + " (start the app with -Dyuyi.server=" + server.baseUrl() + ")");
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        // The server's threads are daemons (so tests never hang on them); the command line waits here.
        Thread.currentThread().join();
    }

    /** Adds an app call (signed POST) under a path relative to the base URL, e.g. "register/dologin". */
    public void post(String path, Endpoint endpoint) {
        posts.put(path, endpoint);
    }

    /** An endpoint of the older API: what it returns is the whole answer (no Result envelope, no apikey/sign). */
    public void raw(String path, Endpoint endpoint) {
        raws.put(path, endpoint);
    }

    /** The app call an area installed earlier answers under path, or null. */
    public Endpoint postEndpoint(String path) {
        return posts.get(path);
    }

    /** Adds an unsigned GET, e.g. "admin/sms". */
    public void get(String path, Endpoint endpoint) {
        gets.put(path, endpoint);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The value for the system property yuyi.server, ending with "/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** Stores a signed-in user's multipart images under part; answers {"imagePaths": their addresses, comma-separated}. */
    Object storeImages(Req req, String part) {
        req.account();
        java.util.List<Req.Upload> files = req.files.get(part);
        if (files == null || files.isEmpty()) throw new ApiError(ApiError.BAD_PARAM, "请选择图片");
        StringBuilder paths = new StringBuilder();
        synchronized (store) {
            for (Req.Upload f : files) {
                if (paths.length() > 0) paths.append(',');
                paths.append(baseUrl()).append("uploads/").append(store.putUpload(f.fileName, f.bytes));
            }
            store.save();
        }
        return java.util.Collections.singletonMap("imagePaths", paths.toString());
    }

    public Store store() {
        return store;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    private void exchange(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
        boolean isPost = "POST".equalsIgnoreCase(ex.getRequestMethod());
        try {
            if (!isPost && path.startsWith("uploads/")) {
                byte[] bytes = store.upload(path.substring("uploads/".length()));
                send(ex, bytes == null ? 404 : 200, "application/octet-stream", bytes == null ? new byte[0] : bytes);
                return;
            }
            if (isPost && raws.containsKey(path)) {
                Object body = raws.get(path).handle(Req.parse(this, ex, path));
                System.out.println("[stub-server] POST /" + path + " -> " + gson.toJson(body));
                send(ex, 200, "application/json; charset=UTF-8", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Endpoint endpoint = (isPost ? posts : gets).get(path);
            if (endpoint == null) {
                answer(ex, path, 404, 404, "接口不存在: " + path, null);
                return;
            }
            Req req = Req.parse(this, ex, path);
            if (isPost) req.checkSign();
            answer(ex, path, 200, ApiError.OK, "成功", endpoint.handle(req));
        } catch (ApiError e) {
            answer(ex, path, 200, e.code, e.getMessage(), null);
        } catch (Exception e) {
            e.printStackTrace();
            answer(ex, path, 500, 500, "服务器错误: " + e, null);
        }
    }

    private void answer(HttpExchange ex, String path, int status, int code, String msg, Object data) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        body.addProperty("msg", msg);
        if (data != null) body.add("data", gson.toJsonTree(data));
        System.out.println("[stub-server] " + ex.getRequestMethod() + " /" + path + " -> " + code + " " + msg);
        send(ex, status, "application/json; charset=UTF-8", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
