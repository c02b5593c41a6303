/*
 * Reads im-seed.json once in register, which must run before any route. Both unread routes give
 * the same answer: messages that are neither read nor recalled, grouped by targetId in first-seen
 * order. cityAndNearStore renames tel to phone on each seed store it lists, then passes the list
 * to ShopRoutes.nearest.
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Routes of the IM service the app asks for message states (ServiceRequests): the member's unread
 * messages by conversation (also what came while offline and is still unread) and the recalled
 * messages. Messages from im-seed.json; a recalled message no longer counts as unread. Also the
 * stores of a city, nearest first, that the store chooser lists.
 */
final class ImSyncRoutes {
    static JSONArray messages;

    private ImSyncRoutes() {
    }

    static void register() {
        messages = load().getJSONArray("messages");
        BackendStub.route("/imservice/api/common/pririlix/getMemberUnreadMsg", r -> unreadByConversation());
        BackendStub.route("/imservice/api/common/pririlix/getMemberNewMsg", r -> unreadByConversation());
        BackendStub.route("/imservice/api/messageTools/get/recalled/messages/v1", r -> {
            JSONArray ids = new JSONArray();
            for (Object o : messages) {
                if (((JSONObject) o).getBooleanValue("recalled")) {
                    ids.add(((JSONObject) o).getLongValue("id"));
                }
            }
            JSONObject data = new JSONObject(true);
            data.put("msgIds", ids);
            return data;
        });
        BackendStub.route("/web/api/cityService/cityAndNearStore/v1", ImSyncRoutes::cityAndNearStore);
    }

    /** The city's stores (name containing keywords), nearest to (lat, lng) first, as StoryInfoEntity. */
    private static Object cityAndNearStore(BackendStub.Request r) throws BackendStub.ApiException {
        int cityId = r.intParam("cityId", 0);
        String keywords = r.param("keywords") == null ? "" : r.param("keywords");
        JSONArray stores = new JSONArray();
        String cityName = null;
        for (Object o : (JSONArray) BackendStub.seed("stores")) {
            JSONObject s = (JSONObject) o;
            if (s.getIntValue("cityId") == cityId && s.getString("name").contains(keywords)) {
                cityName = s.getString("cityName");
                s.put("phone", s.remove("tel"));
                stores.add(s);
            }
        }
        if (cityName == null) {
            throw new BackendStub.ApiException(1, "该地区暂无门店");
        }
        ShopRoutes.nearest(stores, r.doubleParam("lat", 0), r.doubleParam("lng", 0));
        JSONObject result = new JSONObject(true);
        result.put("cityId", cityId);
        result.put("cityName", cityName);
        result.put("stores", stores);
        return result;
    }

    private static synchronized JSONArray unreadByConversation() {
        Map<String, JSONArray> byTarget = new LinkedHashMap<>();
        for (Object o : messages) {
            JSONObject m = (JSONObject) o;
            if (!m.getBooleanValue("read") && !m.getBooleanValue("recalled")) {
                byTarget.computeIfAbsent(m.getString("targetId"), k -> new JSONArray()).add(m.getLongValue("id"));
            }
        }
        JSONArray list = new JSONArray();
        for (Map.Entry<String, JSONArray> e : byTarget.entrySet()) {
            JSONObject item = new JSONObject(true);
            item.put("targetId", e.getKey());
            item.put("msgIds", e.getValue());
            list.add(item);
        }
        return list;
    }

    private static JSONObject load() {
        try (InputStream in = ImSyncRoutes.class.getResourceAsStream("/backend/im-seed.json")) {
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException | NullPointerException e) {
            throw new IllegalStateException("backend/im-seed.json is not on the class path", e);
        }
    }
}
