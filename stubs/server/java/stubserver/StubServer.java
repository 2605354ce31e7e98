// Stand-in for the app's backend HTTP server (stubs/server): the core. It routes the app's server
// calls to the area classes and answers the {code, info, data} envelope.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Every call gets HTTP 200 and {code, info, data}: code 1 for success, 0 for failure. GET and POST
 * work on every path; query and form params are merged (form values win). The store lives in
 * memory, fresh at each start.
 */
public class StubServer {
    /** One API call: returns the data (or an {@link Ok}), or throws {@link Fail}. */
    interface Api {
        Object call(Req r);
    }

    /** A failed call: code 0, its info, and data (null unless the app needs an object). */
    static class Fail extends RuntimeException {
        final Object data;

        Fail(String info, Object data) {
            super(info, null, false, false);
            this.data = data;
        }
    }

    /** A success with its own info text. */
    record Ok(String info, Object data) {
    }

    static Fail fail(String info) {
        return new Fail(info, null);
    }

    static Ok ok(String info, Object data) {
        return new Ok(info, data);
    }

    final Store db;
    final Map<String, Api> routes = new HashMap<>();
    private HttpServer http;

    StubServer(Store db) {
        this.db = db;
        Users.routes(this);
        Shops.routes(this);
        Goods.routes(this);
        Orders.routes(this);
        Misc.routes(this);
        on("/admin/audit", r -> Store.obj("status", auditLocked(r.i("shop_id"), r.i("status", 1))));
        on("/admin/version", r -> setVersionLocked(r.s("app_ver")));
    }

    void on(String path, Api api) {
        routes.put(path, api);
    }

    /** Starts a server on 127.0.0.1 (port 0 = a free port) with a fresh store read from the seed. */
    public static StubServer start(int port) throws IOException {
        StubServer s = new StubServer(Store.load());
        s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.http.createContext("/", s::handle);
        s.http.start();
        return s;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The last unused SMS code issued for a phone (the server logs it instead of sending it), or null. */
    public synchronized String lastCode(String phone) {
        return db.codes.get(phone);
    }

    /** Moves a shop's audit on: 1 approved, 0 pending, 2 rejected. */
    public synchronized void audit(int shopId, int status) {
        auditLocked(shopId, status);
    }

    /** Sets the version the app-config call reports; above 4.1.0 the app offers an update. */
    public synchronized void setVersion(String appVer) {
        setVersionLocked(appVer);
    }

    private int auditLocked(int shopId, int status) {
        JSONObject shop = db.get("shops", shopId);
        if (shop == null) throw fail("店铺不存在");
        shop.put("status", status);
        System.out.println("[stub] shop " + shopId + " audit status -> " + status);
        return status;
    }

    private JSONObject setVersionLocked(String appVer) {
        if (!appVer.matches("\\d+(\\.\\d+)*")) throw fail("版本号格式不正确");
        db.config.put("app_ver", appVer);
        System.out.println("[stub] app version -> " + appVer);
        return db.config;
    }

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getRawPath(), type = ex.getRequestHeaders().getFirst("Content-Type");
            Map<String, String> params = new HashMap<>();
            parse(ex.getRequestURI().getRawQuery(), params);
            byte[] body = ex.getRequestBody().readAllBytes();
            if (type == null || type.contains("form-urlencoded")) parse(new String(body, UTF_8), params);
            if (path.startsWith("/uploads/")) {
                byte[] img;
                synchronized (this) {
                    img = db.images.get(path);
                }
                send(ex, img != null ? Store.mime(img) : "image/png", img != null ? img : Store.placeholder(path));
                return;
            }
            if (path.startsWith("/help")) {
                send(ex, "text/html; charset=utf-8",
                        "<html><body><h3>帮助中心</h3><p>本地替身服务器</p></body></html>".getBytes(UTF_8));
                return;
            }
            JSONObject env = new JSONObject(true);
            synchronized (this) {
                Api api = routes.get(path);
                if (api == null) System.out.println("[stub] unknown path " + path);
                try {
                    if (api == null) throw fail("接口不存在: " + path);
                    Object out = api.call(new Req(db, params));
                    Ok ok = out instanceof Ok o ? o : ok("操作成功", out);
                    env.fluentPut("code", 1).fluentPut("info", ok.info()).put("data", ok.data());
                } catch (Fail f) {
                    env.fluentPut("code", 0).fluentPut("info", f.getMessage()).put("data", f.data);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    env.fluentPut("code", 0).fluentPut("info", "服务器错误: " + e).put("data", null);
                }
            }
            send(ex, "application/json; charset=utf-8", JSON.toJSONString(env, SerializerFeature.WriteMapNullValue,
                    SerializerFeature.DisableCircularReferenceDetect).getBytes(UTF_8));
        }
    }

    private static void parse(String raw, Map<String, String> into) {
        if (raw == null) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (pair.isEmpty()) continue;
            into.put(decode(eq < 0 ? pair : pair.substring(0, eq)).trim(), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    private static void send(HttpExchange ex, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Runs the server: port from args[0] or -Dstub.port (default 8080), seed from -Dstub.seed. */
    public static void main(String[] args) throws Exception {
        StubServer s = start(Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("stub.port", "8080")));
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        System.out.println("[stub] backend stand-in running; start the app with -Dapi.base.url=" + s.baseUrl());
        Thread.currentThread().join();
    }
}
