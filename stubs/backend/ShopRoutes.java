package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

/**
 * Routes of the store pages (shop.api.ShopApi): store lists, search, near stores, a store's
 * detail and the store handler page.
 */
final class ShopRoutes {
    /** staff id -> the binding posted for it. */
    static final Map<String, JSONObject> staffBindings = new HashMap<>();
    /** user id -> store id -> how often the user opened the store's page. */
    private static final Map<String, Map<Integer, Integer>> visits = new HashMap<>();

    private ShopRoutes() {
    }

    static void register() {
        BackendStub.route("/web/api/cityService/store/v1", ShopRoutes::stores);
        BackendStub.route("/web/api/cityService/nearStore/v1",
                r -> nearest((JSONArray) BackendStub.seed("stores"), r.doubleParam("lat", 0), r.doubleParam("lng", 0)));
        BackendStub.route("/web/api/cityService/storeAssociate/v1", r -> {
            JSONObject result = new JSONObject(true);
            result.put("list", matching(r.param("keyWord")));
            return result;
        });
        BackendStub.route("/web/api/area/getShopDetail/v3", r -> {
            JSONObject store = store(r.intParam("id", 0));
            String user = UserRoutes.userIdOf(r.token());
            if (user != null) {
                visits.computeIfAbsent(user, k -> new HashMap<>()).merge(store.getIntValue("id"), 1, Integer::sum);
            }
            store.put("dpid", store.getIntValue("id"));
            store.put("mainImg", "https://img.shop.example/store/" + store.getIntValue("id") + "-1.jpg,"
                    + "https://img.shop.example/store/" + store.getIntValue("id") + "-2.jpg");
            return store;
        });
        BackendStub.route("/web/api/area/getShopLocationInfo/v1", r -> store(r.intParam("id", 0)));
        BackendStub.route("/m/app/3_0/Handler.ashx#LoadDianpuInfo", r -> store(r.intParam("id", 0)));
        BackendStub.route("/m/app/3_0/Handler.ashx#QueryPhone", ShopRoutes::queryPhone);
        BackendStub.route("/web/api/member/binding/staff", r -> {
            JSONObject staff = r.json();
            if (staff.getString("ch999id") == null || staff.getString("ch999id").isEmpty()) {
                throw new BackendStub.ApiException(1, "员工编号不能为空");
            }
            staffBindings.put(staff.getString("ch999id"), staff);
            return true;
        });
    }

    /** The carrier of an 11-digit mainland mobile number, from its prefix. */
    private static Object queryPhone(BackendStub.Request r) throws BackendStub.ApiException {
        String phone = r.param("phone");
        if (phone == null || !phone.matches("1\\d{10}")) {
            throw new BackendStub.ApiException(0, "手机号码格式不正确");
        }
        JSONObject result = new JSONObject(true);
        result.put("phone", phone);
        result.put("operator", carrier(phone));
        return result;
    }

    /** The carrier of a mobile number, from its first three digits. */
    static String carrier(String phone) {
        String prefix = phone.substring(0, 3);
        return "130 131 132 155 156 166 185 186".contains(prefix) ? "中国联通"
                : "133 153 173 177 180 181 189 199".contains(prefix) ? "中国电信" : "中国移动";
    }

    /**
     * act=allStore: stores of the city header (none or 0: all cities) matching keyWord (showCount=1: the signed-in user's
     * frequent stores, the most visited first); act=pickupStore: a city's pickup stores.
     */
    private static Object stores(BackendStub.Request r) throws BackendStub.ApiException {
        if ("pickupStore".equals(r.param("act"))) {
            JSONArray list = new JSONArray();
            for (Object o : (JSONArray) BackendStub.seed("stores")) {
                JSONObject s = (JSONObject) o;
                if (s.getBooleanValue("pickup") && String.valueOf(s.getIntValue("cityId")).equals(r.param("cityid"))) {
                    list.add(s);
                }
            }
            return list;
        }
        if (!"allStore".equals(r.param("act"))) {
            throw new BackendStub.ApiException(1, "未知操作");
        }
        if (r.intParam("showCount", 0) == 1) {
            Map<Integer, Integer> mine = visits.getOrDefault(String.valueOf(UserRoutes.userIdOf(r.token())), new HashMap<>());
            JSONArray list = new JSONArray();
            mine.entrySet().stream().sorted((a, b) -> b.getValue() - a.getValue()).forEach(e -> {
                try {
                    list.add(store(e.getKey()));
                } catch (BackendStub.ApiException gone) {
                    // a store no longer served is left out
                }
            });
            return list;
        }
        String city = r.headers.get("City");
        JSONArray list = new JSONArray();
        for (Object o : matching(r.param("keyWord"))) {
            if (city == null || city.isEmpty() || "0".equals(city) || city.equals(((JSONObject) o).getString("cityId"))) {
                list.add(o);
            }
        }
        return list;
    }

    private static JSONArray matching(String keyWord) {
        JSONArray list = new JSONArray();
        for (Object o : (JSONArray) BackendStub.seed("stores")) {
            JSONObject s = (JSONObject) o;
            if (keyWord == null || keyWord.isEmpty() || s.getString("name").contains(keyWord)
                    || s.getString("address").contains(keyWord)) {
                list.add(s);
            }
        }
        return list;
    }

    static JSONObject store(int id) throws BackendStub.ApiException {
        for (Object o : (JSONArray) BackendStub.seed("stores")) {
            if (((JSONObject) o).getIntValue("id") == id) {
                return (JSONObject) o;
            }
        }
        throw new BackendStub.ApiException(4001, "门店不存在");
    }

    /** The items sorted by distance (km, put in "distance") from lat/lng, nearest first. */
    static JSONArray nearest(JSONArray items, double lat, double lng) {
        for (Object o : items) {
            JSONObject s = (JSONObject) o;
            double dLat = Math.toRadians(s.getDoubleValue("lat") - lat);
            double dLng = Math.toRadians(s.getDoubleValue("lng") - lng) * Math.cos(Math.toRadians(lat));
            s.put("distance", Math.round(Math.sqrt(dLat * dLat + dLng * dLng) * 6371.0 * 10) / 10.0);
        }
        items.sort(Comparator.comparingDouble(o -> ((JSONObject) o).getDoubleValue("distance")));
        return items;
    }
}
