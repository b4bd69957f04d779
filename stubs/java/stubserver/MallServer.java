// Stub mall server: a small working stand-in for the mall's back end (which can't be had), data in memory from stubs/seed.json.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Answers the mall's API (base/ApiUrls paths) and WeChat's two sign-in calls over HTTP. Replies use
 * the envelope ResponseParser reads: {"result":"ok","data":...} or {"error_code":N,"data":{"msg":...}}.
 * Image URLs it hands out point at /images/..., served from stubs/images or from the uploads; the
 * app update's URL (/app/...) gives a placeholder file.
 */
public class MallServer {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** An error reply: code and Chinese message. */
    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One request: its params (query, form or multipart fields), uploaded files and base URL. */
    static class Req {
        final Map<String, String> params = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        String base;

        String get(String key) {
            String v = params.get(key);
            return v == null || v.isEmpty() ? null : v;
        }

        String need(String key) {
            String v = get(key);
            if (v == null) {
                throw new Fail(MallRoutes.MISSING, "缺少参数：" + key);
            }
            return v;
        }

        int num(String key, int def) {
            String v = get(key);
            try {
                return v == null ? def : Integer.parseInt(v.trim());
            } catch (NumberFormatException e) {
                throw new Fail(MallRoutes.MISSING, "参数格式不正确：" + key);
            }
        }
    }

    private final HttpServer http;
    private final File dir;
    private final MallRoutes routes = new MallRoutes(this);
    /** Uploaded images by file name, served under /images/. */
    final Map<String, byte[]> uploads = new HashMap<>();
    private JsonObject db;

    private MallServer(String host, int port) throws IOException {
        String stubs = System.getProperty("mall.stub.dir");
        dir = stubs != null ? new File(stubs) : new File("stubs/seed.json").isFile() ? new File("stubs") : new File(".");
        reset();
        http = HttpServer.create(new InetSocketAddress(host, port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
    }

    public static MallServer start(String host, int port) {
        try {
            return new MallServer(host, port);
        } catch (IOException e) {
            throw new IllegalStateException("stub server: " + e, e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** Back to the seed: every change and upload is dropped. */
    public synchronized void reset() {
        try {
            byte[] seed = Files.readAllBytes(new File(dir, "seed.json").toPath());
            db = GSON.fromJson(new String(seed, StandardCharsets.UTF_8), JsonObject.class);
        } catch (IOException e) {
            throw new IllegalStateException("stub server seed: " + e, e);
        }
        uploads.clear();
    }

    public void stop() {
        http.stop(0);
    }

    /** The data the server holds now (live, not a copy). */
    public JsonObject db() {
        return db;
    }

    public static void main(String[] args) {
        MallServer server = start("127.0.0.1", args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stub mall server: http://127.0.0.1:" + server.port());
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/images/")) {
                serveImage(ex, path.substring("/images/".length()));
                return;
            }
            if (path.startsWith("/app/")) {
                send(ex, 200, "application/vnd.android.package-archive", "stub apk".getBytes(StandardCharsets.UTF_8));
                return;
            }
            MallRoutes.Route route = routes.get(path);
            if (route == null) {
                send(ex, 404, "application/json", error(404, "接口不存在").getBytes(StandardCharsets.UTF_8));
                return;
            }
            Req req = read(ex);
            String body;
            try {
                synchronized (this) {
                    JsonElement data = route.run(req);
                    if (path.startsWith("/sns/")) {
                        body = GSON.toJson(data);
                    } else {
                        JsonObject reply = new JsonObject();
                        reply.addProperty("result", "ok");
                        reply.add("data", data);
                        body = GSON.toJson(reply);
                    }
                }
            } catch (Fail f) {
                // A Fail on a /sns/ path still gets the mall's {"error_code":N,"data":{"msg":...}}
                // envelope here, whereas WeChat's own sign-in API reports errors as a bare object
                // with errcode and errmsg fields.
                body = error(f.code, f.getMessage());
            }
            send(ex, 200, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json", error(500, "服务器错误").getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static String error(int code, String msg) {
        JsonObject data = new JsonObject();
        data.addProperty("msg", msg);
        JsonObject reply = new JsonObject();
        reply.addProperty("error_code", code);
        reply.add("data", data);
        return GSON.toJson(reply);
    }

    private void serveImage(HttpExchange ex, String name) throws IOException {
        byte[] bytes;
        synchronized (this) {
            bytes = uploads.get(name);
        }
        File file = new File(dir, "images/" + name);
        if (bytes == null && !name.contains("/") && file.isFile()) {
            bytes = Files.readAllBytes(file.toPath());
        }
        if (bytes == null) {
            send(ex, 404, "text/plain", new byte[0]);
        } else {
            send(ex, 200, name.endsWith(".jpg") ? "image/jpeg" : "image/png", bytes);
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static Req read(HttpExchange ex) throws IOException {
        Req req = new Req();
        String host = ex.getRequestHeaders().getFirst("Host");
        req.base = "http://" + (host != null ? host : "127.0.0.1:" + ex.getLocalAddress().getPort());
        form(ex.getRequestURI().getRawQuery(), req.params);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] body = readAll(ex.getRequestBody());
        if (type != null && type.startsWith("multipart/form-data")) {
            multipart(body, type.substring(type.indexOf("boundary=") + 9).split(";")[0].replace("\"", ""), req);
        } else if (body.length > 0) {
            form(new String(body, StandardCharsets.UTF_8), req.params);
        }
        return req;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void form(String encoded, Map<String, String> into) {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    /** Text parts become params, file parts (with a filename) files by field name. */
    private static void multipart(byte[] body, String boundary, Req req) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String marker = "--" + boundary;
        for (int at = text.indexOf(marker); at >= 0; ) {
            int next = text.indexOf(marker, at + marker.length());
            int head = text.indexOf("\r\n\r\n", at);
            if (next < 0 || head < 0 || head > next) {
                break;
            }
            String headers = text.substring(at, head);
            String name = attribute(headers, "name");
            byte[] value = text.substring(head + 4, next - 2).getBytes(StandardCharsets.ISO_8859_1);
            if (name != null && attribute(headers, "filename") != null) {
                req.files.put(name, value);
            } else if (name != null) {
                req.params.put(name, new String(value, StandardCharsets.UTF_8));
            }
            at = next;
        }
    }

    private static String attribute(String headers, String key) {
        int at = headers.indexOf(" " + key + "=\"");
        if (at < 0) {
            at = headers.indexOf(";" + key + "=\"");
        }
        if (at < 0) {
            return null;
        }
        int start = at + key.length() + 3;
        return headers.substring(start, headers.indexOf('"', start));
    }
}
