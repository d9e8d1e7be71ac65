/*
 * Part of the stand-in for the app's backend (see StandInServer): accounts, tokens and the SMS
 * codes this server issues. Passwords arrive as the client's MD5 text and are kept salted and
 * hashed; tokens are random per login and expire.
 */
package standin;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import static standin.StandInServer.map;

final class AccountRoutes {
    static final long DAY = 24L * 3600 * 1000;
    private static final long TOKEN_TTL = 30 * DAY;
    private static final long SMS_TTL = 5 * 60 * 1000;

    static final class User {
        long id;
        String username;
        String salt;
        String hash; // null: account made by code login, no password yet
        boolean vip;
        long vipExpireTime;
    }

    private static final class Token {
        final String username;
        long expiresAt;

        Token(String username, long expiresAt) {
            this.username = username;
            this.expiresAt = expiresAt;
        }
    }

    private record Sms(String code, long expiresAt) {
    }

    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, Token> tokens = new HashMap<>();
    private final Map<String, Sms> codes = new HashMap<>();
    private final Map<String, String> lastCodes = new HashMap<>();
    private long nextId;

    void reset() {
        users.clear();
        tokens.clear();
        codes.clear();
        lastCodes.clear();
        nextId = 10001;
    }

    AccountRoutes() {
        reset();
    }

    void register(StandInServer s) {
        s.route("/sms/send", this::sendSms);
        s.route("/register", r -> {
            String username = r.need("username");
            if (users.containsKey(username)) throw new Fail(400, "该账号已注册");
            setPassword(create(username), r.need("password"));
            return null;
        });
        s.route("/login-by-password", r -> {
            String username = r.need("username");
            String password = r.need("password");
            User u = users.get(username);
            if (u == null) {
                if (!r.bool("autoRegister")) throw new Fail(404, "账号不存在");
                setPassword(u = create(username), password);
            }
            if (u.hash == null) throw new Fail(401, "该账号未设置密码，请使用验证码登录");
            if (!u.hash.equals(StandInServer.sha256(u.salt + ":" + password))) throw new Fail(401, "密码错误");
            return login(u);
        });
        s.route("/code-login", r -> {
            String username = r.need("username");
            if (!consumeCode(username, r.need("code"))) throw new Fail(400, "验证码错误或已过期");
            User u = users.get(username);
            return login(u == null ? create(username) : u);
        });
        s.route("/login-by-token", r -> login(user(r)));
        s.route("/check-token-expires", r -> {
            try {
                user(r);
            } catch (Fail f) {
                // Not 302/304: the client would answer those by checking the token again.
                throw new Fail(401, f.getMessage());
            }
            return null;
        });
        s.route("/logout", r -> {
            // A session that is already gone (its account deleted, say) counts as logged out.
            tokens.remove(r.header("token"));
            return null;
        });
        s.route("/delete-account", r -> {
            User u = user(r);
            users.remove(u.username);
            tokens.values().removeIf(t -> t.username.equals(u.username));
            return null;
        });
        s.route("/reset-password-by-code", r -> {
            User u = users.get(r.need("username"));
            if (u == null) throw new Fail(404, "账号不存在");
            if (!consumeCode(u.username, r.need("code"))) throw new Fail(400, "验证码错误或已过期");
            setPassword(u, r.need("password"));
            // Every device signed in with the old password has to sign in again.
            tokens.values().removeIf(t -> t.username.equals(u.username));
            return null;
        });
        s.route("/change-password", r -> {
            User u = user(r);
            if (!u.username.equals(r.get("username"))) throw new Fail(403, "只能修改当前登录账号的密码");
            if (u.hash != null && !u.hash.equals(StandInServer.sha256(u.salt + ":" + r.get("oldPassword")))) {
                throw new Fail(401, "原密码错误");
            }
            setPassword(u, r.need("newPassword"));
            return null;
        });
        s.route("/user-exists", r -> {
            if (!users.containsKey(r.need("username"))) throw new Fail(404, "账号不存在");
            return null;
        });
        s.route("/get-user-info", r -> userInfo(user(r)));
    }

    // ---------------------------------------------------------------- for the other areas

    /** The user of the request's token; 304 for a missing or unknown token, 302 for an expired one. */
    User user(Req r) {
        String key = r.header("token");
        Token t = key.isEmpty() ? null : tokens.get(key);
        if (t == null || !users.containsKey(t.username)) throw new Fail(304, "登录已失效，请重新登录");
        if (t.expiresAt <= System.currentTimeMillis()) throw new Fail(302, "登录已过期，请重新登录");
        return users.get(t.username);
    }

    User find(String username) {
        return users.get(username);
    }

    User byId(String id) {
        for (User u : users.values()) {
            if (String.valueOf(u.id).equals(id)) return u;
        }
        return null;
    }

    /** Adds membership days, counted from the later of now and the current expiry. */
    void grantVip(String username, int days) {
        User u = users.get(username);
        if (u == null) return;
        long from = Math.max(System.currentTimeMillis(), u.vip ? u.vipExpireTime : 0);
        u.vip = true;
        u.vipExpireTime = from + days * DAY;
    }

    static Map<String, Object> userInfo(User u) {
        boolean vip = u.vip && u.vipExpireTime > System.currentTimeMillis();
        return map("id", u.id, "username", u.username, "vip", vip, "vipExpireTime", u.vipExpireTime);
    }

    // ---------------------------------------------------------------- hooks

    String lastSmsCode(String phone) {
        return lastCodes.get(phone);
    }

    void expireToken(String token) {
        Token t = tokens.get(token);
        if (t != null) t.expiresAt = System.currentTimeMillis() - 1;
    }

    void setVip(String username, boolean vip) {
        User u = users.get(username);
        if (u == null) throw new IllegalArgumentException("no such user: " + username);
        u.vip = vip;
        u.vipExpireTime = vip ? System.currentTimeMillis() + 365 * DAY : 0;
    }

    // ---------------------------------------------------------------- internals

    private Object sendSms(Req r) {
        String phone = r.need("phone");
        if (!phone.matches("\\d{6,15}")) throw new Fail(400, "手机号码格式错误");
        String code = String.format("%06d", StandInServer.RANDOM.nextInt(1_000_000));
        codes.put(phone, new Sms(code, System.currentTimeMillis() + SMS_TTL));
        lastCodes.put(phone, code);
        System.out.println("[SMS] " + phone + " 验证码：" + code + "，5分钟内有效");
        return null;
    }

    /** True once for a live code issued to the phone. */
    private boolean consumeCode(String phone, String code) {
        Sms sms = codes.get(phone);
        if (sms == null || !sms.code().equals(code)) return false;
        codes.remove(phone);
        return sms.expiresAt() > System.currentTimeMillis();
    }

    private User create(String username) {
        User u = new User();
        u.id = nextId++;
        u.username = username;
        users.put(username, u);
        return u;
    }

    private static void setPassword(User u, String password) {
        u.salt = StandInServer.randomHex(16);
        u.hash = StandInServer.sha256(u.salt + ":" + password);
    }

    private Map<String, Object> login(User u) {
        String token = StandInServer.randomHex(24);
        tokens.put(token, new Token(u.username, System.currentTimeMillis() + TOKEN_TTL));
        return map("token", token, "userInfo", userInfo(u));
    }
}
