package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Routes of the order screens (com.ch999.order OrderApi/OrderExtraApi/OrderActionApi, staff and
 * invoice requests, the message no-disturb setting). The orders are those the cart submitted
 * (CartRoutes.orders) and a few older ones from order-seed.json; each has a state: 1 unpaid,
 * 2 shipped, 3 done, 4 cancelled. A cart order is unpaid until paid.
 */
final class OrderRoutes {
    private static final String[] STATES = {"", "待付款", "待收货", "已完成", "已取消"};
    private static JSONObject seed;
    /** order id -> an order of order-seed.json. */
    static final Map<String, JSONObject> seedOrders = new LinkedHashMap<>();
    /** order id -> its evaluation as submitted. */
    static final Map<String, JSONObject> evaluations = new HashMap<>();
    /** invoice id -> the application. */
    static final Map<String, JSONObject> invoices = new LinkedHashMap<>();
    /** e-mails an invoice was sent to: {id, email}. */
    static final List<JSONObject> sentMails = new ArrayList<>();
    static final List<JSONObject> staffComments = new ArrayList<>();
    /** lease orders submitted, by id. */
    static final Map<String, JSONObject> leases = new LinkedHashMap<>();
    /** message item type -> no disturb. */
    static final Map<Integer, Boolean> noDisturb = new HashMap<>();

    private OrderRoutes() {
    }

    static void register() {
        seed = load();
        for (Object o : seed.getJSONArray("orders")) {
            seedOrders.put(((JSONObject) o).getString("id"), (JSONObject) o);
        }
        String api = "/web/api/";
        BackendStub.route(api + "order/list/v3", OrderRoutes::list);
        BackendStub.route(api + "order/evaluate_center/v2", OrderRoutes::list);
        BackendStub.route(api + "order/listIngOrder/v1", r -> {
            JSONArray ing = new JSONArray();
            for (JSONObject o : orders()) {
                if (state(o) == 1 || state(o) == 2) {
                    ing.add(item(o));
                }
            }
            JSONObject result = new JSONObject(true);
            result.put("ingOrderInfoList", ing);
            return result;
        });
        BackendStub.route(api + "order/detail/v1", r -> detail(order(r.param("orderId"))));
        BackendStub.route(api + "order/logistics/v2", OrderRoutes::logistics);
        BackendStub.route(api + "order/sendExtendedInsurance/v1", r -> {
            // only a paid order that holds an extended warranty (a service named 延保) has one to send
            JSONObject order = order(r.param("orderId"));
            JSONArray services = order.getJSONArray("services");
            if (!order.getBooleanValue("paid") || services == null || services.stream().noneMatch(s -> String.valueOf(s).contains("延保"))) {
                throw new BackendStub.ApiException(5027, "该订单没有可发送的延保服务");
            }
            return new BackendStub.Reply(order.getString("id"), "延保服务已发送");
        });
        BackendStub.route(api + "order/cancerCheck/v1", r -> {
            JSONObject check = new JSONObject(true);
            boolean can = state(order(r.json().getString("subId"))) == 1;
            check.put("canCancel", can);
            check.put("message", can ? "" : "订单已发货或已结束，不能取消");
            return check;
        });
        BackendStub.route(api + "order/cancer/v1", OrderRoutes::cancel);
        BackendStub.route(api + "order/delete/v1", r -> {
            JSONObject order = order(r.param("orderId"));
            if (state(order) < 3) {
                throw new BackendStub.ApiException(5022, "进行中的订单不能删除");
            }
            order.put("deleted", true);
            return "删除成功";
        });
        BackendStub.route(api + "order/confirmOrder/v1", r -> {
            JSONObject order = order(r.param("orderId"));
            if (state(order) != 2) {
                throw new BackendStub.ApiException(5023, "订单不在待收货状态");
            }
            order.put("state", 3);
            return "确认收货成功";
        });
        BackendStub.route(api + "order/reBuy/v1", r -> {
            StringBuilder ids = new StringBuilder();
            for (Object o : products(order(r.param("orderId")))) {
                JSONObject p = (JSONObject) o;
                if (p.getIntValue("ppid") > 0) {
                    BaseRoutes.basket.merge(p.getIntValue("ppid"), p.getIntValue("count"), Integer::sum);
                    ids.append(ids.length() == 0 ? "" : ",").append(p.getIntValue("ppid"));
                }
            }
            if (ids.length() == 0) {
                throw new BackendStub.ApiException(5024, "订单商品已下架");
            }
            JSONObject result = new JSONObject(true);
            result.put("basketIds", ids.toString());
            result.put("url", "main?tab=3");
            return result;
        });
        BackendStub.route(api + "youhuima/useOrderCoupon/v1", r -> {
            JSONObject order = order(r.param("orderId"));
            if (r.param("code") == null || r.param("code").trim().isEmpty()) {
                throw new BackendStub.ApiException(5026, "请输入优惠码");
            }
            order.put("coupon", r.param("code"));
            return "使用成功";
        });
        BackendStub.route(api + "order/getAddress/v1", r -> new JSONArray(new ArrayList<>(CartRoutes.addresses.values())));
        BackendStub.route(api + "order/getChangeOrderAddressInfo/v2", r -> {
            JSONObject order = order(r.param("orderId"));
            JSONObject info = new JSONObject(true);
            info.put("address", addressText(order));
            info.put("addressId", order.get("address") instanceof Number ? order.getIntValue("address") : 0);
            return info;
        });
        BackendStub.route(api + "order/changeOrderAddress/v2", r -> {
            JSONObject order = order(r.json().getString("orderId"));
            if (state(order) != 1) {
                throw new BackendStub.ApiException(5027, "订单已发货，不能修改地址");
            }
            JSONObject address = CartRoutes.addresses.get(r.json().getIntValue("addressId"));
            if (address == null) {
                throw new BackendStub.ApiException(5012, "请选择收货地址");
            }
            order.put("addressText", address.getString("cityName") + address.getString("address"));
            JSONObject result = new JSONObject(true);
            result.put("message", "配送地址已修改");
            return result;
        });
        BackendStub.route(api + "order/status/v1", r -> STATES[state(order(r.param("orderId")))]);
        BackendStub.route(api + "order/payStatus/v1", r -> order(r.param("orderNo")).getBooleanValue("paid") ? "已支付" : "未支付");
        BackendStub.route(api + "order/uploadImage/v1", r -> {
            java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(r.body);
            if (!file.find()) {
                throw new BackendStub.ApiException(5060, "请选择图片");
            }
            JSONObject order = order(part(r.body, "extra"));
            JSONArray images = order.containsKey("images") ? order.getJSONArray("images") : new JSONArray();
            images.add(file.group(1));
            order.put("images", images);
            return new BackendStub.Reply(images.size(), "凭证已上传");
        });
        BackendStub.route(api + "order/lease/info/v1", r -> {
            JSONObject product = (JSONObject) products(order(r.param("pin"))).get(0);
            JSONObject lease = new JSONObject(true);
            lease.put("category", "手机");
            lease.put("orderName", product.getString("name"));
            lease.put("brand", product.getString("name").split(" ")[0]);
            lease.put("addressId", r.param("addressId"));
            lease.put("pledgeType", "免押金");
            lease.put("time", "12");
            lease.put("monthPrice", String.format("%.2f", product.getDoubleValue("price") / 12));
            return lease.toJSONString();
        });
        BackendStub.route(api + "order/lease/submit/v1", r -> {
            order(r.param("pin"));
            if (r.param("orderName") == null || r.intParam("time", 0) <= 0) {
                throw new BackendStub.ApiException(5061, "请选择租期");
            }
            String id = "L" + (leases.size() + 1);
            leases.put(id, new JSONObject(new LinkedHashMap<>(r.params)));
            return new BackendStub.Reply(id, "租赁申请已提交");
        });
        registerInvoices(api);
        registerEvaluation(api);
        BackendStub.route(api + "msgCenter/setNoDisturb/v1", r -> {
            noDisturb.put(r.intParam("itemType", -1), "true".equals(r.param("noDisturb")));
            return "设置成功";
        });
    }

    private static void registerInvoices(String api) {
        BackendStub.route(api + "invoiceManage/getUserCanInvoiceOrderList/v1", r -> {
            JSONObject order = order(r.param("subId"));
            JSONObject result = new JSONObject(true);
            result.put("url", "invoice?orderId=" + order.getString("id") + "&type=" + r.intParam("type", 1));
            return result;
        });
        BackendStub.route(api + "invoiceManage/getTitleList/v1", r -> seed.getJSONArray("invoiceTitles"));
        BackendStub.route(api + "invoiceManage/getDefaultInvoice/v2", r -> {
            for (Object o : seed.getJSONArray("invoiceTitles")) {
                if (((JSONObject) o).getBooleanValue("isDefault")) {
                    return o;
                }
            }
            return new JSONObject();
        });
        BackendStub.route(api + "invoiceManage/saveTitle/v2", r -> {
            String name = r.param("name") == null ? "" : r.param("name").trim();
            if (name.isEmpty()) {
                throw new BackendStub.ApiException(5031, "请填写发票抬头");
            }
            JSONObject title = r.intParam("id", 0) > 0 ? title(r.param("id")) : new JSONObject(true);
            if (!title.containsKey("id")) {
                int id = 0;
                for (Object o : seed.getJSONArray("invoiceTitles")) {
                    id = Math.max(id, ((JSONObject) o).getIntValue("id"));
                }
                title.put("id", id + 1);
                title.put("isDefault", false);
                seed.getJSONArray("invoiceTitles").add(title);
            }
            title.put("name", name);
            title.put("creditCode", r.param("creditCode") == null ? "" : r.param("creditCode"));
            if ("true".equals(r.param("isdefaut"))) {
                setDefaultTitle(title);
            }
            return new BackendStub.Reply(title.getIntValue("id"), "发票抬头已保存");
        });
        BackendStub.route(api + "invoiceManage/deleteTitle/v1", r -> {
            JSONObject title = title(r.param("id"));
            seed.getJSONArray("invoiceTitles").remove(title);
            return new BackendStub.Reply(title.getIntValue("id"), "发票抬头已删除");
        });
        BackendStub.route(api + "invoiceManage/setDefault/v1", r -> {
            JSONObject title = title(r.param("id"));
            setDefaultTitle(title);
            return new BackendStub.Reply(title.getIntValue("id"), "已设为默认抬头");
        });
        BackendStub.route(api + "invoiceManage/getRecord/v1", r -> {
            JSONObject page = new JSONObject(true);
            page.put("total", invoices.size());
            page.put("current", r.intParam("current", 1));
            return page;
        });
        BackendStub.route(api + "invoiceManage/getElectronicList/v1", r -> {
            JSONArray list = new JSONArray();
            int rows = Math.max(1, r.intParam("rows", 10));
            List<String> ids = new ArrayList<>(invoices.keySet());
            for (int i = (Math.max(1, r.intParam("page", 1)) - 1) * rows; i < Math.min(ids.size(), r.intParam("page", 1) * rows); i++) {
                JSONObject invoice = new JSONObject(true);
                invoice.put("id", ids.get(i));
                invoice.put("title", invoices.get(ids.get(i)).getString("title"));
                invoice.put("url", System.getProperty("shop.file.host") + "/invoices/" + ids.get(i) + ".pdf");
                list.add(invoice);
            }
            return list;
        });
        BackendStub.route(api + "invoiceManage/submitInvoiceApply/v5", r -> {
            JSONObject apply = r.json();
            order(apply.getString("subId"));
            if (apply.getString("title") == null || apply.getString("title").trim().isEmpty()) {
                throw new BackendStub.ApiException(5031, "请填写发票抬头");
            }
            String id = "INV" + (invoices.size() + 1);
            invoices.put(id, apply);
            JSONObject result = new JSONObject(true);
            result.put("id", id);
            return result;
        });
        BackendStub.route(api + "invoiceManage/sendEmail/v1", r -> {
            if (!invoices.containsKey(r.param("id"))) {
                throw new BackendStub.ApiException(5032, "发票不存在");
            }
            String email = r.param("email");
            if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                throw new BackendStub.ApiException(5030, "邮箱格式不正确");
            }
            JSONObject mail = new JSONObject(true);
            mail.put("id", r.param("id"));
            mail.put("email", email);
            sentMails.add(mail);
            return "发送成功";
        });
    }

    /** A field of a multipart form. */
    private static String part(String body, String name) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"" + name + "\"\\r?\\n(?:[^\\r\\n]+\\r?\\n)*\\r?\\n([^\\r\\n]*)").matcher(body);
        return m.find() ? m.group(1) : null;
    }

    private static JSONObject title(String id) throws BackendStub.ApiException {
        for (Object o : seed.getJSONArray("invoiceTitles")) {
            if (((JSONObject) o).getString("id").equals(id)) {
                return (JSONObject) o;
            }
        }
        throw new BackendStub.ApiException(5034, "发票抬头不存在");
    }

    private static void setDefaultTitle(JSONObject title) {
        for (Object o : seed.getJSONArray("invoiceTitles")) {
            ((JSONObject) o).put("isDefault", o == title);
        }
    }

    private static void registerEvaluation(String api) {
        BackendStub.route(api + "orderComment/info/v1", r -> evaluation(r.param("code"), r.param("type")));
        BackendStub.route(api + "orderComment/add/v3", OrderRoutes::evaluate);
        BackendStub.route(api + "orderComment/getStaffDetail/v1", r -> {
            order(r.param("code"));
            return seed.getJSONArray("staff").getJSONObject(0);
        });
        BackendStub.route(api + "orderComment/jifenReward/v1", r -> {
            for (JSONObject e : evaluations.values()) {
                if (e.getString("evaluationId").equals(r.param("evaluateId"))) {
                    if (r.intParam("point", 0) <= 0) {
                        throw new BackendStub.ApiException(5044, "请选择打赏积分");
                    }
                    staff(r.intParam("staffId", 0)).merge("rewardPoints", r.intParam("point", 0), (a, b) -> (Integer) a + (Integer) b);
                    return "打赏成功";
                }
            }
            throw new BackendStub.ApiException(5043, "请先完成评价");
        });
        BackendStub.route(api + "orderComment/commitStaffDetail/v1", r -> "提交成功");
        String staffApi = "/cloudapi_nc/shop/api/staff/";
        BackendStub.route(staffApi + "getInfo/v2", r -> staff(r.intParam("ch999_id", 0)));
        BackendStub.route(staffApi + "giveLikeOrDislike/v1", r -> {
            JSONObject body = r.json();
            JSONObject staff = staff(body.getIntValue("staffId"));
            String key = body.getIntValue("type") == 1 ? "likeCount" : "dislikeCount";
            staff.put(key, staff.getIntValue(key) + (body.getIntValue("status") == 1 ? 1 : -1));
            return staff;
        });
        BackendStub.route(staffApi + "addStaffComments/v1", r -> {
            JSONObject body = r.json();
            staff(body.getIntValue("staffId"));
            if (body.getString("content") == null || body.getString("content").trim().isEmpty()) {
                throw new BackendStub.ApiException(5050, "请输入留言内容");
            }
            staffComments.add(body);
            return true;
        });
        BackendStub.route("/web/api/jiuji/weixin/wechatRefesh/v1", r -> {
            JSONObject result = new JSONObject(true);
            result.put("qrCode", "https://m.shop.example/wx/qr/" + staff(r.intParam("staffId", 0)).getIntValue("staffId"));
            return result;
        });
    }

    private static JSONObject load() {
        try (InputStream in = OrderRoutes.class.getResourceAsStream("/backend/order-seed.json")) {
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException | NullPointerException e) {
            throw new IllegalStateException("backend/order-seed.json is not on the class path", e);
        }
    }

    /** The user's orders, the newest first: those the cart submitted, then the seeded ones. */
    private static List<JSONObject> orders() {
        List<JSONObject> all = new ArrayList<>(CartRoutes.orders.values());
        java.util.Collections.reverse(all);
        all.addAll(seedOrders.values());
        all.removeIf(o -> o.getBooleanValue("deleted"));
        return all;
    }

    static JSONObject order(String id) throws BackendStub.ApiException {
        JSONObject order = seedOrders.containsKey(id) ? seedOrders.get(id) : CartRoutes.orders.get(String.valueOf(id));
        if (order == null || order.getBooleanValue("deleted")) {
            throw new BackendStub.ApiException(5016, "订单不存在");
        }
        return order;
    }

    /** Where the order goes: a seeded order names it, a cart order keeps the id of a saved address or of its pick-up store. */
    private static String addressText(JSONObject order) throws BackendStub.ApiException {
        if (order.containsKey("addressText")) {
            return order.getString("addressText");
        }
        if ("门店自提".equals(order.getString("distribution"))) {
            JSONObject store = ShopRoutes.store(order.getIntValue("storeId"));
            return store.getString("name") + " " + store.getString("address");
        }
        JSONObject saved = order.get("address") instanceof Number ? CartRoutes.addresses.get(order.getIntValue("address")) : null;
        return saved != null ? saved.getString("cityName") + saved.getString("address") : order.getString("address");
    }

    /** How many of the user's orders are in a state (1 unpaid, 2 to receive, 3 done); done ones only while not evaluated when toEvaluate. */
    static int count(int state, boolean toEvaluate) {
        int count = 0;
        for (JSONObject o : orders()) {
            if (state(o) == state && !(toEvaluate && evaluations.containsKey(o.getString("id")))) {
                count++;
            }
        }
        return count;
    }

    private static int state(JSONObject order) {
        return order.containsKey("state") ? order.getIntValue("state") : order.getBooleanValue("paid") ? 2 : 1;
    }

    /** The order's products: each one's count, and the price it was bought at (else the product's). */
    private static JSONArray products(JSONObject order) throws BackendStub.ApiException {
        JSONArray list = new JSONArray();
        for (Object o : order.getJSONArray("products")) {
            JSONObject p = (JSONObject) o;
            JSONObject product = BaseRoutes.product(p.getIntValue("ppid"));
            JSONObject line = new JSONObject(true);
            line.put("ppid", p.getIntValue("ppid"));
            line.put("name", product.getString("name"));
            line.put("price", p.containsKey("price") ? p.getString("price") : String.format("%.2f", product.getDoubleValue("price")));
            line.put("count", p.getIntValue("count"));
            list.add(line);
        }
        return list;
    }

    private static JSONObject item(JSONObject order) {
        JSONObject item = new JSONObject(true);
        item.put("orderId", order.getString("id"));
        item.put("statusText", STATES[state(order)]);
        item.put("productName", order.getString("productName"));
        item.put("totalPrice", order.getString("totalPrice"));
        return item;
    }

    /** A page of the orders in the state asked ("tabs", 0 all); the evaluation centre lists done ones not yet evaluated. */
    private static Object list(BackendStub.Request r) {
        boolean evaluateCenter = r.path.contains("evaluate_center");
        int tab = r.intParam("tabs", 0);
        int size = Math.max(1, r.intParam("pageSize", 10));
        int page = Math.max(1, r.intParam("pageNo", 1));
        List<JSONObject> matching = new ArrayList<>();
        for (JSONObject o : orders()) {
            if (evaluateCenter ? state(o) == 3 && !evaluations.containsKey(o.getString("id")) : tab == 0 || state(o) == tab) {
                matching.add(o);
            }
        }
        JSONArray items = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(matching.size(), page * size); i++) {
            items.add(item(matching.get(i)));
        }
        JSONObject result = new JSONObject(true);
        result.put("currentPage", page);
        result.put("totalPage", (matching.size() + size - 1) / size);
        result.put("orderData", items);
        return result;
    }

    private static JSONObject button(String action, String text, String link) {
        JSONObject b = new JSONObject(true);
        b.put("action", action);
        b.put("text", text);
        b.put("fontColor", "#333333");
        b.put("boardColor", "");
        b.put("link", link);
        return b;
    }

    private static Object detail(JSONObject order) throws BackendStub.ApiException {
        String id = order.getString("id");
        int state = state(order);
        JSONObject d = new JSONObject(true);
        d.put("orderId", Integer.parseInt(id));
        d.put("statusText", STATES[state]);
        d.put("totalPrice", order.getString("totalPrice"));
        d.put("delivery", order.getString("distribution"));
        d.put("address", addressText(order));
        JSONObject record = new JSONObject(true);
        record.put("orderType", String.valueOf(order.getIntValue("type")));
        record.put("tradeDate", order.getString("tradeDate"));
        record.put("deliveryType", "1");
        d.put("orderRecord", record);
        d.put("products", products(order));
        JSONArray buttons = new JSONArray();
        if (state == 1) {
            buttons.add(button("cancel", "取消订单", ""));
            buttons.add(button("use_coupon", "使用优惠码", ""));
        } else if (state == 2) {
            buttons.add(button("confirm", "确认收货", ""));
        } else {
            if (state == 3) {
                buttons.add(button("evaluate", "评价", "orderEvaluate?code=" + id + "&type=1"));
            }
            buttons.add(button("delete", "删除订单", ""));
            buttons.add(button("rebuy", "再次购买", ""));
        }
        d.put("buttons", buttons);
        d.put("orderCancerReasons", seed.getJSONArray("cancelReasons"));
        JSONObject recommend = new JSONObject(true);
        JSONArray list = new JSONArray();
        for (Object o : (JSONArray) BackendStub.seed("products")) {
            JSONObject p = (JSONObject) o;
            JSONObject item = new JSONObject(true);
            item.put("ppid", p.getIntValue("ppid"));
            item.put("name", p.getString("name"));
            item.put("price", String.format("%.2f", p.getDoubleValue("price")));
            item.put("link", "https://m.shop.example/product/" + p.getIntValue("ppid") + ".html");
            list.add(item);
        }
        recommend.put("list", list);
        recommend.put("over", true);
        d.put("recommend", recommend);
        JSONObject einvoice = new JSONObject(true);
        einvoice.put("openLink", "invoice?orderId=" + id + "&type=1");
        d.put("einvoice", einvoice);
        return d;
    }

    private static Object logistics(BackendStub.Request r) throws BackendStub.ApiException {
        JSONObject order = order(r.param("orderId"));
        if (state(order) != 2 && state(order) != 3) {
            throw new BackendStub.ApiException(5025, "订单暂无物流信息");
        }
        JSONObject result = new JSONObject(true);
        result.put("company", "顺丰速运");
        result.put("number", "SF" + order.getString("id"));
        JSONArray traces = new JSONArray();
        traces.add("已揽收");
        traces.add(state(order) == 3 ? "已签收" : "运输中");
        result.put("traces", traces);
        return result;
    }

    /** Cancels an unpaid order for one of the reasons offered; "其他原因" needs the user's own words. */
    private static Object cancel(BackendStub.Request r) throws BackendStub.ApiException {
        JSONObject order = order(r.param("orderId"));
        if (state(order) != 1) {
            throw new BackendStub.ApiException(5020, "订单已发货或已结束，不能取消");
        }
        JSONObject reason = null;
        for (Object o : seed.getJSONArray("cancelReasons")) {
            if (((JSONObject) o).getString("id").equals(r.param("reasonId"))) {
                reason = (JSONObject) o;
            }
        }
        if (reason == null) {
            throw new BackendStub.ApiException(5021, "请选择取消原因");
        }
        String other = r.param("otherReason") == null ? "" : r.param("otherReason").trim();
        if ("其他原因".equals(reason.getString("label")) && other.isEmpty()) {
            throw new BackendStub.ApiException(5021, "请填写取消原因");
        }
        order.put("state", 4);
        order.put("cancelReason", other.isEmpty() ? reason.getString("label") : other);
        if ("true".equals(r.param("isMoveBasket"))) {
            for (Object o : products(order)) {
                JSONObject p = (JSONObject) o;
                if (p.getIntValue("ppid") > 0) {
                    BaseRoutes.basket.merge(p.getIntValue("ppid"), p.getIntValue("count"), Integer::sum);
                }
            }
        }
        return "取消成功";
    }

    private static JSONObject staff(int staffId) throws BackendStub.ApiException {
        for (Object o : seed.getJSONArray("staff")) {
            if (((JSONObject) o).getIntValue("staffId") == staffId) {
                return (JSONObject) o;
            }
        }
        throw new BackendStub.ApiException(5051, "员工不存在");
    }

    private static JSONArray levels(JSONObject tags) {
        JSONArray levels = new JSONArray();
        for (int level = 1; level <= 5; level++) {
            JSONArray list = new JSONArray();
            int i = 0;
            for (Object name : tags.getJSONArray(String.valueOf(level))) {
                JSONObject tag = new JSONObject(true);
                tag.put("id", level * 10 + i++);
                tag.put("name", name);
                tag.put("select", false);
                list.add(tag);
            }
            JSONObject l = new JSONObject(true);
            l.put("level", level);
            l.put("tags", list);
            levels.add(l);
        }
        return levels;
    }

    /** A done order's evaluation: as submitted, or a blank one with its staff and products. */
    private static Object evaluation(String code, String type) throws BackendStub.ApiException {
        JSONObject order = order(code);
        if (state(order) != 3) {
            throw new BackendStub.ApiException(5040, "订单未完成，暂不能评价");
        }
        if (evaluations.containsKey(order.getString("id"))) {
            return evaluations.get(order.getString("id"));
        }
        JSONObject e = new JSONObject(true);
        e.put("evaluationId", 0);
        e.put("orderId", Integer.parseInt(order.getString("id")));
        e.put("type", type);
        JSONArray employees = new JSONArray();
        for (Object o : seed.getJSONArray("staff")) {
            JSONObject s = (JSONObject) o;
            JSONObject employee = new JSONObject(true);
            employee.put("staffId", s.getIntValue("staffId"));
            employee.put("job", s.getIntValue("job"));
            employee.put("name", s.getString("name"));
            JSONObject scoreType = new JSONObject(true);
            scoreType.put("evaluateTags", levels(seed.getJSONObject("staffTags")));
            JSONArray scoreTypes = new JSONArray();
            scoreTypes.add(scoreType);
            employee.put("scoreTypes", scoreTypes);
            employees.add(employee);
        }
        e.put("employees", employees);
        JSONArray comments = new JSONArray();
        int basket = 1;
        for (Object o : products(order)) {
            JSONObject p = (JSONObject) o;
            JSONObject c = new JSONObject(true);
            c.put("basketId", p.getIntValue("ppid") > 0 ? p.getIntValue("ppid") : basket);
            basket++;
            c.put("productName", p.getString("name"));
            JSONArray tags = new JSONArray();
            int i = 1;
            for (Object name : seed.getJSONArray("productTags")) {
                JSONObject tag = new JSONObject(true);
                tag.put("id", i++);
                tag.put("name", name);
                tags.add(tag);
            }
            c.put("tags", tags);
            comments.add(c);
        }
        e.put("productComments", comments);
        JSONObject explain = new JSONObject(true);
        explain.put("productExplain", "说说商品的使用感受");
        e.put("explain", explain);
        JSONObject rule = new JSONObject(true);
        rule.put("product", "每件商品评价满10字得10积分");
        e.put("evaluationPointsRule", rule);
        e.put("maxTotalPoints", 50);
        e.put("rewardTips", "评价可得积分");
        return e;
    }

    /** Keeps a done order's evaluation: every product and every staff member needs a score of 1 to 5. */
    private static Object evaluate(BackendStub.Request r) throws BackendStub.ApiException {
        JSONObject e = r.json();
        JSONObject order = order(e.getString("orderId"));
        if (state(order) != 3) {
            throw new BackendStub.ApiException(5040, "订单未完成，暂不能评价");
        }
        int points = 0;
        for (Object o : e.getJSONArray("productComments")) {
            JSONObject c = (JSONObject) o;
            if (c.getIntValue("score") < 1 || c.getIntValue("score") > 5) {
                throw new BackendStub.ApiException(5041, "请为商品评分");
            }
            points += c.getString("content") != null && c.getString("content").length() >= 10 ? 10 : 0;
        }
        for (Object o : e.getJSONArray("employees")) {
            int score = ((JSONObject) o).getIntValue("score");
            if (score < 1 || score > 5) {
                throw new BackendStub.ApiException(5042, "请为服务人员评分");
            }
            points += 5;
        }
        points = Math.min(points, e.getIntValue("maxTotalPoints") > 0 ? e.getIntValue("maxTotalPoints") : points);
        e.put("evaluationId", 9000 + evaluations.size() + 1);
        e.put("totalPoints", points);
        evaluations.put(order.getString("id"), e);
        JSONObject result = new JSONObject(true);
        result.put("points", points);
        result.put("rewardTips", "评价成功，获得" + points + "积分");
        return new BackendStub.Reply(result, "评价成功，获得" + points + "积分");
    }
}
