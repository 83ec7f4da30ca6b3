package app.support.config;

/**
 * Where the app's REST server is. The address is read from the system property
 * {@value #SERVER_PROPERTY} (for example -Dyuyi.server=http://127.0.0.1:8080/) and falls back to
 * {@value #DEFAULT_BASE_URL}.
 */
public final class ServerConfig {

    public static final String SERVER_PROPERTY = "yuyi.server";

    public static final String DEFAULT_BASE_URL = "http://127.0.0.1:8080/";

    private ServerConfig() {
    }

    /**
     * The base URL for Retrofit, always ending with "/" so relative paths such as
     * "register/sendcode" resolve under it.
     */
    public static String getBaseUrl() {
        String url = System.getProperty(SERVER_PROPERTY, DEFAULT_BASE_URL).trim();
        return url.endsWith("/") ? url : url + "/";
    }
}
