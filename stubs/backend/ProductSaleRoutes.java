package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stands in for the shop backend's product-page action routes (com.ch999.product's
 * ProductDetailModel): the sales a product runs in a city (deposit, appointment, rush buy) and its
 * trade-in, read into the uncached detail; deposit reminders, the rush check and rush buy, buying
 * directly, the recommended coupon and products, the order habit (store) and the product's
 * customer service. Sales come from product-sale-seed.json; times count from the stand-in's start.
 */
public final class ProductSaleRoutes {
    private static JSONObject seed;
    private static final long started = System.currentTimeMillis();
    /** ppids whose deposit start the user asked to be reminded of. */
    private static final Set<String> depositReminders = new HashSet<>();
    /** rush sale id -> pieces the user has rushed. */
    private static final Map<String, Integer> rushBought = new HashMap<>();
    /** rush sale id -> pieces sold. */
    private static final Map<String, Integer> rushSold = new HashMap<>();
    private static JSONObject orderHabit;

    private ProductSaleRoutes() {
    }

    /** The last order habit the app recorded ({distribution, address, store}), or null. */
    public static synchronized JSONObject orderHabit() {
        return orderHabit;
    }

    static void register() {
        seed = load();
        BackendStub.route("/web/api/querecord/addDepositRemind/v1", r -> {
            String ppid = String.valueOf(r.param("ppid"));
            if (!hasDeposit(ppid)) {
                throw new BackendStub.ApiException(1, "该商品暂无订金活动");
            }
            if (!depositReminders.add(ppid)) {
                throw new BackendStub.ApiException(1, "已设置过提醒");
            }
            JSONObject remind = new JSONObject(true);
            remind.put("id", "D" + ppid);
            remind.put("message", "订金开始前将提醒您");
            return remind;
        });
        BackendStub.route("/web/api/rushSale/rush/v2", r -> {
            checkRush(r.param("id"), 1);
            return "可以抢购";
        });
        BackendStub.route("/web/api/rushSale/rush/v3", r -> {
            String id = r.param("id");
            int count = r.intParam("buyNum", 1);
            JSONObject rush = checkRush(id, count);
            rushBought.merge(id, count, Integer::sum);
            rushSold.merge(id, count, Integer::sum);
            int entry = CartRoutes.hold(rush.getIntValue("ppid"), count);
            CartRoutes.rushPrices.put(entry, rush.getDoubleValue("price"));
            return String.valueOf(entry);
        });
        BackendStub.route("/web/api/tmpBasket/buy/direct/v1", r -> {
            int ppid = r.intParam("ppid", 0);
            int count = r.intParam("count", 1);
            if (count <= 0 || count > BaseRoutes.product(ppid).getIntValue("stock")) {
                throw new BackendStub.ApiException(5002, "库存不足");
            }
            return String.valueOf(CartRoutes.hold(ppid, count));
        });
        BackendStub.route("/web/api/youhuima/getRecommendCoupon/v1", r -> {
            JSONObject coupon = seed.getJSONObject("categoryCoupons").getJSONObject(String.valueOf(r.param("cid")));
            if (coupon == null) {
                throw new BackendStub.ApiException(1, "暂无推荐优惠券");
            }
            return coupon;
        });
        BackendStub.route("/web/api/nocache/recommendProducts/v1", r -> {
            int cate = cateOf(r.param("ppid"));
            List<JSONObject> same = new ArrayList<>();
            List<JSONObject> others = new ArrayList<>();
            for (Object o : (JSONArray) BackendStub.seed("products")) {
                JSONObject p = (JSONObject) o;
                if (!p.getString("ppid").equals(r.param("ppid"))) {
                    (cateOf(p.getString("ppid")) == cate ? same : others).add(p);
                }
            }
            same.addAll(others);
            int size = seed.getIntValue("recommendPageSize");
            int page = Math.max(1, r.intParam("page", 1));
            JSONArray list = new JSONArray();
            for (int i = (page - 1) * size; i < Math.min(same.size(), page * size); i++) {
                JSONObject item = new JSONObject(true);
                item.put("ppid", same.get(i).getString("ppid"));
                item.put("name", same.get(i).getString("name"));
                item.put("price", String.format("%.2f", same.get(i).getDoubleValue("price")));
                list.add(item);
            }
            JSONObject data = new JSONObject(true);
            data.put("isOver", page * size >= same.size());
            data.put("list", list);
            return data;
        });
        BackendStub.route("/web/api/order/changeOrderHabit/v1", r -> {
            JSONObject habit = r.json();
            if (habit.getIntValue("distribution") == 1 && store(habit.getString("store")) == null) {
                throw new BackendStub.ApiException(1, "门店不存在");
            }
            orderHabit = habit;
            return "";
        });
        BackendStub.route("/web/api/yunWuVip/getCS/v1", r -> {
            JSONObject p = BaseRoutes.product(r.intParam("ppid", 0));
            for (Object o : ((JSONObject) BackendStub.seed("im")).getJSONArray("staff")) {
                JSONObject staff = (JSONObject) o;
                if (staff.getIntValue("status") == 1) {
                    return "chat?uid=" + staff.getString("staffId") + "&userName=" + staff.getString("username")
                            + "&fromType=product&fromId=" + p.getString("ppid");
                }
            }
            throw new BackendStub.ApiException(1, "客服不在线");
        });
    }

    /**
     * Puts the product's sale in the city into the uncached detail: a deposit or appointment as
     * cityStock, a rush buy as limitbuy (its price as the price), a trade-in as buyType; and the
     * product's category as cid.
     */
    static void sale(JSONObject data, JSONObject product, String cityId) {
        data.put("cid", cateOf(product.getString("ppid")));
        JSONObject sale = seed.getJSONObject("sales").getJSONObject(product.getString("ppid"));
        if (sale == null) {
            return;
        }
        double price = product.getDoubleValue("price");
        JSONObject cities = sale.getJSONObject("cities");
        JSONObject inCity = cities == null ? null : cities.getJSONObject(String.valueOf(cityId));
        JSONObject deposit = inCity == null ? null : inCity.getJSONObject("deposit");
        JSONObject rush = inCity == null ? null : inCity.getJSONObject("rush");
        if (deposit != null) {
            long toStart = deposit.getLongValue("startsIn") - (System.currentTimeMillis() - started) / 1000;
            JSONObject info = new JSONObject(true);
            info.put("title", deposit.getString("title"));
            info.put("titleUrl", deposit.getString("titleUrl"));
            info.put("money", deposit.getString("money"));
            info.put("total", deposit.getString("total"));
            info.put("onHandPrice", String.format("%.2f", price - deposit.getDoubleValue("total") + deposit.getDoubleValue("money")));
            info.put("originalPrice", String.format("%.2f", price));
            JSONObject cityStock = new JSONObject(true);
            cityStock.put("isIsDeposit", true);
            cityStock.put("isInAppointTime", toStart > 0);
            cityStock.put("depositToStartDis", String.valueOf(Math.max(0, toStart)));
            cityStock.put("depositInfo", info);
            data.put("cityStock", cityStock);
        } else if (rush != null) {
            JSONObject limitbuy = new JSONObject(true);
            limitbuy.put("id", rush.getString("id"));
            limitbuy.put("setLimit", true);
            limitbuy.put("marketPrice", String.format("%.2f", price));
            limitbuy.put("statusCode", 2);
            limitbuy.put("toEndTime", String.valueOf(rush.getLongValue("endsIn") - (System.currentTimeMillis() - started) / 1000));
            data.put("limitbuy", limitbuy);
            data.put("price", String.format("%.2f", rush.getDoubleValue("price")));
            data.put("cityStock", new JSONObject());
        } else if (sale.containsKey("appointment")) {
            int count = 0;
            for (JSONObject booking : ProductRoutes.bookings.values()) {
                count += product.getString("ppid").equals(booking.getString("ppid")) ? 1 : 0;
            }
            JSONObject cityStock = new JSONObject(true);
            cityStock.put("isInAppointTime", true);
            cityStock.put("appointCount", count);
            cityStock.put("onSaleTimeText", sale.getJSONObject("appointment").getString("onSaleTimeText"));
            cityStock.put("productLabelBookingMsg", sale.getJSONObject("appointment").getString("bookingMsg"));
            data.put("cityStock", cityStock);
        }
        JSONObject tradeIn = sale.getJSONObject("tradeIn");
        if (tradeIn != null) {
            data.put("buyType", buyType(price, tradeIn));
        }
    }

    /** The direct-buy tab and the trade-in tab: new price minus the old one's estimate and the subsidy. */
    private static JSONObject buyType(double price, JSONObject tradeIn) {
        double estimate = tradeIn.getDoubleValue("estimate");
        double subsidy = tradeIn.getDoubleValue("subsidy");
        JSONObject direct = new JSONObject(true);
        direct.put("type", 1);
        direct.put("title", "直接购买");
        JSONObject card = new JSONObject(true);
        card.put("tag", "补贴¥" + (int) subsidy);
        card.put("estimatedPriceText", "¥" + String.format("%.2f", price - estimate - subsidy));
        card.put("title", "旧机估价最高<b>¥" + (int) estimate + "</b>");
        JSONArray steps = new JSONArray();
        String[] titles = {"旧机估价", "下单新机", "旧机回收"};
        for (int i = 0; i < titles.length; i++) {
            JSONObject step = new JSONObject(true);
            step.put("stepNo", String.valueOf(i + 1));
            step.put("title", titles[i]);
            steps.add(step);
        }
        card.put("steps", steps);
        JSONArray items = new JSONArray();
        Object[][] formula = {{"", price, "新机价"}, {"-", estimate, "旧机估价"}, {"-", subsidy, "换新补贴"}};
        for (Object[] f : formula) {
            JSONObject item = new JSONObject(true);
            item.put("symbol", f[0]);
            item.put("valueText", "¥" + String.format("%.2f", (Double) f[1]));
            item.put("label", f[2]);
            items.add(item);
        }
        card.put("items", items);
        card.put("buttonTitle", "去估价");
        card.put("link", tradeIn.getString("link"));
        JSONObject recover = new JSONObject(true);
        recover.put("type", 2);
        recover.put("isTradeIn", true);
        recover.put("title", "以旧换新");
        recover.put("tradeIn", card);
        JSONObject buyType = new JSONObject(true);
        buyType.put("shouldShowBuyTypeTab", true);
        JSONArray list = new JSONArray();
        list.add(direct);
        list.add(recover);
        buyType.put("itemList", list);
        return buyType;
    }

    private static boolean hasDeposit(String ppid) {
        JSONObject sale = seed.getJSONObject("sales").getJSONObject(ppid);
        if (sale != null && sale.containsKey("cities")) {
            for (Object inCity : sale.getJSONObject("cities").values()) {
                if (((JSONObject) inCity).containsKey("deposit")) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The price of the product's rush sale in the city; null where none runs. */
    static Double rushPrice(String ppid, String cityId) {
        JSONObject sale = seed.getJSONObject("sales").getJSONObject(ppid);
        JSONObject cities = sale == null ? null : sale.getJSONObject("cities");
        JSONObject inCity = cities == null ? null : cities.getJSONObject(String.valueOf(cityId));
        JSONObject rush = inCity == null ? null : inCity.getJSONObject("rush");
        return rush == null ? null : rush.getDouble("price");
    }

    /** Refuses a rush of count pieces that the sale's limit per user or its stock does not allow. */
    /** Checks a rush of count against its limit and stock; answers the rush with the product it sells (ppid). */
    private static JSONObject checkRush(String id, int count) throws BackendStub.ApiException {
        JSONObject rush = null;
        int ppid = 0;
        for (Map.Entry<String, Object> sale : seed.getJSONObject("sales").entrySet()) {
            JSONObject cities = ((JSONObject) sale.getValue()).getJSONObject("cities");
            for (Object inCity : cities == null ? new JSONObject().values() : cities.values()) {
                JSONObject r = ((JSONObject) inCity).getJSONObject("rush");
                if (r != null && r.getString("id").equals(id)) {
                    rush = r;
                    ppid = Integer.parseInt(sale.getKey());
                }
            }
        }
        if (rush == null) {
            throw new BackendStub.ApiException(1, "秒杀活动不存在");
        }
        if (rushBought.getOrDefault(id, 0) + count > rush.getIntValue("limit")) {
            throw new BackendStub.ApiException(1, "每人限购" + rush.getIntValue("limit") + "件，您已抢购过");
        }
        if (rushSold.getOrDefault(id, 0) + count > rush.getIntValue("stock")) {
            throw new BackendStub.ApiException(1, "已抢光");
        }
        JSONObject answer = (JSONObject) rush.clone();
        answer.put("ppid", ppid);
        return answer;
    }

    private static int cateOf(String ppid) {
        JSONObject info = ((JSONObject) BackendStub.seed("productSearch")).getJSONObject("productInfo").getJSONObject(String.valueOf(ppid));
        return info == null ? 0 : info.getIntValue("cateId");
    }

    private static JSONObject store(String id) {
        for (Object o : (JSONArray) BackendStub.seed("stores")) {
            if (((JSONObject) o).getString("id").equals(id)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private static JSONObject load() {
        try (InputStream in = ProductSaleRoutes.class.getResourceAsStream("/backend/product-sale-seed.json")) {
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException | NullPointerException e) {
            throw new IllegalStateException("backend/product-sale-seed.json is not on the class path", e);
        }
    }
}
