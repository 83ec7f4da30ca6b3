/*
 * Fetches and parses the client configuration off the calling thread. retrieveClientConfig starts
 * a daemon thread that runs fetch and then parse, and hands the callback the result, or null on
 * any failure. fetch builds a GET URL from the configured address plus the appId and token held in
 * VideoContext. parse turns the JSON into a ClientConfig in which every TURN entry shares the one
 * credential pair.
 */
package com.telteria.video.base.core.config;

import com.telteria.video.base.core.VideoContext;
import com.telteria.video.base.util.LogUtil;
import com.telteria.video.base.util.logging.LogWrapper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.webrtc.PeerConnection;

/**
 * Fetches the client configuration (ICE servers) for the app id and token in VideoContext. The
 * server address is the system property {@value #CONFIG_URL_PROPERTY}. The answer has the shape of
 * the signaling server's connack message: {"code":0,"iceServers":[{"url":..,"type":"turn"|"stun"}],
 * "turnCredential":{"username":..,"credential":..}}.
 */
public class ClientConfigRetriever {

    /**
     * The property is read on every fetch, so a change to it applies to the next retrieval.
     */
    public static final String CONFIG_URL_PROPERTY = "telteria.video.config.url";
    private static final String DEFAULT_CONFIG_URL = "http://127.0.0.1:8090/video/config";

    private static final LogWrapper LOG = LogUtil.getLogWrapper(ClientConfigRetriever.class.getSimpleName());
    private static final ClientConfigRetriever instance = new ClientConfigRetriever();

    public interface ClientConfigCallBack {
        /** Called on a worker thread, with null when the configuration could not be read. */
        void onClientConfig(ClientConfig clientConfig);
    }

    private ClientConfigRetriever() {
    }

    public static ClientConfigRetriever getInstance() {
        return instance;
    }

    public void retrieveClientConfig(final ClientConfigCallBack callBack) {
        // Each call starts its own thread, so concurrent calls run independently and each callback
        // is called exactly once.
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                ClientConfig config = null;
                try {
                    config = parse(fetch());
                } catch (Exception e) {
                    LOG.error("Retrieve client config failed.", e);
                }
                callBack.onClientConfig(config);
            }
        }, "ClientConfigRetriever");
        worker.setDaemon(true);
        worker.start();
    }

    private String fetch() throws Exception {
        VideoContext context = VideoContext.getInstance();
        // String.valueOf turns a null appId or token into the text "null" instead of throwing.
        // Both values are URL-encoded so that characters such as & or + cannot break the query.
        String url = System.getProperty(CONFIG_URL_PROPERTY, DEFAULT_CONFIG_URL)
                + "?appId=" + URLEncoder.encode(String.valueOf(context.getAppId()), "UTF-8")
                + "&token=" + URLEncoder.encode(String.valueOf(context.getToken()), "UTF-8");
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Ten-second limits on connecting and on each read make a silent server end in an
        // exception, and so a null callback, instead of a hang.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try {
            int status = connection.getResponseCode();
            // Any status other than 200 counts as failure, including other 2xx codes.
            if (status != HttpURLConnection.HTTP_OK) {
                throw new IllegalStateException("Config server answered " + status);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // Copies the body in 4 KB chunks until end of stream, then decodes it all as UTF-8.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } finally {
            // Runs on both success and failure, so the connection is released either way.
            connection.disconnect();
        }
    }

    /**
     * Needs no instance and no network, so any string can be passed in. It throws JSONException
     * when "code" is missing or is not a number.
     */
    static ClientConfig parse(String text) throws Exception {
        JSONObject object = new JSONObject(text);
        int code = object.getInt("code");
        // TURN servers get empty credentials when turnCredential is absent. When it is present,
        // both username and credential must be there or parse throws.
        String username = "";
        String credential = "";
        if (object.has("turnCredential")) {
            JSONObject turn = object.getJSONObject("turnCredential");
            username = turn.getString("username");
            credential = turn.getString("credential");
        }
        List<PeerConnection.IceServer> servers = new ArrayList<>();
        // A missing iceServers array gives an empty server list rather than an error.
        JSONArray array = object.optJSONArray("iceServers");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject server = array.getJSONObject(i);
                // Only entries typed "turn" get the credentials; any other type, or no type at
                // all, becomes a plain server built from its url alone.
                if ("turn".equals(server.optString("type"))) {
                    servers.add(new PeerConnection.IceServer(server.getString("url"), username, credential));
                } else {
                    servers.add(new PeerConnection.IceServer(server.getString("url")));
                }
            }
        }
        return new ClientConfig(code, servers);
    }
}
