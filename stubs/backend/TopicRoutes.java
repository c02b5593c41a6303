package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashSet;
import java.util.Set;

/**
 * Routes of the store pages' extras, cities, topics and top-up (shop.api.ShopApi, the topic
 * presenters): store comments, picture comments, coupons, parking, staff on duty, history and
 * page extras; hot and all cities, area of a position, map search; activity categories and
 * lists, topics with comments and praise; top-up and data-plan orders, saved contacts. Topics
 * and orders live in memory, seeded from seed.json "storePages".
 */
final class TopicRoutes {
    private static final String WEB = "/web/api/";
    private static final String HANDLER = "/m/app/3_0/Handler.ashx#";
    private static final String TOPIC = "/m/app/3_0/TopicHandler.ashx#";
    private static JSONArray topics;
    private static final JSONArray orders = new JSONArray();
    private static final JSONArray contacts = new JSONArray();
    private static final Set<String> praised = new HashSet<>();
    /** user id + ":" + code of the store coupons taken. */
    private static final Set<String> takenStoreCoupons = new HashSet<>();

    private TopicRoutes() {
    }

    /** The store coupon of the code, or null. */
    static JSONObject storeCoupon(String code) {
        for (Object o : pages().getJSONArray("storeCoupons")) {
            if (((JSONObject) o).getString("code").equals(code)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** Gives the signed-in user the store coupon of the code, once. */
    static Object takeStoreCoupon(BackendStub.Request r) throws BackendStub.ApiException {
        String user = UserRoutes.userIdOf(r.token());
        if (user == null) {
            throw new BackendStub.ApiException(1000, "请先登录");
        }
        if (!takenStoreCoupons.add(user + ":" + r.param("ruleCode"))) {
            throw new BackendStub.ApiException(1, "您已领取过该优惠券");
        }
        return storeCoupon(r.param("ruleCode"));
    }

    private static JSONObject pages() {
        return (JSONObject) BackendStub.seed("storePages");
    }

    static void register() {
        topics = pages().getJSONArray("topics");
        BackendStub.route(WEB + "area/getShopComment/v1", r -> {
            JSONArray list = byStore(pages().getJSONArray("storeComments"), r.param("areaCode"));
            JSONObject result = new JSONObject(true);
            result.put("totalComment", list.size());
            result.put("list", list);
            return result;
        });
        BackendStub.route(WEB + "area/shopPicComments/v2", r -> {
            JSONArray list = new JSONArray();
            for (Object o : byStore(pages().getJSONArray("storeComments"), storeCode(r.param("id")))) {
                if (!((JSONObject) o).getJSONArray("imgs").isEmpty()) {
                    list.add(o);
                }
            }
            JSONObject result = new JSONObject(true);
            result.put("total", list.size());
            result.put("list", list);
            return result;
        });
        BackendStub.route(WEB + "area/getShopCoupon/v1", r -> {
            ShopRoutes.store(r.intParam("id", 0));
            JSONObject result = new JSONObject();
            result.put("list", pages().getJSONArray("storeCoupons"));
            return result;
        });
        BackendStub.route(WEB + "area/getShopOtherData/v1", r -> {
            JSONObject result = new JSONObject(true);
            result.put("from", r.param("from"));
            result.put("hotline", ((JSONObject) BackendStub.seed("user")).getString("freePhone"));
            result.put("notice", pages().getString("notice"));
            return result;
        });
        BackendStub.route(WEB + "area/getShopParkingInfo/v1", r -> {
            JSONObject store = ShopRoutes.store(r.intParam("id", 0));
            JSONObject result = new JSONObject(true);
            result.put("title", store.getString("name") + "停车");
            result.put("content", pages().getJSONObject("parking").getString(store.getString("id")));
            return result;
        });
        BackendStub.route("/cloudapi_nc/org_service/api/areainfo/getAreaStaffSchedule", r -> {
            JSONObject result = new JSONObject();
            result.put("list", byStore(pages().getJSONArray("staffSchedule"), r.param("areaId")));
            return result;
        });
        BackendStub.route("/cloudapi_nc/extends/api/areaInfo/historyList/v1", r -> {
            JSONArray list = new JSONArray();
            for (Object o : pages().getJSONArray("history")) {
                if (((JSONObject) o).getString("storeId").equals(r.param("areaId"))) {
                    list.add(o);
                }
            }
            JSONObject result = new JSONObject();
            result.put("list", list);
            return result;
        });
        BackendStub.route("/m/app/3_0/HotCityHandler.ashx#null", r -> BackendStub.seed("cities"));
        BackendStub.route(HANDLER + "newGetTopArea", r -> BackendStub.seed("cities"));
        BackendStub.route(HANDLER + "GetAreaId", r -> {
            JSONObject city = (JSONObject) ShopRoutes.nearest((JSONArray) BackendStub.seed("cities"),
                    r.doubleParam("lat", 0), r.doubleParam("lng", 0)).get(0);
            JSONObject result = new JSONObject();
            result.put("areaId", city.getIntValue("cityId"));
            result.put("cityName", city.getString("cityName"));
            return result;
        });
        BackendStub.route(WEB + "tx_map/query", TopicRoutes::places);
        BackendStub.route(TOPIC + "GetActCategory", r -> pages().getJSONArray("actCategories"));
        BackendStub.route(TOPIC + "GetActList", TopicRoutes::actList);
        BackendStub.route(TOPIC + "GetTopicList", r -> {
            JSONObject result = new JSONObject();
            result.put("list", topics);
            return result;
        });
        BackendStub.route(TOPIC + "GetTopicAndComment", r -> topic(r.param("topicid")));
        BackendStub.route(TOPIC + "AddTopicComment", TopicRoutes::addComment);
        BackendStub.route(TOPIC + "AddOrDelPraiseInfo", TopicRoutes::praise);
        BackendStub.route(HANDLER + "GetFlowInfo", r -> {
            String phone = phone(r.param("phone"));
            for (Object o : pages().getJSONArray("operators")) {
                JSONObject op = (JSONObject) o;
                if (phone.startsWith(op.getString("prefix")) && op.getString("operator").equals(ShopRoutes.carrier(phone))) {
                    JSONObject result = new JSONObject(true);
                    result.put("phone", phone);
                    result.put("operator", op.getString("operator"));
                    result.put("flows", op.getJSONArray("flows"));
                    return result;
                }
            }
            throw new BackendStub.ApiException(0, "暂不支持该号码");
        });
        BackendStub.route(HANDLER + "submitChargeOrder", r -> order("charge", r.param("phone"), r.param("price"), r.param("userId")));
        BackendStub.route(HANDLER + "FlowSubmit", r -> order("flow " + r.param("flow"), r.param("phone"), r.param("prise"), r.param("userID")));
        BackendStub.route("/app/2_0/UserCenter.aspx#SaveTXL", r -> {
            contacts.add(r.param("content"));
            return String.valueOf(contacts.size());
        });
        BackendStub.route("/m/app/3_0/ProductHandler.ashx#CheckProduct", r -> BaseRoutes.product(r.intParam("pcode", 0)).getString("name"));
    }

    private static JSONArray byStore(JSONArray items, String storeCode) {
        JSONArray list = new JSONArray();
        for (Object o : items) {
            if (((JSONObject) o).getString("storeCode").equals(storeCode)) {
                list.add(o);
            }
        }
        return list;
    }

    private static String storeCode(String id) throws BackendStub.ApiException {
        return ShopRoutes.store(Integer.parseInt(id)).getString("code");
    }

    /** Cities, then stores, whose name holds the keyword; stores of the given city first. */
    private static Object places(BackendStub.Request r) {
        String keyword = r.param("keyword") == null ? "" : r.param("keyword");
        JSONArray list = new JSONArray();
        for (Object o : (JSONArray) BackendStub.seed("cities")) {
            JSONObject c = (JSONObject) o;
            if (c.getString("cityName").contains(keyword)) {
                list.add(place(c.getString("cityName"), "", c));
            }
        }
        for (Object o : (JSONArray) BackendStub.seed("stores")) {
            JSONObject s = (JSONObject) o;
            if (s.getString("name").contains(keyword)) {
                JSONObject p = place(s.getString("name"), s.getString("address"), s);
                list.add(s.getString("cityId").equals(r.param("cityId")) ? 0 : list.size(), p);
            }
        }
        return list;
    }

    private static JSONObject place(String name, String address, JSONObject from) {
        JSONObject p = new JSONObject(true);
        p.put("name", name);
        p.put("address", address);
        p.put("cityId", from.getIntValue("cityId"));
        p.put("cityName", from.getString("cityName"));
        p.put("lat", from.get("lat"));
        p.put("lng", from.get("lng"));
        return p;
    }

    private static Object actList(BackendStub.Request r) throws BackendStub.ApiException {
        for (Object o : pages().getJSONArray("actCategories")) {
            JSONObject c = (JSONObject) o;
            if (c.getString("id").equals(r.param("CategoryId"))) {
                JSONArray products = new JSONArray();
                for (Object ppid : c.getJSONArray("ppids")) {
                    products.add(BaseRoutes.product((Integer) ppid));
                }
                JSONObject more = new JSONObject();
                more.put("product", products);
                JSONObject result = new JSONObject();
                result.put("moreproduct", more);
                return result;
            }
        }
        throw new BackendStub.ApiException(0, "活动不存在");
    }

    private static JSONObject topic(String id) throws BackendStub.ApiException {
        for (Object o : topics) {
            if (((JSONObject) o).getString("id").equals(id)) {
                return (JSONObject) o;
            }
        }
        throw new BackendStub.ApiException(0, "话题不存在");
    }

    private static Object addComment(BackendStub.Request r) throws BackendStub.ApiException {
        JSONObject topic = topic(r.param("topicid"));
        if (r.param("comment") == null || r.param("comment").trim().isEmpty()) {
            throw new BackendStub.ApiException(0, "请输入评论内容");
        }
        JSONObject c = new JSONObject(true);
        c.put("id", String.valueOf(topic.getJSONArray("comment").size() + 1));
        c.put("usernike", r.param("usernike"));
        c.put("comment", r.param("comment").trim());
        c.put("praise", 0);
        topic.getJSONArray("comment").add(c);
        return c;
    }

    /** The same device praising the same comment again takes its praise back. */
    private static Object praise(BackendStub.Request r) throws BackendStub.ApiException {
        JSONObject topic = topic(r.param("topicid"));
        for (Object o : topic.getJSONArray("comment")) {
            JSONObject c = (JSONObject) o;
            if (c.getString("id").equals(r.param("commentid"))) {
                String key = r.param("topicid") + "/" + r.param("commentid") + "/" + r.param("identifier");
                boolean add = praised.add(key);
                if (!add) {
                    praised.remove(key);
                }
                c.put("praise", c.getIntValue("praise") + (add ? 1 : -1));
                return add ? "1" : "0";
            }
        }
        throw new BackendStub.ApiException(0, "评论不存在");
    }

    private static String phone(String phone) throws BackendStub.ApiException {
        if (phone == null || !phone.matches("1\\d{10}")) {
            throw new BackendStub.ApiException(0, "请输入正确的手机号");
        }
        return phone;
    }

    /** A top-up or data-plan order; answers its order id. */
    private static Object order(String kind, String phone, String price, String userId) throws BackendStub.ApiException {
        phone(phone);
        if (price == null || !price.matches("\\d+(\\.\\d+)?")) {
            throw new BackendStub.ApiException(0, "请选择金额");
        }
        JSONObject order = new JSONObject(true);
        order.put("id", "T" + (1000 + orders.size()));
        order.put("kind", kind);
        order.put("phone", phone);
        order.put("price", price);
        order.put("userId", userId);
        orders.add(order);
        return order.getString("id");
    }
}
