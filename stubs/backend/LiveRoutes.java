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
 * Routes of the live room (api.LiveRepository): anchors and their rooms, products, questions,
 * stickers, notices, coupons and limited coupons, follow state, viewer and like counts, wishes,
 * the chat check and the lottery. Follows, likes, claimed limited coupons and draws live in memory;
 * the rest comes from live-seed.json. A room coupon is received through the shop's coupon-code route
 * (UserRoutes), so the room's coupons carry rule codes of user-seed.json.
 */
final class LiveRoutes {
    private static final String LIVE = "/web/api/live/";
    private static JSONObject live;
    private static final Set<Integer> followed = new HashSet<>();
    private static final Set<String> claimed = new HashSet<>();
    private static final Set<String> drawn = new HashSet<>();
    private static final JSONArray wishes = new JSONArray();

    private LiveRoutes() {
    }

    static void register() {
        live = load();
        BackendStub.route(LIVE + "anchor/detail/v1", r -> room(anchor(r.intParam("staffId", 0))));
        BackendStub.route(LIVE + "anchor/list/v1", r -> {
            JSONArray list = new JSONArray();
            for (Object o : live.getJSONArray("anchors")) {
                if (((JSONObject) o).getIntValue("channel") == r.intParam("id", 0)) {
                    list.add(room((JSONObject) o));
                }
            }
            return list;
        });
        BackendStub.route(LIVE + "anchor/current/v1", r -> {
            JSONObject a = anchor(r.intParam("staffId", 0));
            JSONObject current = new JSONObject(true);
            current.put("nick", a.getString("nick"));
            current.put("portrait", a.getString("portrait"));
            return current;
        });
        BackendStub.route(LIVE + "product/list/v1", r -> {
            JSONObject list = new JSONObject(true);
            JSONArray products = live.getJSONObject("products").getJSONArray(String.valueOf(r.intParam("staffId", 0)));
            list.put("productList", products == null ? new JSONArray() : products);
            list.put("secondHandUrl", live.getString("secondHandUrl"));
            return list;
        });
        BackendStub.route(LIVE + "question/list/v1", r -> live.getJSONArray("questions"));
        BackendStub.route(LIVE + "paster/list/v1", r -> live.getJSONArray("pasters"));
        BackendStub.route(LIVE + "notice/list/v1", r -> live.getJSONArray("notices"));
        BackendStub.route(LIVE + "coupon/list/v1", r -> live.getJSONArray("coupons"));
        BackendStub.route(LIVE + "follow/status/v1", r -> followed.contains(anchor(r.intParam("staffId", 0)).getInteger("staffId")));
        BackendStub.route(LIVE + "follow/v1", r -> followed.add(anchor(r.intParam("staffId", 0)).getInteger("staffId")) || true);
        BackendStub.route(LIVE + "unfollow/v1", r -> followed.remove(r.intParam("staffId", 0)) || true);
        BackendStub.route(LIVE + "online/count/v1", r -> counts(anchor(r.intParam("staffId", 0))));
        BackendStub.route(LIVE + "like/v1", r -> {
            JSONObject a = anchor(r.intParam("staffId", 0));
            a.put("likes", a.getIntValue("likes") + Math.max(0, r.intParam("count", 0)));
            return counts(a);
        });
        BackendStub.route(LIVE + "question/entry/v1", r -> {
            for (Object o : live.getJSONObject("products").values()) {
                for (Object p : (JSONArray) o) {
                    if (((JSONObject) p).getString("uqId").equals(r.param("uqid"))) {
                        return ((JSONObject) p).getString("questionText");
                    }
                }
            }
            throw new BackendStub.ApiException(1, "该商品不在直播间");
        });
        BackendStub.route(LIVE + "wish/v1", r -> {
            String content = r.param("content");
            if (content == null || content.trim().isEmpty()) {
                throw new BackendStub.ApiException(1, "请填写愿望");
            }
            wishes.add(content.trim());
            return true;
        });
        BackendStub.route(LIVE + "message/check/v1", r -> {
            String content = String.valueOf(r.param("content"));
            for (Object word : live.getJSONArray("bannedWords")) {
                if (content.contains((String) word)) {
                    return false;
                }
            }
            return true;
        });
        BackendStub.route(LIVE + "coupon/limit/v1", r -> {
            JSONObject offer = live.getJSONObject("limitCoupons").getJSONObject(r.param("code"));
            if (offer == null) {
                throw new BackendStub.ApiException(1, "活动已结束");
            }
            return offer;
        });
        BackendStub.route(LIVE + "coupon/limit/receive/v1", LiveRoutes::claimLimited);
        BackendStub.route(LIVE + "lottery/chance/v1", r -> {
            JSONArray left = new JSONArray();
            for (Object o : live.getJSONArray("lotteries")) {
                if (!drawn.contains(((JSONObject) o).getString("activityNo"))) {
                    left.add(o);
                }
            }
            JSONObject chance = new JSONObject(true);
            chance.put("showImage", true);
            chance.put("showLotteryImg", live.getString("lotteryImg"));
            chance.put("text", "抽奖(" + left.size() + ")");
            chance.put("list", left);
            return chance;
        });
        BackendStub.route(LIVE + "lottery/draw/v1", r -> {
            JSONObject lottery = lottery(r.param("activityNo"));
            if (!drawn.add(lottery.getString("activityNo"))) {
                throw new BackendStub.ApiException(1, "今天抽奖机会已用完");
            }
            JSONObject result = new JSONObject(true);
            result.put("win", lottery.getBooleanValue("win"));
            result.put("prizeName", lottery.getString("prizeName"));
            result.put("text", lottery.getString("text"));
            return result;
        });
    }

    private static JSONObject load() {
        try (InputStream in = LiveRoutes.class.getResourceAsStream("/backend/live-seed.json")) {
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException | NullPointerException e) {
            throw new IllegalStateException("backend/live-seed.json is not on the class path", e);
        }
    }

    private static JSONObject anchor(int staffId) throws BackendStub.ApiException {
        for (Object o : live.getJSONArray("anchors")) {
            if (((JSONObject) o).getIntValue("staffId") == staffId) {
                return (JSONObject) o;
            }
        }
        throw new BackendStub.ApiException(1, "主播不存在");
    }

    /** The anchor's room as the app reads it, with whether the viewer follows. */
    private static JSONObject room(JSONObject anchor) {
        JSONObject room = new JSONObject(true);
        room.putAll(anchor);
        room.put("fans", followed.contains(anchor.getInteger("staffId")));
        return room;
    }

    private static JSONObject counts(JSONObject anchor) {
        JSONObject count = new JSONObject(true);
        count.put("onlineCount", anchor.getIntValue("online"));
        count.put("fakeCount", anchor.getIntValue("likes"));
        return count;
    }

    private static JSONObject lottery(String activityNo) throws BackendStub.ApiException {
        for (Object o : live.getJSONArray("lotteries")) {
            if (((JSONObject) o).getString("activityNo").equals(activityNo)) {
                return (JSONObject) o;
            }
        }
        throw new BackendStub.ApiException(1, "抽奖活动不存在");
    }

    /** Claims every limited coupon named: 2 when all were claimed before, 4 for an unknown code. */
    private static Object claimLimited(BackendStub.Request r) {
        Set<String> known = new HashSet<>();
        for (Object offer : live.getJSONObject("limitCoupons").values()) {
            for (Object c : ((JSONObject) offer).getJSONArray("liveCouponCode")) {
                known.add(((JSONObject) c).getString("ruleCode"));
            }
        }
        JSONObject result = new JSONObject(true);
        String codes = r.param("ruleCodes");
        boolean fresh = false;
        for (String code : codes == null || codes.isEmpty() ? new String[0] : codes.split(",")) {
            if (!known.contains(code)) {
                result.put("clientStatus", 4);
                result.put("resultTips", "领取失败，优惠券不存在");
                return result;
            }
            fresh |= claimed.add(code);
        }
        result.put("clientStatus", fresh ? 1 : 2);
        result.put("resultTips", fresh ? "领取成功，下单自动抵扣" : "您已领取过");
        return result;
    }
}
