/*
 * Part of the stand-in for the app's backend (see StandInServer): couple binding, location sharing
 * between friends, and the locations clients upload. A user may see a location of their own, of a
 * bound partner, or of a friend who agreed to share it.
 */
package standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static standin.StandInServer.map;

final class LocationRoutes {

    private static final class Couple {
        int id;
        long requester;
        long target;
        boolean bound;
        long createTime;
    }

    private static final class Share {
        int id;
        long observer;
        long observed;
        boolean authorized;
        long createTime;
    }

    /** A LocationPoint as the client sends it, with the address of a RealtimeLocation. */
    private static final class Point {
        float accuracy;
        float speed;
        double lat;
        double lng;
        long id;
        long time;
        String userId;
        String address;
    }

    private final AccountRoutes accounts;
    private final List<Couple> couples = new ArrayList<>();
    private final List<Share> shares = new ArrayList<>();
    private final Map<Long, List<Point>> tracks = new HashMap<>();
    private final Map<Long, Integer> pokes = new HashMap<>();
    private final Set<Long> uploadRequests = new HashSet<>();
    private int nextId;

    LocationRoutes(AccountRoutes accounts) {
        this.accounts = accounts;
        reset();
    }

    void reset() {
        couples.clear();
        shares.clear();
        tracks.clear();
        pokes.clear();
        uploadRequests.clear();
        nextId = 1;
    }

    void register(StandInServer s) {
        s.route("/couple/bind", r -> {
            AccountRoutes.User me = accounts.user(r);
            AccountRoutes.User other = other(r.need("username"), me);
            if (coupleOf(me.id, true) != null || coupleOf(other.id, true) != null) throw new Fail(400, "已绑定，请先解绑");
            couples.removeIf(c -> c.requester == me.id && !c.bound);
            Couple c = new Couple();
            c.id = nextId++;
            c.requester = me.id;
            c.target = other.id;
            c.createTime = System.currentTimeMillis();
            couples.add(c);
            return null;
        });
        s.route("/couple/bind/callback", r -> {
            long me = accounts.user(r).id;
            String from = r.need("reqUserId");
            Couple c = couples.stream().filter(x -> !x.bound && x.target == me && String.valueOf(x.requester).equals(from))
                    .findFirst().orElseThrow(() -> new Fail(404, "绑定请求不存在"));
            if (r.bool("agree")) c.bound = true;
            else couples.remove(c);
            return null;
        });
        s.route("/couple/query", r -> {
            long me = accounts.user(r).id;
            Couple c = coupleOf(me, false);
            if (c == null) return null;
            AccountRoutes.User other = accounts.byId(String.valueOf(c.requester == me ? c.target : c.requester));
            return map("id", c.id, "userId", other == null ? "" : String.valueOf(other.id),
                    "username", other == null ? "" : other.username, "bound", c.bound, "createTime", c.createTime);
        });
        s.route("/couple/unbind", r -> {
            long me = accounts.user(r).id;
            long id = r.num("id", -1);
            if (!couples.removeIf(c -> c.id == id && (c.requester == me || c.target == me))) throw new Fail(404, "绑定关系不存在");
            return null;
        });
        s.route("/couple/poke", r -> {
            long me = accounts.user(r).id;
            pokes.merge(partner(me), 1, Integer::sum);
            return null;
        });
        s.route("/friend/share/add", r -> {
            AccountRoutes.User me = accounts.user(r);
            AccountRoutes.User other = other(r.need("username"), me);
            if (shares.stream().noneMatch(x -> x.observer == me.id && x.observed == other.id)) {
                Share sh = new Share();
                sh.id = nextId++;
                sh.observer = me.id;
                sh.observed = other.id;
                sh.createTime = System.currentTimeMillis();
                shares.add(sh);
            }
            return null;
        });
        s.route("/friend/share/locreqcallback", r -> {
            long me = accounts.user(r).id;
            String observer = r.need("observerId");
            Share sh = shares.stream().filter(x -> x.observed == me && String.valueOf(x.observer).equals(observer))
                    .findFirst().orElseThrow(() -> new Fail(404, "位置请求不存在"));
            if (r.bool("agree")) sh.authorized = true;
            else shares.remove(sh);
            return null;
        });
        s.route("/friend/share/list", r -> shareList(accounts.user(r).id, true));
        s.route("/friend/share/authorized/list", r -> shareList(accounts.user(r).id, false));
        s.route("/friend/share/delete", r -> {
            long me = accounts.user(r).id;
            long id = r.num("id", -1);
            if (!shares.removeIf(x -> x.id == id && (x.observer == me || x.observed == me))) throw new Fail(404, "好友不存在");
            return null;
        });
        s.route("/location/notify/current", this::uploadOne);
        s.route("/location/2/notify/current", this::uploadOne);
        s.route("/location/upload/batch", r -> {
            long me = accounts.user(r).id;
            for (Point p : StandInServer.GSON.fromJson(r.json(), Point[].class)) {
                if (p != null) add(me, p);
            }
            return null;
        });
        s.route("/location/latest", r -> latest(visible(r, r.need("observedId"))));
        s.route("/location/2/req/upload", r -> {
            long target = visible(r, r.need("observedId"));
            uploadRequests.add(target);
            return latest(target);
        });
        s.route("/location/req/upload", r -> {
            long me = accounts.user(r).id;
            long half = partner(me);
            if (!String.valueOf(half).equals(r.need("targetId"))) throw new Fail(403, "只能请求绑定对象上传位置");
            uploadRequests.add(half);
            return null;
        });
        s.route("/location/record/list", r -> {
            long target = visible(r, r.need("targetUserId"));
            long start = r.num("startTime", 0);
            long end = r.num("endTime", Long.MAX_VALUE);
            List<Point> inRange = new ArrayList<>();
            for (Point p : tracks.getOrDefault(target, List.of())) {
                if (p.time >= start && p.time <= end) inRange.add(p);
            }
            inRange.sort((a, b) -> Long.compare(a.time, b.time));
            return StandInServer.page(inRange, r.num("page", 1), r.num("size", 100));
        });
    }

    private AccountRoutes.User other(String username, AccountRoutes.User me) {
        AccountRoutes.User other = accounts.find(username);
        if (other == null) throw new Fail(404, "用户不存在");
        if (other.id == me.id) throw new Fail(400, "不能添加自己");
        return other;
    }

    private Couple coupleOf(long user, boolean boundOnly) {
        for (Couple c : couples) {
            if ((c.requester == user || c.target == user) && (c.bound || !boundOnly)) return c;
        }
        return null;
    }

    private long partner(long me) {
        Couple c = coupleOf(me, true);
        if (c == null) throw new Fail(400, "尚未绑定");
        return c.requester == me ? c.target : c.requester;
    }

    private List<Map<String, Object>> shareList(long me, boolean asObserver) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Share sh : shares) {
            if ((asObserver ? sh.observer : sh.observed) != me) continue;
            AccountRoutes.User other = accounts.byId(String.valueOf(asObserver ? sh.observed : sh.observer));
            if (other == null) continue;
            list.add(map("id", sh.id, "userId", String.valueOf(other.id), "username", other.username,
                    "authorized", sh.authorized, "createTime", sh.createTime));
        }
        return list;
    }

    /** The target's user id if the caller may see their location, else 403. */
    private long visible(Req r, String targetId) {
        long me = accounts.user(r).id;
        long target;
        try {
            target = Long.parseLong(targetId);
        } catch (NumberFormatException e) {
            throw new Fail(400, "用户id错误");
        }
        boolean allowed = target == me
                || couples.stream().anyMatch(c -> c.bound && (c.requester == me && c.target == target || c.target == me && c.requester == target))
                || shares.stream().anyMatch(x -> x.authorized && x.observer == me && x.observed == target);
        if (!allowed) throw new Fail(403, "对方未授权查看位置");
        return target;
    }

    private Object uploadOne(Req r) {
        Point p = StandInServer.GSON.fromJson(r.json(), Point.class);
        if (p == null) throw new Fail(400, "位置不能为空");
        add(accounts.user(r).id, p);
        return null;
    }

    private void add(long user, Point p) {
        p.userId = String.valueOf(user);
        p.id = nextId++;
        if (p.time == 0) p.time = System.currentTimeMillis();
        tracks.computeIfAbsent(user, k -> new ArrayList<>()).add(p);
        uploadRequests.remove(user);
    }

    private Point latest(long user) {
        Point latest = null;
        for (Point p : tracks.getOrDefault(user, List.of())) {
            if (latest == null || p.time >= latest.time) latest = p;
        }
        return latest;
    }
}
