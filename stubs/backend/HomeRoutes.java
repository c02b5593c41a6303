package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;

/**
 * Routes of the home tab (com.ch999.home HomeDataRepository): floor pages per tab, the recommend
 * feed, the home extras, the news list, flash-sale reminders, the bargain check, the trade-in
 * banner, the deep link, the app theme, device and feedback uploads and limit-buy discounts.
 * Floors and extras come from home-seed.json; product items from seed.json's products, store
 * floors from its stores in the requested city.
 */
final class HomeRoutes {
    /** flash-sale ids the user asked to be reminded of. */
    static final Set<String> reminders = new HashSet<>();
    /** (ppid, type) feedback given on products. */
    static final JSONArray feedback = new JSONArray();
    /** device records uploaded by the app. */
    static final JSONArray devices = new JSONArray();
    private static JSONObject home;
    /** the city the floors were last asked for; the feed pages after the first go on in it. */
    private static int floorCity;

    private HomeRoutes() {
    }

    static void register() {
        home = load();
        BackendStub.route("/web/api/floors/v2", HomeRoutes::floorPage);
        BackendStub.route("/web/api/floors/v3", HomeRoutes::floorPage);
        BackendStub.route("/web/api/nocache/recommend/v1", HomeRoutes::recommend);
        BackendStub.route("/web/api/nocache/recommend/v2", HomeRoutes::recommend);
        BackendStub.route("/web/api/floors/specialEnjoy/v3", HomeRoutes::specialEnjoy);
        BackendStub.route("/web/news/clientNewsList/v1", HomeRoutes::news);
        BackendStub.route("/web/api/querecord/remindSnap/v2", r -> {
            if (!reminders.add(required(r, "id"))) {
                throw new BackendStub.ApiException(1, "已设置过提醒");
            }
            return "设置成功，开抢前将提醒您";
        });
        BackendStub.route("/web/api/querecord/cancelRemind/v1", r -> {
            if (!reminders.remove(required(r, "id"))) {
                throw new BackendStub.ApiException(1, "尚未设置提醒");
            }
            return "已取消提醒";
        });
        BackendStub.route("/web/api/bargainMagage/checkBargain/v2", HomeRoutes::checkBargain);
        BackendStub.route("/web/api/floors/huishou/banner", HomeRoutes::tradeInBanner);
        BackendStub.route("/web/api/app/deepLink/v1", HomeRoutes::deepLink);
        BackendStub.route("/web/api/nc/theme/detail/json/v1", r -> copy("theme"));
        BackendStub.route("/web/api/phoneDevices/add/v1", r -> {
            devices.add(r.json());
            return true;
        });
        BackendStub.route("/web/api/userProductFeedback/add/v1", r -> {
            JSONObject item = new JSONObject(true);
            item.put("ppid", required(r, "ppid"));
            item.put("type", r.intParam("type", 0));
            feedback.add(item);
            return true;
        });
        BackendStub.route("/web/api/limitbuy/getBestDiscount/v1", r -> {
            Set<String> ids = new HashSet<>(java.util.Arrays.asList(required(r, "limitBuyIds").split(",")));
            JSONArray list = new JSONArray();
            for (Object o : (JSONArray) copy("limitBuy")) {
                if (ids.contains(((JSONObject) o).getString("limitBuyId"))) {
                    list.add(o);
                }
            }
            return list;
        });
    }

    private static JSONObject load() {
        try (InputStream in = HomeRoutes.class.getResourceAsStream("/backend/home-seed.json")) {
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException | NullPointerException e) {
            throw new IllegalStateException("backend/home-seed.json is not on the class path", e);
        }
    }

    private static Object copy(String key) {
        return JSON.parse(JSON.toJSONString(home.get(key)));
    }

    private static String required(BackendStub.Request r, String key) throws BackendStub.ApiException {
        String value = r.param(key);
        if (value == null || value.isEmpty()) {
            throw new BackendStub.ApiException(1, "缺少参数 " + key);
        }
        return value;
    }

    /** A product of seed.json as a floor item. */
    private static JSONObject productItem(int ppid) throws BackendStub.ApiException {
        JSONObject p = BaseRoutes.product(ppid);
        JSONObject item = new JSONObject(true);
        item.put("id", String.valueOf(ppid));
        item.put("title", p.getString("name"));
        item.put("description", "¥" + p.getString("price"));
        item.put("link", "https://m.shop.example/product/" + ppid + ".html");
        item.put("imagePath", "https://img.shop.example/product/" + ppid + ".png");
        item.put("sellingPoint", p.getIntValue("stock") > 0 ? "现货" : "到货通知");
        return item;
    }

    /** A seed floor with its content filled in: products by ppid, stores of the city. */
    private static JSONObject floor(JSONObject seedFloor, int cityId) throws BackendStub.ApiException {
        JSONObject floor = new JSONObject(true);
        for (String key : new String[]{"id", "type", "title", "floorStyleId", "hasInterval"}) {
            floor.put(key, seedFloor.get(key));
        }
        JSONArray content = seedFloor.containsKey("content") ? seedFloor.getJSONArray("content") : new JSONArray();
        if (seedFloor.containsKey("ppids")) {
            for (Object ppid : seedFloor.getJSONArray("ppids")) {
                content.add(productItem((Integer) ppid));
            }
        }
        if (seedFloor.getBooleanValue("stores")) {
            for (Object o : (JSONArray) BackendStub.seed("stores")) {
                JSONObject store = (JSONObject) o;
                if (store.getIntValue("cityId") == cityId) {
                    JSONObject item = new JSONObject(true);
                    item.put("id", store.getString("id"));
                    item.put("title", store.getString("name"));
                    item.put("description", store.getString("address"));
                    item.put("link", "https://m.shop.example/store/" + store.getString("id"));
                    content.add(item);
                }
            }
        }
        floor.put("content", content);
        return floor;
    }

    /**
     * One page of a tab's floors: labels and page counts always, the page-level extras (float,
     * popup, comments, trade-in) on the first tab's first page only.
     */
    private static Object floorPage(BackendStub.Request r) throws BackendStub.ApiException {
        String label = r.param("label") == null || r.param("label").isEmpty() ? "0" : r.param("label");
        JSONArray seedFloors = ((JSONObject) home.get("floors")).getJSONArray(label);
        if (seedFloors == null) {
            throw new BackendStub.ApiException(1, "栏目不存在");
        }
        int cityId = r.intParam("cityId", 0);
        floorCity = cityId;
        int perPage = home.getIntValue("floorsPerPage");
        int totalPage = Math.max(1, (seedFloors.size() + perPage - 1) / perPage);
        int page = Math.max(1, r.intParam("page", 1));
        JSONArray floors = new JSONArray();
        for (int i = (page - 1) * perPage; i < Math.min(seedFloors.size(), page * perPage); i++) {
            floors.add(floor(seedFloors.getJSONObject(i), cityId));
        }
        JSONObject container = new JSONObject(true);
        container.put("floor", floors);
        container.put("currentPage", page);
        container.put("totalPage", totalPage);
        JSONObject data = new JSONObject(true);
        data.put("label", copy("labels"));
        data.put("tabBar", new JSONArray());
        data.put("container", container);
        data.put("isPutGrey", false);
        JSONObject extra = new JSONObject(true);
        extra.put("hasBanner", false);
        extra.put("showCouponFloor", false);
        data.put("extra", extra);
        boolean firstPage = "0".equals(label) && page == 1;
        data.put("float", firstPage ? copy("float") : new JSONObject());
        data.put("popUp", firstPage ? copy("popUp") : new JSONObject());
        data.put("comments", firstPage ? copy("comments") : new JSONObject());
        if (firstPage) {
            data.put("huishouFloorVO", copy("huishouFloorVO"));
        }
        return data;
    }

    /**
     * The first tab's feed, asked for page 1 right after the tab's first floors page and for the
     * next page on each load-more: the tab's floors from its second page on, then every product of
     * seed.json as one floor, size per page.
     */
    private static Object recommend(BackendStub.Request r) throws BackendStub.ApiException {
        JSONArray seedFloors = ((JSONObject) home.get("floors")).getJSONArray("0");
        int perPage = home.getIntValue("floorsPerPage");
        int floorPages = (seedFloors.size() + perPage - 1) / perPage;
        int cityId = floorCity;
        JSONArray products = (JSONArray) BackendStub.seed("products");
        int size = Math.max(1, r.intParam("size", 20));
        int page = Math.max(1, r.intParam("page", 1));
        JSONArray floors = new JSONArray();
        for (int i = page * perPage; i < Math.min(seedFloors.size(), (page + 1) * perPage); i++) {
            floors.add(floor(seedFloors.getJSONObject(i), cityId));
        }
        int feedPage = page + 1 - floorPages;
        for (int i = (feedPage - 1) * size; feedPage > 0 && i < Math.min(products.size(), feedPage * size); i++) {
            int ppid = products.getJSONObject(i).getIntValue("ppid");
            JSONObject floor = new JSONObject(true);
            floor.put("id", "r" + ppid);
            floor.put("type", 9);
            floor.put("title", products.getJSONObject(i).getString("name"));
            JSONArray content = new JSONArray();
            content.add(productItem(ppid));
            floor.put("content", content);
            floors.add(floor);
        }
        JSONObject data = new JSONObject(true);
        data.put("floors", floors);
        return data;
    }

    /** The home extras: guess and recommend items from the products in stock, the optimize block. */
    private static Object specialEnjoy(BackendStub.Request r) throws BackendStub.ApiException {
        JSONArray guess = new JSONArray();
        JSONArray recommend = new JSONArray();
        for (Object o : (JSONArray) BackendStub.seed("products")) {
            JSONObject item = productItem(((JSONObject) o).getIntValue("ppid"));
            (((JSONObject) o).getIntValue("stock") > 0 ? guess : recommend).add(item);
        }
        JSONObject data = new JSONObject(true);
        data.put("guess", guess);
        data.put("recommend", recommend);
        data.put("optimize", copy("optimize"));
        data.put("canShowFirstOrder", BaseRoutes.basket.isEmpty());
        return data;
    }

    /** News of the given categories (comma list), size per page, pages counted from 1. */
    private static Object news(BackendStub.Request r) throws BackendStub.ApiException {
        Set<String> cates = new HashSet<>(java.util.Arrays.asList(required(r, "cateIds").split(",")));
        JSONArray matching = new JSONArray();
        for (Object o : (JSONArray) copy("news")) {
            if (cates.contains(((JSONObject) o).getString("cateId"))) {
                matching.add(o);
            }
        }
        int size = Math.max(1, r.intParam("size", 20));
        int current = Math.max(1, r.intParam("current", 1));
        JSONArray records = new JSONArray();
        for (int i = (current - 1) * size; i < Math.min(matching.size(), current * size); i++) {
            records.add(matching.get(i));
        }
        JSONObject data = new JSONObject(true);
        data.put("records", records);
        data.put("current", current);
        data.put("total", matching.size());
        return data;
    }

    /** Whether the bargain of configId is still open; a closed one sends the user to its result page. */
    private static Object checkBargain(BackendStub.Request r) throws BackendStub.ApiException {
        int configId = r.intParam("configId", 0);
        for (Object o : (JSONArray) copy("bargains")) {
            JSONObject bargain = (JSONObject) o;
            if (bargain.getIntValue("configId") == configId) {
                JSONObject result = new JSONObject(true);
                result.put("status", bargain.getBooleanValue("open"));
                result.put("link", bargain.getString("link"));
                return result;
            }
        }
        throw new BackendStub.ApiException(1, "砍价活动不存在");
    }

    /** The trade-in offer for a product: its estimate is a share of the given price. */
    private static Object tradeInBanner(BackendStub.Request r) throws BackendStub.ApiException {
        JSONObject product = BaseRoutes.product(r.intParam("ppid", 0));
        double price = r.doubleParam("price", product.getDoubleValue("price"));
        JSONObject tradeIn = new JSONObject(true);
        tradeIn.put("title", "以旧换新");
        tradeIn.put("name", product.getString("name"));
        tradeIn.put("price", String.valueOf(Math.round(price * 0.3)));
        tradeIn.put("desc", "旧机最高抵扣");
        tradeIn.put("link", "https://m.shop.example/huishou?ppid=" + product.getString("ppid"));
        return tradeIn;
    }

    /** The link matched to the posted device, or none. */
    private static Object deepLink(BackendStub.Request r) {
        String device = r.json().getString("appDevice");
        for (Object o : (JSONArray) copy("deepLinks")) {
            JSONObject link = (JSONObject) o;
            if (link.getString("appDevice").equalsIgnoreCase(String.valueOf(device))) {
                JSONObject data = new JSONObject(true);
                data.put("appLink", link.getString("appLink"));
                return data;
            }
        }
        return new JSONObject();
    }
}
