/*
 * Holds chat bundle keys, request codes and process-wide mutable state, and routes callers to the
 * chat page. startChat forwards to routeChat, which turns a url or user id into a fresh Bundle.
 * routeChat then calls itself with an empty url and id 0, so its bundle branch finally navigates
 * to RoutePaths.CHAT_PAGE. PEER_UID_KEY and PEER_USER_NAME_KEY are not final and are read at call
 * time, so reassigning them changes the keys routeChat writes.
 */
package com.ch999.jiujibase.util;

import android.content.Context;
import android.os.Bundle;

import com.ch999.im.util.ImLogger;
import com.github.mzule.activityrouter.router.Routers;
import com.scorpio.mylib.Routers.AppRouter;
import com.scorpio.mylib.ottoBusProvider.BusEvent;
import com.scorpio.mylib.ottoBusProvider.BusProvider;
import com.scorpio.mylib.Tools.StringUtil;

import routes.RoutePaths;
import scene.SceneHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatConstants {
    public static final int REQ_CODE_B = 1;
    public static final int REQ_CODE_C = 2;
    public static final int REQ_CODE_E = 10;
    public static final int REQ_CODE_F = 11;
    public static final int REQ_CODE_H = 12;
    public static final int REQ_CODE_I = 13;
    public static final int REQ_CODE_N = 15;
    public static final int REQ_CODE_M = 16;
    public static final int REQ_CODE_S = 17;
    public static final int REQ_CODE_Q2 = 18;
    public static final int REQ_CODE_Q = 20;
    public static final int REQ_CODE_T = 21;
    public static final int REQ_CODE_K2 = 22;
    public static final int REQ_CODE_D = 23;
    public static final int REQ_CODE_L = 24;
    public static final int REQ_CODE_J = 25;
    public static final int REQ_CODE_J2 = 26;
    public static final int REQ_CODE_K = 27;
    public static final int REQ_CODE_G = 8;
    public static final int REQ_TYPE_A = 2;
    public static final int REQ_CODE_D2 = 3;
    /**
     * Derived from REQ_CODE_D2, so it evaluates to 4, the same value as REQ_CODE_E2, and it moves
     * if REQ_CODE_D2 changes.
     */
    public static final int REQ_CODE_O2 = REQ_CODE_D2+1;
    public static final int REQ_CODE_E2 = 4;
    public static final int REQ_CODE_F3 = 5;
    public static final int REQ_CODE_G2 = 6;
    public static final int REQ_CODE_H2 = 7;
    /**
     * Aliases REQ_CODE_G, so it is 8 and follows any change to that constant.
     */
    public static final int REQ_CODE_I2 = REQ_CODE_G;
    public static final int REQ_CODE_R = 14;
    public static final int REQ_CODE_U = 29;
    public static final int REQ_CODE_W = 30;
    public static final int REQ_CODE_X = 31;
    public static final int REQ_CODE_Y = 32;
    public static final int REQ_CODE_Z = 33;
    public static final int REQ_CODE_P = 6;
    public static final int REQ_CODE_O = 3004;


    public static final String FROM_TYPE_KEY = "fromType";
    public static final String FROM_ID_KEY = "fromId";
    public static final String DRAFT_KEY = "draft";
    public static final String MEMBERS_COUNT_KEY = "membersCount";
    public static final String GROUP_NAME_KEY = "groupName";
    public static final String MSG_IDS_KEY = "msgIDs";
    public static final String UNREAD_COUNT_KEY = "conversationUnreadCount";
    public static final String IS_FROM_STAFF_HOME_KEY = "isFromStaffHome";

    public static final String NEED_REPORT_KEY = "needReport";
    public static final String TYPE_KEY = "type";
    public static final String TARGET_ID_KEY = "targetId";
    public static final String TARGET_APP_KEY_KEY = "targetAppKey";
    public static final String CONV_TITLE_KEY = "conv_title";
    public static final String LOCAL_CONV_ID_KEY = "localConvId";
    public static final String GROUP_ID_KEY = "groupId";
    public static final String POSITION_KEY = "position";
    public static final String NAME_KEY = "name";
    public static final String NOTE_NAME_KEY = "notename";
    public static final String AT_USER_KEY = "atuser";
    public static final String AT_ALL_KEY = "atall";
    public static final String OFFLINE_KEY = "offline";
    public static final String DELETE_MODE_KEY = "deleteMode";
    public static final String NEED_SEND_MSG_KEY = "needSendMsg";

    public static final String ORDER_ID_KEY = "orderId";
    public static final String IS_ALERT_DIALOG_KEY = "isAlertDialog";
    public static final String LOCATION_MSG_ID_KEY = "locationMsgId";
    public static final String STAFF_TYPE_KEY = "staffType";

    /**
     * These static HashMaps are keyed by a Long id, start empty and are shared by every caller for
     * the life of the process with no locking here; a missing key makes get return null rather
     * than false.
     */
    public static Map<Long, Boolean> silentConvFlags = new HashMap<Long, Boolean>();
    public static Map<Long, Boolean> blockedConvFlags = new HashMap<Long, Boolean>();
    public static final String SEARCH_AT_MEMBER_NAME_KEY = "search_at_member_name";
    public static final String SEARCH_AT_MEMBER_USERNAME_KEY = "search_at_member_username";
    public static final String SEARCH_AT_APPKEY_KEY = "search_at_appkey";



    /**
     * Only reorders the arguments for routeChat. A non-empty url wins over a non-zero id, which
     * wins over the bundle, and the passed bundle is discarded whenever the url or the id is used.
     */
    public static void startChat(Context context, String url, Bundle bundle, long id) {
        routeChat(context, url, id, bundle);
    }

    /**
     * 根据 url、用户 id 或 bundle 跳转聊天页
     *
     * @param context
     * @param url
     * @param bundle
     */
    private static void routeChat(Context context, String url, long id, Bundle bundle) {
        // Posted with action 10109 at the start of every call, including the recursive one, so a
        // url or id route posts it twice before navigating.
        BusEvent event = new BusEvent();
        event.setAction(10109);
        BusProvider.getInstance().post(event);
        if (!StringUtil.isEmpty(url)) {
            ImLogger.log("通过 url 跳转聊天：" + url);
            // Staff url: takes the text after the first "n_staff_" up to any later "n_staff_",
            // re-adds the prefix and cuts off a query. For example "chat/n_staff_abc?x=1" gives
            // "n_staff_abc", which is stored as the peer user name.
            if (url.contains("n_staff_")) {
                String key = "n_staff_" + url.split("n_staff_")[1];
                String key22 = key;
                if (key.contains("?")) {
                    key22 = key.split("\\?")[0];
                }

                Bundle bundle1 = new Bundle();
                bundle1.putString(PEER_USER_NAME_KEY, key22);

                bundle = bundle1;
            } else {
                Bundle bundle1 = new Bundle();
                String fromType = "";
                String fromId = "";
                // fromType and fromId default to empty strings. Both are parsed in one try, so if
                // extracting fromType throws, fromId is not parsed either; a url ending in
                // "fromType=" does this, because it leaves no second split piece.
                try {
                    if (url.contains("fromType=")) {
                        fromType = url.split("fromType=")[1].split("&")[0];
                    }
                    if (url.contains("fromId=")) {
                        fromId = url.split("fromId=")[1].split("&")[0];
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                bundle1.putString(FROM_TYPE_KEY, fromType);
                bundle1.putString(FROM_ID_KEY, fromId);


                try {
                    // The scene is parsed in its own try, so a malformed scene parameter is
                    // ignored without touching fromType or fromId.
                    if (url.contains("scene=")) {
                        String scene = url.split("scene=")[1].split("&")[0];
                        SceneHelper.Companion.putScene(bundle1, scene);
                    }
                } catch (Exception e) {
                }
                // Replaces the caller's bundle entirely; only the parsed values and the raw url
                // reach the chat page.
                bundle = bundle1;


            }
            AppRouter.setRouteTag("");
            // The raw url is kept under the router's raw-url key. The recursive call with an empty
            // url and id 0 then falls through to the bundle branch.
            bundle.putString(Routers.KEY_RAW_URL, url);
            routeChat(context, "", 0, bundle);
        } else if (id != 0) {
            Bundle bundle2 = new Bundle();
            // An id route carries only the peer uid, and recursing with an empty url and id 0
            // reaches the bundle branch with this bundle.
            bundle2.putLong(PEER_UID_KEY, id);
            routeChat(context, "", 0, bundle2);
        } else if (bundle != null) {


            new AppRouter.RouterBuilder().setBundle(bundle).setUrl(RoutePaths.CHAT_PAGE).setContext(context).go();
        } else {
            // With no url, no id and no bundle, the chat page opens without arguments.
            new AppRouter.RouterBuilder().setUrl(RoutePaths.CHAT_PAGE).setContext(context).go();
        }

    }


    public static final int MIN_YEAR = 1900;
    public static final int MAX_YEAR = 2050;

    public static long idCounter = 1;

    public static String PEER_UID_KEY = "peer_uid";
    public static String PEER_USER_NAME_KEY = "peer_user_name";

    public static final String RESIGN_TIPS_KEY = "resignTips";

    public static int chatState = 0;
    public static List<String> pendingList = new ArrayList<>();


    private static final String CONFIG_NAME = "JChat_configs";

    public static String PICTURE_PATH = "sdcard/JChatDemo/pictures/";

    public static String RECV_FILE_PATH = "sdcard/JChatDemo/recvFiles/";
    public static String SEND_FILE_PATH = "sdcard/JChatDemo/sendFiles/";
}
