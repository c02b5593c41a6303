/*
 * Serves the chat endpoints from the "im" seed plus state kept in memory for the life of the
 * process: history starts as the seed's array, deliver appends to it, mark flags entries recalled
 * or deleted, and the clear route removes the requester's messages up to deleteTs. Ratings, read
 * targets and entrances are plain lists. The requester comes from the token through
 * UserRoutes.userIdOf, and a null id sees no conversations, no history and no ratings. register
 * must run before any route, because history stays null until then. Some routes ignore their
 * inputs and return fixed values, such as the exclusive report and setHistoryAsRead. After the
 * close route runs, every staff member's work status reads as off duty.
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

/**
 * Routes of the customer-service chat (com.ch999.imjiuji.helper.ImServiceApi): users, the chat
 * history with recall, delete and clear, staff, ratings, common words, the order and browsing
 * pickers and the small reports. History and ratings live in memory, seeded from seed.json "im";
 * the IM client's peer messages arrive at "/imservice/socket/peer". Each user sees the history,
 * conversations and ratings of the user the request's token names, none when signed out, and recalls
 * only their own messages.
 */
final class ImRoutes {
    private static final String IM = "/imservice/api/";
    private static JSONArray history;
    private static final JSONArray comments = new JSONArray();
    private static final Set<String> readTargets = new HashSet<>();
    private static final List<String> entrances = new ArrayList<>();
    private static boolean closed;

    private ImRoutes() {
    }

    private static JSONObject im() {
        return (JSONObject) BackendStub.seed("im");
    }

    static void register() {
        history = im().getJSONArray("history");
        BackendStub.route(IM + "imSession/newIM/list/v1", r -> conversations(UserRoutes.userIdOf(r.token())));
        BackendStub.route("/imservice/socket/peer", ImRoutes::deliver);
        BackendStub.route(IM + "common/pririlix/getUserInfo", ImRoutes::user);
        BackendStub.route(IM + "chatLog/newIM/msg/member/history/v1", ImRoutes::history);
        BackendStub.route(IM + "messageTools/recall/messages/v1", r -> {
            String me = UserRoutes.userIdOf(r.token());
            mark(r.param("msgIds"), "recalled", m -> me != null && me.equals(m.getString("fromUid")));
            return "撤回成功";
        });
        BackendStub.route(IM + "messageTools/delete/messages/v1", r -> {
            mark(r.param("msgIds"), "deleted", m -> true);
            return "删除成功";
        });
        BackendStub.route(IM + "imMsgStatus/delete/kefu/message/v1", r -> {
            long before = Long.parseLong(r.param("deleteTs"));
            String me = UserRoutes.userIdOf(r.token());
            history.removeIf(o -> ((JSONObject) o).getLongValue("sendTime") <= before && mine((JSONObject) o, me));
            return "已清空";
        });
        BackendStub.route(IM + "kefu/staffList", r -> im().getJSONArray("staff"));
        BackendStub.route(IM + "kefu/getKeFuComment/v2", r -> {
            JSONArray tags = new JSONArray();
            for (Object o : im().getJSONArray("tags")) {
                if (((JSONObject) o).getIntValue("star") == r.intParam("id", 0)) {
                    tags.add(o);
                }
            }
            return tags;
        });
        BackendStub.route(IM + "kefu/addKeFuComment/v1", ImRoutes::addComment);
        BackendStub.route(IM + "kefu/getCurrentUserComment/v1", r -> {
            String me = UserRoutes.userIdOf(r.token());
            JSONArray mine = new JSONArray();
            for (Object o : comments) {
                if (me != null && me.equals(((JSONObject) o).getString("userId"))) {
                    mine.add(o);
                }
            }
            return mine;
        });
        BackendStub.route(IM + "imMessageHistory/setHistoryAsRead/v1", r -> {
            readTargets.add(r.param("targetType") + ":" + r.param("targetId"));
            return "";
        });
        BackendStub.route(IM + "imDialogueRecord/close/v1", r -> {
            closed = true;
            return "会话已结束";
        });
        BackendStub.route(IM + "imOrderInfo/addOrderInfo/v1", r -> order(r.param("orderId")) == null ? "" : "ok");
        BackendStub.route(IM + "member/report/exclusive/info/v2", r -> "ok");
        BackendStub.route(IM + "entrance/upload/v1", r -> {
            entrances.add(r.param("fromType") + ":" + r.param("fromId"));
            return "ok";
        });
        BackendStub.route(IM + "DepartStaff/getDepartStaffInfo/v1", r -> {
            for (Object o : im().getJSONArray("staff")) {
                JSONObject s = (JSONObject) o;
                if (s.getIntValue("staffId") == r.intParam("staffId", 0) && s.getIntValue("status") == 1) {
                    return s;
                }
            }
            JSONObject none = new JSONObject();
            none.put("username", "n_staff_" + r.param("staffId"));
            return none;
        });
        BackendStub.route(IM + "imCommonlyUsedWords/getRecords/v1", r -> {
            JSONArray words = new JSONArray();
            for (Object o : im().getJSONArray("words")) {
                if (((JSONObject) o).getIntValue("type") == r.intParam("type", 0)) {
                    words.add(o);
                }
            }
            return words;
        });
        BackendStub.route(IM + "jiuji/kefu/getExclusiveWelecomes/v1", r -> {
            JSONObject store = ShopRoutes.store(r.intParam("targetId", 0));
            JSONObject welcome = new JSONObject();
            welcome.put("targetId", r.param("targetId"));
            welcome.put("welcome", "欢迎光临" + store.getString("name") + "，我是您的专属客服");
            return welcome;
        });
        BackendStub.route("/web/api/oa/getEmployeeWorkStatus", r -> {
            JSONObject status = new JSONObject();
            status.put("ch999Id", r.intParam("ch999Id", 0));
            boolean online = !closed && staff(r.intParam("ch999Id", 0)) != null;
            status.put("status", online ? 1 : 0);
            status.put("statusName", online ? "在岗" : "离岗");
            return status;
        });
        BackendStub.route("/web/api/im/getUserOrderByType/v2", r -> page(im().getJSONArray("orders"), r.intParam("pageNo", 1)));
        BackendStub.route("/cloudapi_nc/orderservice/InApi/webOrder/getOrderByTypeAndUserId/v2", r -> {
            JSONArray list = new JSONArray();
            for (String id : r.body.split(",")) {
                JSONObject order = order(id.trim());
                if (order != null) {
                    list.add(order);
                }
            }
            JSONObject result = new JSONObject();
            result.put("list", list);
            return result;
        });
        BackendStub.route("/web/api/im/getProductInfo/v2", r -> {
            JSONArray list = new JSONArray();
            for (String ppid : r.param("ppids").split(",")) {
                JSONObject p = BaseRoutes.product(Integer.parseInt(ppid.trim()));
                p.put("uqId", ppid.trim());
                list.add(p);
            }
            return list;
        });
        BackendStub.route("/web/api/im/getUserBrowsingHistory/v2", r -> {
            JSONArray records = new JSONArray();
            for (Object o : (JSONArray) BackendStub.seed("products")) {
                JSONObject p = (JSONObject) o;
                JSONObject record = new JSONObject();
                record.put("ppid", p.getString("ppid"));
                record.put("name", p.getString("name"));
                record.put("price", p.get("price"));
                record.put("time", "今天");
                records.add(record);
            }
            return page(records, r.intParam("pageNo", 1));
        });
    }

    private static boolean mine(JSONObject m, String me) {
        return me != null && (me.equals(m.getString("fromUid")) || me.equals(m.getString("toUid")));
    }

    /** A peer message the IM client sent: kept in the history as the server would. */
    private static Object deliver(BackendStub.Request r) {
        JSONObject in = r.json();
        JSONObject content = JSON.parseObject(in.getString("content"));
        JSONObject m = new JSONObject(true);
        m.put("msgId", content.getString("uuid"));
        m.put("fromUid", in.getLongValue("sender"));
        m.put("toUid", in.getLongValue("receiver"));
        m.put("msgType", content.getIntValue("msgType"));
        m.put("sendTime", in.getLongValue("timestamp") * 1000);
        m.put("msgBody", in.getString("content"));
        history.add(m);
        return "ok";
    }

    private static JSONArray conversations(String me) {
        JSONArray list = new JSONArray();
        JSONObject kefu = im().getJSONObject("kefu");
        JSONArray mine = new JSONArray();
        for (Object o : history) {
            if (mine((JSONObject) o, me)) {
                mine.add(o);
            }
        }
        if (me == null) {
            return list;
        }
        JSONObject last = mine.isEmpty() ? null : mine.getJSONObject(mine.size() - 1);
        JSONObject conv = new JSONObject(true);
        conv.put("id", "s1");
        conv.put("targetId", kefu.getString("username"));
        conv.put("targetUid", kefu.getString("uid"));
        conv.put("nickname", kefu.getString("nickname"));
        conv.put("isGroup", false);
        conv.put("msgCount", mine.size());
        conv.put("lastMsgUpdateTime", last == null ? "0" : last.getString("sendTime"));
        // a recalled last message previews as recalled, not with its text
        conv.put("lastMsgContent", last == null ? new JSONObject() : last.getBooleanValue("recalled")
                ? new JSONObject(java.util.Collections.singletonMap("text", "[消息已撤回]")) : JSON.parseObject(last.getString("msgBody")));
        list.add(conv);
        return list;
    }

    /** By userName (the chat peer's account) or by uid. */
    private static Object user(BackendStub.Request r) throws BackendStub.ApiException {
        for (String key : new String[]{"me", "kefu"}) {
            JSONObject u = im().getJSONObject(key);
            if (u.getString("username").equals(r.param("userName")) || u.getString("uid").equals(r.param("uid"))) {
                return u;
            }
        }
        throw new BackendStub.ApiException(3001, "用户不存在");
    }

    /**
     * The newest size messages between the signed-in user and the target sent before beginTime,
     * oldest first; a recalled one with stats 2.
     */
    private static Object history(BackendStub.Request r) {
        long begin = Long.parseLong(r.param("beginTime"));
        String target = r.param("targetId");
        String me = UserRoutes.userIdOf(r.token());
        JSONArray before = new JSONArray();
        for (Object o : history) {
            JSONObject m = (JSONObject) o;
            boolean withTarget = target.equals(m.getString("fromUid")) || target.equals(m.getString("toUid"));
            if (withTarget && mine(m, me) && m.getLongValue("sendTime") < begin && !m.getBooleanValue("deleted")) {
                m.put("stats", m.getBooleanValue("recalled") ? 2 : 0);
                before.add(m);
            }
        }
        int size = r.intParam("size", 20);
        return new JSONArray(before.subList(Math.max(0, before.size() - size), before.size()));
    }

    /** Flags the messages, each one allowed to the requester. */
    private static void mark(String msgIds, String flag, Predicate<JSONObject> allowed) throws BackendStub.ApiException {
        boolean found = false;
        for (String id : msgIds == null ? new String[0] : msgIds.split(",")) {
            for (Object o : history) {
                if (id.equals(((JSONObject) o).getString("msgId"))) {
                    if (!allowed.test((JSONObject) o)) {
                        throw new BackendStub.ApiException(3004, "只能撤回自己的消息");
                    }
                    ((JSONObject) o).put(flag, true);
                    found = true;
                }
            }
        }
        if (!found) {
            throw new BackendStub.ApiException(3002, "消息不存在");
        }
    }

    private static Object addComment(BackendStub.Request r) throws BackendStub.ApiException {
        int star = r.intParam("star", 0);
        if (star < 1 || star > 5) {
            throw new BackendStub.ApiException(3003, "请选择评分");
        }
        JSONObject staff = staff(r.intParam("staffId", 0));
        JSONObject comment = new JSONObject(true);
        comment.put("id", comments.size() + 1);
        comment.put("userId", UserRoutes.userIdOf(r.token()));
        comment.put("staffId", r.intParam("staffId", 0));
        comment.put("staffName", staff == null ? "" : staff.getString("nickname"));
        comment.put("star", star);
        comment.put("tags", r.param("tagIds"));
        comment.put("content", r.param("content"));
        comments.add(comment);
        return "评价成功";
    }

    private static JSONObject staff(int staffId) {
        for (Object o : im().getJSONArray("staff")) {
            if (((JSONObject) o).getIntValue("staffId") == staffId) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private static JSONObject order(String orderId) {
        for (Object o : im().getJSONArray("orders")) {
            if (((JSONObject) o).getString("orderId").equals(orderId)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** Pages of 20: {total, pageNo, list}. */
    static JSONObject page(JSONArray all, int pageNo) {
        JSONObject page = new JSONObject(true);
        page.put("total", all.size());
        page.put("pageNo", pageNo);
        int from = Math.min(all.size(), (pageNo - 1) * 20);
        page.put("list", new JSONArray(all.subList(from, Math.min(all.size(), from + 20))));
        return page;
    }
}
