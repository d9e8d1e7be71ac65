/*
 * Part of the stand-in for the app's backend (see StandInServer): goods, orders and their status.
 * No payment provider is reached: an order stays "unpaid" until a test marks it paid, and the
 * payment body is built for the method the client said it supports.
 */
package standin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static standin.StandInServer.map;

final class PayRoutes {

    private static final class Goods {
        int id;
        String name;
        String nowPrice;
        String originPrice;
        int effectiveDays;
        boolean recommend;
    }

    private static final class Order {
        String id;
        String username;
        Goods goods;
        String amount;
        String status = "unpaid";
        int payMethod;
        boolean h5Pay;
        int statusQueries;
    }

    private final AccountRoutes accounts;
    private final AppRoutes app;
    private final List<Goods> goods = new ArrayList<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private String lastOrderId;
    private int nextGoodsId;
    private int orderSeq;
    /** The merchant's open channels. */
    private boolean aliOpen, wxAppOpen, h5Open;

    PayRoutes(AccountRoutes accounts, AppRoutes app) {
        this.accounts = accounts;
        this.app = app;
        reset();
    }

    void reset() {
        goods.clear();
        orders.clear();
        lastOrderId = null;
        nextGoodsId = 1;
        setChannels(true, true, true);
        addGoods("月度会员", "18", "30", 31, false);
        addGoods("年度会员", "98", "198", 366, true);
    }

    void register(StandInServer s) {
        s.route("/get-goods-list", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Goods g : goods) {
                list.add(map("id", g.id, "appId", r.get("appId"), "type", 1, "name", g.name,
                        "originPriceText", g.originPrice, "nowPriceText", g.nowPrice,
                        "effectiveDays", g.effectiveDays, "sortNo", list.size() + 1, "recommend", g.recommend));
            }
            return list;
        });
        s.route("/place-order", this::placeOrder);
        s.route("/query-order-status", r -> {
            Order o = order(r.need("orderId"));
            o.statusQueries++;
            return o.status;
        });
        s.route("/cancel-order", r -> {
            Order o = order(r.need("orderId"));
            if (o.status.equals("success")) throw new Fail(400, "订单已支付，不能取消");
            o.status = "closed";
            return null;
        });
        s.route("/pay/h5", r -> {
            Order o = order(r.need("orderId"));
            return StandInServer.html("订单支付", "<p>" + o.goods.name + "：￥" + o.amount + "</p><p>订单号："
                    + o.id + "</p><p>状态：" + o.status + "</p>");
        });
    }

    private Object placeOrder(Req r) {
        String username = accounts.user(r).username;
        long goodsId = r.num("goodsId", -1);
        Goods g = goods.stream().filter(x -> x.id == goodsId).findFirst().orElse(null);
        if (g == null) throw new Fail(404, "商品不存在");
        Order o = new Order();
        o.id = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", orderSeq++ % 10000);
        o.username = username;
        o.goods = g;
        o.amount = r.bool("testOnly") ? "0.01" : r.bool("useOriginPrice") ? g.originPrice : g.nowPrice;
        boolean wx = r.bool("supportWx");
        boolean ali = aliOpen && r.bool("supportAli");
        boolean wxApp = wxAppOpen && wx && !app.wxAppId().isEmpty();
        boolean h5 = h5Open && (r.bool("forceH5") || r.bool("supportH5"));
        Map<String, Object> data = map("orderId", o.id, "h5Pay", false);
        if (h5 && (r.bool("forceH5") || (!wxApp && !ali))) {
            data.put("payMethod", 1);
            data.put("h5Pay", true);
            data.put("paymentBody", r.base() + "/pay/h5?orderId=" + o.id);
            data.put("wapUrl", r.base());
        } else if (wxApp) {
            data.put("payMethod", 1);
            String nonce = StandInServer.randomHex(16);
            String ts = String.valueOf(System.currentTimeMillis() / 1000);
            String prepayId = "wx" + o.id;
            // The sign here is an upper-cased SHA-256 of app id, prepay id, nonce and timestamp
            // joined with no merchant key, so the WeChat SDK will not accept it; WeChat Pay signs
            // the sorted key=value fields with the merchant's API key.
            data.put("paymentBody", StandInServer.GSON.toJson(map("appId", app.wxAppId(), "partnerId", "standin",
                    "prepayId", prepayId, "packageValue", "Sign=WXPay", "nonceStr", nonce, "timeStamp", ts,
                    "sign", StandInServer.sha256(app.wxAppId() + prepayId + nonce + ts).toUpperCase())));
        } else if (ali) {
            data.put("payMethod", 0);
            // This order string has no app_id, biz_content, sign or sign_type, and puts the trade
            // fields at the top level, so the Alipay app SDK cannot pay with it; a real Alipay
            // order string needs those fields and a signature.
            data.put("paymentBody", "method=alipay.trade.app.pay&charset=utf-8&out_trade_no=" + o.id
                    + "&total_amount=" + o.amount + "&subject=" + g.name + "&timestamp=" + System.currentTimeMillis());
        } else {
            throw new Fail(400, "没有可用的支付方式");
        }
        o.payMethod = (Integer) data.get("payMethod");
        o.h5Pay = (Boolean) data.get("h5Pay");
        orders.put(o.id, o);
        lastOrderId = o.id;
        return data;
    }

    private Order order(String id) {
        Order o = orders.get(id);
        if (o == null) throw new Fail(404, "订单不存在");
        return o;
    }

    // ---------------------------------------------------------------- hooks

    int addGoods(String name, String nowPrice, String originPrice, int effectiveDays, boolean recommend) {
        Goods g = new Goods();
        g.id = nextGoodsId++;
        g.name = name;
        g.nowPrice = nowPrice;
        g.originPrice = originPrice;
        g.effectiveDays = effectiveDays;
        g.recommend = recommend;
        goods.add(g);
        return g.id;
    }

    String lastOrderId() {
        return lastOrderId;
    }

    void setChannels(boolean alipay, boolean wechatApp, boolean wechatH5) {
        aliOpen = alipay;
        wxAppOpen = wechatApp;
        h5Open = wechatH5;
    }

    Map<String, Object> orderInfo(String orderId) {
        Order o = order(orderId);
        return map("username", o.username, "goodsId", o.goods.id, "amount", o.amount, "status", o.status,
                "payMethod", o.payMethod, "h5Pay", o.h5Pay, "statusQueries", o.statusQueries);
    }

    /** "success" also gives the order's user the goods' membership days, once. */
    void setStatus(String orderId, String status) {
        Order o = orders.get(orderId);
        if (o == null) throw new IllegalArgumentException("no such order: " + orderId);
        if (status.equals("success") && !o.status.equals("success")) {
            accounts.grantVip(o.username, o.goods.effectiveDays);
        }
        o.status = status;
    }
}
