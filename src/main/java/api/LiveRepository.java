/*
 * Builds and sends every live-room request to one root, which is config.ApiUrls' API root followed
 * by "live/". The private get() helper covers all reads that carry a single parameter. Requests
 * that need two or more parameters, or that must be POSTs, build their own HttpClient chain
 * instead. Every request is tagged with the caller's context and hands its response to the typed
 * callback it was given. No state is kept between calls, so the methods can be called in any
 * order.
 */
package api;

import android.content.Context;

import com.ch999.jiujibase.util.ActivityJsonCallback;
import com.ch999.jiujibase.util.ObjectCallback;
import com.ch999.live.bean.CurrentAnchorInfo;
import com.ch999.live.bean.LiveAdvPictureBean;
import com.ch999.live.bean.LiveAnchorInfo;
import com.ch999.live.bean.LiveCouponBean;
import com.ch999.live.bean.LiveLimitCouponBean;
import com.ch999.live.bean.LiveLimitCouponResultBean;
import com.ch999.live.bean.LiveLotteryChanceBean;
import com.ch999.live.bean.LiveLotteryResultBean;
import com.ch999.live.bean.LiveNoticeBean;
import com.ch999.live.bean.LiveOnlineCount;
import com.ch999.live.bean.LiveProductListBean;
import com.ch999.live.bean.LiveQuestionBean;
import com.scorpio.baselib.http.HttpClient;
import com.scorpio.baselib.http.callback.Callback;

import java.util.List;

import config.ApiUrls;

/**
 * The live room's requests (LivePlayerViewModel): anchor and room, products, questions, stickers,
 * follow, coupons and limited coupons, notices, viewer and like counts, lottery, wishes and the
 * check of a chat message before it goes to the room.
 */
public class LiveRepository {

    /**
     * Appends the path directly to the root with no separator of its own. For example,
     * "anchor/detail/v1" becomes <root>live/anchor/detail/v1, so paths must not start with a
     * slash.
     */
    private static String liveUrl(String path) {
        return ApiUrls.getBaseUrl() + "live/" + path;
    }

    /**
     * Shared single-parameter GET. The value is turned into text with String.valueOf, so an int
     * staffId 42 is sent as "42". The Callback<?> type lets each caller pass its own typed
     * ActivityJsonCallback.
     */
    private static void get(Context context, String path, String key, Object value, Callback<?> callback) {
        new HttpClient().get()
                .url(liveUrl(path))
                .tag(context)
                .addParam(key, String.valueOf(value))
                .build()
                .execute(callback);
    }

    public void getAnchorDetail(Context context, int staffId, ActivityJsonCallback<LiveAnchorInfo> callback) {
        get(context, "anchor/detail/v1", "staffId", staffId, callback);
    }

    /**
     * Unlike the other anchor reads, this one sends its key as id rather than staffId.
     */
    public void getAnchorInfoList(Context context, int id, ActivityJsonCallback<List<LiveAnchorInfo>> callback) {
        get(context, "anchor/list/v1", "id", id, callback);
    }

    public void getCurrentAnchor(Context context, int staffId, ActivityJsonCallback<CurrentAnchorInfo> callback) {
        get(context, "anchor/current/v1", "staffId", staffId, callback);
    }

    public void getProductList(Context context, int staffId, ActivityJsonCallback<LiveProductListBean> callback) {
        get(context, "product/list/v1", "staffId", staffId, callback);
    }

    public void getQuestionList(Context context, int staffId, ActivityJsonCallback<List<LiveQuestionBean>> callback) {
        get(context, "question/list/v1", "staffId", staffId, callback);
    }

    public void getAdvPictures(Context context, int staffId, ActivityJsonCallback<List<LiveAdvPictureBean>> callback) {
        get(context, "paster/list/v1", "staffId", staffId, callback);
    }

    /**
     * Only reads the follow state. Changing it goes through the two POSTs below.
     */
    public void getFollowStatus(Context context, int staffId, ActivityJsonCallback<Boolean> callback) {
        get(context, "follow/status/v1", "staffId", staffId, callback);
    }

    /** Follows the anchor; true when the viewer now follows. */
    public void getAttentionStatus(Context context, int staffId, ActivityJsonCallback<Boolean> callback) {
        // Cannot use get(), which only builds GET requests. This is a POST that sends staffId as
        // an int parameter to follow/v1.
        new HttpClient().post()
                .url(liveUrl("follow/v1"))
                .tag(context)
                .addIntParam("staffId", staffId)
                .build()
                .execute(callback);
    }

    /** Unfollows the anchor; true when the viewer no longer follows. */
    public void getSubscribeStatus(Context context, int staffId, ActivityJsonCallback<Boolean> callback) {
        // Mirrors getAttentionStatus with the same body and the same Boolean callback, but posts
        // to unfollow/v1.
        new HttpClient().post()
                .url(liveUrl("unfollow/v1"))
                .tag(context)
                .addIntParam("staffId", staffId)
                .build()
                .execute(callback);
    }

    public void getCoupons(Context context, int staffId, ActivityJsonCallback<List<LiveCouponBean>> callback) {
        get(context, "coupon/list/v1", "staffId", staffId, callback);
    }

    public void getNoticeList(Context context, int staffId, ActivityJsonCallback<List<LiveNoticeBean>> callback) {
        get(context, "notice/list/v1", "staffId", staffId, callback);
    }

    /**
     * Both ids are taken and sent as strings, and there are two parameters, so this request builds
     * its own GET instead of using the single-parameter helper.
     */
    public void getOnlineCountByRoom(Context context, String staffId, String roomId, ActivityJsonCallback<LiveOnlineCount> callback) {
        new HttpClient().get()
                .url(liveUrl("online/count/v1"))
                .tag(context)
                .addParam("staffId", staffId)
                .addParam("roomId", roomId)
                .build()
                .execute(callback);
    }

    /** Reports likes given in the room and answers the room's counts. */
    public void getOnlineCount(Context context, int staffId, int likeCount, ActivityJsonCallback<LiveOnlineCount> callback) {
        // A POST to like/v1 that sends the like total as count next to staffId. It answers with
        // the same LiveOnlineCount type that getOnlineCountByRoom returns, so one callback type
        // serves both.
        new HttpClient().post()
                .url(liveUrl("like/v1"))
                .tag(context)
                .addIntParam("staffId", staffId)
                .addIntParam("count", likeCount)
                .build()
                .execute(callback);
    }

    /** The question a viewer who came from a product (type, uqid) is offered to ask. */
    public void submitQuestion(Context context, int staffId, String type, String uqid, ActivityJsonCallback<String> callback) {
        // A GET, not a POST, despite the method's name. The type and uqid strings are passed
        // through unchanged next to the int staffId.
        new HttpClient().get()
                .url(liveUrl("question/entry/v1"))
                .tag(context)
                .addIntParam("staffId", staffId)
                .addParam("type", type)
                .addParam("uqid", uqid)
                .build()
                .execute(callback);
    }

    /** Sends a wish to the anchor. */
    public void sendComment(Context context, String wish, int staffId, ActivityJsonCallback<Boolean> callback) {
        // The wish text is sent under the key content. The parameter order is wish first, then
        // staffId, the reverse of most methods here.
        new HttpClient().post()
                .url(liveUrl("wish/v1"))
                .tag(context)
                .addParam("content", wish)
                .addIntParam("staffId", staffId)
                .build()
                .execute(callback);
    }

    /** Whether a chat message may go to the room. */
    public void checkStudioMessage(Context context, String content, ObjectCallback<Boolean> callback) {
        // The only request here that takes an ObjectCallback instead of an ActivityJsonCallback.
        // It sends only the message text, with no staffId.
        new HttpClient().post()
                .url(liveUrl("message/check/v1"))
                .tag(context)
                .addParam("content", content)
                .build()
                .execute(callback);
    }

    /**
     * couponCode is sent under the key code.
     */
    public void getLimitCoupon(Context context, int staffId, String couponCode, ActivityJsonCallback<LiveLimitCouponBean> callback) {
        new HttpClient().get()
                .url(liveUrl("coupon/limit/v1"))
                .tag(context)
                .addIntParam("staffId", staffId)
                .addParam("code", couponCode)
                .build()
                .execute(callback);
    }

    /** Claims the limited coupons of the comma-joined rule codes. */
    public void getLimitCouponResult(Context context, String ruleCodes, ActivityJsonCallback<LiveLimitCouponResultBean> callback) {
        // All codes go in one ruleCodes parameter, so claiming codes A and B means passing "A,B".
        // No staffId is sent.
        new HttpClient().post()
                .url(liveUrl("coupon/limit/receive/v1"))
                .tag(context)
                .addParam("ruleCodes", ruleCodes)
                .build()
                .execute(callback);
    }

    public void getLotteryChance(Context context, int staffId, ActivityJsonCallback<LiveLotteryChanceBean> callback) {
        get(context, "lottery/chance/v1", "staffId", staffId, callback);
    }

    /** Draws the lottery activityNo under its condition. */
    public void getLotteryResult(Context context, int staffId, String activityNo, String condition, ActivityJsonCallback<LiveLotteryResultBean> callback) {
        // activityNo and condition are forwarded exactly as given next to the int staffId.
        new HttpClient().post()
                .url(liveUrl("lottery/draw/v1"))
                .tag(context)
                .addIntParam("staffId", staffId)
                .addParam("activityNo", activityNo)
                .addParam("condition", condition)
                .build()
                .execute(callback);
    }
}
