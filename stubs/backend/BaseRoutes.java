package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Routes of the base module's requests (ServiceRequests, CouponRequest, CaptchaRequests):
 * user info, the city of a location, adding to the basket, order coupons and the slider captcha.
 */
final class BaseRoutes {
    /** basket id -> count of the temporary basket: the cart's entries under their ppids, direct buys under their own (CartRoutes.held). */
    static final Map<Integer, Integer> basket = new LinkedHashMap<>();
    /** order id -> coupon codes chosen for it. */
    static final Map<String, Set<String>> orderCoupons = new HashMap<>();
    /** the user's app theme type. */
    static int theme;
    /** captcha token -> slider position it expects. */
    static final Map<String, Integer> captchas = new HashMap<>();

    private BaseRoutes() {
    }

    /** upload tokens handed out by the file service. */
    static final Set<String> uploadTokens = new LinkedHashSet<>();
    /** link path ("/files/<fid>/<name>") -> bytes of an uploaded file. */
    static final Map<String, byte[]> files = new LinkedHashMap<>();

    static void register() {
        BackendStub.route("/web/api/fileService/getToken/v1", r -> {
            String token = "up-" + (uploadTokens.size() + 1);
            uploadTokens.add(token);
            JSONObject data = new JSONObject(true);
            data.put("token", token);
            return data;
        });
        BackendStub.route("/web/api/fileService/upload/v1", BaseRoutes::upload);
        BackendStub.route("/web/api/user/userInfo/v1", r -> {
            if (r.token() == null) {
                throw new BackendStub.ApiException(1, "未登录"); // nobody signed in on this device: no user
            }
            JSONObject user = userOf(r);
            if (user.getString("mobile").equals(UserRoutes.currentMobile())) {
                user.putAll(UserRoutes.user()); // what the seed user saved (avatar, switches)
            }
            user.put("ukey", r.param("ukey"));
            return user;
        });
        BackendStub.route("/web/api/member/getUserTokenCode/v4", r -> {
            JSONObject code = new JSONObject(true);
            code.put("token", userOf(r).getString("userId") + String.format("%08d", random.nextInt(100000000)));
            code.put("expireSeconds", 60);
            return code;
        });
        BackendStub.route("/web/api/cityService/locationCity/v1", BaseRoutes::locationCity);
        BackendStub.route("/web/api/tmpBasket/add/v1", BaseRoutes::addToBasket);
        BackendStub.route("/web/api/order/queryYouHuiMaList/v2", r -> coupons(r.param("id"), r.param("selectedCode")));
        BackendStub.route("/web/api/youhuima/addOrSelectTmpCoupon/v1", BaseRoutes::selectCoupon);
        BackendStub.route("/web/api/tmpBasket/count/v1", r -> {
            JSONObject result = new JSONObject(true);
            result.put("count", CartRoutes.count());
            return result;
        });
        BackendStub.route("/web/api/nc/products/getProductStatus/v1", BaseRoutes::productStatus);
        BackendStub.route("/web/api/user/theme/get/v1", r -> {
            JSONObject result = new JSONObject(true);
            result.put("type", theme);
            result.put("skin", ((JSONObject) BackendStub.seed("themeSkins")).get(String.valueOf(theme)));
            return result;
        });
        BackendStub.route("/web/api/user/theme/save/v1", r -> {
            theme = r.intParam("type", 0);
            return theme;
        });
        BackendStub.route("/web/api/app/globalSettings/v1", r -> BackendStub.seed("globalSettings"));
        BackendStub.route("/web/api/pageConfig/list/v1", r -> {
            JSONArray list = new JSONArray();
            for (Object o : (JSONArray) BackendStub.seed("pageConfigs")) {
                JSONObject c = (JSONObject) o;
                if (c.getString("page").equals(r.param("page")) && c.getString("key").equals(r.param("key"))) {
                    list.add(c);
                }
            }
            return list;
        });
        BackendStub.route("/validation/api/image/getCode", BaseRoutes::captcha);
        BackendStub.route("/validation/api/image/check", BaseRoutes::checkCaptcha);
    }

    private static final java.util.Random random = new java.util.Random();

    /** The user of the sent token ("token-" and the user id, as sign-in hands it out); code 1000 for an unknown one. */
    static JSONObject userOf(BackendStub.Request r) throws BackendStub.ApiException {
        String phone = UserRoutes.phoneOfToken(r.token());
        JSONObject user = (JSONObject) BackendStub.seed("user");
        if (phone == null || !phone.equals(UserRoutes.currentMobile()) && !UserRoutes.registered.containsKey(phone)) {
            throw new BackendStub.ApiException(1000, "请先登录");
        }
        user.putAll(UserRoutes.signedIn(phone));
        return user;
    }

    /** A multipart upload with a token of getToken: the file is kept by name and gets its fid. */
    private static JSONObject upload(BackendStub.Request r) throws BackendStub.ApiException {
        if (!uploadTokens.contains(r.headers.getOrDefault("token", r.headers.get("Token")))) {
            throw new BackendStub.ApiException(401, "上传凭证无效");
        }
        java.util.regex.Matcher name = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(r.body);
        if (!name.find()) {
            throw new BackendStub.ApiException(1, "没有文件");
        }
        // the file's bytes: from the part's blank line to the next boundary
        String latin = new String(r.raw, java.nio.charset.StandardCharsets.ISO_8859_1);
        int start = latin.indexOf("\r\n\r\n", latin.indexOf("filename=\"")) + 4;
        byte[] file = java.util.Arrays.copyOfRange(r.raw, start, latin.indexOf("\r\n--", start));
        String fid = "f" + (files.size() + 1);
        files.put("/files/" + fid + "/" + name.group(1), file);
        JSONObject data = new JSONObject(true);
        data.put("fid", fid);
        data.put("fileName", name.group(1));
        data.put("fileRelativePath", "/files/" + fid + "/" + name.group(1));
        data.put("fileUrl", System.getProperty("shop.file.host") + "/files/" + fid + "/" + name.group(1));
        data.put("size", file.length);
        return data;
    }

    static JSONObject product(int ppid) throws BackendStub.ApiException {
        for (Object o : (JSONArray) BackendStub.seed("products")) {
            JSONObject p = (JSONObject) o;
            if (p.getIntValue("ppid") == ppid) {
                return p;
            }
        }
        throw new BackendStub.ApiException(5001, "商品不存在");
    }

    /** Stock, price and whether it can be bought, for each known ppid of the comma-separated list. */
    private static Object productStatus(BackendStub.Request r) {
        JSONArray list = new JSONArray();
        for (String id : String.valueOf(r.param("ppids")).split(",")) {
            try {
                JSONObject p = product(Integer.parseInt(id.trim()));
                JSONObject status = new JSONObject(true);
                status.put("ppid", p.getIntValue("ppid"));
                status.put("price", p.getBigDecimal("price"));
                status.put("stock", p.getIntValue("stock") - basket.getOrDefault(p.getIntValue("ppid"), 0));
                status.put("canBuy", status.getIntValue("stock") > 0);
                list.add(status);
            } catch (NumberFormatException | BackendStub.ApiException ignored) {
                // unknown ppids are left out
            }
        }
        return list;
    }

    /** The seed city nearest to lat/lng as an area (county, city, province), with the nearest store of that city. */
    private static Object locationCity(BackendStub.Request r) throws BackendStub.ApiException {
        double lat = r.doubleParam("lat", Double.NaN);
        double lng = r.doubleParam("lng", Double.NaN);
        if (Double.isNaN(lat) || Double.isNaN(lng)) {
            throw new BackendStub.ApiException(1, "定位信息有误");
        }
        JSONObject city = (JSONObject) ShopRoutes.nearest((JSONArray) BackendStub.seed("cities"), lat, lng).get(0);
        JSONArray stores = new JSONArray();
        for (Object o : (JSONArray) BackendStub.seed("stores")) {
            if (((JSONObject) o).getIntValue("cityId") == city.getIntValue("cityId")) {
                stores.add(o);
            }
        }
        // the seed's city ids are county codes (530102); the prefecture is the code's first four digits
        JSONObject area = new JSONObject(true);
        area.put("countyId", city.getIntValue("cityId"));
        area.put("countyName", city.getString("cityName"));
        area.put("cityId", city.getIntValue("cityId") / 100);
        area.put("cityName", city.getString("cityName"));
        area.put("provinceId", city.getIntValue("provinceId"));
        area.put("provinceName", city.getString("provinceName"));
        area.put("hasShop", !stores.isEmpty());
        JSONObject result = new JSONObject(true);
        result.put("area", area);
        result.put("storeSimInfo", stores.isEmpty() ? null : ShopRoutes.nearest(stores, lat, lng).get(0));
        result.put("moreTwoHour", Boolean.parseBoolean(r.param("moreTwoHour")));
        return result;
    }

    /** Adds count of ppid within its stock; answers the basket's total item count. */
    private static Object addToBasket(BackendStub.Request r) throws BackendStub.ApiException {
        int ppid = r.intParam("ppid", 0);
        int count = r.intParam("count", 1);
        JSONObject product = product(ppid);
        int total = basket.getOrDefault(ppid, 0) + count;
        if (count <= 0 || total > product.getIntValue("stock")) {
            throw new BackendStub.ApiException(5002, "库存不足");
        }
        basket.put(ppid, total);
        return String.valueOf(CartRoutes.count());
    }

    /** The coupons whose limit the order's total reaches, those chosen for it (or named in selected) flagged. */
    private static Object coupons(String orderId, String selected) throws BackendStub.ApiException {
        Set<String> chosen = new LinkedHashSet<>(orderCoupons.getOrDefault(String.valueOf(orderId), new LinkedHashSet<>()));
        if (selected != null && !selected.isEmpty()) {
            for (String code : selected.split(",")) {
                chosen.add(code.trim());
            }
        }
        double total = CartRoutes.total(CartRoutes.basketIds(orderId));
        JSONArray list = new JSONArray();
        int discount = 0;
        for (Object o : (JSONArray) BackendStub.seed("coupons")) {
            JSONObject c = (JSONObject) o;
            if (total < c.getDoubleValue("limitPrice")) {
                continue;
            }
            list.add(c);
            boolean isChosen = chosen.contains(c.getString("code"));
            c.put("selected", isChosen);
            if (isChosen) {
                discount += c.getIntValue("price");
            }
        }
        JSONObject result = new JSONObject(true);
        result.put("list", list);
        result.put("selectCode", String.join(",", chosen));
        result.put("totalPrice", discount);
        return result;
    }

    /** Adds (addFlag true) or removes a coupon code for the order; unknown codes are refused. */
    private static Object selectCoupon(BackendStub.Request r) throws BackendStub.ApiException {
        String code = r.param("code");
        boolean known = false;
        for (Object o : (JSONArray) BackendStub.seed("coupons")) {
            known |= ((JSONObject) o).getString("code").equals(code);
        }
        if (!known) {
            throw new BackendStub.ApiException(6001, "优惠码无效");
        }
        Set<String> chosen = orderCoupons.computeIfAbsent(String.valueOf(r.param("orderId")), k -> new LinkedHashSet<>());
        if (Boolean.parseBoolean(r.param("addFlag"))) {
            chosen.add(code);
        } else {
            chosen.remove(code);
        }
        return coupons(r.param("orderId"), null);
    }

    /** A slider captcha for the token: the slot's x position is kept until it is checked. */
    private static Object captcha(BackendStub.Request r) throws BackendStub.ApiException {
        String token = r.param("token");
        if (token == null || token.isEmpty()) {
            throw new BackendStub.ApiException(1, "token 不能为空");
        }
        int x = 40 + Math.floorMod(token.hashCode(), 200);
        captchas.put(token, x);
        JSONObject result = new JSONObject(true);
        result.put("token", token);
        result.put("spec", r.param("spec"));
        result.put("y", 60);
        result.put("bigImage", "");
        result.put("smallImage", "");
        return result;
    }

    /** Passes when point is within 5 of the slot; a token is checked once. */
    private static Object checkCaptcha(BackendStub.Request r) throws BackendStub.ApiException {
        Integer x = captchas.remove(r.param("token"));
        if (x == null) {
            throw new BackendStub.ApiException(2, "验证码已过期");
        }
        if (Math.abs(r.intParam("point", -1000) - x) > 5) {
            throw new BackendStub.ApiException(3, "验证失败，请重试");
        }
        return "验证成功";
    }
}
