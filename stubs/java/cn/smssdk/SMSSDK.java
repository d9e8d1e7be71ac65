/*
 * Stand-in for the MobTech SMS SDK (served only from MobTech's own repository, not reachable here).
 * Codes are issued by the stand-in backend (stubs/server), which logs each one as the SMS would
 * deliver it.
 */
package cn.smssdk;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Asks the backend at the API base-URL setting (system property "api.base.url", else localhost at
 * "api.port") to send a code, on a background thread, then tells every registered handler. A
 * failure comes as a Throwable whose message is JSON with "status" and "detail".
 */
public class SMSSDK {
    public static final int EVENT_GET_VERIFICATION_CODE = 2;
    public static final int RESULT_COMPLETE = -1;
    public static final int RESULT_ERROR = 0;

    private static final List<EventHandler> handlers = new CopyOnWriteArrayList<>();

    public static void registerEventHandler(EventHandler handler) {
        handlers.add(handler);
    }

    public static void unregisterEventHandler(EventHandler handler) {
        handlers.remove(handler);
    }

    public static void getVerificationCode(String country, String phone) {
        getVerificationCode(null, country, phone);
    }

    /**
     * tempCode and country are ignored here and only the phone is posted. MobTech's SDK, by
     * contrast, uses tempCode as the SMS template and country as the dialling zone.
     */
    public static void getVerificationCode(String tempCode, String country, String phone) {
        new Thread(() -> {
            int result;
            Object data;
            try {
                JSONObject reply = send(phone);
                if (reply.optInt("code") == 200) {
                    result = RESULT_COMPLETE;
                    data = true;
                } else {
                    result = RESULT_ERROR;
                    data = error(reply.optInt("code"), reply.optString("msg"));
                }
            } catch (Exception e) {
                result = RESULT_ERROR;
                data = error(-1, String.valueOf(e.getMessage()));
            }
            for (EventHandler handler : handlers) {
                handler.afterEvent(EVENT_GET_VERIFICATION_CODE, result, data);
            }
        }).start();
    }

    private static Throwable error(int status, String detail) {
        JSONObject json = new JSONObject();
        try {
            json.put("status", status);
            json.put("detail", detail);
        } catch (Exception ignored) {
        }
        return new Throwable(json.toString());
    }

    private static JSONObject send(String phone) throws Exception {
        String base = System.getProperty("api.base.url", "");
        if (base.isEmpty()) base = "http://localhost:" + System.getProperty("api.port", "8087");
        HttpURLConnection conn = (HttpURLConnection) new URL(base + "/sms/send").openConnection();
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = conn.getOutputStream()) {
            out.write(("phone=" + URLEncoder.encode(String.valueOf(phone), "utf-8")).getBytes(StandardCharsets.UTF_8));
        }
        InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
        in.close();
        return new JSONObject(body.toString("UTF-8"));
    }
}
