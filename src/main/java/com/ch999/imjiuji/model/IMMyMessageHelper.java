/*
 * createTextMessage writes every message field into a single JSON body wrapped in a Text.
 * checkContent reads msgType back from that raw body to choose the preview line. requestImUserInfo
 * fetches a user, caches them and calls back. IMGlobalDialogActivity uses checkContent for its
 * alert text.
 */
package com.ch999.imjiuji.model;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beetle.bauhinia.db.IMessage;
import com.beetle.bauhinia.db.message.Text;
import com.ch999.imjiuji.helper.ImServiceApi;
import com.ch999.imjiuji.realm.object.IMUserInfo;
import com.ch999.jiujibase.util.ActivityJsonCallback;
import com.scorpio.baselib.http.callback.GenericsSerializer;

import java.util.UUID;

import cache.UserInfoCache;
import okhttp3.Call;

/**
 * Builds the body of a chat message and its preview text. A body is one JSON object:
 * msgType (0 text, 1 picture, 2 voice, 3 product, 4 order, 6 video), text, the file's url, thumb,
 * size, width, height and duration, the product or order it carries, sender, receiver, sendTime
 * and a uuid.
 */
public class IMMyMessageHelper {

    /**
     * It is called only when the request succeeds; on error nothing is called.
     */
    public interface UserInfoCallback {
        void onUserInfo(IMUserInfo info);
    }

    public static Text createTextMessage(Context context, int msgType, String text, String url, String thumb,
                                         long fsize, int width, int height, int duration, int ppid,
                                         String productName, int orderType, String orderId, String price,
                                         int orderStatus, String extra, IMUserInfo sender, IMUserInfo receiver,
                                         long sendTime) {
        // A fastjson JSONObject built with true keeps insertion order, so the keys serialize in
        // the order they are put.
        JSONObject body = new JSONObject(true);
        // Each call gets a fresh random uuid, so two otherwise identical messages still have
        // different bodies.
        body.put("uuid", UUID.randomUUID().toString());
        body.put("msgType", msgType);
        body.put("text", text);
        body.put("url", url);
        body.put("thumb", thumb);
        body.put("fsize", fsize);
        body.put("width", width);
        body.put("height", height);
        body.put("duration", duration);
        body.put("ppid", ppid);
        body.put("productName", productName);
        body.put("orderType", orderType);
        body.put("orderId", orderId);
        body.put("price", price);
        body.put("orderStatus", orderStatus);
        body.put("extra", extra);
        // A missing sender or receiver is written as a null uid rather than left out.
        body.put("sender", sender == null ? null : sender.getUid());
        body.put("receiver", receiver == null ? null : receiver.getUid());
        body.put("sendTime", sendTime);
        return new Text(body.toJSONString());
    }

    /** The line a conversation list shows for the message. */
    public static String checkContent(Context context, IMessage message, boolean withSender, boolean isGroup, Object sender) {
        // A null message or null content gives an empty preview.
        if (message == null || message.content == null) {
            return "";
        }
        // A recalled message (stats 2) shows the recalled label before its body is parsed, so its
        // msgType never matters.
        if (message.stats == 2) {
            return "[消息已撤回]";
        }
        JSONObject body = JSON.parseObject(message.content.getRaw());
        String content;
        // A body that parses to null counts as msgType 0, and so do types not listed here, such as
        // 5: both fall to default, which shows the Text's text field, or an empty string if the
        // content is not a Text.
        switch (body == null ? 0 : body.getIntValue("msgType")) {
            case 1:
                content = "[图片]";
                break;
            case 2:
                content = "[语音]";
                break;
            case 3:
                content = "[商品]";
                break;
            case 4:
                content = "[订单]";
                break;
            case 6:
                content = "[视频]";
                break;
            default:
                content = message.content instanceof Text && ((Text) message.content).text != null
                        ? ((Text) message.content).text : "";
        }
        // The nickname is prefixed only when withSender is set and sender is an IMUserInfo, so
        // nickname "A" on a picture gives "A: [图片]".
        if (withSender && sender instanceof IMUserInfo) {
            content = ((IMUserInfo) sender).getNickname() + ": " + content;
        }
        return content;
    }

    /** Fetches a chat user's info, caches it and hands it on. */
    public static void requestImUserInfo(Context context, String uid, UserInfoCallback callback) {
        new ImServiceApi(context).getUserInfo(context, "", uid, new ActivityJsonCallback<IMUserInfo>(context, new GenericsSerializer()) {
            @Override
            public void onSucc(Object o, String msg, String extra, int id) {
                // The user is cached before the callback runs, so code in the callback already
                // finds them in UserInfoCache.
                UserInfoCache.getInstance().saveUserInfo((IMUserInfo) o);
                callback.onUserInfo((IMUserInfo) o);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
            }
        });
    }
}
