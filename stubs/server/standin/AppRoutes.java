/*
 * Part of the stand-in for the app's backend (see StandInServer): app config and info, the
 * agreement/policy/share pages, the upgrade APK, feedback, messages, trial counts, recommended apps
 * and cloud-app info.
 */
package standin;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static standin.StandInServer.map;

final class AppRoutes {

    private static final class Msg {
        int id;
        String username;
        String title;
        String content;
        long createTime;
        boolean read;
    }

    private final AccountRoutes accounts;
    private boolean useVerifyCode;
    private Boolean showTrial;
    private boolean charge;
    private String wxAppId;
    private int upgradeCode;
    private String upgradeName;
    private boolean upgradeForce;
    private final List<String> feedbacks = new ArrayList<>();
    private final List<Msg> messages = new ArrayList<>();
    private final Map<String, Integer> trials = new HashMap<>();
    private final List<Map<String, Object>> recommendApps = new ArrayList<>();
    private final Map<String, Map<String, Object>> cloudApps = new HashMap<>();
    private int nextMsgId;

    AppRoutes(AccountRoutes accounts) {
        this.accounts = accounts;
        reset();
    }

    void reset() {
        setConfig(false, false, true, "");
        upgradeCode = 0;
        feedbacks.clear();
        messages.clear();
        trials.clear();
        recommendApps.clear();
        cloudApps.clear();
        nextMsgId = 1;
    }

    void register(StandInServer s) {
        s.route("/get-app-config", r -> map("useVerifyCode", useVerifyCode, "showTrial", showTrial,
                "wxAppId", wxAppId, "charge", charge,
                "agreementUrl", r.base() + "/pages/agreement", "policyUrl", r.base() + "/pages/policy"));
        s.route("/get-app-info", r -> {
            String appName = URLDecoder.decode(r.header("appName"), StandardCharsets.UTF_8);
            String host = r.header("Host").replaceAll(":.*", "");
            Map<String, Object> info = map(
                    "shareInfo", map("description", appName + "，整理手机里的图片、视频和联系人",
                            "url", r.base() + "/pages/share"),
                    "contact", map("email", "feedback@" + (host.isEmpty() ? "localhost" : host)));
            if (upgradeCode > r.num("version", 0)) {
                info.put("upgradeInfo", map("versionCode", upgradeCode, "versionName", upgradeName,
                        "url", r.base() + "/apk/" + upgradeCode + ".apk",
                        "description", "版本 " + upgradeName + " 已发布", "force", upgradeForce));
            }
            return info;
        });
        s.route("/pages/", r -> switch (r.path) {
            case "/pages/agreement" -> StandInServer.html("用户协议", "<p>使用本应用即表示你同意本协议。</p>");
            case "/pages/policy" -> StandInServer.html("隐私政策", "<p>本应用只在本机处理你的图片、视频和联系人。</p>");
            case "/pages/share" -> StandInServer.html("下载", upgradeCode == 0 ? "<p>暂无安装包</p>"
                    : "<p><a href=\"/apk/" + upgradeCode + ".apk\">版本 " + upgradeName + "</a></p>");
            default -> new StandInServer.Raw(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        });
        s.route("/apk/", r -> {
            if (upgradeCode == 0 || !r.path.equals("/apk/" + upgradeCode + ".apk")) {
                return new StandInServer.Raw(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
            return new StandInServer.Raw(200, "application/vnd.android.package-archive", apk());
        });
        s.route("/login/verifycode/required", r -> {
            AccountRoutes.User u = accounts.find(r.need("username"));
            return useVerifyCode || u == null || u.hash == null;
        });
        s.route("/feedback/add", r -> {
            String content = r.get("content").trim();
            if (content.isEmpty()) throw new Fail(400, "反馈内容不能为空");
            feedbacks.add(content);
            return null;
        });
        s.route("/msg/unread/list", r -> {
            String username = accounts.user(r).username;
            List<Map<String, Object>> unread = new ArrayList<>();
            for (int i = messages.size() - 1; i >= 0; i--) {
                Msg m = messages.get(i);
                if (!m.read && m.username.equals(username)) {
                    unread.add(map("id", m.id, "title", m.title, "content", m.content, "createTime", m.createTime));
                }
            }
            return StandInServer.page(unread, r.num("page", 1), r.num("size", 10));
        });
        s.route("/msg/mark/read/v2", r -> {
            String username = accounts.user(r).username;
            int[] ids = StandInServer.GSON.fromJson(r.json(), int[].class);
            for (Msg m : messages) {
                for (int id : ids) {
                    if (m.id == id && m.username.equals(username)) m.read = true;
                }
            }
            return null;
        });
        s.route("/trial/times/count", r -> trials.getOrDefault(trialKey(r), 0));
        s.route("/trial/times/increase", r -> {
            trials.merge(trialKey(r), 1, Integer::sum);
            return null;
        });
        s.route("/get-recommend-apps", r -> map("apps", recommendApps));
        s.route("/query-baidu-cloud-app-info", r -> {
            Map<String, Object> app = cloudApps.get(r.need("type"));
            if (app == null) throw new Fail(404, "未找到该类型的应用信息");
            Map<String, Object> data = new HashMap<>(app);
            data.put("appId", r.get("appId"));
            return data;
        });
    }

    private String trialKey(Req r) {
        return accounts.user(r).username + "#" + r.num("type", 0);
    }

    private byte[] apk() {
        return ("stand-in apk " + upgradeName + " (" + upgradeCode + ")\n").getBytes(StandardCharsets.UTF_8);
    }

    // ---------------------------------------------------------------- hooks

    void setConfig(boolean useVerifyCode, Boolean showTrial, boolean charge, String wxAppId) {
        this.useVerifyCode = useVerifyCode;
        this.showTrial = showTrial;
        this.charge = charge;
        this.wxAppId = wxAppId == null ? "" : wxAppId;
    }

    String wxAppId() {
        return wxAppId;
    }

    void setUpgrade(int versionCode, String versionName, boolean force) {
        upgradeCode = versionCode;
        upgradeName = versionName;
        upgradeForce = force;
    }

    void addRecommendApp(String name, String packageName, String url, String icon, String description) {
        recommendApps.add(map("name", name, "icon", icon, "packageName", packageName, "url", url,
                "description", description));
    }

    int addMessage(String username, String title, String content) {
        Msg m = new Msg();
        m.id = nextMsgId++;
        m.username = username;
        m.title = title;
        m.content = content;
        m.createTime = System.currentTimeMillis();
        messages.add(m);
        return m.id;
    }

    List<String> feedbacks() {
        return new ArrayList<>(feedbacks);
    }

    void setCloudApp(String type, String name, String url) {
        cloudApps.put(type, map("type", type, "name", name, "url", url));
    }
}
