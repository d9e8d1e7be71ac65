/*
 * Part of the stand-in for the app's backend (see StandInServer): calendar data computed from the
 * date (weekday, the year's zodiac animal, the star sign), the phone-vibrate state per user, and
 * credit queries (personal queries that use up a count, companies looked up by keyword).
 */
package standin;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static standin.StandInServer.map;

final class ServiceRoutes {
    private static final String[] WEEKDAYS = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};
    private static final String ANIMALS = "鼠牛虎兔龙蛇马羊猴鸡狗猪";
    /** name, first day (month * 100 + day), element; in calendar order from 水瓶座. */
    private static final Object[][] SIGNS = {
            {"水瓶座", 120, "风"}, {"双鱼座", 219, "水"}, {"白羊座", 321, "火"}, {"金牛座", 420, "土"},
            {"双子座", 521, "风"}, {"巨蟹座", 622, "水"}, {"狮子座", 723, "火"}, {"处女座", 823, "土"},
            {"天秤座", 923, "风"}, {"天蝎座", 1024, "水"}, {"射手座", 1123, "火"}, {"摩羯座", 1222, "土"}};
    private static final long FREE_CREDIT_QUERIES = 3;

    private final AccountRoutes accounts;
    private final Map<String, Map<String, Object>> vibrate = new HashMap<>();
    private final Map<String, Long> creditRemaining = new HashMap<>();
    private final Map<String, Map<String, Object>> creditSessions = new HashMap<>();
    private final Map<String, Integer> creditCases = new HashMap<>();
    private final List<Map<String, Object>> companies = new ArrayList<>();

    ServiceRoutes(AccountRoutes accounts) {
        this.accounts = accounts;
        reset();
    }

    void reset() {
        vibrate.clear();
        creditRemaining.clear();
        creditSessions.clear();
        creditCases.clear();
        companies.clear();
    }

    void register(StandInServer s) {
        s.route("/juhe/almanac", r -> {
            LocalDate d = date(r);
            return map("date", d.toString(), "weekday", WEEKDAYS[d.getDayOfWeek().getValue() - 1],
                    "animal", String.valueOf(ANIMALS.charAt(Math.floorMod(d.getYear() - 4, 12))),
                    "dayOfYear", d.getDayOfYear());
        });
        s.route("/juhe/constellation", r -> {
            LocalDate d = date(r);
            String name = r.get("consName");
            int i = name.isEmpty() ? signOf(d) : signNamed(name);
            int next = (Integer) SIGNS[(i + 1) % 12][1];
            LocalDate end = LocalDate.of(2001, next / 100, next % 100).minusDays(1);
            int start = (Integer) SIGNS[i][1];
            return map("name", SIGNS[i][0], "date", d.toString(),
                    "dateRange", start / 100 + "." + start % 100 + "-" + end.getMonthValue() + "." + end.getDayOfMonth(),
                    "element", SIGNS[i][2]);
        });
        s.route("/phonevibrate/start", r -> {
            Map<String, Object> v = vibrate(r);
            v.put("mode", r.num("mode", 0));
            v.put("level", r.num("level", 0));
            v.put("requested", true);
            return null;
        });
        s.route("/phonevibrate/stop", r -> setVibrate(r, "requested", false));
        s.route("/phonevibrate/notify/running", r -> setVibrate(r, "running", true));
        s.route("/phonevibrate/notify/stopped", r -> setVibrate(r, "running", false));
        s.route("/creditquery/personal/remaining", r -> remaining(accounts.user(r).username));
        s.route("/query-personal-credit", r -> {
            String username = accounts.user(r).username;
            String name = r.need("name"), idCard = r.need("idCard"), phone = r.need("phone");
            long left = remaining(username);
            if (left <= 0) throw new Fail(400, "查询次数已用完");
            creditRemaining.put(username, left - 1);
            String session = StandInServer.randomHex(12);
            creditSessions.put(session, map("username", username, "name", name, "idCard", idCard, "phone", phone,
                    "completed", false));
            return map("session", session, "caseCount", creditCases.getOrDefault(idCard, 0), "remaining", left - 1,
                    "queryTime", System.currentTimeMillis());
        });
        s.route("/creditquery/personal/completequery", r -> {
            Map<String, Object> session = creditSessions.get(r.need("session"));
            if (session == null || !session.get("username").equals(accounts.user(r).username)) {
                throw new Fail(404, "查询会话不存在");
            }
            session.put("completed", true);
            return null;
        });
        s.route("/query-company-base-info", r -> {
            Map<String, Object> c = new HashMap<>(company(r));
            c.keySet().retainAll(List.of("name", "creditCode", "legalPerson", "status"));
            return c;
        });
        s.route("/query-company-full-info", this::company);
    }

    private static LocalDate date(Req r) {
        String text = r.get("date");
        if (text.isEmpty()) return LocalDate.now();
        try {
            return text.matches("\\d{8}") ? LocalDate.parse(text, DateTimeFormatter.BASIC_ISO_DATE)
                    : LocalDate.parse(text.replace('/', '-'), DateTimeFormatter.ofPattern("y-M-d"));
        } catch (DateTimeParseException e) {
            throw new Fail(400, "日期格式错误：" + text);
        }
    }

    private static int signOf(LocalDate d) {
        int md = d.getMonthValue() * 100 + d.getDayOfMonth();
        int found = 11; // 摩羯座 spans the new year
        for (int i = 0; i < SIGNS.length; i++) {
            if (md >= (Integer) SIGNS[i][1]) found = i;
        }
        return found;
    }

    private static int signNamed(String name) {
        for (int i = 0; i < SIGNS.length; i++) {
            if (((String) SIGNS[i][0]).startsWith(name)) return i;
        }
        throw new Fail(400, "星座名称错误：" + name);
    }

    private Map<String, Object> vibrate(Req r) {
        return vibrate.computeIfAbsent(accounts.user(r).username,
                k -> map("mode", 0L, "level", 0L, "requested", false, "running", false));
    }

    private Object setVibrate(Req r, String key, boolean value) {
        vibrate(r).put(key, value);
        return null;
    }

    private long remaining(String username) {
        return creditRemaining.getOrDefault(username, FREE_CREDIT_QUERIES);
    }

    private Map<String, Object> company(Req r) {
        accounts.user(r);
        String keyword = r.need("keyword").trim();
        for (Map<String, Object> c : companies) {
            if (((String) c.get("name")).contains(keyword) || keyword.equals(c.get("creditCode"))) return c;
        }
        throw new Fail(404, "未查询到相关企业");
    }

    // ---------------------------------------------------------------- hooks

    Map<String, Object> vibrateState(String username) {
        Map<String, Object> v = vibrate.get(username);
        return v == null ? null : new HashMap<>(v);
    }

    /** The subject of the query session and whether the client completed it. */
    Map<String, Object> creditSession(String session) {
        Map<String, Object> s = creditSessions.get(session);
        if (s == null) return null;
        Map<String, Object> copy = new HashMap<>(s);
        copy.remove("username");
        return copy;
    }

    void addCreditCase(String idCard) {
        creditCases.merge(idCard, 1, Integer::sum);
    }

    void addCompany(String name, String creditCode, String legalPerson, String address) {
        companies.add(map("name", name, "creditCode", creditCode, "legalPerson", legalPerson, "status", "存续",
                "address", address));
    }
}
