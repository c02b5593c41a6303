package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * Routes of the user area (com.ch999.user): the me tab, coupons and exchange codes, third-party
 * account binding, changing the phone number and the GPS check of saved addresses. The user is the
 * seed's; what a request changes (codes added, the phone, bindings) stays for the next request.
 */
public final class UserRoutes {
    /** code -> the prize code the user has added (type 1 gift, 3 service). */
    static final Map<String, JSONObject> addedCodes = new java.util.LinkedHashMap<>();
    /** mobile -> the SMS code last sent to it. */
    static final Map<String, String> smsCodes = new HashMap<>();
    /** the user's phone number, when changed. */
    static String mobile;
    /** kinds (1 WeChat, 2 QQ) -> the bound account. */
    static final Map<Integer, JSONObject> bindings = new HashMap<>();
    private static final Random random = new Random();
    /** the points the user spent (coupons taken for points). */
    static int pointsSpent;
    /** whether the medal window showed the user's medal. */
    static boolean medalShown;
    /** what the user changed of the seed user (avatar, addCode, biometrics, email). */
    static final JSONObject profile = new JSONObject();
    /** coupons the user received or took for points, after the seed's own. */
    static final JSONArray takenCoupons = new JSONArray();
    private static JSONObject userSeed;
    /** the feedback the user sent. */
    static final JSONArray opinions = new JSONArray();
    /** the verified real name and ID number, or null. */
    static JSONObject realName;
    /** certifyId -> the name and ID number a face check was started for. */
    static final Map<String, JSONObject> faceChecks = new HashMap<>();
    /** the PC-login codes the user confirmed. */
    static final java.util.Set<String> pcLogins = new java.util.HashSet<>();

    private UserRoutes() {
    }

    /** The text of the last feedback the user sent, or null. */
    public static synchronized String lastOpinion() {
        return opinions.isEmpty() ? null : opinions.getJSONObject(opinions.size() - 1).getString("content");
    }

    /** Whether the user's real name is verified. */
    public static synchronized Boolean realNameBound() {
        return realName != null;
    }

    /** Whether the user confirmed the PC login of this scanned code. */
    public static synchronized boolean pcLoginConfirmed(String uuid) {
        return pcLogins.contains(uuid);
    }

    /** The SMS code the stand-in last "sent" to mobile (the phone's inbox), or null. */
    public static synchronized String sentCode(String mobile) {
        return smsCodes.get(mobile);
    }

    static void register() {
        String api = "/web/api/";
        registerAccountData(api);
        BackendStub.route(api + "member/checkAddress/v1", r -> {
            JSONObject result = new JSONObject(true);
            String tips = "";
            for (Object o : ((JSONObject) BackendStub.seed("userAccount")).getJSONArray("addresses")) {
                JSONObject a = (JSONObject) o;
                if (!a.getBooleanValue("gpsValid")) {
                    tips = "收货地址“" + a.getString("address") + "”定位已失效，请重新选择";
                }
            }
            result.put("hasGpsInvalidAddr", !tips.isEmpty());
            result.put("gpsInvalidAddrTips", tips);
            return result;
        });
        BackendStub.route(api + "member/index/v6", r -> userCenter());
        BackendStub.route(api + "member/indexOrderInfo/v1", r -> {
            JSONObject result = new JSONObject(true);
            JSONArray states = userSeed().getJSONArray("orderStates");
            for (Object o : states) {
                JSONObject state = (JSONObject) o;
                state.put("count", OrderRoutes.count(state.getIntValue("state"), state.getIntValue("type") == 4));
            }
            result.put("indexOrderInfoList", states);
            return result;
        });
        BackendStub.route(api + "user/getLimitBlackInfo/v1", r -> {
            JSONObject result = new JSONObject(true);
            result.put("limit", false);
            return result;
        });
        BackendStub.route(api + "userMedal/getUserMedalWindow/v1", r -> {
            JSONArray got = medals();
            if (medalShown || got.isEmpty()) {
                return new JSONObject();
            }
            medalShown = true;
            return got.getJSONObject(got.size() - 1);
        });
        BackendStub.route(api + "member/getMemberRecommendProduct/v1", r -> {
            JSONArray products = (JSONArray) BackendStub.seed("products");
            int size = r.intParam("size", 20);
            int from = Math.min(products.size(), (Math.max(r.intParam("page", 1), 1) - 1) * size);
            int to = Math.min(products.size(), from + size);
            JSONArray list = new JSONArray(products.subList(from, to));
            for (Object o : list) {
                ((JSONObject) o).put("link", "https://m.shop.example/product/" + ((JSONObject) o).getIntValue("ppid") + ".html");
            }
            JSONObject result = new JSONObject(true);
            result.put("list", list);
            result.put("over", to >= products.size());
            return result;
        });
        BackendStub.route(api + "member/vipClub/v1", r -> {
            JSONObject user = (JSONObject) BackendStub.seed("user");
            JSONObject club = new JSONObject(true);
            club.put("levelName", "VIP" + user.getIntValue("level"));
            club.put("points", points());
            for (String key : new String[]{"pointInfo", "moreWelfareButton", "birthdayImage", "birthdayLink", "advertisement", "allLevelData"}) {
                club.put(key, userSeed().getJSONObject("vip").get(key));
            }
            club.getJSONObject("pointInfo").put("points", points());
            club.put("validIndex", user.getIntValue("level") - 1);
            return club;
        });
        BackendStub.route(api + "member/vipAdInfo/v1", r -> new JSONObject());
        BackendStub.route(api + "pointsMall/exchangeGoods/v1", r -> {
            JSONObject result = new JSONObject(true);
            result.put("exchangeGoods", userSeed().getJSONObject("vip").getJSONArray("exchangeGoods"));
            return result;
        });
        BackendStub.route(api + "member/memberShipClass/v1", r -> {
            JSONObject result = new JSONObject(true);
            result.put("partition", userSeed().getJSONObject("vip").getJSONArray("classes"));
            return result;
        });
        BackendStub.route(api + "member/memberShipProducts/v1", r -> {
            JSONArray list = userSeed().getJSONObject("vip").getJSONObject("classProducts").getJSONArray(r.param("id"));
            if (list == null) {
                throw new BackendStub.ApiException(1, "该专区暂无商品");
            }
            JSONObject result = new JSONObject(true);
            result.put("total", list.size());
            result.put("list", list);
            return result;
        });
        BackendStub.route(api + "member/glorySystem/v1", r -> {
            JSONObject user = (JSONObject) BackendStub.seed("user");
            JSONObject glory = new JSONObject(true);
            glory.put("level", user.getIntValue("level"));
            glory.put("levelName", "VIP" + user.getIntValue("level"));
            glory.put("growth", 500 * user.getIntValue("level"));
            return glory;
        });
        BackendStub.route(api + "member/iphoneVipStatus/v1", r -> {
            JSONObject status = new JSONObject(true);
            status.put("vip", false);
            return status;
        });
        BackendStub.route(api + "userMedal/getOnMedalCount/v1", r -> {
            JSONObject medals = new JSONObject(true);
            medals.put("count", medals().size());
            return medals;
        });
        BackendStub.route(api + "youhuima/getYouHuiMaList/v3", r -> {
            JSONObject result = new JSONObject(true);
            JSONArray list = (JSONArray) BackendStub.seed("coupons");
            list.addAll(takenCoupons);
            result.put("total", list.size());
            result.put("list", list);
            return result;
        });
        BackendStub.route(api + "exchangeCode/prizeExchangeCodeList/v2", r -> codes(1));
        BackendStub.route(api + "exchangeCode/serviceCodeList/v2", r -> codes(3));
        BackendStub.route(api + "exchangeCode/unionCouponList/v1", r -> codes(2));
        BackendStub.route(api + "exchangeCode/checkUnionCoupon/v2", r -> {
            JSONObject result = new JSONObject(true);
            result.put("belongFlag", !codes(2).getJSONArray("list").isEmpty());
            return result;
        });
        BackendStub.route(api + "exchangeCode/getUserMaCount/v1", r -> {
            JSONArray tabs = new JSONArray();
            tabs.add(tab("优惠券", 0, ((JSONArray) BackendStub.seed("coupons")).size() + takenCoupons.size()));
            tabs.add(tab("礼品兑换码", 1, codes(1).getJSONArray("list").size()));
            tabs.add(tab("联合礼券", 2, codes(2).getJSONArray("list").size()));
            tabs.add(tab("服务码", 3, codes(3).getJSONArray("list").size()));
            JSONObject result = new JSONObject(true);
            result.put("maCount", tabs);
            return result;
        });
        BackendStub.route(api + "exchangeCode/addPrizeCode/v2", UserRoutes::addPrizeCode);
        BackendStub.route(api + "youhuima/getRecommendYouHuiMaList", r -> {
            JSONArray list = userSeed().getJSONArray("recommendCoupons");
            for (Object o : list) {
                ((JSONObject) o).put("userReceive", taken(((JSONObject) o).getString("code")));
            }
            JSONObject result = new JSONObject(true);
            result.put("list", list);
            result.put("bottomLinks", userSeed().getJSONArray("recommendLinks"));
            return result;
        });
        BackendStub.route(api + "products/getCouponCode/v1", r -> {
            if (TopicRoutes.storeCoupon(r.param("ruleCode")) != null) {
                return TopicRoutes.takeStoreCoupon(r);
            }
            try {
                JSONObject coupon = take("recommendCoupons", "ruleCode", r.param("ruleCode"));
                return new BackendStub.Reply(coupon, coupon.getString("code"));
            } catch (BackendStub.ApiException e) {
                // a coupon code refused comes with the dialog the app shows (code 1004)
                JSONObject dialog = new JSONObject(true);
                dialog.put("title", "提示");
                dialog.put("message", e.getMessage());
                throw new BackendStub.ApiException(1004, e.getMessage(), dialog);
            }
        });
        BackendStub.route(api + "youhuima/listMemberExchangeCoupon/v1", r -> {
            JSONObject result = new JSONObject(true);
            result.put("list", userSeed().getJSONArray("memberCoupons"));
            return result;
        });
        BackendStub.route(api + "youhuima/exchangeMemberCoupon/v1", r -> take("memberCoupons", "confId", r.param("confId")));
        BackendStub.route(api + "user/checkUserBindInfo/v1", r -> bindInfo());
        BackendStub.route(api + "clientComments/giveOpinion", r -> {
            JSONObject opinion = r.json();
            if (opinion.getString("content") == null || opinion.getString("content").trim().isEmpty()) {
                throw new BackendStub.ApiException(1, "请输入您的建议");
            }
            opinions.add(opinion);
            return "提交成功，感谢您的反馈";
        });
        BackendStub.route(api + "userRealName/getBindInfo", r -> {
            JSONObject info = new JSONObject(true);
            info.put("bind", realName != null);
            if (realName != null) {
                info.put("realName", realName.getString("realName").charAt(0) + "**");
                String id = realName.getString("idCard");
                info.put("idCard", id.substring(0, 3) + "***********" + id.substring(id.length() - 4));
            }
            return info;
        });
        BackendStub.route(api + "userRealName/checkUnBind", r -> {
            JSONObject check = new JSONObject(true);
            check.put("canUnBind", realName != null);
            check.put("tips", realName != null ? "" : "尚未实名认证");
            return check;
        });
        BackendStub.route(api + "userRealName/unBindInfo", r -> {
            realName = null;
            return "已解除";
        });
        BackendStub.route(api + "aliPayOpen/faceVerificationInitialize", r -> {
            String id = r.param("idCard") == null ? "" : r.param("idCard");
            if (!id.matches("\\d{17}[\\dXx]")) {
                throw new BackendStub.ApiException(1, "身份证号格式不正确");
            }
            JSONObject pending = new JSONObject(true);
            pending.put("realName", r.param("realName"));
            pending.put("idCard", id);
            String certifyId = "cert-" + (faceChecks.size() + 1);
            faceChecks.put(certifyId, pending);
            JSONObject result = new JSONObject(true);
            result.put("certifyId", certifyId);
            return result;
        });
        BackendStub.route(api + "aliPayOpen/faceVerificationQuery", r -> {
            JSONObject pending = faceChecks.remove(r.param("certifyId"));
            if (pending == null) {
                throw new BackendStub.ApiException(1, "认证未通过");
            }
            realName = pending;
            return "认证通过";
        });
        BackendStub.route(api + "user/pcLogin/scanningBackground/v1", r -> userSeed().getJSONObject("pcLogin"));
        BackendStub.route(api + "user/pcLogin/confirm/v1", r -> {
            if (r.param("uuid") == null || r.param("uuid").isEmpty()) {
                throw new BackendStub.ApiException(1, "二维码已失效，请刷新后重新扫描");
            }
            pcLogins.add(r.param("uuid"));
            return "登录成功";
        });
        BackendStub.route(api + "user/userBindManage/v2", UserRoutes::bindManage);
        BackendStub.route(api + "user/login/v2", UserRoutes::login);
        BackendStub.route(api + "dynamicPwdSms/v2", r -> sendCode(r.param("phone")));
        BackendStub.route(api + "user/registerSendVerify/v2", r -> {
            if (registered.containsKey(r.param("mobile")) || r.param("mobile").equals(currentMobile())) {
                throw new BackendStub.ApiException(1, "该手机号已注册");
            }
            return sendCode(r.param("mobile"));
        });
        BackendStub.route(api + "user/register/v1", r -> {
            String phone = r.param("mobile");
            checkCode(phone, r.param("SMSCode"));
            if (r.param("password") == null || r.param("password").length() < 6) {
                throw new BackendStub.ApiException(1, "密码至少 6 位");
            }
            registered.put(phone, r.param("password"));
            return new JSONObject();
        });
        BackendStub.route(api + "user/validToken/v2", r -> {
            String token = r.param("token");
            if (token == null || !token.startsWith("carrier-")) {
                throw new BackendStub.ApiException(1, "本机号码认证失败，请使用其他方式登录");
            }
            String phone = currentMobile();
            String loginToken = "onekey-" + random.nextInt(1000000);
            smsCodes.put(phone, loginToken);
            JSONObject result = new JSONObject(true);
            result.put("mobile", phone);
            result.put("token", loginToken);
            return result;
        });
        BackendStub.route(api + "user/qqOrWeixinLogin/v1", r -> {
            JSONObject account = bindings.get("2".equals(r.param("type")) ? 2 : 1);
            if (account == null || !account.getString("openid").equals(r.param("openId"))) {
                throw new BackendStub.ApiException(1, "该账号尚未绑定，请先用手机号登录后绑定");
            }
            return signedIn(currentMobile());
        });
        BackendStub.route(api + "user/wxUnbind/sendVerify/v2", r -> sendCode(phoneOf(r)));
        BackendStub.route(api + "user/updateMyInfo/v1", r -> {
            JSONObject update = r.json();
            if (update.containsKey("addCode")) {
                profile.put("addCode", update.getBooleanValue("addCode"));
            }
            return "修改成功";
        });
        BackendStub.route(api + "user/updateBiometricsById/v1", r -> {
            profile.put("biometrics", r.param("biometrics"));
            return "设置成功";
        });
        BackendStub.route(api + "user/updateAvatar/v1", r -> {
            if (r.param("avatar") == null || r.param("avatar").isEmpty()) {
                throw new BackendStub.ApiException(1, "头像上传失败");
            }
            profile.put("avatar", r.param("avatar"));
            return r.param("avatar");
        });
        BackendStub.route(api + "user/checkPasswordIsNull/v1", r -> password(phoneOf(r)) == null);
        BackendStub.route(api + "user/registerSendVerify/v3", r -> sendCode(phoneOf(r)));
        BackendStub.route(api + "user/updatePassword/v2", r -> {
            String phone = phoneOf(r);
            String old = r.param("oldPwd");
            if (old != null && !old.isEmpty() && !old.equals(password(phone))) {
                throw new BackendStub.ApiException(1, "原密码错误");
            }
            checkCode(phone, r.param("verifyCode"));
            if (r.param("newPwd") == null || r.param("newPwd").length() < 6) {
                throw new BackendStub.ApiException(1, "密码至少 6 位");
            }
            registered.put(phone, r.param("newPwd"));
            return "修改成功";
        });
        BackendStub.route(api + "user/sendUpdateMobileVerifyCode/v2", r -> {
            String phone = r.param("mobile");
            if (phone == null || !phone.matches("1\\d{10}")) {
                throw new BackendStub.ApiException(1, "请输入正确的手机号码");
            }
            smsCodes.put(phone, String.format("%06d", random.nextInt(1000000)));
            return "验证码已发送";
        });
        BackendStub.route(api + "user/updateMobile/v2", r -> {
            String phone = r.param("newMobile");
            String code = smsCodes.get(phone);
            if (code == null || !code.equals(r.param("verifyCode"))) {
                throw new BackendStub.ApiException(1, "验证码错误");
            }
            smsCodes.remove(phone);
            if (registered.containsKey(phone) || phone.equals(currentMobile())) {
                throw new BackendStub.ApiException(1, "该手机号已注册");
            }
            if (registered.containsKey(currentMobile())) {
                registered.put(phone, registered.remove(currentMobile())); // the password goes with the user
            }
            mobile = phone;
            return "修改成功";
        });
    }

    /** browsing history ids deleted or cleared by the user. */
    static final java.util.Set<String> browseDeleted = new java.util.HashSet<>();
    /** the top-up orders the user submitted (unpaid: no payment can be made here). */
    static final JSONArray rechargeOrders = new JSONArray();
    /** ppids the user added to the rent cart. */
    static final java.util.List<Integer> rentCart = new java.util.ArrayList<>();
    /** scanned add-order codes. */
    static final java.util.List<String> scannedCodes = new java.util.ArrayList<>();

    /** History, collections, top-up, e-mail, my info, rent cart, settings index and token code. */
    private static void registerAccountData(String api) {
        BackendStub.route(api + "member/browsingHistory/v3", r -> page(browsed(), r.intParam("page", 1), r.intParam("pageSize", 10)));
        BackendStub.route(api + "userBrowse/delete/v2", r -> browseDeleted.add(r.param("id")));
        BackendStub.route(api + "userBrowse/deleteBatch/v2", r -> browseDeleted.addAll(java.util.Arrays.asList(String.valueOf(r.param("id")).split(","))));
        BackendStub.route(api + "userBrowse/clean/v2", r -> {
            for (Object o : browsed()) {
                browseDeleted.add(((JSONObject) o).getString("id"));
            }
            return true;
        });
        BackendStub.route(api + "user/getMyCollectionByUserId/v1", r -> page(collections(), r.intParam("current", 1), r.intParam("size", 10)));
        BackendStub.route(api + "user/deleteMyCollection/v1", r -> ProductRoutes.collected.remove(r.param("collectionId")));
        BackendStub.route(api + "user/cleanMyCollection/v1", r -> {
            ProductRoutes.collected.clear();
            return true;
        });
        BackendStub.route(api + "recharge/getRechargeList/v1", r -> {
            String operator = operator(r.param("phone"));
            JSONArray list = new JSONArray();
            for (int face : new int[]{30, 50, 100, 200}) {
                JSONObject price = new JSONObject(true);
                price.put("faceValue", String.valueOf(face));
                price.put("price", String.format("%.2f", face * 0.995));
                list.add(price);
            }
            JSONObject result = new JSONObject(true);
            result.put("operator", operator);
            result.put("list", list);
            return result;
        });
        BackendStub.route(api + "recharge/submitRechargeOrder/v1", r -> {
            operator(r.param("phone"));
            if (!String.valueOf(r.param("rechargePrice")).matches("30|50|100|200")) {
                throw new BackendStub.ApiException(1, "请选择充值面额");
            }
            JSONObject order = new JSONObject(true);
            order.put("orderId", "R" + (30001 + rechargeOrders.size()));
            order.put("phone", r.param("phone"));
            order.put("faceValue", r.param("rechargePrice"));
            order.put("payUrl", "https://m.shop.example/pay?orderId=" + order.getString("orderId"));
            rechargeOrders.add(order);
            return order;
        });
        BackendStub.route(api + "sendUpdateEmailVerifyCode/v1", r -> {
            if (!String.valueOf(r.param("email")).matches("[^@\\s]+@[^@\\s]+\\.[a-zA-Z]+")) {
                throw new BackendStub.ApiException(1, "请输入正确的邮箱");
            }
            if (!String.valueOf(r.param("password")).equals(password(phoneOf(r)))) {
                throw new BackendStub.ApiException(1, "密码错误");
            }
            smsCodes.put(r.param("email"), String.format("%06d", random.nextInt(1000000)));
            return "验证码已发送至邮箱";
        });
        BackendStub.route(api + "user/getMyInfo/v1", r -> {
            JSONObject user = user();
            user.put("nickName", user.getString("userName"));
            return user;
        });
        BackendStub.route(api + "member/settingIndex/v1", r -> {
            JSONObject user = user();
            JSONArray settings = new JSONArray();
            settings.add(setting("账号管理", currentMobile().substring(0, 3) + "****" + currentMobile().substring(7), "accountManager"));
            settings.add(setting("主题设置", "", "themeSetting"));
            settings.add(setting("剪贴板设置", "", "app/native/clipBoardPage"));
            JSONObject result = new JSONObject(true);
            result.put("user", user);
            result.put("settingList", settings);
            return result;
        });
        BackendStub.route(api + "open/qrCode", r -> {
            if (r.param("url") == null || r.param("url").isEmpty()) {
                throw new BackendStub.ApiException(1, "二维码无效");
            }
            scannedCodes.add(r.param("url"));
            return "加单成功";
        });
        BackendStub.route(api + "memberUpgradeNotify/send/v1", r -> "已通知");
        BackendStub.route("/rent/api/rentcart/addToRentCart", r -> {
            int ppid = r.json().getIntValue("ppId");
            BaseRoutes.product(ppid);
            rentCart.add(ppid);
            return "已加入租赁购物车";
        });
    }

    /** The carrier of a phone number by its prefix. */
    private static String operator(String phone) throws BackendStub.ApiException {
        if (phone == null || !phone.matches("1\\d{10}")) {
            throw new BackendStub.ApiException(1, "请输入正确的手机号码");
        }
        String prefix = phone.substring(0, 3);
        return prefix.matches("13[0-2]|15[56]|18[56]|166") ? "中国联通" : prefix.matches("133|153|18[019]|199") ? "中国电信" : "中国移动";
    }

    private static JSONObject setting(String title, String value, String link) {
        JSONObject row = new JSONObject(true);
        row.put("title", title);
        row.put("value", value);
        row.put("link", link);
        return row;
    }

    private static JSONObject item(String id, JSONObject product) {
        JSONObject item = new JSONObject(true);
        item.put("id", id);
        item.put("ppid", product.getIntValue("ppid"));
        item.put("name", product.getString("name"));
        item.put("image", "https://img.shop.example/product/" + product.getIntValue("ppid") + ".png");
        item.put("price", String.format("%.2f", product.getDoubleValue("price")));
        return item;
    }

    /** The products the user viewed (the seed's), less those deleted. */
    private static JSONArray browsed() throws BackendStub.ApiException {
        JSONArray list = new JSONArray();
        for (Object o : userSeed().getJSONArray("browsed")) {
            String id = "b" + o;
            if (!browseDeleted.contains(id)) {
                list.add(item(id, BaseRoutes.product((Integer) o)));
            }
        }
        return list;
    }

    /** The products the user collected on the product page. */
    private static JSONArray collections() throws BackendStub.ApiException {
        JSONArray list = new JSONArray();
        for (String ppid : new java.util.ArrayList<>(ProductRoutes.collected)) {
            list.add(item(ppid, BaseRoutes.product(Integer.parseInt(ppid))));
        }
        return list;
    }

    private static JSONObject page(JSONArray all, int page, int size) {
        int from = Math.min(all.size(), (Math.max(page, 1) - 1) * Math.max(size, 1));
        JSONObject result = new JSONObject(true);
        result.put("total", all.size());
        result.put("list", new JSONArray(all.subList(from, Math.min(all.size(), from + Math.max(size, 1)))));
        return result;
    }

    /** The phone of the signed-in user the request names by its token ("token-<user id>"), else the seed user's. */
    static String phoneOf(BackendStub.Request r) {
        String phone = phoneOfToken(r.token());
        return phone != null ? phone : currentMobile();
    }

    /**
     * The phone of the user a sign-in token ("token-<user id>") names, as it is now; a token naming the seed
     * user's first phone is the seed user's too, any other token names a phone. Null for none.
     */
    static String phoneOfToken(String token) {
        if (token == null || !token.startsWith("token-")) {
            return null;
        }
        String id = token.substring(6);
        JSONObject user = (JSONObject) BackendStub.seed("user");
        if (id.equals(user.getString("userId")) || id.equals(user.getString("mobile"))) {
            return currentMobile();
        }
        for (String phone : registered.keySet()) {
            if (signedIn(phone).getString("userId").equals(id)) {
                return phone;
            }
        }
        return id;
    }

    /** The login password of the user of the phone: a changed or registered one, else the seed user's. */
    private static String password(String phone) {
        return registered.containsKey(phone) ? registered.get(phone) : phone.equals(currentMobile()) ? userSeed().getString("password") : null;
    }

    /** mobile -> password of the users registered here. */
    static final Map<String, String> registered = new HashMap<>();

    /** The seed user's phone, as changed. */
    public static synchronized String currentMobile() {
        return mobile != null ? mobile : ((JSONObject) BackendStub.seed("user")).getString("mobile");
    }

    private static String sendCode(String phone) throws BackendStub.ApiException {
        if (phone == null || !phone.matches("1\\d{10}")) {
            throw new BackendStub.ApiException(1, "请输入正确的手机号码");
        }
        smsCodes.put(phone, String.format("%06d", random.nextInt(1000000)));
        return "验证码已发送";
    }

    private static void checkCode(String phone, String code) throws BackendStub.ApiException {
        if (phone == null || code == null || !code.equals(smsCodes.get(phone))) {
            throw new BackendStub.ApiException(1, "验证码错误");
        }
        smsCodes.remove(phone);
    }

    /** type 1: user name or phone with the password; type 2: phone with the SMS code sent to it. */
    private static Object login(BackendStub.Request r) throws BackendStub.ApiException {
        String name = r.param("username") == null ? "" : r.param("username").trim();
        String secret = r.param("password") == null ? "" : r.param("password");
        JSONObject user = (JSONObject) BackendStub.seed("user");
        boolean seedUser = name.equals(currentMobile()) || name.equals(user.getString("userName"));
        if ("2".equals(r.param("type")) || "3".equals(r.param("type"))) {
            checkCode(name, secret);
            if (!seedUser && !registered.containsKey(name)) {
                throw new BackendStub.ApiException(1, "该手机号尚未注册");
            }
        } else if (!secret.equals(password(seedUser ? currentMobile() : name))) {
            throw new BackendStub.ApiException(1, "账号或密码错误");
        }
        return signedIn(seedUser ? currentMobile() : name);
    }

    /** The user id the sign-in token ("token-<user id>") names, or null for none. */
    static String userIdOf(String token) {
        String phone = phoneOfToken(token);
        return phone == null ? null : signedIn(phone).getString("userId");
    }

    static JSONObject signedIn(String phone) {
        JSONObject user = (JSONObject) BackendStub.seed("user");
        boolean seedUser = phone.equals(currentMobile());
        JSONObject result = new JSONObject(true);
        result.put("userId", seedUser ? user.getString("userId") : String.valueOf(20000 + Math.abs(phone.hashCode() % 10000)));
        result.put("token", "token-" + result.getString("userId")); // it holds over a change of phone
        result.put("signTicket", "ticket-" + phone);
        result.put("mobile", phone);
        result.put("userName", seedUser ? user.getString("userName") : phone);
        result.put("avatar", user.getString("avatar"));
        return result;
    }

    private static JSONObject userSeed() {
        if (userSeed == null) {
            try (java.io.InputStream in = UserRoutes.class.getResourceAsStream("/backend/user-seed.json")) {
                userSeed = com.alibaba.fastjson.JSON.parseObject(new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8));
            } catch (java.io.IOException | NullPointerException e) {
                throw new IllegalStateException("backend/user-seed.json is not on the class path", e);
            }
        }
        return (JSONObject) com.alibaba.fastjson.JSON.parse(userSeed.toJSONString());
    }

    private static boolean taken(String code) {
        for (Object o : takenCoupons) {
            if (((JSONObject) o).getString("code").equals(code)) {
                return true;
            }
        }
        return false;
    }

    /** Gives the user the coupon of a seed list whose key matches, once; answers it. */
    private static JSONObject take(String list, String key, String value) throws BackendStub.ApiException {
        for (Object o : userSeed().getJSONArray(list)) {
            JSONObject coupon = (JSONObject) o;
            if (coupon.getString(key).equals(value)) {
                if (taken(coupon.getString("code"))) {
                    throw new BackendStub.ApiException(1, "您已领取过该优惠券");
                }
                if (coupon.getIntValue("points") > points()) {
                    throw new BackendStub.ApiException(1, "积分不足");
                }
                pointsSpent += coupon.getIntValue("points");
                takenCoupons.add(coupon);
                return coupon;
            }
        }
        throw new BackendStub.ApiException(1, "优惠券不存在");
    }

    /** The seed user with what the user changed: phone, avatar, the add-order SMS switch, biometric key, e-mail. */
    static synchronized JSONObject user() {
        JSONObject user = (JSONObject) BackendStub.seed("user");
        user.put("mobile", currentMobile());
        user.putAll(profile);
        return user;
    }

    private static JSONObject userCenter() {
        JSONObject user = user();
        user.put("levelName", "VIP" + user.getIntValue("level"));
        user.put("points", points());
        JSONObject result = new JSONObject(true);
        result.put("user", user);
        result.put("menuList", userSeed().getJSONArray("menus"));
        return result;
    }

    private static JSONObject tab(String title, int type, int count) {
        JSONObject tab = new JSONObject(true);
        tab.put("title", title);
        tab.put("type", type);
        tab.put("count", count);
        return tab;
    }

    /** The user's points: the seed's less what was spent. */
    public static synchronized int points() {
        return userSeed().getIntValue("points") - pointsSpent;
    }

    /** The medals the user has. */
    private static JSONArray medals() {
        JSONArray got = new JSONArray();
        for (Object o : userSeed().getJSONArray("medals")) {
            if (((JSONObject) o).getBooleanValue("got")) {
                got.add(o);
            }
        }
        return got;
    }

    /** The added codes of one type; the union coupons the user holds first. */
    private static JSONObject codes(int type) {
        JSONArray list = new JSONArray();
        if (type == 2) {
            list.addAll(userSeed().getJSONArray("unionCoupons"));
        }
        for (JSONObject c : addedCodes.values()) {
            if (c.getIntValue("type") == type) {
                list.add(c);
            }
        }
        JSONObject result = new JSONObject(true);
        result.put("list", list);
        return result;
    }

    /** Adds a known prize code once; the button leads to the tab that now lists it. */
    private static Object addPrizeCode(BackendStub.Request r) throws BackendStub.ApiException {
        String code = r.param("code") == null ? "" : r.param("code").trim();
        if (addedCodes.containsKey(code)) {
            throw new BackendStub.ApiException(1, "该兑换码已添加");
        }
        for (Object o : (JSONArray) BackendStub.seed("prizeCodes")) {
            JSONObject c = (JSONObject) o;
            if (c.getString("code").equalsIgnoreCase(code)) {
                addedCodes.put(code, c);
                JSONObject result = new JSONObject(true);
                result.put("msg", "添加成功：" + c.getString("name"));
                result.put("buttonText", "查看");
                result.put("buttonLink", "https://m.shop.example/member/coupon?tab=" + (c.getIntValue("type") == 3 ? 3 : 2));
                return result;
            }
        }
        throw new BackendStub.ApiException(1, "兑换码无效");
    }

    private static JSONObject bindInfo() {
        JSONObject result = new JSONObject(true);
        JSONObject wx = bindings.get(1);
        JSONObject qq = bindings.get(2);
        result.put("wxBind", wx != null);
        result.put("qqBind", qq != null);
        if (wx != null) {
            result.put("wxopenid", wx.getString("openid"));
            result.put("wxnickname", wx.getString("nickname"));
            JSONObject wxInfo = new JSONObject(true);
            wxInfo.put("unionid", wx.getString("unionid"));
            result.put("userWxInfo", wxInfo);
        }
        if (qq != null) {
            result.put("qqopenid", qq.getString("openid"));
            result.put("qqnickname", qq.getString("nickname"));
        }
        return result;
    }

    /** operate "bind" keeps the account under its kinds, "unbind" drops it; an empty openid is refused. */
    private static Object bindManage(BackendStub.Request r) throws BackendStub.ApiException {
        int kinds = r.intParam("kinds", 0);
        if (kinds != 1 && kinds != 2) {
            throw new BackendStub.ApiException(1, "未知的账号类型");
        }
        if ("unbind".equals(r.param("operate"))) {
            String code = r.param("verifyCode");
            if (code != null && !code.isEmpty()) {
                checkCode(phoneOf(r), code);
            } else if (!String.valueOf(r.param("password")).equals(password(phoneOf(r)))) {
                throw new BackendStub.ApiException(1, "密码错误");
            }
            if (bindings.remove(kinds) == null) {
                throw new BackendStub.ApiException(1, "账号未绑定");
            }
            return new JSONObject();
        }
        String openid = r.param("openid");
        if (openid == null || openid.isEmpty()) {
            throw new BackendStub.ApiException(1, "授权信息无效");
        }
        JSONObject account = new JSONObject(true);
        account.put("openid", openid);
        account.put("unionid", r.param("unionid"));
        account.put("nickname", r.param("nickname"));
        bindings.put(kinds, account);
        return new JSONObject();
    }
}
