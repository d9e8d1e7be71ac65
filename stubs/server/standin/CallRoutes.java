/*
 * Part of the stand-in for the app's backend (see StandInServer): audio calls. Each user has call
 * time that goes down by the durations the client reports, call records, call contacts, and the
 * availability answers callees sent.
 */
package standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static standin.StandInServer.map;

final class CallRoutes {
    private static final long FREE_SECONDS = 10 * 60;

    private final AccountRoutes accounts;
    private final Map<String, Long> remaining = new HashMap<>();
    private final Map<String, List<Map<String, Object>>> contacts = new HashMap<>();
    private final List<Map<String, Object>> records = new ArrayList<>();
    private final Map<String, String> availability = new HashMap<>();
    private final Set<String> refused = new HashSet<>();
    private int nextId;

    CallRoutes(AccountRoutes accounts) {
        this.accounts = accounts;
        reset();
    }

    void reset() {
        remaining.clear();
        contacts.clear();
        records.clear();
        availability.clear();
        refused.clear();
        nextId = 1;
    }

    void register(StandInServer s) {
        s.route("/pano/call/audio/auth/token", r -> {
            AccountRoutes.User u = accounts.user(r);
            return map("channelId", r.need("channelId"), "userId", String.valueOf(u.id),
                    "token", StandInServer.randomHex(20), "expireTime", System.currentTimeMillis() + AccountRoutes.DAY);
        });
        s.route("/pano/call/audio/remaining/duration", r -> {
            long seconds = seconds(accounts.user(r).username);
            return map("minutes", seconds / 60, "seconds", seconds);
        });
        s.route("/pano/call/audio/query/avl/", r -> {
            AccountRoutes.User me = accounts.user(r);
            AccountRoutes.User callee = accounts.find(r.path.substring("/pano/call/audio/query/avl/".length()));
            if (callee == null) throw new Fail(404, "对方未注册");
            if (seconds(me.username) <= 0) throw new Fail(400, "通话时长不足");
            String answer = availability.get(callee.id + "#" + me.id);
            if (answer != null) throw new Fail(400, answer.isEmpty() ? "对方暂时无法接听" : answer);
            return null;
        });
        s.route("/pano/call/audio/notify/avl", r -> {
            AccountRoutes.User me = accounts.user(r);
            String key = me.id + "#" + r.need("userId");
            if (r.bool("canCall")) availability.remove(key);
            else availability.put(key, r.get("reason"));
            return null;
        });
        s.route("/pano/call/audio/refuse/answer", r -> {
            String me = accounts.user(r).username;
            String channelId = r.need("channelId");
            AccountRoutes.User caller = accounts.byId(r.need("targetUserId"));
            if (caller == null || records.stream().noneMatch(c -> c.get("channelId").equals(channelId)
                    && c.get("caller").equals(caller.username) && c.get("callee").equals(me))) {
                throw new Fail(404, "通话不存在");
            }
            refused.add(channelId);
            return null;
        });
        s.route("/pano/call/audio/dial", r -> {
            String username = accounts.user(r).username;
            if (seconds(username) <= 0) throw new Fail(400, "通话时长不足");
            records.add(0, map("id", (long) nextId++, "callee", r.need("username"), "channelId", r.need("channelId"),
                    "anonymous", r.bool("anonymous"), "duration", 0, "time", System.currentTimeMillis(),
                    "caller", username));
            return null;
        });
        s.route("/pano/call/audio/notify/end", r -> {
            String username = accounts.user(r).username;
            String channelId = r.need("channelId");
            // A refused call never connected, so it takes no call time.
            long duration = refused.contains(channelId) ? 0 : Math.max(0, r.num("duration", 0));
            Map<String, Object> record = records.stream()
                    .filter(c -> c.get("caller").equals(username) && c.get("channelId").equals(channelId))
                    .findFirst().orElseThrow(() -> new Fail(404, "通话不存在"));
            record.put("duration", duration);
            remaining.put(username, Math.max(0, seconds(username) - duration));
            return null;
        });
        s.route("/call/record/list", r -> {
            String username = accounts.user(r).username;
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> c : records) {
                if (c.get("caller").equals(username)) mine.add(c);
            }
            return StandInServer.page(mine, r.num("page", 1), r.num("size", 10));
        });
        s.route("/call/contact/list", r -> contactsOf(r));
        s.route("/call/contact/add", r -> {
            Map<?, ?> body = StandInServer.GSON.fromJson(r.json(), Map.class);
            String phone = body == null || body.get("phone") == null ? "" : body.get("phone").toString().trim();
            if (phone.isEmpty()) throw new Fail(400, "号码不能为空");
            Object name = body.get("name");
            contactsOf(r).add(map("id", nextId++, "name", name == null ? phone : name.toString(), "phone", phone));
            return null;
        });
        s.route("/call/contact/delete/", r -> {
            String id = r.path.substring("/call/contact/delete/".length());
            if (!contactsOf(r).removeIf(c -> c.get("id").toString().equals(id))) throw new Fail(404, "联系人不存在");
            return null;
        });
    }

    private long seconds(String username) {
        return remaining.getOrDefault(username, FREE_SECONDS);
    }

    private List<Map<String, Object>> contactsOf(Req r) {
        return contacts.computeIfAbsent(accounts.user(r).username, k -> new ArrayList<>());
    }
}
