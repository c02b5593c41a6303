/*
 * Once register() has run, the routes map request paths to handlers that read and change one
 * shared in-memory JSON state loaded from the seed file, so bound cards, submitted bills, paid
 * orders and a changed phone persist across requests until the next register(). SMS codes are
 * stored in UserRoutes.smsCodes rather than sent, and checkCode removes a code once it matches, so
 * each code verifies at most once. Every refusal is an ApiException with code 1.
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * Routes of the finance screens (installment.api): bank cards with SMS codes (sent to the phone's
 * inbox, UserRoutes.smsCodes), capital movements, credit certification, privileges and
 * application info, bills, repayments, consumption orders paid with the pay password (seed.json
 * payAccount, until the user changes it; a payment stays unpaid unless a test sets the answer), records, the credit phone change, AllinPay collection codes and the verification
 * shop. State lives in memory, seeded from finance-seed.json.
 */
public final class FinanceRoutes {
    private static final String API = "/web/api/installment/";
    private static final Random random = new Random();
    private static JSONObject state;
    /** the phone the last bank-card binding code went to. */
    private static String bindTel;
    /** authCode of a phone change -> whether its code was checked. */
    private static final Map<String, Boolean> phoneChanges = new HashMap<>();
    /** AllinPay code -> money received on it. */
    private static final Map<String, String> allinCodes = new HashMap<>();
    /** the pay password once changed. */
    private static String payPassword;
    private static boolean nextPaid;

    private FinanceRoutes() {
    }

    static void register() {
        state = load();
        BackendStub.route(API + "bankCard/list/v1", r -> state.getJSONArray("cards"));
        BackendStub.route(API + "bankCard/unbind/v1", r -> setBound(r, false));
        BackendStub.route(API + "bankCard/rebind/v1", r -> setBound(r, true));
        BackendStub.route(API + "bankCard/userData/v1", r -> {
            JSONObject data = new JSONObject(state.getJSONObject("holder"));
            data.put("cards", state.getJSONArray("cards"));
            return data;
        });
        BackendStub.route(API + "bankCard/verify/v1", r -> {
            required(r, "userName", "cardNo", "creditID", "reservePhone");
            return new BackendStub.Reply(sendCode(r.param("reservePhone")), "验证码已发送");
        });
        BackendStub.route(API + "bankCard/bind/v1", r -> {
            required(r, "userName", "cardNo", "creditID", "reservePhone", "code");
            checkCode(r.param("reservePhone"), r.param("code"));
            return new BackendStub.Reply(addCard("储蓄卡", r.param("cardNo")), "绑定成功");
        });
        BackendStub.route(API + "bankCard/sendCode/v1", r -> {
            required(r, "tel");
            bindTel = r.param("tel");
            return new BackendStub.Reply(sendCode(bindTel), "验证码已发送");
        });
        BackendStub.route(API + "bankCard/add/v1", r -> {
            required(r, "name", "bankName", "idNum", "bankCode", "bankNum", "code");
            checkCode(bindTel, r.param("code"));
            return new BackendStub.Reply(addCard(r.param("bankName"), r.param("bankNum")), "绑定成功");
        });
        BackendStub.route(API + "capital/list/v1", r -> state.getJSONArray("capitals"));
        BackendStub.route(API + "capital/detail/v1", r -> find("capitals", "id", r.param("id"), "没有这条记录"));
        BackendStub.route(API + "credit/certify/v1", r -> {
            String no = String.valueOf(r.param("creditNo"));
            if (!no.matches("\\d{17}[\\dXx]")) {
                throw new BackendStub.ApiException(1, "证件号格式不正确");
            }
            JSONObject holder = state.getJSONObject("holder");
            JSONObject credit = new JSONObject(true);
            credit.put("creditNo", no.substring(0, 6) + "********" + no.substring(14));
            credit.put("name", holder.getString("userName"));
            credit.put("status", "已认证");
            credit.put("limit", holder.getString("limit"));
            return credit;
        });
        BackendStub.route(API + "credit/privilege/v1", r -> state.getJSONObject("privileges"));
        BackendStub.route(API + "bill/list/v1", r -> state.getJSONArray("bills"));
        BackendStub.route(API + "bill/current/v1", FinanceRoutes::currentBill);
        BackendStub.route(API + "bill/submit/v1", r -> {
            String[] ids = String.valueOf(r.param("ids")).split(",");
            for (String id : ids) {
                if (!"待还款".equals(find("bills", "id", id, "账单不存在").getString("status"))) {
                    throw new BackendStub.ApiException(1, "账单 " + id + " 不可提交");
                }
            }
            for (String id : ids) {
                find("bills", "id", id, "").put("status", "已提交");
            }
            return new BackendStub.Reply(r.param("ids"), "已提交" + ids.length + "笔账单");
        });
        BackendStub.route(API + "repayments/v1", r -> {
            JSONObject open = openBills(null);
            open.remove("month");
            return open;
        });
        BackendStub.route(API + "consume/detail/v1", r -> {
            JSONObject order = find("orders", "orderId", r.param("orderId"), "订单不存在");
            BigDecimal per = new BigDecimal(order.getString("amount")).divide(new BigDecimal(order.getIntValue("periods")), 2, RoundingMode.HALF_UP);
            order.put("perPeriod", per.toPlainString());
            return order;
        });
        BackendStub.route(API + "consume/pay/v1", r -> {
            JSONObject order = find("orders", "orderId", r.param("orderId"), "订单不存在");
            if (!String.valueOf(r.param("payPwd")).equals(payPassword())) {
                throw new BackendStub.ApiException(1, "支付密码错误");
            }
            if ("已支付".equals(order.getString("status"))) {
                throw new BackendStub.ApiException(1, "订单已支付");
            }
            // no payment can be made here: the order stays unpaid unless a test's own call set the answer
            if (nextPaid) {
                order.put("status", "已支付");
            }
            nextPaid = false;
            return order;
        });
        BackendStub.route("/web/api/user/sendPayPwdVerify/v2", r -> sendCode(UserRoutes.phoneOf(r)));
        BackendStub.route("/web/api/user/updatePayPassword/v2", r -> {
            if (!String.valueOf(r.param("oldPayPassword")).equals(payPassword())) {
                throw new BackendStub.ApiException(1, "原支付密码错误");
            }
            if (!String.valueOf(r.param("payPassword")).matches("\\d{6}")) {
                throw new BackendStub.ApiException(1, "支付密码为 6 位数字");
            }
            checkCode(UserRoutes.phoneOf(r), r.param("code"));
            payPassword = r.param("payPassword");
            return "支付密码已修改";
        });
        BackendStub.route(API + "record/consume/v1", r -> state.getJSONArray("orders"));
        BackendStub.route(API + "record/payment/v1", r -> state.getJSONArray("payments"));
        BackendStub.route(API + "payInfo/add/v1", r -> {
            JSONObject order = find("orders", "orderId", r.param("orderId"), "订单不存在");
            JSONObject info = new JSONObject(true);
            info.put("orderId", order.getString("orderId"));
            info.put("amount", order.getString("amount"));
            info.put("payType", "ahead".equals(r.param("payType")) ? "提前还款" : "主动还款");
            info.put("status", order.getString("status"));
            return info;
        });
        BackendStub.route("/web/api/area/allAreaTree/v1", r -> state.getJSONArray("provinces"));
        BackendStub.route(API + "creditInfo/v1", r -> state.getJSONObject("creditInfo"));
        BackendStub.route(API + "creditInfo/save/v1", r -> {
            required(r, "idCardNum", "name", "bdProvinceCode", "bdCity", "schoolName");
            if (!r.param("idCardNum").matches("\\d{17}[\\dXx]")) {
                throw new BackendStub.ApiException(1, "身份证号格式不正确");
            }
            JSONObject info = state.getJSONObject("creditInfo");
            for (String key : info.keySet()) {
                info.put(key, r.param(key));
            }
            return new BackendStub.Reply(info, "保存成功");
        });
        BackendStub.route(API + "phone/sendCode/v1", r -> {
            required(r, "authCode");
            phoneChanges.put(r.param("authCode"), false);
            return new BackendStub.Reply(sendCode(phone()), "验证码已发送至 " + phone().substring(0, 3) + "****" + phone().substring(7));
        });
        BackendStub.route(API + "phone/checkCode/v1", r -> {
            change(r);
            checkCode(phone(), r.param("code"));
            phoneChanges.put(r.param("authCode"), true);
            return new BackendStub.Reply(r.param("authCode"), "验证通过");
        });
        BackendStub.route(API + "phone/update/v1", r -> {
            if (!Boolean.TRUE.equals(change(r))) {
                throw new BackendStub.ApiException(1, "请先验证原手机号");
            }
            if (!String.valueOf(r.param("newPhone")).matches("1\\d{10}")) {
                throw new BackendStub.ApiException(1, "手机号格式不正确");
            }
            phoneChanges.remove(r.param("authCode"));
            state.getJSONObject("holder").put("phone", r.param("newPhone"));
            return new BackendStub.Reply(r.param("newPhone"), "手机号已更换为 " + r.param("newPhone"));
        });
        BackendStub.route(API + "allinCode/send/v1", r -> {
            String code = "AL" + String.format("%06d", random.nextInt(1000000));
            allinCodes.put(code, "0.00");
            return new BackendStub.Reply(code, "收款码 " + code + " 已发送");
        });
        BackendStub.route(API + "allinCode/check/v1", r -> {
            String money = allinCodes.get(r.param("allinCode"));
            if (money == null) {
                throw new BackendStub.ApiException(1, "收款码不存在");
            }
            // nothing reaches the code here: the payment service can't be had, so it stays unpaid
            return new BackendStub.Reply(r.param("allinCode"), money);
        });
        BackendStub.route(API + "verify/shop/v1", r -> {
            JSONObject shop = find("shops", "id", r.param("shopId"), "门店不存在");
            return new BackendStub.Reply(shop, shop.getString("name"));
        });
        BackendStub.route(API + "verify/shop/save/v1", r -> {
            JSONObject shop = find("shops", "id", r.param("shopId"), "门店不存在");
            required(r, "bankCode");
            state.put("verifyShop", shop.getString("id"));
            state.put("verifyBankCode", r.param("bankCode"));
            return new BackendStub.Reply(shop, "已保存");
        });
    }

    /** The open bills of the latest month (type 0) or of all months (type 1), with their total. */
    private static Object currentBill(BackendStub.Request r) throws BackendStub.ApiException {
        int type = r.intParam("type", 0);
        String month = null;
        for (Object o : state.getJSONArray("bills")) {
            String m = ((JSONObject) o).getString("month");
            month = month == null || m.compareTo(month) > 0 ? m : month;
        }
        JSONObject bill = openBills(type == 0 ? month : null);
        if (bill.getJSONArray("bills").isEmpty()) {
            throw new BackendStub.ApiException(1, "暂无账单");
        }
        bill.put("type", type);
        return bill;
    }

    private static JSONObject openBills(String month) {
        JSONArray bills = new JSONArray();
        BigDecimal total = BigDecimal.ZERO;
        for (Object o : state.getJSONArray("bills")) {
            JSONObject b = (JSONObject) o;
            if ("待还款".equals(b.getString("status")) && (month == null || month.equals(b.getString("month")))) {
                bills.add(b);
                total = total.add(new BigDecimal(b.getString("amount")));
            }
        }
        JSONObject result = new JSONObject(true);
        result.put("month", month);
        result.put("total", total.setScale(2, RoundingMode.HALF_UP).toPlainString());
        result.put("bills", bills);
        return result;
    }

    private static Object setBound(BackendStub.Request r, boolean bound) throws BackendStub.ApiException {
        JSONObject card = find("cards", "bindId", r.param("bindId"), "银行卡不存在");
        if (card.getBooleanValue("bound") == bound) {
            throw new BackendStub.ApiException(1, bound ? "银行卡已绑定" : "银行卡已解绑");
        }
        card.put("bound", bound);
        return new BackendStub.Reply(card.getString("bindId"), (bound ? "已绑定 " : "已解绑 ") + card.getString("bankName"));
    }

    private static JSONObject addCard(String bankName, String cardNo) throws BackendStub.ApiException {
        String digits = cardNo.replace(" ", "");
        if (!digits.matches("\\d{12,19}")) {
            throw new BackendStub.ApiException(1, "卡号格式不正确");
        }
        JSONObject card = new JSONObject(true);
        card.put("bindId", "c" + (state.getJSONArray("cards").size() + 1));
        card.put("bankName", bankName);
        card.put("cardNo", "**** " + digits.substring(digits.length() - 4));
        card.put("bound", true);
        state.getJSONArray("cards").add(card);
        return card;
    }

    private static String sendCode(String mobile) {
        String code = String.format("%06d", random.nextInt(1000000));
        UserRoutes.smsCodes.put(mobile, code);
        return mobile;
    }

    private static void checkCode(String mobile, String code) throws BackendStub.ApiException {
        if (mobile == null || code == null || !code.equals(UserRoutes.smsCodes.get(mobile))) {
            throw new BackendStub.ApiException(1, "验证码错误");
        }
        UserRoutes.smsCodes.remove(mobile);
    }

    /** The user's pay password: the changed one, else seed.json's payAccount. */
    static synchronized String payPassword() {
        return payPassword != null ? payPassword : ((JSONObject) BackendStub.seed("payAccount")).getString("payPwd");
    }

    /** The next consumption payment is made (paid) or not; without this call it stays unpaid. */
    public static synchronized void answerNextPaymentWith(boolean paid) {
        nextPaid = paid;
    }

    private static String phone() {
        return state.getJSONObject("holder").getString("phone");
    }

    private static Boolean change(BackendStub.Request r) throws BackendStub.ApiException {
        Boolean checked = phoneChanges.get(r.param("authCode"));
        if (checked == null) {
            throw new BackendStub.ApiException(1, "请先获取验证码");
        }
        return checked;
    }

    private static JSONObject find(String list, String key, String value, String missing) throws BackendStub.ApiException {
        for (Object o : state.getJSONArray(list)) {
            if (((JSONObject) o).getString(key).equals(value)) {
                return (JSONObject) o;
            }
        }
        throw new BackendStub.ApiException(1, missing);
    }

    private static void required(BackendStub.Request r, String... keys) throws BackendStub.ApiException {
        for (String key : keys) {
            if (r.param(key) == null || r.param(key).trim().isEmpty()) {
                throw new BackendStub.ApiException(1, "缺少参数 " + key);
            }
        }
    }

    private static JSONObject load() {
        try (InputStream in = FinanceRoutes.class.getResourceAsStream("/backend/finance-seed.json")) {
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException | NullPointerException e) {
            throw new IllegalStateException("backend/finance-seed.json is not on the class path", e);
        }
    }
}
