/*
 * Part of the stand-in for the app's backend (see StandInServer): one parsed request. Query and
 * form fields are merged into params; a JSON body is kept as text.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

final class Req {
    final String method;
    final String path;
    final String body;
    final Map<String, String> params = new HashMap<>();
    private final HttpExchange exchange;

    Req(HttpExchange exchange) throws IOException {
        this.exchange = exchange;
        method = exchange.getRequestMethod();
        path = exchange.getRequestURI().getRawPath();
        body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        parse(exchange.getRequestURI().getRawQuery());
        String trimmed = body.trim();
        if (!trimmed.isEmpty() && trimmed.charAt(0) != '{' && trimmed.charAt(0) != '[') parse(trimmed);
    }

    private void parse(String raw) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(decode(key), decode(value));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    /** The field's value, or "" when absent. */
    String get(String name) {
        String v = params.get(name);
        return v == null || v.equals("null") ? "" : v;
    }

    String need(String name) {
        String v = get(name);
        if (v.isEmpty()) throw new Fail(400, "缺少参数：" + name);
        return v;
    }

    long num(String name, long def) {
        try {
            return Long.parseLong(get(name));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    boolean bool(String name) {
        return Boolean.parseBoolean(get(name));
    }

    String header(String name) {
        String v = exchange.getRequestHeaders().getFirst(name);
        return v == null ? "" : v;
    }

    /** "http://" plus the Host the client called, so built URLs point back at this server. */
    String base() {
        String host = header("Host");
        return "http://" + (host.isEmpty() ? "localhost:" + exchange.getLocalAddress().getPort() : host);
    }

    JsonElement json() {
        try {
            return JsonParser.parseString(body);
        } catch (RuntimeException e) {
            throw new Fail(400, "请求数据格式错误");
        }
    }
}
