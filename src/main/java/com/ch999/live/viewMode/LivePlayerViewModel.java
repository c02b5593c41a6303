/*
 * Loads data for a live-player screen over HTTP, hands each result to the screen, and records
 * analytics click events. Each fetch, submit or send method makes one request through the shared
 * LiveRepository or, for the share link, through a ServiceRequests instance; submitQuestion skips
 * the request when its inputs are empty. The outcome is wrapped with
 * BaseObserverData.obtainSuccData or obtainFailData and stored in one MutableLiveData.
 * observeLiveData subscribes a private handler to each holder, and each handler forwards the value
 * to one activity callback, so results reach the screen only after observeLiveData has run. The
 * record methods call Statistics directly, and handleStudioMessage reports back through a Supplier
 * instead of LiveData.
 */
package com.ch999.live.viewMode;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beetle.bauhinia.db.IMessage;
import com.beetle.bauhinia.db.message.Studio;
import com.ch999.jiujibase.aacBase.BaseViewModel;
import com.ch999.jiujibase.data.BaseObserverData;
import com.ch999.jiujibase.model.DialogBean;
import com.ch999.jiujibase.request.ServiceRequests;
import com.ch999.jiujibase.util.ActivityJsonCallback;
import com.ch999.jiujibase.util.ObjectCallback;
import com.ch999.live.bean.CurrentAnchorInfo;
import com.ch999.live.bean.LiveAdvPictureBean;
import com.ch999.live.bean.LiveAnchorInfo;
import com.ch999.live.bean.LiveCouponBean;
import com.ch999.live.bean.LiveCouponDataBean;
import com.ch999.live.bean.LiveLimitCouponBean;
import com.ch999.live.bean.LiveLimitCouponResultBean;
import com.ch999.live.bean.LiveLotteryChanceBean;
import com.ch999.live.bean.LiveLotteryResultBean;
import com.ch999.live.bean.LiveNoticeBean;
import com.ch999.live.bean.LiveOnlineCount;
import com.ch999.live.bean.LiveProductListBean;
import com.ch999.live.bean.LiveQuestionBean;
import com.ch999.live.view.LivePlayerActivity;
import com.ch999.statistics.Statistics;
import com.scorpio.baselib.http.callback.ResponseParser;
import com.scorpio.mylib.Tools.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import functions.Supplier;
import annotations.NotNull;
import annotations.Nullable2;
import api.LiveRepository;

/**
 * The inherited activity field serves two roles: it is the lifecycle owner passed to every observe
 * call, and it is the receiver that every handler below forwards to.
 */
public class LivePlayerViewModel extends BaseViewModel<LivePlayerActivity> {


    /**
     * A single repository instance serves every request this view model makes, except
     * fetchShareLink, which builds its own ServiceRequests.
     */
    LiveRepository repository = new LiveRepository();

    /**
     * Each MutableLiveData is paired with the private handler declared right after it, but the
     * pair is only connected in observeLiveData. A new holder needs its handler and its observe
     * call added there, or values set on it never reach the activity.
     */
    private MutableLiveData<BaseObserverData<LiveProductListBean>> productList = new MutableLiveData<>();

    /**
     * Runs on the main thread through LiveData and forwards the product list result, success or
     * failure, to onProductListResult.
     */
    private void onProductListChanged(BaseObserverData<LiveProductListBean> productList) {
        activity.onProductListResult(productList);
    }

    /**
     * Set only by fetchCurrentAnchor and routed to onAnchorInfoResult.
     */
    private MutableLiveData<BaseObserverData<CurrentAnchorInfo>> currentAnchor = new MutableLiveData<>();

    private void onCurrentAnchorChanged(BaseObserverData<CurrentAnchorInfo> anchorInfo) {
        activity.onAnchorInfoResult(anchorInfo);
    }

    /**
     * Written by both fetchAnchorInfo and fetchAnchorDetail, so either request ends in
     * onEnterRoomResult, and the reply that is set last is the one the activity keeps seeing.
     */
    private MutableLiveData<BaseObserverData<LiveAnchorInfo>> anchorInfo = new MutableLiveData<>();

    private void onAnchorInfoChanged(BaseObserverData<LiveAnchorInfo> result) {
        activity.onEnterRoomResult(result);
    }

    /**
     * Set only by fetchOnlineCountByRoom and routed to onOnlineCountResult. It is kept apart from
     * onlineCountDetail, which carries the same bean type to a different callback.
     */
    private MutableLiveData<BaseObserverData<LiveOnlineCount>> onlineCount = new MutableLiveData<>();

    private void onOnlineCountChanged(BaseObserverData<LiveOnlineCount> onlineCountBaseObserverData) {
        activity.onOnlineCountResult(onlineCountBaseObserverData);
    }

    /**
     * Set by fetchFollowStatus and routed to onFollowStatusResult.
     */
    private MutableLiveData<BaseObserverData<Boolean>> followStatus = new MutableLiveData<>();

    private void onFollowStatusChanged(BaseObserverData<Boolean> followStatus) {
        activity.onFollowStatusResult(followStatus);
    }

    /**
     * Set by fetchAttentionStatus and routed to the activity's onFollowResult, not to
     * onFollowStatusResult, which followStatus feeds.
     */
    private MutableLiveData<BaseObserverData<Boolean>> attentionStatus = new MutableLiveData<>();

    private void onAttentionStatusChanged(BaseObserverData<Boolean> baseObserverData) {
        activity.onFollowResult(baseObserverData);
    }

    /**
     * Set by fetchSubscribeStatus and routed to onUnfollowResult.
     */
    private MutableLiveData<BaseObserverData<Boolean>> subscribeStatus = new MutableLiveData<>();

    private void onSubscribeStatusChanged(BaseObserverData<Boolean> baseObserverData) {
        activity.onUnfollowResult(baseObserverData);
    }


    /**
     * Carries the coupon list together with the optional dialog that fetchCoupons assembles from
     * the reply message.
     */
    private MutableLiveData<BaseObserverData<LiveCouponDataBean>> couponData = new MutableLiveData<>();

    private void onCouponChanged(BaseObserverData<LiveCouponDataBean> couponBeans) {
        activity.onCouponResult(couponBeans);
    }

    /**
     * Holds the coupon code string produced by fetchShareLink, which is routed to onCopyResult.
     */
    private MutableLiveData<BaseObserverData<String>> shareLink = new MutableLiveData<>();

    private void onShareLinkChanged(BaseObserverData<String> result) {
        activity.onCopyResult(result);
    }

    private MutableLiveData<BaseObserverData<List<LiveNoticeBean>>> noticeList = new MutableLiveData<>();

    private void onNoticeListChanged(BaseObserverData<List<LiveNoticeBean>> listBaseObserverData) {
        activity.onNoticeResult(listBaseObserverData);
    }

    /**
     * Set by sendComment with the server's Boolean and routed to onWishResult.
     */
    private MutableLiveData<BaseObserverData<Boolean>> commentSent = new MutableLiveData<>();

    private void onCommentSentChanged(BaseObserverData<Boolean> data) {
        activity.onWishResult(data);
    }

    /**
     * Holds the three-entry map built in submitQuestion, with keys question, uqid and type, and
     * routes it to onReportEntryResult.
     */
    private MutableLiveData<BaseObserverData<Map<String, String>>> questionResult = new MutableLiveData<>();

    private void onQuestionResultChanged(BaseObserverData<Map<String, String>> data) {
        activity.onReportEntryResult(data);
    }

    /**
     * Set by fetchOnlineCount and routed to onReportLikeResult.
     */
    private MutableLiveData<BaseObserverData<LiveOnlineCount>> onlineCountDetail = new MutableLiveData<>();

    private void onOnlineCountDetailChanged(BaseObserverData<LiveOnlineCount> data) {
        activity.onReportLikeResult(data);
    }

    /**
     * Set by fetchQuestionList and routed to onQuestionListResult.
     */
    private MutableLiveData<BaseObserverData<List<LiveQuestionBean>>> questionList = new MutableLiveData<>();

    private void onQuestionListChanged(BaseObserverData<List<LiveQuestionBean>> data) {
        activity.onQuestionListResult(data);
    }

    private MutableLiveData<BaseObserverData<List<LiveAdvPictureBean>>> advPictureList = new MutableLiveData<>();

    private void onAdvPictureListChanged(BaseObserverData<List<LiveAdvPictureBean>> data) {
        activity.onAdvPictureResult(data);
    }

    /**
     * The limited coupon itself comes from fetchLimitCoupon. The outcome looked up by order number
     * travels separately through limitCouponResult.
     */
    private MutableLiveData<BaseObserverData<LiveLimitCouponBean>> limitCoupon = new MutableLiveData<>();

    private void onLimitCouponChanged(BaseObserverData<LiveLimitCouponBean> data) {
        activity.onLimitCouponDataResult(data);
    }

    private MutableLiveData<BaseObserverData<LiveLimitCouponResultBean>> limitCouponResult = new MutableLiveData<>();

    private void onLimitCouponResultChanged(BaseObserverData<LiveLimitCouponResultBean> data) {
        activity.onLimitCouponResult(data);
    }

    /**
     * Set by fetchLotteryChance. The draw outcome from fetchLotteryResult goes through
     * lotteryResult and its own callback.
     */
    private MutableLiveData<BaseObserverData<LiveLotteryChanceBean>> lotteryChance = new MutableLiveData<>();

    private void onLotteryChanceChanged(BaseObserverData<LiveLotteryChanceBean> data) {
        activity.onLotteryChanceResult(data);
    }

    private MutableLiveData<BaseObserverData<LiveLotteryResultBean>> lotteryResult = new MutableLiveData<>();

    private void onLotteryResultChanged(BaseObserverData<LiveLotteryResultBean> data) {
        activity.onLotteryResult(data);
    }

    private static final String TAG = "LivePlayerViewModel";


    /**
     * All record methods share one shape. Event fields go into an inner map, fastjson serializes
     * that map into the "value" entry beside a fixed tag and name, and the name is passed again as
     * the label argument of recordClickView. The int id becomes text through string concatenation,
     * so a staffId of 42 is stored as "42".
     */
    public void recordAttentionAlertExposure(Context context, int staffId) {
        Map<String ,String> exp = new HashMap<>();
        exp.put("staffId", staffId + "");
        Map<String, String> values = new HashMap<>();
        values.put("tag", "showAttentionAlert");
        values.put("name", "关注弹窗曝光");
        values.put("value", JSON.toJSONString(exp));
        Statistics.getInstance().recordClickView(context, "关注弹窗曝光", values);
    }


    /**
     * Same event shape as the exposure record, with tag followAttentionAlertToAdd and staffId as
     * its only field.
     */
    public void recordFollowAttentionAlertClick(Context context, int staffId) {
        Map<String ,String> exp = new HashMap<>();
        exp.put("staffId", staffId + "");
        Map<String, String> values = new HashMap<>();
        values.put("tag", "followAttentionAlertToAdd");
        values.put("name", "关注弹窗点击关注");
        values.put("value", JSON.toJSONString(exp));
        Statistics.getInstance().recordClickView(context, "关注弹窗点击关注", values);
    }


    /**
     * Sends the viewer's choice for a question. When StringUtil.isEmpty reports type or uqid as
     * empty, the method returns before any request, and no value reaches questionResult, so the
     * activity gets no callback at all in that case.
     */
    public void submitQuestion(Context context, int roomId, String uqid, String type) {
        if (StringUtil.isEmpty(type) || StringUtil.isEmpty(uqid)) {
            return;
        }
        // The repository takes type before uqid, which is the reverse of this method's parameter
        // order.
        repository.submitQuestion(context, roomId, type, uqid, new ActivityJsonCallback<String>(context, new ResponseParser()) {
            @Override
            public void onError(@NotNull Call call, @NotNull Exception e, int id) {
                questionResult.setValue(BaseObserverData.obtainFailData(e));
            }

            @Override
            public void onSucc(@NotNull Object data, @Nullable2 String msg, @Nullable2 String checkalert, int id) {
                // The reply body is cast to String and stored as question. The request's own uqid
                // and type are copied in beside it, so the receiver can tell which question and
                // choice the reply belongs to.
                Map<String, String> result = new HashMap<>();
                result.put("question", (String) data);
                result.put("uqid", uqid);
                result.put("type", type);
                questionResult.setValue(BaseObserverData.obtainSuccData(result));
            }
        });
    }


    /**
     * The result goes to onlineCountDetail and onReportLikeResult, not to onlineCount. Inside the
     * overrides, the callback's id parameter shadows this method's id argument.
     */
    public void fetchOnlineCount(Context context, int id, int roomId) {
        repository.getOnlineCount(context, id, roomId, new ActivityJsonCallback<LiveOnlineCount>(context, new ResponseParser()) {
            @Override
            public void onError(@NotNull Call call, @NotNull Exception e, int id) {
                onlineCountDetail.setValue(BaseObserverData.obtainFailData(e));
            }

            @Override
            public void onSucc(@NotNull Object data, @Nullable2 String msg, @Nullable2 String checkalert, int id) {
                onlineCountDetail.setValue(BaseObserverData.obtainSuccData((LiveOnlineCount) data));
            }
        });
    }


    /**
     * staffId is put into exp first and then every entry of item is copied in, so a "staffId" key
     * inside item replaces the id argument in the recorded value.
     */
    public void recordProductEnterPopClick(Context context, int id, Map<String, String> item) {
        Map<String ,String> exp = new HashMap<>();
        exp.put("staffId", id + "");
        exp.putAll(item);
        Map<String, String> values = new HashMap<>();
        values.put("tag", "liveProductEnterPop");
        values.put("name", "商品页进入直播气泡");
        values.put("value", JSON.toJSONString(exp));
        Statistics.getInstance().recordClickView(context, "商品页进入直播气泡", values);
    }


    /**
     * Records the uqid, the question text and the chosen action, stored as type, under tag
     * liveProductWantToKnow, with the staff id alongside.
     */
    public void recordWantToKnowClick(Context context, int id, String action, String uqid, String question) {

        Map<String, String> exp = new HashMap<>();
        exp.put("staffId", id + "");
        exp.put("uqid", uqid);
        exp.put("question", question);
        exp.put("type", action);
        Map<String, String> values = new HashMap<>();
        values.put("tag", "liveProductWantToKnow");
        values.put("name", "直播商品想了解");
        values.put("value", JSON.toJSONString(exp));
        Statistics.getInstance().recordClickView(context, "直播商品想了解", values);
    }


    /**
     * Records questionId, content and the action, stored as type, under tag
     * liveCommentQuickQuestion. The shape matches the other record methods.
     */
    public void recordQuickQuestionClick(Context context, int id, String action, String questionId, String content) {
        Map<String, String> exp = new HashMap<>();
        exp.put("staffId", id + "");
        exp.put("questionId", questionId);
        exp.put("content", content);
        exp.put("type", action);
        Map<String, String> values = new HashMap<>();
        values.put("tag", "liveCommentQuickQuestion");
        values.put("name", "直播评论快捷提问");
        values.put("value", JSON.toJSONString(exp));
        Statistics.getInstance().recordClickView(context, "直播评论快捷提问", values);
    }


    /**
     * On success the data is cast straight to Boolean, which assumes ResponseParser already
     * produced a Boolean for this request type. The result lands in attentionStatus.
     */
    public void fetchAttentionStatus(Context context, int anchorId) {
        repository.getAttentionStatus(context, anchorId, new ActivityJsonCallback<Boolean>(context, new ResponseParser()) {
            @Override
            public void onError(@NotNull Call call, @NotNull Exception e, int id) {
                attentionStatus.setValue(BaseObserverData.obtainFailData(e));
            }

            @Override
            public void onSucc(@NotNull Object data, @Nullable2 String msg, @Nullable2 String checkalert, int id) {
                attentionStatus.setValue(BaseObserverData.obtainSuccData((Boolean) data));
            }
        });
    }


    /**
     * Posts the wish text for the given anchor. The Boolean reply, or the exception, is published
     * through commentSent.
     */
    public void sendComment(Context context, String wish, int anchorId) {
        repository.sendComment(context, wish, anchorId, new ActivityJsonCallback<Boolean>(context, new ResponseParser()) {
            @Override
            public void onError(@NotNull Call call, @NotNull Exception e, int id) {
                commentSent.setValue(BaseObserverData.obtainFailData(e));
            }

            @Override
            public void onSucc(@NotNull Object data, @Nullable2 String msg, @Nullable2 String checkalert, int id) {
                commentSent.setValue(BaseObserverData.obtainSuccData((Boolean) data));
            }
        });
    }


    /**
     * Decides whether an incoming chat message is passed on. If show is false or the content is
     * not a Studio, supplier runs at once on the caller's thread. Otherwise the Studio text is
     * checked by the server, and supplier runs later only when the reply is true. show is unboxed
     * by the negation, so it must not be null.
     */
    public void handleStudioMessage(Context context, Boolean show, IMessage imMessage, Supplier supplier) {
        if (!show || !(imMessage.content instanceof Studio)) {
            supplier.invoke();
            return;
        }
        // Uses ObjectCallback instead of ActivityJsonCallback and touches no LiveData, so the
        // outcome reaches the caller only through supplier.
        repository.checkStudioMessage(context, ((Studio) imMessage.content).content, new ObjectCallback<Boolean>(context) {
            @Override
            public void onSucc(Boolean data, @Nullable String msg, @Nullable String checkalert, int id) {
                // data is unboxed here, so a true reply invokes supplier and a false reply does
                // nothing, which means the message is never shown.
                if (data) {
                    supplier.invoke();
                }
            }

            // Errors are swallowed, which has the same effect as a false reply: supplier is never
            // invoked.
            @Override
            public void onError(@NonNull Call call, @NonNull Exception e, int id) {
            }
        });
    }


    /**
     * Looks up a draw by room, draw id and uqid. The bean, or the failure, goes to lotteryResult
     * and then to onLotteryResult.
     */
    public void fetchLotteryResult(Context context, int roomId, String id, String uqid) {
        repository.getLotteryResult(context, roomId, id, uqid, new ActivityJsonCallback<LiveLotteryResultBean>(context, new ResponseParser()) {
            @Override
            public void onError(@NotNull Call call, @NotNull Exception e, int id) {
                lotteryResult.setValue(BaseObserverData.obtainFailData(e));
            }

            @Override
            public void onSucc(@NotNull Object data, @Nullable2 String msg, @Nullable2 String checkalert, int id) {
                lotteryResult.setValue(BaseObserverData.obtainSuccData((LiveLotteryResultBean) data));
            }
        });
    }


    /**
     * Loads the advert pictures for an anchor. The list is cast unchecked from data and published
     * through advPictureList.
     */
    public void fetchAdvPictures(Context context, int anchorId) {
        repository.getAdvPictures(context, anchorId, new ActivityJsonCallback<List<LiveAdvPictureBean>>(context, new ResponseParser()) {
            @Override
            public void onError(@NotNull Call call, @NotNull Exception e, int id) {
                advPictureList.setValue(BaseObserverData.obtainFailData(e));
            }

            @Override
            public void onSucc(@NotNull Object data, @Nullable2 String msg, @Nullable2 String checkalert, int id) {
                advPictureList.setValue(BaseObserverData.obtainSuccData((List<LiveAdvPictureBean>) data));
            }
        });
    }


    /**
     * Loads the anchor that is currently live for anchorId and publishes it through currentAnchor
     * to onAnchorInfoResult.
     */
    public void fetchCurrentAnchor(Context context, int anchorId) {
        repository.getCurrentAnchor(context, anchorId, new ActivityJsonCallback<CurrentAnchorInfo>(context, new ResponseParser()) {
            @Override
            public void onError(@NotNull Call call, @NotNull Exception e, int id) {
                currentAnchor.setValue(BaseObserverData.obtainFailData(e));
            }

            @Override
            public void onSucc(@NotNull Object data, @Nullable2 String msg, @Nullable2 String checkalert, int id) {
                currentAnchor.setValue(BaseObserverData.obtainSuccData((CurrentAnchorInfo) data));
            }
        });
    }


    /**
     * Requests a list of anchors but publishes at most one of them through anchorInfo. If the
     * reply holds three anchors, only the first one in reply order reaches onEnterRoomResult and
     * the other two are dropped.
     */
    public void fetchAnchorInfo(Context context, int id) {

        repository.getAnchorInfoList(context, id, new ActivityJsonCallback<List<LiveAnchorInfo>>(context, new ResponseParser()) {
            @Override
            public void onError(@NotNull Call call, @NotNull Exception e, int id) {
                anchorInfo.setValue(BaseObserverData.obtainFailData(e));
            }

            @Override
            public void onSucc(@NotNull Object data, @Nullable2 String msg, @Nullable2 String checkalert, int id) {
                List<LiveAnchorInfo> list = (List<LiveAnchorInfo>) data;
                // An empty list still counts as success, and its payload is null, so
                // onEnterRoomResult has to handle a successful result with no data.
                if (list.size() > 0) {
                    anchorInfo.setValue(BaseObserverData.obtainSuccData(list.get(0)));
                } else {
                    anchorInfo.setValue(BaseObserverData.obtainSuccData(null));
                }
            }
        });

    }


    /**
     * Loads one limited coupon by room and coupon code. The failure or the bean goes to
     * onLimitCouponDataResult.
     */
    public void fetchLimitCoupon(Context context, int roomId, String couponCode) {
        repository.getLimitCoupon(context, roomId, couponCode, new ActivityJsonCallback<LiveLimitCouponBean>(context, new ResponseParser()) {
            @Override
            public void onError(@NotNull Call call, @NotNull Exception e, int id) {
                limitCoupon.setValue(BaseObserverData.obtainFailData(e));
            }

            @Override
            public void onSucc(@NotNull Object data, @Nullable2 String msg, @Nullable2 String checkalert, int id) {
                limitCoupon.setValue(BaseObserverData.obtainSuccData((LiveLimitCouponBean) data));
            }
        });
    }


    /**
     * Goes through a freshly created ServiceRequests instead of the repository. The data argument
     * of the reply is unused, as the existing note on the success path explains.
     */
    public void fetchShareLink(Context context, String couponId) {
        ServiceRequests requests = new ServiceRequests();
        requests.getCouponCode(context, couponId, new ActivityJsonCallback<String>(context, new ResponseParser()) {
            @Override
            public void onError(@NotNull Call call, @NotNull Exception e, int id) {
                shareLink.setValue(BaseObserverData.obtainFailData(e));
            }

            @Override
            public void onSucc(@NotNull Object data, @Nullable2 String msg, @Nullable2 String checkalert, int id) {
                // The coupon code is the reply's message (the third argument), not data.
                shareLink.setValue(BaseObserverData.obtainSuccData(checkalert));
            }
        });
    }


    /**
     * The typed data is the coupon list. The raw msg is parsed separately as a JSON object, only
     * to look for an optional "dialog" entry.
     */
    public void fetchCoupons(Context context, int id) {
        repository.getCoupons(context, id, new ActivityJsonCallback<List<LiveCouponBean>>(context, new ResponseParser()) {
            @Override
            public void onError(@NotNull Call call, @NotNull Exception e, int id) {
                couponData.setValue(BaseObserverData.obtainFailData(e));
            }

            @Override
            public void onSucc(@NotNull Object data, @Nullable2 String msg, @Nullable2 String checkalert, int id) {
                LiveCouponDataBean couponDataBean = new LiveCouponDataBean();
                // Any failure while reading the dialog, such as msg not holding a JSON object, is
                // caught and ignored. The coupons are still delivered, just without a dialog.
                try {
                    JSONObject jsonObject = JSON.parseObject(msg);
                    if (jsonObject.containsKey("dialog")) {
                        DialogBean dialogBean = JSON.parseObject(jsonObject.getString("dialog"), DialogBean.class);
                        //数据不齐全，不显示弹框
                        if (!(StringUtil.isEmpty(dialogBean.getTitle()) || StringUtil.isEmpty(dialogBean.getConfirmLink()))) {
                            couponDataBean.setDialog(dialogBean);
                        }
                    }
                } catch (Exception ignored) {
                }
                // The list is set outside the try, so it is published whether or not the dialog
                // could be read.
                couponDataBean.setData((List<LiveCouponBean>) data);
                couponData.setValue(BaseObserverData.obtainSuccData(couponDataBean));
            }
        });
    }


    /**
     * A second source for anchorInfo. The server returns a single LiveAnchorInfo instead of a
     * list, and the bean goes to onEnterRoomResult unchanged, with no empty check.
     */
    public void fetchAnchorDetail(Context context, int id) {
        repository.getAnchorDetail(context, id, new ActivityJsonCallback<LiveAnchorInfo>(context, new ResponseParser()) {
            @Override
            public void onError(@NotNull Call call, @NotNull Exception e, int id) {
                anchorInfo.setValue(BaseObserverData.obtainFailData(e));
            }

            @Override
            public void onSucc(@NotNull Object data, @Nullable2 String msg, @Nullable2 String checkalert, int id) {
                anchorInfo.setValue(BaseObserverData.obtainSuccData((LiveAnchorInfo) data));
            }
        });
    }


    /**
     * Looks up the outcome of a limited coupon by order number and publishes it through
     * limitCouponResult to onLimitCouponResult.
     */
    public void fetchLimitCouponResult(Context context, String orderNo) {
        repository.getLimitCouponResult(context, orderNo, new ActivityJsonCallback<LiveLimitCouponResultBean>(context, new ResponseParser()) {
            @Override
            public void onError(@NotNull Call call, @NotNull Exception e, int id) {
                limitCouponResult.setValue(BaseObserverData.obtainFailData(e));
            }

            @Override
            public void onSucc(@NotNull Object data, @Nullable2 String msg, @Nullable2 String checkalert, int id) {
                limitCouponResult.setValue(BaseObserverData.obtainSuccData((LiveLimitCouponResultBean) data));
            }
        });
    }


    /**
     * Registers all 19 holders with the activity as LifecycleOwner, and must run on the main
     * thread like any LiveData observe call. Handlers fire only while the activity is at least
     * started, and LiveData removes them when it is destroyed. A value set while the activity is
     * in the background arrives on return, but only the newest one per holder. A holder that
     * already has a value delivers it as soon as its observer becomes active.
     */
    @Override
    protected void observeLiveData() {
        productList.observe(activity, this::onProductListChanged);
        currentAnchor.observe(activity, this::onCurrentAnchorChanged);
        anchorInfo.observe(activity, this::onAnchorInfoChanged);
        onlineCount.observe(activity, this::onOnlineCountChanged);
        followStatus.observe(activity, this::onFollowStatusChanged);
        attentionStatus.observe(activity, this::onAttentionStatusChanged);
        subscribeStatus.observe(activity, this::onSubscribeStatusChanged);
        couponData.observe(activity, this::onCouponChanged);
        shareLink.observe(activity, this::onShareLinkChanged);
        noticeList.observe(activity, this::onNoticeListChanged);
        commentSent.observe(activity, this::onCommentSentChanged);
        questionResult.observe(activity, this::onQuestionResultChanged);
        onlineCountDetail.observe(activity, this::onOnlineCountDetailChanged);
        questionList.observe(activity, this::onQuestionListChanged);
        advPictureList.observe(activity, this::onAdvPictureListChanged);
        limitCoupon.observe(activity, this::onLimitCouponChanged);
        limitCouponResult.observe(activity, this::onLimitCouponResultChanged);
        lotteryChance.observe(activity, this::onLotteryChanceChanged);
        lotteryResult.observe(activity, this::onLotteryResultChanged);
    }


    /**
     * Loads the notices for id and publishes the list, cast unchecked, through noticeList to
     * onNoticeResult.
     */
    public void fetchNoticeList(Context context, int id) {
        repository.getNoticeList(context, id, new ActivityJsonCallback<List<LiveNoticeBean>>(context, new ResponseParser()) {
            @Override
            public void onError(@NotNull Call call, @NotNull Exception e, int id) {
                noticeList.setValue(BaseObserverData.obtainFailData(e));
            }

            @Override
            public void onSucc(@NotNull Object data, @Nullable2 String msg, @Nullable2 String checkalert, int id) {
                noticeList.setValue(BaseObserverData.obtainSuccData((List<LiveNoticeBean>) data));
            }
        });
    }


    /**
     * Loads the product list for id. The bean, or the failure, reaches onProductListResult through
     * productList.
     */
    public void fetchProductList(Context context, int id) {
        repository.getProductList(context, id, new ActivityJsonCallback<LiveProductListBean>(context, new ResponseParser()) {
            @Override
            public void onError(@NotNull Call call, @NotNull Exception e, int id) {
                productList.setValue(BaseObserverData.obtainFailData(e));
            }

            @Override
            public void onSucc(@NotNull Object data, @Nullable2 String msg, @Nullable2 String checkalert, int id) {
                productList.setValue(BaseObserverData.obtainSuccData((LiveProductListBean) data));
            }
        });
    }


    /**
     * Loads the viewer's lottery chances for id and publishes them through lotteryChance to
     * onLotteryChanceResult.
     */
    public void fetchLotteryChance(Context context, int id) {
        repository.getLotteryChance(context, id, new ActivityJsonCallback<LiveLotteryChanceBean>(context, new ResponseParser()) {
            @Override
            public void onError(@NotNull Call call, @NotNull Exception e, int id) {
                lotteryChance.setValue(BaseObserverData.obtainFailData(e));
            }

            @Override
            public void onSucc(@NotNull Object data, @Nullable2 String msg, @Nullable2 String checkalert, int id) {
                lotteryChance.setValue(BaseObserverData.obtainSuccData((LiveLotteryChanceBean) data));
            }
        });
    }

    /**
     * Takes string ids, unlike fetchOnlineCount with its int arguments. Its result goes to
     * onlineCount and onOnlineCountResult instead of onReportLikeResult.
     */
    public void fetchOnlineCountByRoom(Context context, String anchorId, String roomId) {
        repository.getOnlineCountByRoom(context, anchorId, roomId, new ActivityJsonCallback<LiveOnlineCount>(context, new ResponseParser()) {
            @Override
            public void onError(@NotNull Call call, @NotNull Exception e, int id) {
                onlineCount.setValue(BaseObserverData.obtainFailData(e));
            }

            @Override
            public void onSucc(@NotNull Object data, @Nullable2 String msg, @Nullable2 String checkalert, int id) {
                onlineCount.setValue(BaseObserverData.obtainSuccData((LiveOnlineCount) data));
            }
        });
    }


    /**
     * Loads the preset questions for id and publishes them through questionList to
     * onQuestionListResult.
     */
    public void fetchQuestionList(Context context, int id) {
        repository.getQuestionList(context, id, new ActivityJsonCallback<List<LiveQuestionBean>>(context, new ResponseParser()) {
            @Override
            public void onError(@NotNull Call call, @NotNull Exception e, int id) {
                questionList.setValue(BaseObserverData.obtainFailData(e));
            }

            @Override
            public void onSucc(@NotNull Object data, @Nullable2 String msg, @Nullable2 String checkalert, int id) {
                questionList.setValue(BaseObserverData.obtainSuccData((List<LiveQuestionBean>) data));
            }
        });
    }


    /**
     * The Boolean follow state goes through followStatus to onFollowStatusResult. This is a
     * different path from fetchAttentionStatus, whose result ends in onFollowResult.
     */
    public void fetchFollowStatus(Context context, int id) {
        repository.getFollowStatus(context, id, new ActivityJsonCallback<Boolean>(context, new ResponseParser()) {
            @Override
            public void onError(@NotNull Call call, @NotNull Exception e, int id) {
                followStatus.setValue(BaseObserverData.obtainFailData(e));
            }

            @Override
            public void onSucc(@NotNull Object data, @Nullable2 String msg, @Nullable2 String checkalert, int id) {
                followStatus.setValue(BaseObserverData.obtainSuccData((Boolean) data));
            }
        });
    }


    /**
     * The Boolean reply goes through subscribeStatus to the activity's onUnfollowResult.
     */
    public void fetchSubscribeStatus(Context context, int id) {
        repository.getSubscribeStatus(context, id, new ActivityJsonCallback<Boolean>(context, new ResponseParser()) {
            @Override
            public void onError(@NotNull Call call, @NotNull Exception e, int id) {
                subscribeStatus.setValue(BaseObserverData.obtainFailData(e));
            }

            @Override
            public void onSucc(@NotNull Object data, @Nullable2 String msg, @Nullable2 String checkalert, int id) {
                subscribeStatus.setValue(BaseObserverData.obtainSuccData((Boolean) data));
            }
        });
    }


}
