package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Routes of the product list side (com.ch999.product models): the product search with its
 * filters, sorts and pages, its ads, prices, stock, marks and red packet; categories; comments and
 * replies; price trend; hot products; brands; bookings; search history and suggestions; reserve,
 * price-drop and restock notices. Seeded from seed.json's products and productSearch.
 */
final class ProductRoutes {
    /** review id -> replies posted to it. */
    static final Map<String, JSONArray> replies = new HashMap<>();
    /** reply or comment id -> up-votes. */
    static final Map<String, Integer> upVotes = new HashMap<>();
    /** bookings of the user (id -> booking). */
    static final Map<Integer, JSONObject> bookings = new LinkedHashMap<>();
    private static int lastBooking;
    /** keys searched, newest first. */
    static final List<String> searchHistory = new ArrayList<>();
    /** ppids collected by the user. */
    static final List<String> collected = new ArrayList<>();
    /** demo displays reported, "shopId:ppid". */
    static final List<String> displays = new ArrayList<>();
    /** ppid -> notices asked for it. */
    static final Map<String, JSONArray> notices = new HashMap<>();

    private ProductRoutes() {
    }

    private static JSONObject section() {
        return (JSONObject) BackendStub.seed("productSearch");
    }

    static void register() {
        registerShowPlay();
        registerDetail();
        registerLookups();
        registerSpecs();
        BackendStub.route("/web/api/products/search/v1", ProductRoutes::search);
        BackendStub.route("/web/api/products/search/v2", ProductRoutes::search);
        BackendStub.route("/web/api/search/getSearchAdvertise/v1", r -> {
            JSONArray ads = new JSONArray();
            for (JSONObject p : matching(r.param("keyword"))) {
                JSONObject ad = new JSONObject(true);
                ad.put("advPro", true);
                ad.put("ppid", p.getString("ppid"));
                ad.put("sku", item(p));
                ads.add(ad);
                break;
            }
            return ads;
        });
        BackendStub.route("/web/api/search/getSearchTopAd", r -> {
            JSONObject ad = new JSONObject(true);
            ad.put("imagePath", "");
            JSONArray tabs = new JSONArray();
            for (Object o : section().getJSONArray("categories")) {
                JSONObject tab = new JSONObject(true);
                tab.put("name", ((JSONObject) o).getString("name"));
                tab.put("link", "/list/" + ((JSONObject) o).getIntValue("id"));
                tabs.add(tab);
            }
            ad.put("tabs", tabs);
            return ad;
        });
        BackendStub.route("/web/api/nc/products/getSpecialPrice/v1", r -> {
            JSONArray prices = new JSONArray();
            for (JSONObject p : byIds(r.param("ppids"))) {
                JSONObject price = new JSONObject(true);
                price.put("ppid", p.getString("ppid"));
                price.put("price", p.getBigDecimal("price").toPlainString());
                prices.add(price);
            }
            return prices;
        });
        BackendStub.route("/web/api/nc/products/getStockShop/v1", r -> {
            JSONObject stock = new JSONObject(true);
            stock.put("shopId", r.param("shopId"));
            JSONArray list = new JSONArray();
            for (JSONObject p : byIds(r.param("ppids"))) {
                JSONObject s = new JSONObject(true);
                s.put("ppid", p.getString("ppid"));
                // a store's own share, or the whole stock without a store
                s.put("stock", r.param("shopId") == null || r.param("shopId").isEmpty() ? p.getIntValue("stock") : storeStock(p, r.param("shopId")));
                list.add(s);
            }
            stock.put("list", list);
            return stock;
        });
        BackendStub.route("/web/api/sc/category/search/mapping/v1", r -> {
            for (Object o : section().getJSONArray("categories")) {
                if (((JSONObject) o).getIntValue("id") == r.intParam("cid", -1)) {
                    return 1;
                }
            }
            throw new BackendStub.ApiException(1, "分类不存在");
        });
        BackendStub.route("/web/api/salfGoods/getProductImageMark/v1", r -> {
            JSONArray marks = new JSONArray();
            for (JSONObject p : byIds(r.param("salfGoodIds"))) {
                if (p.getIntValue("stock") == 0) {
                    JSONObject mark = new JSONObject(true);
                    mark.put("salfGoodId", p.getString("ppid"));
                    mark.put("imagePath", "");
                    marks.add(mark);
                }
            }
            return marks;
        });
        BackendStub.route("/web/api/nc/products/clearSelectedShop/v1", r -> "");
        BackendStub.route("/app/3_0/UserHandler.ashx#loadSearchGift", ProductRoutes::gift);
        BackendStub.route("/m/app/3_0/UserHandler.ashx#loadSearchGift", ProductRoutes::gift);
        BackendStub.route("/m/app/3_0/UserHandler.ashx#sendSearchGift", r -> {
            String phone = r.param("ruleId");
            if (phone == null || !phone.matches("1\\d{10}")) {
                throw new BackendStub.ApiException(1, "手机号码有误");
            }
            return "红包已发送至" + phone;
        });
        BackendStub.route("/web/api/second/getSearchNotCache/v1", r -> {
            JSONArray list = new JSONArray();
            for (JSONObject p : byIds(r.param("ids"))) {
                list.add(item(p));
            }
            return list;
        });
        BackendStub.route("/web/api/products/category/v3", r -> section().getJSONArray("categories"));
        BackendStub.route("/web/api/cc/products/compareParams/v1", r -> compareParams(byIds(r.param("ppids"))));
        BackendStub.route("/web/api/nc/category/commonUse/v1", r -> {
            JSONObject common = new JSONObject(true);
            common.put("title", "常用分类");
            JSONArray list = new JSONArray();
            for (Object o : section().getJSONArray("categories")) {
                list.addAll(((JSONObject) o).getJSONArray("children"));
            }
            common.put("list", list);
            return common;
        });
        BackendStub.route("/web/api/nc/products/proComments/v2", ProductRoutes::comments);
        BackendStub.route("/web/api/reviews/upVote/v1", r -> {
            upVotes.merge(String.valueOf(r.param("id")), 1, Integer::sum);
            return "点赞成功";
        });
        BackendStub.route("/web/api/reviews/commitReply/v1", ProductRoutes::commitReply);
        BackendStub.route("/web/api/reviews/getByReviewReplyId/v1", r -> {
            for (Object o : replies.getOrDefault(r.param("reviewId"), new JSONArray())) {
                if (((JSONObject) o).getString("id").equals(r.param("replyId"))) {
                    return withVotes((JSONObject) o);
                }
            }
            throw new BackendStub.ApiException(1, "回复不存在");
        });
        BackendStub.route("/web/api/reviews/getByReviewId/v2", ProductRoutes::replyPage);
        BackendStub.route("/web/api/cc/products/productPriceTrend/v1", r -> {
            JSONObject p = BaseRoutes.product(r.intParam("ppid", 0));
            JSONObject trend = new JSONObject(true);
            trend.put("ppid", p.getString("ppid"));
            JSONArray points = new JSONArray();
            double price = p.getDoubleValue("price");
            for (int month = 1; month <= 3; month++) {
                JSONObject point = new JSONObject(true);
                point.put("date", "2026-0" + month);
                point.put("price", Math.round(price * (1.1 - 0.05 * month)));
                points.add(point);
            }
            trend.put("list", points);
            return trend;
        });
        BackendStub.route("/web/api/category_diy/hot_product/diy_hot_confg/v1", r -> hot(r.intParam("parentDiyId", 0)));
        BackendStub.route("/web/api/bargain/getSpecialSale/v1", r -> {
            JSONObject sale = new JSONObject(true);
            sale.put("title", "特价");
            // the products on a rush sale in the request's city (its cityid cookie), at their rush price
            JSONArray list = new JSONArray();
            for (JSONObject p : matching(null)) {
                Double rush = ProductSaleRoutes.rushPrice(p.getString("ppid"), cookie(r, "cityid"));
                if (rush != null) {
                    JSONObject item = item(p);
                    item.put("price", String.format("%.2f", rush));
                    list.add(item);
                }
            }
            sale.put("list", list);
            return sale;
        });
        BackendStub.route("/web/api/area/getBrands/v1", r -> brands());
        BackendStub.route("/web/api/brand/maintenance", r -> {
            JSONObject data = new JSONObject(true);
            data.put("brands", brands());
            return data;
        });
        BackendStub.route("/web/api/products/myBooking/v1", r -> new JSONArray(new ArrayList<>(bookings.values())));
        BackendStub.route("/web/api/products/delMyBooking/v1", r -> {
            if (bookings.remove(r.intParam("id", 0)) == null) {
                throw new BackendStub.ApiException(1, "预约不存在");
            }
            return "取消成功";
        });
        BackendStub.route("/web/api/products/yuYueProduct/v2", r -> notice(r, "预约"));
        BackendStub.route("/web/api/products/priceReduction/v1", r -> notice(r, "降价通知"));
        BackendStub.route("/web/api/products/cargoNotice/v1", r -> notice(r, "到货通知"));
        BackendStub.route("/web/api/products/car-prompt-note/v2", r -> {
            JSONObject text = new JSONObject(true);
            text.put("title", "提醒设置");
            text.put("content", "商品" + r.param("ppid") + "有变化时将短信通知您");
            return text;
        });
        BackendStub.route("/web/api/search/hotAndHistorySearch/v1", r -> {
            JSONObject data = new JSONObject(true);
            JSONArray hot = new JSONArray();
            for (Object o : (JSONArray) BackendStub.seed("products")) {
                hot.add(((JSONObject) o).getString("name"));
            }
            data.put("hot", hot);
            data.put("history", new JSONArray(new ArrayList<>(searchHistory)));
            return data;
        });
        BackendStub.route("/web/api/search/deleteHistory/v2", r -> {
            for (Object key : com.alibaba.fastjson.JSON.parseArray(r.body)) {
                searchHistory.remove(String.valueOf(key));
            }
            return "";
        });
        BackendStub.route("/web/api/search/recommendSearch/v2", r -> {
            JSONArray list = new JSONArray();
            for (JSONObject p : matching(r.param("keyword"))) {
                JSONObject s = new JSONObject(true);
                s.put("keyword", p.getString("name"));
                s.put("searchType", r.param("searchType"));
                list.add(s);
                if (list.size() >= r.intParam("count", 10)) {
                    break;
                }
            }
            return list;
        });
    }

    /** Demo-device routes: the check of a device's serial number, its detail and the display report. */
    static void registerShowPlay() {
        BackendStub.route("/webView/webapi.aspx#MoblieMockupVerification", r -> {
            JSONObject device = section().getJSONObject("demoDevices").getJSONObject(String.valueOf(r.param("imei")));
            if (device == null || r.param("latitude") == null || r.param("latitude").isEmpty()) {
                throw new BackendStub.ApiException(1, "该串号不是本店演示机");
            }
            JSONObject verify = new JSONObject(true);
            verify.put("newVersion", "1".equals(r.param("type")));
            verify.put("goodsNb", device.getString("ppid"));
            verify.put("ppid", device.getString("ppid"));
            return verify;
        });
        BackendStub.route("/web/api/product/demoPhone/detail/v1", r -> {
            JSONObject p = BaseRoutes.product(r.intParam("ppid", 0));
            JSONObject detail = new JSONObject(true);
            detail.put("ppid", p.getString("ppid"));
            detail.put("name", p.getString("name"));
            detail.put("url", "/product/" + p.getString("ppid") + ".html");
            return detail;
        });
        BackendStub.route("/webView/webApi.aspx#submitMobileMockupDisploay", r -> {
            displays.add(r.param("areaid") + ":" + r.param("ppid"));
            return "";
        });
    }

    /** Product-page routes: static part, price and nearby stores with stock, waterfall, basket, collect. */
    static void registerDetail() {
        BackendStub.route("/web/api/sc/products/getDetailStatic/v3", r -> {
            JSONObject p = BaseRoutes.product(r.intParam("ppid", 0));
            JSONObject data = new JSONObject(true);
            data.put("ppid", p.getString("ppid"));
            data.put("name", p.getString("name"));
            data.put("images", new JSONArray());
            JSONArray services = new JSONArray();
            for (String[] sv : new String[][]{{"7天无理由退货", ""}, {"1年质保", "/member/services"}}) {
                JSONObject service = new JSONObject(true);
                service.put("title", sv[0]);
                service.put("description", sv[0]);
                service.put("jumpLinks", sv[1]);
                services.add(service);
            }
            data.put("services", services);
            return data;
        });
        BackendStub.route("/web/api/nc/products/getDetailNotCache/v1", r -> {
            JSONObject p = BaseRoutes.product(r.intParam("ppid", 0));
            int left = p.getIntValue("stock") - BaseRoutes.basket.getOrDefault(p.getIntValue("ppid"), 0);
            JSONArray stores = (JSONArray) BackendStub.seed("stores");
            String[] position = String.valueOf(r.param("position")).split(",");
            try {
                stores = ShopRoutes.nearest((JSONArray) stores.clone(), Double.parseDouble(position[1]), Double.parseDouble(position[0]));
            } catch (RuntimeException noPosition) {
                // no "lng,lat": the stores in seed order
            }
            JSONArray list = new JSONArray();
            for (Object o : stores) {
                JSONObject s = (JSONObject) o;
                JSONObject shop = new JSONObject(true);
                shop.put("id", s.getString("id"));
                shop.put("name", s.getString("name"));
                shop.put("distance", s.containsKey("distance") ? s.getString("distance") + "km" : "");
                shop.put("status", left > 0 ? 1 : 0);
                shop.put("statusText", left > 0 ? "有货" : "无货");
                shop.put("stockText", left > 0 ? "现货" + left + "件" : "暂时缺货");
                shop.put("openTime", s.getString("hours"));
                list.add(shop);
            }
            JSONObject shopStock = new JSONObject(true);
            shopStock.put("list", list);
            JSONObject data = new JSONObject(true);
            data.put("ppid", p.getString("ppid"));
            data.put("price", p.getBigDecimal("price").toPlainString());
            data.put("shopStock", shopStock);
            repairPointsAndPackages(data, p, stores);
            ProductSaleRoutes.sale(data, p, r.param("cityId"));
            return data;
        });
        BackendStub.route("/web/api/cc/products/productCityDetail/v4", r -> {
            JSONObject data = new JSONObject(true);
            data.put("cityId", r.param("cityId"));
            return data;
        });
        BackendStub.route("/web/api/nocache/recommend/waterfallFlow/products/v1", r -> {
            int page = Math.max(1, r.intParam("page", 1));
            List<JSONObject> others = new ArrayList<>();
            for (JSONObject p : matching(null)) {
                if (!p.getString("ppid").equals(r.param("ppid"))) {
                    others.add(p);
                }
            }
            JSONArray records = new JSONArray();
            int size = section().getIntValue("waterfallPageSize");
            for (int i = (page - 1) * size; i < Math.min(others.size(), page * size); i++) {
                records.add(item(others.get(i)));
            }
            JSONObject data = new JSONObject(true);
            data.put("current", page);
            data.put("records", records);
            return data;
        });
        BackendStub.route("/web/api/tmpBasket/buy/v5", r -> {
            int ppid = r.intParam("ppid", 0);
            int count = r.intParam("count", 1);
            JSONObject product = BaseRoutes.product(ppid);
            int total = BaseRoutes.basket.getOrDefault(ppid, 0) + count;
            if (count <= 0 || total > product.getIntValue("stock")) {
                throw new BackendStub.ApiException(5002, "库存不足");
            }
            BaseRoutes.basket.put(ppid, total);
            return "加入购物车成功";
        });
        BackendStub.route("/web/api/products/collectGoods/v1", r -> {
            collected.add(r.param("ppids"));
            JSONObject data = new JSONObject(true);
            data.put("collected", true);
            return data;
        });
    }

    /** Products whose name holds the keyword (all for an empty one). */
    private static List<JSONObject> matching(String keyword) {
        List<JSONObject> list = new ArrayList<>();
        for (Object o : (JSONArray) BackendStub.seed("products")) {
            JSONObject p = (JSONObject) o;
            if (keyword == null || keyword.isEmpty() || p.getString("name").contains(keyword)) {
                list.add(p);
            }
        }
        return list;
    }

    private static List<JSONObject> byIds(String ids) {
        List<JSONObject> list = new ArrayList<>();
        for (String id : String.valueOf(ids).split(",")) {
            try {
                list.add(BaseRoutes.product(Integer.parseInt(id.trim())));
            } catch (NumberFormatException | BackendStub.ApiException ignored) {
                // unknown ids are left out
            }
        }
        return list;
    }

    /** The compare page's parameter groups: each parameter with one value a compared product, in their order. */
    private static JSONArray compareParams(List<JSONObject> products) {
        JSONObject info = section().getJSONObject("productInfo");
        JSONObject names = new JSONObject();
        for (Object o : brands()) {
            names.put("brand" + ((JSONObject) o).getString("id"), ((JSONObject) o).getString("name"));
        }
        for (Object c : section().getJSONArray("categories")) {
            for (Object child : ((JSONObject) c).getJSONArray("children")) {
                names.put("cate" + ((JSONObject) child).getString("id"), ((JSONObject) child).getString("name"));
            }
        }
        List<Map<String, String>> rows = new ArrayList<>();
        for (JSONObject p : products) {
            JSONObject pi = info.getJSONObject(p.getString("ppid"));
            List<String> services = new ArrayList<>();
            for (Object sv : p.containsKey("services") ? p.getJSONArray("services") : new JSONArray()) {
                services.add(((JSONObject) sv).getString("name"));
            }
            Map<String, String> row = new HashMap<>();
            row.put("名称", p.getString("name"));
            row.put("价格", p.getBigDecimal("price").toPlainString());
            row.put("库存", left(p) > 0 ? left(p) + "件" : "无货");
            row.put("分类", names.getString("cate" + pi.getString("childId")));
            row.put("品牌", names.getString("brand" + pi.getString("brandId")));
            row.put("可选服务", services.isEmpty() ? "无" : String.join("、", services));
            rows.add(row);
        }
        String[][] groups = {{"基本参数", "名称", "价格", "库存"}, {"分类与品牌", "分类", "品牌"}, {"服务", "可选服务"}};
        JSONArray answer = new JSONArray();
        for (String[] g : groups) {
            JSONArray children = new JSONArray();
            for (int i = 1; i < g.length; i++) {
                JSONArray values = new JSONArray();
                for (Map<String, String> row : rows) {
                    values.add(row.get(g[i]));
                }
                JSONObject param = new JSONObject(true);
                param.put("name", g[i]);
                param.put("values", values);
                children.add(param);
            }
            JSONObject group = new JSONObject(true);
            group.put("title", g[0]);
            group.put("groupId", String.valueOf(answer.size() + 1));
            JSONObject row = new JSONObject(true);
            row.put("group", group);
            row.put("comprehensive", false);
            row.put("children", children);
            answer.add(row);
        }
        return answer;
    }

    private static JSONObject item(JSONObject p) {
        JSONObject item = new JSONObject(true);
        item.put("ppid", p.getString("ppid"));
        item.put("id", p.getString("ppid"));
        item.put("name", p.getString("name"));
        item.put("price", p.getBigDecimal("price").toPlainString());
        item.put("imagePath", "");
        return item;
    }

    /**
     * One page of the search. coll is "category-screening…-sortId-order-low_high": the category
     * (2 or 0 = all), one slot per screening with an id in the order answered (values joined by
     * "_", "0" = any), the sort (1 = price; order 1 up, 2 down) and the price range.
     */
    private static Object search(BackendStub.Request r) throws BackendStub.ApiException {
        JSONObject section = section();
        JSONObject info = section.getJSONObject("productInfo");
        JSONArray screening = section.getJSONArray("screening");
        String[] slots = String.valueOf(r.param("coll")).split("-");
        int cate = slots.length > 0 ? parse(slots[0]) : 0;
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject p : matching(r.param("keyword"))) {
            JSONObject pi = info.getJSONObject(p.getString("ppid"));
            if (cate > 2 && pi.getIntValue("cateId") != cate && pi.getIntValue("childId") != cate) {
                continue;
            }
            // a store pad lists its store's stock only
            if (r.param("shopId") != null && !r.param("shopId").isEmpty() && storeStock(p, r.param("shopId")) == 0) {
                continue;
            }
            boolean ok = true;
            List<JSONObject> real = new ArrayList<>();
            for (Object o : screening) {
                if (((JSONObject) o).getIntValue("id") != 0) {
                    real.add((JSONObject) o);
                }
            }
            for (int i = 0; i < real.size() && i + 1 < slots.length - 3; i++) {
                String chosen = slots[i + 1];
                String key = real.get(i).getIntValue("id") == 10 ? pi.getString("brandId") : null;
                if (key != null && !"0".equals(chosen) && !("_" + chosen + "_").contains("_" + key + "_")) {
                    ok = false;
                }
            }
            if (slots.length >= 4) {
                String[] range = slots[slots.length - 1].split("_");
                double low = range.length > 0 ? parse(range[0]) : 0;
                double high = range.length > 1 ? parse(range[1]) : 0;
                double price = p.getDoubleValue("price");
                ok &= price >= low && (high <= 0 || price <= high);
            }
            if (ok) {
                found.add(p);
            }
        }
        if (slots.length >= 4 && parse(slots[slots.length - 3]) == 1) {
            Comparator<JSONObject> byPrice = Comparator.comparingDouble(p -> p.getDoubleValue("price"));
            found.sort(parse(slots[slots.length - 2]) == 2 ? byPrice.reversed() : byPrice);
        }
        int size = section.getIntValue("pageSize");
        int page = Math.max(1, r.intParam("page", 1));
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) {
            list.add(item(found.get(i)));
        }
        JSONObject product = new JSONObject(true);
        product.put("porductList", list);
        product.put("totalCount", found.size());
        product.put("totalPage", Math.max(1, (found.size() + size - 1) / size));
        JSONObject data = new JSONObject(true);
        data.put("product", product);
        data.put("screening", screening);
        data.put("sort", section.getJSONArray("sort"));
        JSONArray cates = new JSONArray();
        for (Object o : section.getJSONArray("categories")) {
            JSONObject c = (JSONObject) o;
            JSONObject bean = new JSONObject(true);
            bean.put("id", c.getIntValue("id"));
            bean.put("name", c.getString("name"));
            bean.put("searchType", "1");
            bean.put("children", c.getJSONArray("children"));
            cates.add(bean);
        }
        // separate copies: one instance twice would be written as a $ref
        data.put("sellPadCate", cates);
        data.put("cate", com.alibaba.fastjson.JSON.parseArray(cates.toJSONString()));
        data.put("recommendCate", com.alibaba.fastjson.JSON.parseArray(cates.toJSONString()));
        data.put("hasGift", !gift(r.param("keyword")).isEmpty());
        return data;
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A red packet for keywords that name a listed product. */
    /** The red packet of a keyword that names a product (the app sends the keyword without its spaces). */
    private static JSONObject gift(String word) {
        JSONObject gift = new JSONObject(true);
        boolean named = false;
        for (JSONObject p : matching(null)) {
            named |= word != null && p.getString("name").replace(" ", "").contains(word.replace(" ", ""));
        }
        if (word != null && !word.isEmpty() && named) {
            gift.put("price", 20);
            gift.put("name", word + "红包");
            gift.put("ruleId", "R" + word.hashCode());
        }
        return gift;
    }

    private static Object gift(BackendStub.Request r) {
        return gift(r.param("word"));
    }

    private static Object comments(BackendStub.Request r) throws BackendStub.ApiException {
        JSONObject p = BaseRoutes.product(r.intParam("productId", 0));
        JSONArray list = new JSONArray();
        JSONObject c = new JSONObject(true);
        c.put("id", "c" + p.getString("ppid"));
        c.put("userName", "test_user");
        c.put("content", p.getString("name") + " 用着不错");
        c.put("star", 5);
        c.put("upVote", upVotes.getOrDefault("c" + p.getString("ppid"), 0));
        list.add(c);
        JSONObject data = new JSONObject(true);
        data.put("currentPage", r.intParam("page", 1));
        data.put("totalPage", 1);
        data.put("totalCount", list.size());
        data.put("list", list);
        return data;
    }

    private static Object commitReply(BackendStub.Request r) throws BackendStub.ApiException {
        String content = r.param("content");
        if (content == null || content.trim().isEmpty()) {
            throw new BackendStub.ApiException(1, "回复内容不能为空");
        }
        JSONArray list = replies.computeIfAbsent(String.valueOf(r.param("id")), k -> new JSONArray());
        JSONObject reply = new JSONObject(true);
        reply.put("id", r.param("id") + "-" + (list.size() + 1));
        reply.put("content", content);
        reply.put("userName", ((JSONObject) BackendStub.seed("user")).getString("userName"));
        reply.put("time", "刚刚");
        list.add(reply);
        return withVotes(reply);
    }

    private static JSONObject withVotes(JSONObject reply) {
        JSONObject copy = (JSONObject) reply.clone();
        copy.put("upVote", upVotes.getOrDefault(reply.getString("id"), 0));
        return copy;
    }

    private static Object replyPage(BackendStub.Request r) {
        JSONArray all = replies.getOrDefault(String.valueOf(r.param("id")), new JSONArray());
        int size = r.intParam("pageSize", 20);
        int page = Math.max(1, r.intParam("page", 1));
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            list.add(withVotes(all.getJSONObject(i)));
        }
        JSONObject reviewReply = new JSONObject(true);
        reviewReply.put("currentPage", page);
        reviewReply.put("totalPage", Math.max(1, (all.size() + size - 1) / size));
        reviewReply.put("list", list);
        JSONObject data = new JSONObject(true);
        data.put("id", r.param("id"));
        data.put("reviewReply", reviewReply);
        return data;
    }

    /** Products of a category (all for 0), cheapest first. */
    private static JSONArray hot(int cateId) {
        JSONObject info = section().getJSONObject("productInfo");
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject p : matching(null)) {
            if (cateId == 0 || info.getJSONObject(p.getString("ppid")).getIntValue("cateId") == cateId) {
                found.add(p);
            }
        }
        found.sort(Comparator.comparingDouble(p -> p.getDoubleValue("price")));
        JSONArray list = new JSONArray();
        for (JSONObject p : found) {
            list.add(item(p));
        }
        return list;
    }

    /** The value of the request's cookie of that name, "" without one. */
    private static String cookie(BackendStub.Request r, String name) {
        for (String cookie : String.valueOf(r.headers.get("Cookie")).split(";")) {
            String[] pair = cookie.trim().split("=", 2);
            if (pair.length == 2 && pair[0].equals(name)) {
                return pair[1];
            }
        }
        return "";
    }

    private static JSONArray brands() {
        JSONArray brands = new JSONArray();
        for (Object o : section().getJSONArray("screening")) {
            JSONObject s = (JSONObject) o;
            if (s.getIntValue("id") == 10) {
                for (Object v : s.getJSONArray("value")) {
                    JSONObject b = new JSONObject(true);
                    b.put("id", parse(((JSONObject) v).getString("id")));
                    b.put("name", ((JSONObject) v).getString("name"));
                    brands.add(b);
                }
            }
        }
        return brands;
    }

    private static Object notice(BackendStub.Request r, String kind) throws BackendStub.ApiException {
        BaseRoutes.product(r.intParam("ppid", 0));
        JSONObject n = new JSONObject(true);
        n.put("kind", kind);
        n.put("phone", r.param("phone"));
        n.put("price", r.param("price"));
        notices.computeIfAbsent(r.param("ppid"), k -> new JSONArray()).add(n);
        JSONObject result = new JSONObject(true);
        result.put("success", true);
        result.put("message", kind + "成功");
        result.put("tips", r.param("phone") == null || r.param("phone").isEmpty() ? "将通过消息通知您" : "将短信通知 " + r.param("phone"));
        if ("预约".equals(kind)) {
            JSONObject booking = new JSONObject(true);
            int id = ++lastBooking;
            booking.put("id", id);
            booking.put("ppid", r.param("ppid"));
            booking.put("name", BaseRoutes.product(r.intParam("ppid", 0)).getString("name"));
            booking.put("time", "2026-12-16");
            bookings.put(id, booking);
        }
        return result;
    }

    /**
     * Product-page lookups: a promotion's coupons (the seed's coupons a product's price reaches), the stores of a
     * city with stock, a store's stock lines and gift stock (the stock left shared out over the stores, seed
     * order), a store's customer service (its staff), the live room selling a product, the introduction.
     */
    static void registerLookups() {
        BackendStub.route("/web/api/nc/products/getProductPromotionCoupons/v1", r -> {
            JSONArray coupons = new JSONArray();
            for (String id : String.valueOf(r.param("promotionIds")).split(",")) {
                JSONObject p = BaseRoutes.product(parse(id));
                for (Object o : (JSONArray) BackendStub.seed("coupons")) {
                    JSONObject c = (JSONObject) o;
                    if (c.getDoubleValue("limitPrice") <= p.getDoubleValue("price")) {
                        JSONObject coupon = new JSONObject(true);
                        coupon.put("id", c.getString("code"));
                        coupon.put("title", c.getString("name"));
                        coupons.add(coupon);
                    }
                }
            }
            return coupons;
        });
        BackendStub.route("/web/api/nc/products/getShopStock/v2", r -> {
            JSONObject p = BaseRoutes.product(r.intParam("ppid", 0));
            String cityId = r.param("cityId") == null ? "" : r.param("cityId");
            JSONArray list = new JSONArray();
            for (Object o : (JSONArray) BackendStub.seed("stores")) {
                JSONObject s = (JSONObject) o;
                String keywords = r.param("keywords");
                // an area-tree city code (5101) starts the codes of its districts (510104)
                if (!s.getString("cityId").startsWith(cityId) || keywords != null && !s.getString("name").contains(keywords)) {
                    continue;
                }
                int count = storeStock(p, s.getString("id"));
                JSONObject shop = new JSONObject(true);
                shop.put("id", s.getString("id"));
                shop.put("name", s.getString("name"));
                shop.put("status", count > 0 ? 1 : 0);
                shop.put("statusText", count > 0 ? "有货" : "无货");
                shop.put("stockText", count > 0 ? "现货" + count + "件" : "暂时缺货");
                shop.put("openTime", s.getString("hours"));
                list.add(shop);
            }
            JSONObject data = new JSONObject(true);
            data.put("list", list);
            return data;
        });
        BackendStub.route("/web/api/nc/products/getStaffMode/getStockDetailByAreaAndPpid/v1", r -> {
            JSONObject p = BaseRoutes.product(r.intParam("ppid", 0));
            JSONObject line = new JSONObject(true);
            line.put("ppid", p.getString("ppid"));
            line.put("name", p.getString("name"));
            line.put("count", storeStock(p, r.param("areaId")));
            JSONArray lines = new JSONArray();
            lines.add(line);
            return lines;
        });
        BackendStub.route("/web/api/nc/staffMode/giftStock/v1", r -> {
            JSONArray gifts = new JSONArray();
            JSONObject info = section().getJSONObject("productInfo");
            int accessories = 0;
            for (Object o : section().getJSONArray("categories")) {
                if ("配件".equals(((JSONObject) o).getString("name"))) {
                    accessories = ((JSONObject) o).getIntValue("id");
                }
            }
            for (JSONObject p : matching(null)) {
                // the accessories are what goes with a purchase as a gift
                if (info.getJSONObject(p.getString("ppid")).getIntValue("cateId") == accessories) {
                    JSONObject gift = new JSONObject(true);
                    gift.put("ppid", p.getString("ppid"));
                    gift.put("name", p.getString("name"));
                    gift.put("stock", storeStock(p, r.param("areaId")));
                    gifts.add(gift);
                }
            }
            return gifts;
        });
        BackendStub.route("/cloudapi_nc/org_service/inapi/ch999User/listSpecialUserInfoByAreaId/v1", r -> {
            JSONObject store = store(r.param("areaId"));
            JSONArray staff = new JSONArray();
            for (Object o : ((JSONObject) BackendStub.seed("storePages")).getJSONArray("staffSchedule")) {
                JSONObject s = (JSONObject) o;
                if (s.getString("storeCode").equals(store.getString("code"))) {
                    JSONObject member = new JSONObject(true);
                    member.put("userName", store.getString("code") + "-" + (staff.size() + 1));
                    member.put("name", s.getString("staffName"));
                    member.put("avatar", "");
                    staff.add(member);
                }
            }
            JSONObject data = new JSONObject(true);
            data.put("areaId", store.getString("id"));
            data.put("list", staff);
            return data;
        });
        BackendStub.route("/web/api/live/getLiveAddress/v2", r -> {
            BaseRoutes.product(r.intParam("ppid", 0));
            JSONObject live;
            try (java.io.InputStream in = ProductRoutes.class.getResourceAsStream("/backend/live-seed.json")) {
                live = com.alibaba.fastjson.JSON.parseObject(new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8));
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            JSONObject address = new JSONObject(true);
            for (Object o : live.getJSONArray("anchors")) {
                JSONObject anchor = (JSONObject) o;
                JSONArray sold = live.getJSONObject("products").getJSONArray(anchor.getString("staffId"));
                for (Object item : sold == null ? new JSONArray() : sold) {
                    // only an anchor on air gives an address
                    if (anchor.getBooleanValue("status") && r.param("ppid").equals(((JSONObject) item).getString("uqId"))) {
                        address.put("url", "livePlayer?staffId=" + anchor.getString("staffId") + "&uqid=" + r.param("ppid") + "&type=1&isProduct=1");
                    }
                }
            }
            return address;
        });
        BackendStub.route("/web/api/cc/products/detailIntroduction/v2", r -> {
            JSONObject p = BaseRoutes.product(r.intParam("ppid", 0));
            JSONObject data = new JSONObject(true);
            data.put("ppid", p.getString("ppid"));
            data.put("content", p.getString("name") + "，售价" + p.getBigDecimal("price").toPlainString() + "元");
            data.put("images", new JSONArray());
            return data;
        });
    }

    private static JSONObject store(String id) throws BackendStub.ApiException {
        for (Object o : (JSONArray) BackendStub.seed("stores")) {
            if (((JSONObject) o).getString("id").equals(id)) {
                return (JSONObject) o;
            }
        }
        throw new BackendStub.ApiException(1, "门店不存在");
    }

    /** A store's share of a product's stock left after the basket, shared out over the stores in seed order. */
    private static int storeStock(JSONObject p, String storeId) throws BackendStub.ApiException {
        JSONArray stores = (JSONArray) BackendStub.seed("stores");
        int index = stores.indexOf(store(storeId));
        int left = Math.max(0, p.getIntValue("stock") - BaseRoutes.basket.getOrDefault(p.getIntValue("ppid"), 0));
        return left / stores.size() + (index < left % stores.size() ? 1 : 0);
    }

    /** changeSpec: the product a chosen spec (a sku's ppid) leads to. */
    private static void registerSpecs() {
        BackendStub.route("/web/api/cc/products/changeSpec/v1", r -> {
            JSONObject p = BaseRoutes.product(r.intParam("ppid", 0));
            JSONObject spec = new JSONObject(true);
            spec.put("ppid", p.getString("ppid"));
            spec.put("name", p.getString("name"));
            return spec;
        });
    }

    /** The skus of a product: the products of its category, itself first; stockStatus 5 = none left. */
    static JSONArray skus(int ppid) throws BackendStub.ApiException {
        JSONObject p = BaseRoutes.product(ppid);
        JSONObject info = section().getJSONObject("productInfo");
        JSONArray list = new JSONArray();
        for (JSONObject o : matching(null)) {
            boolean self = o.getIntValue("ppid") == ppid;
            if (self || info.getJSONObject(o.getString("ppid")).getIntValue("cateId")
                    == info.getJSONObject(p.getString("ppid")).getIntValue("cateId")) {
                JSONObject sku = new JSONObject(true);
                sku.put("ppid", o.getIntValue("ppid"));
                sku.put("stockStatus", left(o) > 0 ? 1 : 5);
                list.add(self ? 0 : list.size(), sku);
            }
        }
        return list;
    }

    private static int left(JSONObject p) {
        return p.getIntValue("stock") - BaseRoutes.basket.getOrDefault(p.getIntValue("ppid"), 0);
    }

    /**
     * The repair-points floor (the nearest store's repair station and the brand's service point) and
     * one recommended package: the product with every other product in stock, 10 off each.
     */
    private static void repairPointsAndPackages(JSONObject data, JSONObject p, JSONArray stores) {
        JSONObject s = stores.getJSONObject(0);
        JSONObject station = new JSONObject(true);
        station.put("id", s.getIntValue("id"));
        station.put("name", s.getString("name") + "维修点");
        station.put("position", s.getString("address"));
        station.put("realPosition", s.getString("cityName") + s.getString("address"));
        station.put("distance", s.containsKey("distance") ? s.getString("distance") + "km" : "");
        station.put("openTime", s.getString("hours"));
        station.put("phone", s.getString("tel"));
        station.put("moreStationLink", "/repair/stations");
        data.put("maintainStation", station);
        String brandId = section().getJSONObject("productInfo").getJSONObject(p.getString("ppid")).getString("brandId");
        for (Object o : brands()) {
            if (((JSONObject) o).getString("id").equals(brandId)) {
                JSONObject brand = new JSONObject(true);
                brand.put("name", ((JSONObject) o).getString("name") + "官方售后");
                brand.put("url", "");
                brand.put("maintenanceLink", "/repair/brand/" + brandId);
                brand.put("moreStationLink", "/repair/brand/" + brandId + "/stations");
                data.put("brandServiceBo", brand);
            }
        }
        JSONArray goods = new JSONArray();
        for (JSONObject o : matching(null)) {
            boolean self = o.getIntValue("ppid") == p.getIntValue("ppid");
            if (self || left(o) > 0) {
                JSONObject g = new JSONObject(true);
                g.put("ppid", o.getIntValue("ppid"));
                g.put("name", o.getString("name"));
                g.put("originalPrice", o.getBigDecimal("price").toPlainString());
                g.put("reducedPrice", self ? "0" : "10");
                g.put("selected", !self);
                goods.add(self ? 0 : goods.size(), g);
            }
        }
        JSONArray packages = new JSONArray();
        if (goods.size() > 1) {
            JSONObject pack = new JSONObject(true);
            pack.put("groupId", p.getIntValue("ppid"));
            pack.put("name", p.getString("name") + "超值套餐");
            pack.put("tag", "立省" + (goods.size() - 1) * 10 + "元");
            pack.put("mainGood", goods.getJSONObject(0).clone());
            pack.put("goodsList", goods);
            packages.add(pack);
        }
        data.put("packages", packages);
    }
}
