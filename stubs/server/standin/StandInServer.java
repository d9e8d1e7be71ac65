/*
 * Stand-in for the app's backend server (the real one is not part of this project). A small
 * in-memory HTTP server on the JDK's com.sun.net.httpserver that serves every endpoint the API
 * implementation in galbedex.lib.net.impl calls, at the paths the native-library stand-in
 * (stubs/api-lib) hands out. All state is kept from what clients sent and is lost on stop.
 *
 * This file holds the routing, the envelope {"code","msg","data"} and the hooks for in-process
 * tests; the endpoints live in the *Routes files beside it, one per area.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

public final class StandInServer {

    /** One endpoint: returns the envelope's data (or a Raw page), or throws Fail. */
    interface Route {
        Object handle(Req req);
    }

    /** A non-JSON answer: a page or a file. */
    record Raw(int status, String type, byte[] bytes) {
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final SecureRandom RANDOM = new SecureRandom();

    private final HttpServer server;
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, Route> prefixRoutes = new LinkedHashMap<>();
    private final Map<String, String> refusals = new HashMap<>();
    private final AccountRoutes accounts = new AccountRoutes();
    private final AppRoutes app = new AppRoutes(accounts);
    private final PayRoutes pay = new PayRoutes(accounts, app);
    private final CallRoutes calls = new CallRoutes(accounts);
    private final ServiceRoutes services = new ServiceRoutes(accounts);
    private final LocationRoutes location = new LocationRoutes(accounts);

    private StandInServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        accounts.register(this);
        app.register(this);
        pay.register(this);
        calls.register(this);
        services.register(this);
        location.register(this);
        server.createContext("/", this::handle);
    }

    /** Starts on the given port of the loopback interface; 0 takes a free port. */
    public static StandInServer start(int port) {
        try {
            StandInServer s = new StandInServer(port);
            s.server.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server could not start on port " + port, e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://localhost:" + port();
    }

    public void stop() {
        server.stop(0);
    }

    /** Starts on the port of the system property api.port (8087) and blocks. */
    public static void main(String[] args) throws InterruptedException {
        StandInServer s = start(Integer.parseInt(System.getProperty("api.port", "8087")));
        System.out.println("[stand-in] serving at " + s.baseUrl());
        new CountDownLatch(1).await();
    }

    /** A path ending in "/" matches every path under it. */
    void route(String path, Route route) {
        if (path.endsWith("/")) prefixRoutes.put(path, route);
        else routes.put(path, route);
    }

    private Route find(String path) {
        Route r = routes.get(path);
        if (r != null) return r;
        for (Map.Entry<String, Route> e : prefixRoutes.entrySet()) {
            if (path.startsWith(e.getKey())) return e.getValue();
        }
        return null;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            Req req = new Req(exchange);
            int code = 200;
            String msg = "成功";
            Object data = null;
            synchronized (this) {
                try {
                    Route route = find(req.path);
                    if (route == null) throw new Fail(404, "接口不存在：" + req.path);
                    String refusal = refusals.remove(req.path);
                    if (refusal != null) throw new Fail(500, refusal);
                    data = route.handle(req);
                } catch (Fail f) {
                    code = f.code;
                    msg = f.getMessage();
                } catch (RuntimeException e) {
                    code = 500;
                    msg = "服务器错误：" + e;
                }
            }
            System.out.println("[stand-in] " + req.method + " " + req.path + " -> " + code + " " + msg);
            if (data instanceof Raw raw) {
                send(exchange, raw.status(), raw.type(), raw.bytes());
            } else {
                Map<String, Object> envelope = map("code", code, "msg", msg, "data", data);
                send(exchange, 200, "application/json;charset=utf-8",
                        GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    // ---------------------------------------------------------------- helpers for the routes

    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return m;
    }

    /** One page of a list, shaped as MyPage: records, total, size, current (from 1). */
    static Map<String, Object> page(List<?> all, long current, long size) {
        int c = (int) Math.max(1, current);
        int s = (int) (size < 1 ? 10 : size);
        int from = Math.min(all.size(), (c - 1) * s);
        int to = Math.min(all.size(), from + s);
        return map("records", all.subList(from, to), "total", all.size(), "size", s, "current", c);
    }

    static String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        return hex(b);
    }

    static String sha256(String s) {
        try {
            return hex(MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    static Raw html(String title, String body) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1>" + body + "</body></html>";
        return new Raw(200, "text/html;charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    // ---------------------------------------------------------------- hooks for in-process tests

    /** The last code issued to the phone by /sms/send, or null. */
    public synchronized String lastSmsCode(String phone) {
        return accounts.lastSmsCode(phone);
    }

    public synchronized void expireToken(String token) {
        accounts.expireToken(token);
    }

    /** vip=true gives a year of membership from now; false ends it. */
    public synchronized void setVip(String username, boolean vip) {
        accounts.setVip(username, vip);
    }

    public synchronized void setAppConfig(boolean useVerifyCode, Boolean showTrial, boolean charge, String wxAppId) {
        app.setConfig(useVerifyCode, showTrial, charge, wxAppId);
    }

    /** Offers a newer version; its APK is a small byte array served by this server. */
    public synchronized void setUpgrade(int versionCode, String versionName, boolean force) {
        app.setUpgrade(versionCode, versionName, force);
    }

    public synchronized void addRecommendApp(String name, String packageName, String url, String icon, String description) {
        app.addRecommendApp(name, packageName, url, icon, description);
    }

    /** Adds an unread message for the user; returns its id. */
    public synchronized int addMessage(String username, String title, String content) {
        return app.addMessage(username, title, content);
    }

    public synchronized List<String> feedbacks() {
        return app.feedbacks();
    }

    public synchronized void setCloudApp(String type, String name, String url) {
        app.setCloudApp(type, name, url);
    }

    /** Adds goods (prices as yuan text, e.g. "18"); returns its id. Two goods exist from the start. */
    public synchronized int addGoods(String name, String nowPrice, String originPrice, int effectiveDays, boolean recommend) {
        return pay.addGoods(name, nowPrice, originPrice, effectiveDays, recommend);
    }

    /** The id of the last order placed, or null. */
    public synchronized String lastOrderId() {
        return pay.lastOrderId();
    }

    /** Marks the order paid ("success") and gives its user the goods' membership days. */
    public synchronized void markOrderPaid(String orderId) {
        pay.setStatus(orderId, "success");
    }

    public synchronized void setOrderStatus(String orderId, String status) {
        pay.setStatus(orderId, status);
    }

    /** Which payment channels the merchant has open (all by default); WeChat app pay also needs a wxAppId. */
    public synchronized void setPayChannels(boolean alipay, boolean wechatApp, boolean wechatH5) {
        pay.setChannels(alipay, wechatApp, wechatH5);
    }

    /** The order as the server keeps it: username, goodsId, amount, status, payMethod, h5Pay, statusQueries. */
    public synchronized Map<String, Object> orderInfo(String orderId) {
        return pay.orderInfo(orderId);
    }

    public synchronized void addCompany(String name, String creditCode, String legalPerson, String address) {
        services.addCompany(name, creditCode, legalPerson, address);
    }

    /** The user's vibrate state: mode, level, requested (start/stop), running (as notified); null before any call. */
    public synchronized Map<String, Object> vibrateState(String username) {
        return services.vibrateState(username);
    }

    /** A personal credit query session: name, idCard, phone and completed; null if unknown. */
    public synchronized Map<String, Object> creditSession(String session) {
        return services.creditSession(session);
    }

    /** Records one dishonesty case against the id card, counted by later personal queries. */
    public synchronized void addCreditCase(String idCard) {
        services.addCreditCase(idCard);
    }

    /** The next call to the path answers code 500 with a message instead of its normal answer. */
    public void refuseNext(String path) {
        refuseNext(path, "服务暂不可用，请稍后再试");
    }

    public synchronized void refuseNext(String path, String msg) {
        refusals.put(path, msg);
    }

    /** Clears every account, token, order and record back to the start state. */
    public synchronized void reset() {
        refusals.clear();
        accounts.reset();
        app.reset();
        pay.reset();
        calls.reset();
        services.reset();
        location.reset();
    }
}
