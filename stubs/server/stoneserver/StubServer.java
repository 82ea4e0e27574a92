package stoneserver;

// Stand-in for the app's back end: the real HTTP server (Constans.ROOTHOST = ROOT + "web/") can't be
// had here, so this small local server answers the same paths from its own in-memory store.
// POST|GET /web/<path> → the handler registered for <path>; GET /upload/<dir>/<name> → uploaded files.

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public class StubServer {

    /** Answers one endpoint: a String is sent as an HTML page, anything else as JSON. */
    public interface Handler {
        Object handle(Req r) throws Exception;
    }

    public final Store db = new Store();
    final Map<String, Handler> routes = new ConcurrentHashMap<>();
    final HttpServer http;

    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    StubServer(int port) throws IOException {
        db.load(Store.seedDir());
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/web/", this::web);
        http.createContext("/upload/", ex -> file(ex, "/upload/"));
        http.createContext("/scb/upload/", ex -> file(ex, "/scb/upload/"));
        // The API modules, one line each.
        AccountApi.register(this);
        HomeApi.register(this);
        UserCenterApi.register(this);
        BackOfficeApi.register(this);
        OssApi.register(this);
        CircleApi.register(this);
        PublicApi.register(this);
        ProductApi.register(this);
        ShopApi.register(this);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stoneserver");
            t.setDaemon(true);
            return t;
        }));
        http.start();
    }

    /** Registers the handler of ROOTHOST + path and returns the one it replaces. */
    public Handler on(String path, Handler h) {
        return routes.put(path, h);
    }

    /** Registers a raw handler for other paths (e.g. object PUT/GET of the OSS part). */
    public void raw(String prefix, HttpHandler h) {
        http.createContext(prefix, h);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String root() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** The last SMS code issued for a phone number (there is no SMS gateway; it is also printed). */
    public String lastCode(String tel) {
        synchronized (db) {
            String code = null;
            for (com.alibaba.fastjson.JSONObject c : db.table("smscode")) {
                if (tel.equals(c.getString("tel"))) {
                    code = c.getString("code");
                }
            }
            return code;
        }
    }

    private void web(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring("/web/".length());
            byte[] body = ex.getRequestBody().readAllBytes();
            Req r = new Req(this, ex.getRequestMethod(), path, ex.getRemoteAddress().getAddress().getHostAddress(),
                    ex.getRequestURI().getRawQuery(),
                    ex.getRequestHeaders().getFirst("Content-Type"), body);
            Handler h = routes.get(path);
            Object out;
            if (h == null) {
                out = Store.fail("unknown endpoint: " + path);
            } else {
                synchronized (db) {
                    out = h.handle(r);
                }
            }
            if (out instanceof String) {
                send(ex, 200, "text/html;charset=utf-8", ((String) out).getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "application/json;charset=utf-8",
                        JSON.toJSONString(out, SerializerFeature.WriteMapNullValue).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "application/json;charset=utf-8",
                    JSON.toJSONString(Store.fail("server error: " + e)).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void file(HttpExchange ex, String prefix) throws IOException {
        String key = ex.getRequestURI().getPath().substring(prefix.length());
        byte[] b = db.file(key);
        ex.getRequestBody().readAllBytes();
        if (b == null) {
            send(ex, 404, "text/plain", ("no file " + key).getBytes(StandardCharsets.UTF_8));
        } else {
            String type = URLConnection.guessContentTypeFromName(key);
            send(ex, 200, type == null ? "application/octet-stream" : type, b);
        }
    }

    static void send(HttpExchange ex, int code, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(b);
        }
    }

    public static void main(String[] args) throws Exception {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(s.root());
        Thread.currentThread().join();
    }
}
