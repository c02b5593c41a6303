/*
 * Serves the cart, address, checkout, order and payment routes from static in-memory maps filled
 * from the seed data, so every route reads and changes the same basket, orders, addresses, balance
 * and coins kept in this class.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Routes of the cart, checkout and payment (app.order CartApi/AddressApi/OrderApi/OrderSpecApi,
 * com.ch999.payment PaymentApi). The cart is the basket products are added to (BaseRoutes.basket,
 * ppid -> count; an entry's basketId is its ppid); a buy now or a rush holds its count in the basket under
 * a basket id of its own, outside the cart (held). An order's ids name whole entries, or "id:count" for
 * count pieces of one (a part ticked in on the confirm page). A submitted order takes its pieces out of the
 * basket, its coupons and balance off its price, and stays unpaid unless the balance paid it all: no other
 * payment can be made here. Express needs the stock (a rushed entry's: the rush sale's) to cover the count;
 * a pick-up order of more than the stock is sent to the store.
 */
final class CartRoutes {
    /** order id -> the order as submitted. */
    static final Map<String, JSONObject> orders = new LinkedHashMap<>();
    /** address id -> address of the user. */
    static final Map<Integer, JSONObject> addresses = new LinkedHashMap<>();
    /** share id -> shared cart. */
    static final Map<String, JSONObject> shares = new HashMap<>();
    /** basket id -> chosen service, packing or card of the entry. */
    static final Map<String, JSONObject> extras = new HashMap<>();
    /** basket id -> the rush sale's price of an entry bought in a rush (its stock was the sale's). */
    static final Map<Integer, Double> rushPrices = new HashMap<>();
    /** basket id -> ppid of an entry bought directly (buy now, rush): in the basket, not in the cart. */
    static final Map<Integer, Integer> held = new HashMap<>();
    static int nextHeld = 900001;
    static final List<Integer> collected = new ArrayList<>();
    /** address id -> stock remind on (1) or off. */
    static final Map<String, Integer> reminds = new HashMap<>();
    /** the user's balance left (seed.json payAccount to begin with). */
    static Double balance;
    /** the user's coins left (seed.json payAccount to begin with). */
    static Double coin;
    static int nextOrder = 20250001;

    private CartRoutes() {
    }

    static void register() {
        for (Object o : (JSONArray) BackendStub.seed("addresses")) {
            addresses.put(((JSONObject) o).getIntValue("id"), (JSONObject) o);
        }
        String api = "/web/api/";
        BackendStub.route(api + "tmpBasket/list/v4", r -> cart(0));
        BackendStub.route(api + "tmpBasket/filter/v1", r -> cart(r.json().getIntValue("basketId")));
        BackendStub.route(api + "tmpBasket/update/v2", CartRoutes::update);
        BackendStub.route(api + "tmpBasket/delete/v2", r -> {
            for (int id : basketIds(r.json().getJSONArray("basketList"))) {
                BaseRoutes.basket.remove(id);
                extras.remove(String.valueOf(id));
                rushPrices.remove(id);
            }
            return "删除成功";
        });
        BackendStub.route(api + "products/batchCollect/v2", r -> {
            for (int id : basketIds(r.json().getJSONArray("basketList"))) {
                if (!collected.contains(id)) {
                    collected.add(id);
                }
            }
            return "收藏成功";
        });
        BackendStub.route(api + "tmpBasket/basketCount/v1", r -> {
            JSONObject result = new JSONObject(true);
            result.put("count", count());
            return result;
        });
        BackendStub.route(api + "rush/getRushResult/v2", r -> {
            JSONArray list = new JSONArray();
            for (Object o : r.json().getJSONArray("rushResultBoList")) {
                JSONObject rush = (JSONObject) o;
                Integer count = BaseRoutes.basket.get(rush.getIntValue("ppid"));
                rush.put("success", count != null && count <= BaseRoutes.product(rush.getIntValue("ppid")).getIntValue("stock"));
                list.add(rush);
            }
            return list.toJSONString();
        });
        BackendStub.route(api + "cartShare/addCartShare/v1", r -> {
            JSONObject share = r.json();
            share.put("shareId", "S" + (shares.size() + 1));
            share.put("link", "https://m.shop.example/cart/share/" + share.getString("shareId"));
            share.put("title", "我的购物车（" + count() + " 件）");
            shares.put(share.getString("shareId"), share);
            return share;
        });
        BackendStub.route(api + "cartShare/editCartShareArea/v1", r -> {
            JSONObject share = shares.get(r.json().getString("shareId"));
            if (share == null) {
                throw new BackendStub.ApiException(5010, "分享不存在");
            }
            share.put("areaName", r.json().getString("areaName"));
            return share;
        });
        BackendStub.route(api + "tmpBasket/settlementVerify/v1", r -> {
            JSONObject dialog = new JSONObject(true);
            for (int id : r.json().getJSONArray("basketIds").toJavaList(Integer.class)) {
                if (!BaseRoutes.basket.containsKey(id)) {
                    dialog.put("title", "提示");
                    dialog.put("message", "购物车中的商品已失效，请刷新后重试");
                }
            }
            return dialog;
        });
        BackendStub.route(api + "products/getSkus/v1", r -> ProductRoutes.skus(r.intParam("ppid", 0)));
        BackendStub.route(api + "tmpBasket/bind/v1", r -> extra(r, "packingId", "greetingCardFrom", "greetingCardTo", "greetingCardContent"));
        BackendStub.route(api + "tmpBasket/service/v1", r -> extra(r, "serviceId"));
        BackendStub.route(api + "tmpBasket/changeSpec/v2", r -> {
            JSONObject spec = new JSONObject(true);
            spec.put("ppid", BaseRoutes.product(r.intParam("ppid", 0)).getString("ppid"));
            spec.put("pririlixService", services(r.intParam("ppid", 0)));
            return spec;
        });
        BackendStub.route(api + "tmpBasket/addCartByChangeSpec/v2", r -> {
            int old = r.intParam("basketId", 0);
            int ppid = r.intParam("ppid", 0);
            Integer count = BaseRoutes.basket.get(old);
            if (count == null) {
                throw new BackendStub.ApiException(5011, "购物车中没有该商品");
            }
            if ((ppid == old ? 0 : BaseRoutes.basket.getOrDefault(ppid, 0)) + count > BaseRoutes.product(ppid).getIntValue("stock")) {
                throw new BackendStub.ApiException(5002, "库存不足");
            }
            BaseRoutes.basket.remove(old);
            BaseRoutes.basket.merge(ppid, count, Integer::sum);
            return "修改成功";
        });
        BackendStub.route(api + "order/queryCartActivePriceInfo/v1", r -> {
            // the active price: the total less the largest full-reduction offer (the seed's coupons) it reaches
            double total = total(r.json().getJSONArray("basketIds").toJavaList(Integer.class));
            double reduce = 0;
            for (Object o : (JSONArray) BackendStub.seed("coupons")) {
                if (total >= ((JSONObject) o).getDoubleValue("limitPrice")) {
                    reduce = Math.max(reduce, ((JSONObject) o).getDoubleValue("price"));
                }
            }
            JSONObject result = new JSONObject(true);
            result.put("totalPrice", money(total - reduce));
            result.put("reducePrice", money(reduce));
            return result;
        });
        // addresses
        // the self-service ("scan") cart of a store: the same basket
        BackendStub.route(api + "autonomicCart/list/v1", r -> {
            JSONObject result = new JSONObject(true);
            result.put("list", ((JSONObject) cart(0)).get("products"));
            return result;
        });
        BackendStub.route(api + "autonomicCart/check/v1", r -> {
            JSONObject result = new JSONObject(true);
            result.put("pass", true);
            for (String id : String.valueOf(r.param("basketIds")).split(",")) {
                if (!BaseRoutes.basket.containsKey(Integer.parseInt(id.trim()))) {
                    result.put("pass", false);
                    result.put("msg", "购物车中没有这些商品");
                }
            }
            return result;
        });
        BackendStub.route(api + "autonomicCart/update/v1", r -> {
            update(r);
            JSONObject result = new JSONObject(true);
            result.put("count", count());
            return result;
        });
        BackendStub.route(api + "member/myAddress", r -> new JSONArray(new ArrayList<>(addresses.values())));
        // a government-subsidy order goes to an address located on the map, in a city the shop has stores in
        BackendStub.route(api + "order/getGovAddress/v1", r -> {
            JSONArray list = new JSONArray();
            for (JSONObject a : addresses.values()) {
                if (a.getString("latitude") != null && !a.getString("latitude").isEmpty()) {
                    list.add(a);
                }
            }
            return list;
        });
        BackendStub.route(api + "member/getOneAddress", r -> address(r.intParam("id", 0)));
        BackendStub.route(api + "member/editAddress", CartRoutes::editAddress);
        BackendStub.route(api + "member/editAddressIgnorePoint/v1", CartRoutes::editAddress);
        BackendStub.route(api + "area/parseAddress/v1", CartRoutes::parseAddress);
        BackendStub.route(api + "order/checkGovAddress/v1", r -> {
            JSONObject result = new JSONObject(true);
            int cityId = address(r.intParam("addressId", 0)).getIntValue("cityId");
            result.put("pass", false);
            for (Object o : (JSONArray) BackendStub.seed("stores")) {
                if (((JSONObject) o).getIntValue("cityId") == cityId) {
                    result.put("pass", true);
                }
            }
            result.put("tip", result.getBooleanValue("pass") ? "" : "该地址不在国家补贴地区，请更换收货地址");
            return result;
        });
        BackendStub.route(api + "member/getAddressByLocation", r -> {
            JSONObject city = city(r.doubleParam("lat", 0), r.doubleParam("lng", 0));
            city.put("address", city.getString("cityName"));
            return city;
        });
        BackendStub.route(api + "member/getStreetByPosition", r -> {
            JSONObject city = city(r.doubleParam("latitude", 0), r.doubleParam("longitude", 0));
            city.put("streetName", city.getString("cityName") + "中心街道");
            return city;
        });
        BackendStub.route(api + "member/getAddressByKeyword/v3", r -> {
            JSONArray list = new JSONArray();
            for (Object o : (JSONArray) BackendStub.seed("stores")) {
                JSONObject s = (JSONObject) o;
                int region = r.intParam("region", 0);
                if ((region == 0 || region == s.getIntValue("cityId")) && s.getString("address").contains(String.valueOf(r.param("keyword")))) {
                    JSONObject a = new JSONObject(true);
                    a.put("name", s.getString("name"));
                    a.put("address", s.getString("address"));
                    a.put("latitude", s.getString("lat"));
                    a.put("longitude", s.getString("lng"));
                    list.add(a);
                }
            }
            return list;
        });
        BackendStub.route("/m/app/3_0/ShopHandler.ashx#loadlist", r -> {
            JSONArray list = new JSONArray();
            for (Object o : (JSONArray) BackendStub.seed("stores")) {
                // no city chosen yet (0): every store
                if (r.intParam("cityid", 0) == 0 || ((JSONObject) o).getIntValue("cityId") == r.intParam("cityid", 0)) {
                    list.add(o);
                }
            }
            return list;
        });
        // checkout
        BackendStub.route(api + "order/checkHavePayPwd/v1", r -> !String.valueOf(FinanceRoutes.payPassword()).isEmpty());
        BackendStub.route("/app/2_0/UserCenter.aspx#ValidtPayPwd", r -> {
            if (!String.valueOf(r.param("payPwd")).equals(FinanceRoutes.payPassword())) {
                throw new BackendStub.ApiException(0, "支付密码错误");
            }
            return "验证成功";
        });
        BackendStub.route(api + "user/getGoodProductLimitReturn/v2", r -> {
            JSONObject result = new JSONObject(true);
            result.put("content", "");
            result.put("black", false);
            return result;
        });
        for (String type : new String[]{"cart", "rush", "tradeIn", "accessories"}) {
            BackendStub.route(api + "order/confirm/" + type + "/*/v3", CartRoutes::confirm);
        }
        BackendStub.route(api + "order/confirm/asyncData/v2", CartRoutes::quote);
        BackendStub.route(api + "order/confirmOrderCache/v1", r -> "ok");
        BackendStub.route(api + "order/stock/remindFlag/v1", r -> {
            reminds.put(String.valueOf(r.param("addressId")), r.intParam("remindFlag", 0));
            return r.intParam("remindFlag", 0) == 1 ? "到货后将提醒您" : "已取消到货提醒";
        });
        BackendStub.route(api + "order/submitOrder/v1", CartRoutes::submit);
        BackendStub.route(api + "tmpBasket/buy/v5", r -> {
            int ppid = r.intParam("ppid", 0);
            // what the cart will hold, as the cart's own count change checks it
            if (BaseRoutes.product(ppid).getIntValue("stock") < BaseRoutes.basket.getOrDefault(ppid, 0) + r.intParam("count", 1)) {
                throw new BackendStub.ApiException(5002, "库存不足");
            }
            BaseRoutes.basket.merge(ppid, r.intParam("count", 1), Integer::sum);
            // the pieces added: an order naming them (a part ticked in) takes those alone
            return ppid + ":" + r.intParam("count", 1);
        });
        BackendStub.route(api + "tmpBasket/removeRecommend/v1", r -> {
            for (Map.Entry<Integer, Integer> e : ids(r.param("ids")).entrySet()) {
                take(e.getKey(), e.getValue());
            }
            return "ok";
        });
        BackendStub.route(api + "products/deliveryType/v1", r -> {
            // pick-up where a store offers it; express only when every product is in stock
            boolean express = true;
            for (String ppid : String.valueOf(r.param("ppid")).split(",")) {
                int id = Integer.parseInt(ppid.trim());
                express &= rushed(id) || BaseRoutes.product(id).getIntValue("stock") >= Math.max(1, BaseRoutes.basket.getOrDefault(id, 0));
            }
            boolean pickup = false;
            for (Object o : (JSONArray) BackendStub.seed("stores")) {
                pickup |= ((JSONObject) o).getBooleanValue("pickup");
            }
            JSONArray list = new JSONArray();
            if (pickup) {
                list.add(JSONObject.parseObject("{\"type\":1,\"name\":\"门店自提\"}"));
            }
            if (express) {
                list.add(JSONObject.parseObject("{\"type\":2,\"name\":\"快递配送\"}"));
            }
            return list;
        });
        BackendStub.route(api + "order/confirm/getSpec/v1", r -> {
            JSONObject result = new JSONObject(true);
            result.put("basketId", r.param("basketId"));
            result.put("pririlixService", services(ppid(r.intParam("basketId", 0))));
            return result;
        });
        BackendStub.route(api + "order/confirm/changeSpec/v1", r -> extra(r, "pririlixService"));
        // after the order
        BackendStub.route(api + "order/OrderCallback/v1", CartRoutes::payState);
        BackendStub.route(api + "order/getOrderAddressInfo/v1", r -> address(order(r.param("orderId")).getIntValue("address")));
        BackendStub.route(api + "order/confirmOrderAddress/v1", r -> {
            JSONObject body = r.json();
            JSONObject address = body.getJSONObject("address");
            order(body.getString("orderId")).put("address", address == null ? 0 : address.getIntValue("id"));
            return address;
        });
        BackendStub.route(api + "lottery/payGiftLottery/v1", r -> {
            JSONObject order = OrderRoutes.order(r.param("orderId"));
            if (!order.getBooleanValue("paid")) {
                throw new BackendStub.ApiException(5021, "支付后可参与抽奖");
            }
            order.putIfAbsent("lotteryNum", 1);
            JSONObject result = new JSONObject(true);
            result.put("jiangPinList", BackendStub.seed("lotteryPrizes"));
            result.put("payGiftId", "G" + order.getString("id"));
            result.put("lotteryNum", String.valueOf(order.getIntValue("lotteryNum")));
            return result;
        });
        BackendStub.route(api + "lottery/lottery/v1", r -> {
            JSONObject order = OrderRoutes.order(r.param("orderId"));
            if (!order.getBooleanValue("paid") || order.getIntValue("lotteryNum") <= 0) {
                throw new BackendStub.ApiException(5020, "暂无抽奖机会");
            }
            order.put("lotteryNum", order.getIntValue("lotteryNum") - 1);
            JSONArray prizes = (JSONArray) BackendStub.seed("lotteryPrizes");
            return prizes.get(order.getIntValue("id") % prizes.size());
        });
        BackendStub.route("/cloudapi_nc/huishou/api/recycle/order/getSubStatusByNewSubId/v1", r -> {
            // no recycle order exists yet: the server pushes it when made
            OrderRoutes.order(r.param("newSubId"));
            JSONObject result = new JSONObject(true);
            result.put("hasRecoverSubId", false);
            return result;
        });
        // packages recommended after an order: the goods in stock, one package
        BackendStub.route(api + "orderAddGroupRecord/getOrderAddGroupInfo", r -> {
            JSONObject info = new JSONObject(true);
            info.put("recommendTitle", "订单加购");
            info.put("recommendTip", "与订单一起配送");
            JSONArray groups = new JSONArray();
            groups.add(packageGroup());
            info.put("groupInfoList", groups);
            return info;
        });
        BackendStub.route(api + "orderAddGroupRecord/addGroup", r -> {
            JSONObject order = order(r.param("orderId"));
            JSONObject group = packageGroup();
            if (group.getIntValue("groupId") != r.intParam("groupId", 0)) {
                throw new BackendStub.ApiException(5017, "套餐不存在");
            }
            // the bundle's goods join the order's, each once at its bundle price
            StringBuilder names = new StringBuilder(order.getString("productName"));
            for (Object o : group.getJSONArray("goodsList")) {
                JSONObject g = (JSONObject) o;
                JSONObject line = new JSONObject(true);
                line.put("ppid", g.getIntValue("ppid"));
                line.put("count", 1);
                line.put("price", g.getString("price"));
                order.getJSONArray("products").add(line);
                names.append(names.length() == 0 ? "" : "，").append(g.getString("name"));
            }
            order.put("productName", names.toString());
            order.put("totalPrice", money(order.getDoubleValue("totalPrice") + group.getDoubleValue("price")));
            order.put("due", money(Double.parseDouble(due(order)) + group.getDoubleValue("price")));
            JSONObject result = new JSONObject(true);
            result.put("orderId", order.getString("id"));
            return result;
        });
        // payment
        BackendStub.route(api + "order/paymentMethod/v7", r -> payment(r.param("id")));
        BackendStub.route(api + "order/otherPaymentMethod/v6", r -> payment(r.param("subId")));
        BackendStub.route(api + "order/helpPay/v1", r -> {
            JSONObject order = order(r.param("subtoken"));
            JSONObject result = new JSONObject(true);
            result.put("nickName", ((JSONObject) BackendStub.seed("user")).getString("userName"));
            result.put("orderId", order.getString("id"));
            result.put("price", due(order));
            return result;
        });
        BackendStub.route(api + "order/getPayUrl/v2", r -> {
            JSONObject body = r.json();
            JSONObject order = order(body.getString("sub_id"));
            if ("WX_APP".equals(body.getString("payTypeCode"))) {
                // The app-pay request built here has a fixed partner id, a prepay id made from the
                // order id and the word unsigned as its sign. WeChat Pay only accepts a prepay id
                // it issued itself and a signature made with the merchant's key, so the WeChat SDK
                // would not take this request.
                JSONObject req = new JSONObject(true);
                req.put("partnerid", "stub");
                req.put("prepayid", "wx" + order.getString("id"));
                req.put("noncestr", order.getString("id"));
                req.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                req.put("sign", "unsigned");
                return req.toJSONString();
            }
            // This Alipay order string carries only the trade number and the amount. The Alipay
            // app SDK needs an order string that also has the app id and a sign.
            return "out_trade_no=" + order.getString("id") + "&total_amount=" + due(order);
        });
        BackendStub.route(api + "order/paymentByCoinOrBalance/v1", r -> {
            JSONObject order = order(r.param("subId"));
            double paid = r.doubleParam("coin", 0) + r.doubleParam("balance", 0) + r.doubleParam("point", 0);
            JSONObject account = (JSONObject) BackendStub.seed("payAccount");
            if (paid > account.getDoubleValue("balance")) {
                throw new BackendStub.ApiException(5030, "余额不足");
            }
            return "订单 " + order.getString("id") + " 已抵扣 " + money(paid);
        });
        BackendStub.route(api + "order/recordUserPayment/v2", r -> "ok");
        BackendStub.route(api + "order/saveSubInvoiceInfo/v1", r -> "ok");
    }

    static int count() {
        int items = 0;
        for (Map.Entry<Integer, Integer> e : BaseRoutes.basket.entrySet()) {
            items += held.containsKey(e.getKey()) ? 0 : e.getValue();
        }
        return items;
    }

    /** Puts count of ppid in the basket outside the cart (a direct buy); answers the entry's basket id. */
    static int hold(int ppid, int count) {
        held.put(nextHeld, ppid);
        BaseRoutes.basket.put(nextHeld, count);
        return nextHeld++;
    }

    /** The product of a basket entry (a cart entry's basket id is its ppid). */
    static int ppid(int basketId) {
        return held.getOrDefault(basketId, basketId);
    }

    /** Whether ppid is held as bought in a rush, whose stock was the rush sale's. */
    private static boolean rushed(int ppid) {
        for (Map.Entry<Integer, Integer> e : held.entrySet()) {
            if (e.getValue() == ppid && rushPrices.containsKey(e.getKey())) {
                return true;
            }
        }
        return false;
    }

    /** Takes pieces of an entry out of the basket; an entry taken whole goes with its choices. */
    private static void take(int basketId, int pieces) {
        int left = BaseRoutes.basket.getOrDefault(basketId, 0) - pieces;
        if (left > 0) {
            BaseRoutes.basket.put(basketId, left);
            return;
        }
        BaseRoutes.basket.remove(basketId);
        extras.remove(String.valueOf(basketId));
        rushPrices.remove(basketId);
        held.remove(basketId);
    }

    static double coin() {
        if (coin == null) {
            coin = ((JSONObject) BackendStub.seed("payAccount")).getDoubleValue("coin");
        }
        return coin;
    }

    static double balance() {
        if (balance == null) {
            balance = ((JSONObject) BackendStub.seed("payAccount")).getDoubleValue("balance");
        }
        return balance;
    }

    static String money(double v) {
        return String.format("%.2f", v);
    }

    static double total(List<Integer> basketIds) throws BackendStub.ApiException {
        Map<Integer, Integer> whole = new LinkedHashMap<>();
        for (int id : basketIds) {
            whole.put(id, BaseRoutes.basket.getOrDefault(id, 0));
        }
        return total(whole);
    }

    /** The price of the pieces taken of each entry (basket id -> pieces). */
    static double total(Map<Integer, Integer> pieces) throws BackendStub.ApiException {
        double total = 0;
        for (Map.Entry<Integer, Integer> e : pieces.entrySet()) {
            if (e.getValue() > 0) {
                total += (price(e.getKey()) + servicePrice(e.getKey())) * e.getValue();
            }
        }
        return total;
    }

    /** An entry's price: the rush price of one bought in a rush, else the product's. */
    static double price(int basketId) throws BackendStub.ApiException {
        return rushPrices.containsKey(basketId) ? rushPrices.get(basketId) : BaseRoutes.product(ppid(basketId)).getDoubleValue("price");
    }

    /** The price of the service chosen for the entry (on the cart tab or the confirm page), 0 for none. */
    static double servicePrice(int basketId) {
        JSONObject service = service(basketId);
        return service == null ? 0 : service.getDoubleValue("price");
    }

    /** The service chosen for the entry (its id, name and price), null for none. */
    static JSONObject service(int basketId) {
        JSONObject extra = extras.get(String.valueOf(basketId));
        String chosen = extra == null ? null : extra.getString(extra.containsKey("pririlixService") ? "pririlixService" : "serviceId");
        for (Object o : services(ppid(basketId))) {
            for (Object sku : ((JSONObject) o).getJSONArray("skus")) {
                if (((JSONObject) sku).getString("id").equals(chosen)) {
                    return (JSONObject) sku;
                }
            }
        }
        return null;
    }

    /** The ids of a comma-separated list, each once; what is no number is left out. */
    static List<Integer> basketIds(String list) {
        List<Integer> ids = new ArrayList<>();
        for (String id : String.valueOf(list).split(",")) {
            try {
                if (!ids.contains(Integer.parseInt(id.split(":")[0].trim()))) {
                    ids.add(Integer.parseInt(id.split(":")[0].trim()));
                }
            } catch (NumberFormatException e) {
                // not an entry
            }
        }
        return ids;
    }

    /** The coupons of codes whose limit the total reaches: their prices added. */
    static double couponReduce(String codes, double total) {
        double reduce = 0;
        for (Object o : (JSONArray) BackendStub.seed("coupons")) {
            JSONObject c = (JSONObject) o;
            if (("," + codes + ",").contains("," + c.getString("code") + ",") && total >= c.getDoubleValue("limitPrice")) {
                reduce += c.getDoubleValue("price");
            }
        }
        return reduce;
    }

    /** The seed products in stock, as the recommended goods of an order's result pages. */
    static JSONObject recommend() {
        JSONArray list = new JSONArray();
        for (Object o : (JSONArray) BackendStub.seed("products")) {
            JSONObject p = (JSONObject) o;
            if (p.getIntValue("stock") > 0) {
                JSONObject item = new JSONObject(true);
                item.put("ppid", p.getIntValue("ppid"));
                item.put("name", p.getString("name"));
                item.put("price", money(p.getDoubleValue("price")));
                item.put("imagePath", "");
                list.add(item);
            }
        }
        JSONObject recommend = new JSONObject(true);
        recommend.put("list", list);
        return recommend;
    }

    /** One cart entry as the list and the order pages show it. */
    static JSONObject entry(int basketId) throws BackendStub.ApiException {
        JSONObject p = BaseRoutes.product(ppid(basketId));
        JSONObject e = new JSONObject(true);
        e.put("basketId", basketId);
        e.put("ppid", ppid(basketId));
        e.put("name", p.getString("name"));
        e.put("price", money(price(basketId)));
        e.put("count", BaseRoutes.basket.get(basketId));
        e.put("checked", true);
        return e;
    }

    /** The cart, or only the entry basketId when it is not 0. */
    static Object cart(int basketId) throws BackendStub.ApiException {
        JSONArray products = new JSONArray();
        List<Integer> ids = new ArrayList<>();
        for (int id : BaseRoutes.basket.keySet()) {
            if ((basketId == 0 || basketId == id) && !held.containsKey(id)) {
                products.add(entry(id));
                ids.add(id);
            }
        }
        JSONObject result = new JSONObject(true);
        result.put("products", products);
        result.put("totalCount", count());
        result.put("totalPrice", money(total(ids)));
        return result;
    }

    static List<Integer> basketIds(JSONArray list) {
        List<Integer> ids = new ArrayList<>();
        for (Object o : list == null ? new JSONArray() : list) {
            ids.add(((JSONObject) o).getIntValue("basketId"));
        }
        return ids;
    }

    private static Object update(BackendStub.Request r) throws BackendStub.ApiException {
        int id = r.intParam("basketId", 0);
        int count = r.intParam("count", 0);
        if (!BaseRoutes.basket.containsKey(id)) {
            throw new BackendStub.ApiException(5011, "购物车中没有该商品");
        }
        if (count <= 0 || count > BaseRoutes.product(id).getIntValue("stock")) {
            throw new BackendStub.ApiException(5002, count <= 0 ? "数量至少为 1" : "库存不足");
        }
        BaseRoutes.basket.put(id, count);
        JSONObject result = new JSONObject(true);
        result.put("basketId", id);
        result.put("count", count);
        result.put("totalPrice", money(total(new ArrayList<>(BaseRoutes.basket.keySet()))));
        return result;
    }

    private static Object extra(BackendStub.Request r, String... keys) throws BackendStub.ApiException {
        String id = r.param("basketId");
        if (id == null || !BaseRoutes.basket.containsKey(Integer.parseInt(id))) {
            throw new BackendStub.ApiException(5011, "购物车中没有该商品");
        }
        JSONObject extra = extras.computeIfAbsent(id, k -> new JSONObject(true));
        for (String key : keys) {
            extra.put(key, r.param(key));
        }
        return "ok";
    }

    private static JSONObject packageGroup() {
        JSONArray goods = new JSONArray();
        double price = 0;
        for (Object o : (JSONArray) BackendStub.seed("products")) {
            JSONObject p = (JSONObject) o;
            if (p.getIntValue("stock") > 0) {
                JSONObject g = new JSONObject(true);
                g.put("ppid", p.getIntValue("ppid"));
                g.put("name", p.getString("name"));
                g.put("price", money(p.getDoubleValue("price") - 10));
                g.put("originalPrice", money(p.getDoubleValue("price")));
                g.put("reducedPrice", "10");
                goods.add(g);
                price += p.getDoubleValue("price") - 10;
            }
        }
        JSONObject group = new JSONObject(true);
        group.put("groupId", 1);
        group.put("name", "加购套餐");
        group.put("tag", "立省" + goods.size() * 10 + "元");
        group.put("price", money(price));
        group.put("reducedPrice", String.valueOf(goods.size() * 10));
        group.put("goodsList", goods);
        return group;
    }

    /** The services of the product's seed entry. */
    private static JSONArray services(int ppid) {
        for (Object o : (JSONArray) BackendStub.seed("products")) {
            if (((JSONObject) o).getIntValue("ppid") == ppid && ((JSONObject) o).containsKey("services")) {
                return ((JSONObject) o).getJSONArray("services");
            }
        }
        return new JSONArray();
    }

    private static JSONObject city(double lat, double lng) {
        return (JSONObject) ShopRoutes.nearest((JSONArray) BackendStub.seed("cities"), lat, lng).get(0);
    }

    private static JSONObject address(int id) throws BackendStub.ApiException {
        JSONObject a = addresses.get(id);
        if (a == null) {
            throw new BackendStub.ApiException(5012, "地址不存在");
        }
        return a;
    }

    private static Object editAddress(BackendStub.Request r) throws BackendStub.ApiException {
        if (String.valueOf(r.param("name")).isEmpty() || !String.valueOf(r.param("phone")).matches("1\\d{10}")) {
            throw new BackendStub.ApiException(5013, "请填写收货人和正确的手机号");
        }
        int id = r.intParam("id", 0);
        JSONObject a = id > 0 ? address(id) : new JSONObject(true);
        if (id <= 0) {
            id = addresses.keySet().stream().mapToInt(Integer::intValue).max().orElse(0) + 1;
        }
        a.put("id", id);
        for (String key : new String[]{"name", "phone", "address", "streetName", "latitude", "longitude", "roomNum"}) {
            a.put(key, r.param(key));
        }
        a.put("cityId", r.intParam("cityId", 0));
        a.remove("cityName");
        for (Object o : (JSONArray) BackendStub.seed("cities")) {
            if (((JSONObject) o).getIntValue("cityId") == a.getIntValue("cityId")) {
                a.put("cityName", ((JSONObject) o).getString("cityName"));
            }
        }
        a.put("isDefault", r.intParam("isDefault", 0) == 1);
        if (a.getBooleanValue("isDefault")) {
            for (JSONObject other : addresses.values()) {
                other.put("isDefault", false);
            }
        }
        addresses.put(id, a);
        return new JSONArray(new ArrayList<>(addresses.values()));
    }

    /** "name phone address" in any order: the mobile number, the city named in it, the rest. */
    private static Object parseAddress(BackendStub.Request r) {
        String text = String.valueOf(r.param("content")).trim();
        JSONObject result = new JSONObject(true);
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("1\\d{10}").matcher(text);
        if (m.find()) {
            result.put("phone", m.group());
            text = (text.substring(0, m.start()) + " " + text.substring(m.end())).trim();
        }
        String[] parts = text.split("[\\s,，]+", 2);
        result.put("name", parts[0]);
        String rest = parts.length > 1 ? parts[1] : "";
        for (Object o : (JSONArray) BackendStub.seed("cities")) {
            JSONObject c = (JSONObject) o;
            if (rest.contains(c.getString("cityName"))) {
                result.put("cityId", c.getIntValue("cityId"));
                result.put("cityName", c.getString("cityName"));
            }
        }
        result.put("address", rest);
        return result;
    }

    private static JSONArray groups(Map<Integer, Integer> pieces) throws BackendStub.ApiException {
        JSONArray products = new JSONArray();
        for (Map.Entry<Integer, Integer> e : pieces.entrySet()) {
            if (e.getValue() > 0) {
                JSONObject entry = entry(e.getKey());
                entry.put("count", e.getValue());
                products.add(entry);
            }
        }
        JSONObject group = new JSONObject(true);
        group.put("product", products);
        JSONArray groups = new JSONArray();
        groups.add(group);
        return groups;
    }

    /** The entries the ids name, each with the pieces taken: "id:count" count of the entry's, "id" all. */
    private static Map<Integer, Integer> ids(String list) throws BackendStub.ApiException {
        Map<Integer, Integer> ids = new LinkedHashMap<>();
        for (String id : String.valueOf(list).split(",")) {
            try {
                String[] named = id.trim().split(":");
                int all = BaseRoutes.basket.getOrDefault(Integer.parseInt(named[0]), 0);
                ids.putIfAbsent(Integer.parseInt(named[0]), named.length > 1 ? Math.min(all, Integer.parseInt(named[1])) : all);
            } catch (NumberFormatException e) {
                throw new BackendStub.ApiException(5014, "请选择要结算的商品");
            }
        }
        return ids;
    }

    /** order/confirm/{type}/{basket ids}/v3: the chosen entries and their price. */
    private static Object confirm(BackendStub.Request r) throws BackendStub.ApiException {
        String[] segments = r.path.split("/");
        Map<Integer, Integer> ids = ids(segments[segments.length - 2]);
        if (total(ids) == 0) {
            throw new BackendStub.ApiException(5015, "购物车中没有这些商品");
        }
        JSONObject result = new JSONObject(true);
        result.put("product", groups(ids));
        result.put("totalPrice", money(total(ids)));
        result.put("payPrice", money(total(ids)));
        result.put("balance", money(balance()));
        result.put("pririlixCorn", money(coin()));
        result.put("tradeInTheOldPops", new JSONObject());
        return result;
    }

    /**
     * order/confirm/asyncData/v2: the entries quoted (orderId: the order's and the parts' basket ids),
     * their price, the parts recommended beside the order's own products (ppids) and the stock: express
     * refuses a count above it, a pick-up store says it has to send for the rest.
     */
    private static Object quote(BackendStub.Request r) throws BackendStub.ApiException {
        List<Integer> own = basketIds(r.param("ppids"));
        String named = r.param("orderId");
        Map<Integer, Integer> ids = ids(named == null || named.isEmpty() ? r.param("ppids") : named);
        boolean shop = "shop".equals(r.param("type"));
        StringBuilder message = new StringBuilder();
        for (int id : ids.keySet()) {
            JSONObject p = BaseRoutes.product(ppid(id));
            if (!rushPrices.containsKey(id) && ids.get(id) > p.getIntValue("stock")) {
                if (!shop) {
                    throw new BackendStub.ApiException(5002, p.getString("name") + " 库存不足，仅剩 " + p.getIntValue("stock") + " 件");
                }
                message.append(p.getString("name")).append(" 门店库存不足，需调货 2-3 天");
            }
        }
        if (message.length() > 0 && reminds.getOrDefault(String.valueOf(r.param("addressId")), 0) == 1) {
            message.append("，到货后将提醒您");
        }
        JSONArray parts = new JSONArray();
        for (Object o : (JSONArray) BackendStub.seed("products")) {
            JSONObject p = (JSONObject) o;
            int ppid = p.getIntValue("ppid");
            if (p.getIntValue("stock") > 0 && !own.contains(ppid)) {
                JSONObject part = new JSONObject(true);
                part.put("ppid", ppid);
                part.put("name", p.getString("name"));
                part.put("price", money(p.getDoubleValue("price")));
                // a part is ticked in one piece at a time (tmpBasket/buy/v5 answers it as "ppid:1")
                part.put("count", ids.getOrDefault(ppid, 0));
                part.put("cartIdList", JSONArray.parseArray("[\"" + ppid + ":1\"]"));
                parts.add(part);
            }
        }
        JSONObject result = new JSONObject(true);
        result.put("product", groups(ids));
        result.put("totalPrice", money(total(ids)));
        result.put("comfirmStoreMessage", message.toString());
        result.put("orderRecommendParts", new JSONObject(java.util.Collections.singletonMap("list", parts)));
        return result;
    }

    /** Turns the chosen entries into an unpaid order and takes them out of the cart. */
    private static Object submit(BackendStub.Request r) throws BackendStub.ApiException {
        Map<Integer, Integer> ids = ids(r.param("id"));
        double total = total(ids);
        if (total == 0) {
            throw new BackendStub.ApiException(5015, "购物车中没有这些商品");
        }
        boolean pickup = "1".equals(r.param("distribution"));
        if (!pickup && !addresses.containsKey(r.intParam("address", 0))) {
            throw new BackendStub.ApiException(5012, "请选择收货地址");
        }
        for (int id : ids.keySet()) {
            if (!pickup && !rushPrices.containsKey(id) && ids.get(id) > BaseRoutes.product(ppid(id)).getIntValue("stock")) {
                throw new BackendStub.ApiException(5002, BaseRoutes.product(ppid(id)).getString("name") + " 库存不足");
            }
        }
        total -= couponReduce(r.param("coupon"), total);
        double amount = total;
        double usedCoin = Math.min(r.doubleParam("pririlixCorn", 0), total);
        double used = Math.min(r.doubleParam("balance", 0), total - usedCoin);
        if (used + usedCoin > 0 && !FinanceRoutes.payPassword().equals(r.param("payPwd"))) {
            throw new BackendStub.ApiException(5031, "支付密码错误");
        }
        if (used > balance() || usedCoin > coin()) {
            throw new BackendStub.ApiException(5030, "余额不足");
        }
        balance -= used;
        coin -= usedCoin;
        total -= used + usedCoin;
        StringBuilder names = new StringBuilder();
        JSONArray services = new JSONArray();
        JSONArray goods = new JSONArray();
        for (int id : ids.keySet()) {
            if (ids.get(id) > 0) {
                names.append(names.length() == 0 ? "" : "，").append(BaseRoutes.product(ppid(id)).getString("name"));
                JSONObject line = new JSONObject(true);
                line.put("ppid", ppid(id));
                line.put("count", ids.get(id));
                line.put("price", money(price(id)));
                goods.add(line);
                if (service(id) != null) {
                    services.add(service(id).getString("name"));
                }
                take(id, ids.get(id));
            }
        }
        JSONObject order = new JSONObject(true);
        order.put("id", String.valueOf(nextOrder++));
        order.put("type", 1);
        // the order's amount after coupons; what is left to pay after the balance and coins is due
        order.put("totalPrice", money(amount));
        order.put("due", money(total));
        order.put("productName", names.toString());
        order.put("products", goods);
        order.put("distribution", pickup ? "门店自提" : "快递配送");
        order.put("pay", "1".equals(r.param("pay")) ? "在线支付" : "到店支付");
        order.put("address", pickup ? 0 : r.intParam("address", 0));
        order.put("storeId", pickup ? r.param("store") : "");
        order.put("status", total == 0 ? "已支付" : "已提交");
        order.put("paid", total == 0);
        order.put("services", services);
        orders.put(order.getString("id"), order);
        JSONObject result = new JSONObject(true);
        result.put("order", order);
        result.put("onlinePay", "1".equals(r.param("pay")) && total > 0);
        result.put("recommend", recommend());
        result.put("orderDetailUrl2", "https://m.shop.example/order/detail/" + order.getString("id"));
        // an order paid online waits 30 minutes for its payment ({time} counts down on the success page); one with nothing left to pay is paid
        boolean online = "1".equals(r.param("pay")) && total > 0;
        JSONObject tips = new JSONObject(true);
        tips.put("needTimePlay", online);
        tips.put("totalSecond", online ? "1800" : "0");
        tips.put("text", online ? "请在{time}内完成支付，超时订单将自动取消" : total == 0 ? "订单已支付" : "请到门店付款并提货");
        result.put("tips", tips);
        return result;
    }

    /** What is left to pay of the order (a seeded order owes its amount). */
    static String due(JSONObject order) {
        return order.containsKey("due") ? order.getString("due") : order.getString("totalPrice");
    }

    static JSONObject order(String id) throws BackendStub.ApiException {
        JSONObject order = orders.get(String.valueOf(id));
        if (order == null) {
            throw new BackendStub.ApiException(5016, "订单不存在");
        }
        return order;
    }

    /** The order's pay state: 1 paid, 2 not (yet) paid. */
    private static Object payState(BackendStub.Request r) throws BackendStub.ApiException {
        JSONObject order = OrderRoutes.order(r.param("id"));
        boolean paid = order.getBooleanValue("paid");
        JSONObject result = new JSONObject(true);
        // 2 is the unpaid state the pay result page offers paying again for
        result.put("payState", paid ? 1 : 2);
        result.put("recoveryRightsCard", order.getBooleanValue("recoveryRightsCard"));
        result.put("title", paid ? "支付成功" : "订单未支付");
        result.put("hint", paid ? "" : "订单已提交，请尽快完成支付");
        JSONArray info = new JSONArray();
        info.add("订单编号：" + order.getString("id"));
        info.add("订单金额：¥" + order.getString("totalPrice"));
        info.add("订单状态：" + (order.containsKey("status") ? order.getString("status") : paid ? "已支付" : "待支付"));
        result.put("orderInfo", info);
        result.put("orderDetailUrl", "https://m.shop.example/order/detail/" + order.getString("id"));
        result.put("regimentalInfo", new JSONObject());
        result.put("recommend", recommend());
        return result;
    }

    private static Object payment(String orderId) throws BackendStub.ApiException {
        JSONObject order = order(orderId);
        JSONObject result = new JSONObject(true);
        result.put("price", due(order));
        result.put("remainSeconds", order.getBooleanValue("paid") ? 0 : 1800);
        result.put("payMethods", JSONArray.parseArray("[{\"name\":\"微信支付\",\"payTypeCode\":\"WX_APP\",\"channelConfigId\":\"1\"},"
                + "{\"name\":\"支付宝\",\"payTypeCode\":\"ALI_APP\",\"channelConfigId\":\"2\"}]"));
        return result;
    }
}
