// Stand-in for the app's backend REST API: one parsed request (query, url-encoded form or multipart form).
package com.zd.yuyi.stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The text fields of a request (query string, form fields and multipart text parts, all as UTF-8)
 * and its uploaded files. Retrofit's @Field, @FieldMap, @Part and @PartMap all end up here.
 */
public final class Req {

    /** One uploaded file part. */
    public static final class Upload {
        public final String name;
        public final String fileName;
        public final String type;
        public final byte[] bytes;

        Upload(String name, String fileName, String type, byte[] bytes) {
            this.name = name;
            this.fileName = fileName;
            this.type = type;
            this.bytes = bytes;
        }
    }

    private static final Pattern NAME = Pattern.compile("(?i)(?:^|[;\\s])name=\"([^\"]*)\"");
    private static final Pattern FILE_NAME = Pattern.compile("(?i)filename=\"([^\"]*)\"");
    private static final Pattern TYPE = Pattern.compile("(?im)^content-type:\\s*(.+)$");

    public final String method;
    public final String path;
    public final Map<String, String> fields = new LinkedHashMap<>();
    public final Map<String, List<Upload>> files = new LinkedHashMap<>();
    final StubServer server;

    private Req(StubServer server, String method, String path) {
        this.server = server;
        this.method = method;
        this.path = path;
    }

    static Req parse(StubServer server, HttpExchange ex, String path) throws IOException {
        Req req = new Req(server, ex.getRequestMethod(), path);
        req.parseForm(ex.getRequestURI().getRawQuery());
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase().startsWith("multipart/")) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
            if (m.find()) req.parseMultipart(body, m.group(1));
        } else if (body.length > 0) {
            req.parseForm(new String(body, StandardCharsets.UTF_8));
        }
        return req;
    }

    private void parseForm(String raw) throws UnsupportedEncodingException {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private void parseMultipart(byte[] body, String boundary) {
        // ISO-8859-1 maps each byte to one char, so positions in the text are positions in the bytes.
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(Pattern.quote("--" + boundary))) {
            if (part.startsWith("--")) break;
            if (part.startsWith("\r\n")) part = part.substring(2);
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            Matcher name = NAME.matcher(head);
            if (!name.find()) continue;
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            Matcher fileName = FILE_NAME.matcher(head);
            if (fileName.find()) {
                Matcher type = TYPE.matcher(head);
                String key = name.group(1);
                if (!files.containsKey(key)) files.put(key, new ArrayList<Upload>());
                files.get(key).add(new Upload(key, fileName.group(1), type.find() ? type.group(1).trim() : null, bytes));
            } else {
                fields.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    public String get(String name) {
        return fields.get(name);
    }

    /** The field's value, which must be present and not blank. */
    public String need(String name) {
        String value = fields.get(name);
        if (value == null || value.trim().isEmpty()) throw new ApiError(ApiError.BAD_PARAM, "缺少参数 " + name);
        return value.trim();
    }

    public int intOr(String name, int fallback) {
        String value = fields.get(name);
        try {
            return value == null || value.isEmpty() ? fallback : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            throw new ApiError(ApiError.BAD_PARAM, "参数 " + name + " 应为整数");
        }
    }

    /** The first file sent under this part name, or null. */
    public Upload file(String name) {
        List<Upload> list = files.get(name);
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    /** The signed-in account named by the uid field (and the token field when sent), else code 10005. */
    public Store.Account account() {
        Store.Account account = server.store().signedIn(get("uid"), get("token"));
        if (account == null) throw new ApiError(ApiError.TOKEN_EXPIRED, "登录已失效，请重新登录");
        return account;
    }

    /**
     * The app's check: apikey must be the app key, and sign must be md5 of every text field but sign,
     * keys sorted, each key followed by its value, then the salt (CommonUtils.signWithSalt).
     * File parts are not signed.
     */
    void checkSign() {
        if (!server.appKey.equals(get("apikey"))) throw new ApiError(ApiError.BAD_APIKEY, "apikey 无效");
        need("timestamp");
        TreeMap<String, String> sorted = new TreeMap<>(fields);
        sorted.remove("sign");
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : sorted.entrySet()) sb.append(e.getKey()).append(e.getValue());
        if (!md5(sb.append(server.signSalt).toString()).equals(get("sign"))) {
            throw new ApiError(ApiError.BAD_SIGN, "签名错误");
        }
    }

    static String md5(String raw) {
        return hex("MD5", raw);
    }

    static String hex(String algorithm, String raw) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance(algorithm).digest(raw.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xFF));
            }
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
