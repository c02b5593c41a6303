package com.ch999.imjiuji.utils;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ch999.im.util.ImLogger;
import com.ch999.imjiuji.helper.IMReportHelper;
import com.scorpio.mylib.ottoBusProvider.BusEvent;
import com.scorpio.mylib.ottoBusProvider.BusProvider;

/**
 * System messages of the IM service: a JSON command such as the RT messages carry ("reportLog"
 * uploads the logs); any other system message changes the conversations, so the unread count is
 * refreshed (bus 10031).
 */
public class IMSystemMessages {

    public static void handle(Context context, String message) {
        ImLogger.log("system message:" + message);
        JSONObject object = null;
        try {
            object = JSON.parseObject(message);
        } catch (Exception e) {
            ImLogger.log("system message is not JSON");
        }
        if (object != null && "reportLog".equals(object.getString("cmd"))) {
            IMReportHelper.reportLog(object);
            return;
        }
        BusProvider.getInstance().post(new BusEvent(10031));
    }
}
