/*
 * Presenter for an instant-messaging chat screen that turns each ImServiceApi request into calls
 * on a view interface and updates local caches and message databases. Each public method starts
 * one asynchronous request with an ActivityJsonCallback; on success the callback casts the parsed
 * result, writes it to a cache or database where needed, and then notifies the view. Media sends
 * follow a fixed order of upload-task status changes in UploadTaskManager, from upload through
 * message hand-off. Each constructor sets only one of the three view fields and leaves the other
 * two null, so a caller may use only the methods whose callbacks report to the view it supplied.
 */
package com.ch999.imjiuji.presenter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beetle.bauhinia.controller.ImChatItemControllerBase;
import com.beetle.bauhinia.db.GroupMessageDB;
import com.beetle.bauhinia.db.IMessage;
import com.beetle.bauhinia.db.PeerMessageDB;
import com.beetle.bauhinia.db.message.Text;
import com.beetle.bauhinia.entity.IMEvaluateTagBean;
import com.beetle.bauhinia.entity.IMMyMessage;
import com.beetle.bauhinia.entity.IMUserComment;
import com.beetle.bauhinia.helper.IMHelper;
import com.ch999.commonUI.ToastUtil;
import com.ch999.commonUI.DensityUtil;
import com.ch999.im.imui.kulakeyboard.data.IMCommonWordsBean;
import com.ch999.imjiuji.helper.ImServiceApi;
import com.ch999.imjiuji.model.EmployeeWorkStatusBean;
import com.ch999.imjiuji.model.IMExclusiveWelcomeBean;
import com.ch999.imjiuji.model.IMMyMessageHelper;
import com.ch999.imjiuji.model.IMOrderDataListBean;
import com.ch999.imjiuji.model.IMOrderListNewBean;
import com.ch999.imjiuji.model.IMWatchRecordListNewBean;
import com.ch999.imjiuji.realm.object.IMFileDataBean;
import com.ch999.imjiuji.realm.object.IMProductDataBean;
import com.ch999.imjiuji.realm.object.IMStaffInfo;
import com.ch999.imjiuji.realm.object.IMUserInfo;
import com.ch999.jiujibase.data.FileResultBean;
import com.ch999.jiujibase.util.ActivityJsonCallback;
import com.ch999.util.AndroidQUtils;
import com.scorpio.baselib.http.callback.GenericsSerializer;
import com.scorpio.mylib.Tools.LogUtil;

import java.io.File;
import java.util.List;

import cache.OrderCache;
import cache.ProductCache;
import cache.StaffCache;
import cache.UploadTaskManager;
import cache.UserInfoCache;

import image.BitmapOptionsHelper;

import okhttp3.Call;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class IMChatPresenter {
    /**
     * Callbacks for the main chat screen; every method that reports through chatView requires an
     * instance built with the first constructor.
     */
    public interface ChatView {
        void onUserInfoError(String msg, boolean autoCloseChat, boolean showErrorToast);

        void showUserInfo(IMUserInfo info, boolean autoCloseChat, boolean showErrorToast);

        void showHistoryMessages(List<IMMyMessage> result, boolean refresh);

        void showUserComments(List<IMUserComment> commentBeans);

        void onHistoryError(String msg);

        void onHistoryDeleted(String msg);

        void onMessageDeleted(String msg, IMessage message);

        void onMessageRecalled(String msg, IMessage message);

        void onDataRefreshed();

        void onRequestError(String msg);

        void onChatClosed(String msg);

        void showStaffStatus(boolean isStaffOnline, String storeId);

        void onStaffListEmpty();

        void onUploadFailed(long taskId, boolean isSendOnce);

        void sendMessageToChat(Text message, long taskId, boolean isSendOnce);

        void showEvaluateTags(int check, List<IMEvaluateTagBean> evaluateTagBeans);

        void showEvaluateTagsError(String msg);

        void showCommonWords(List<IMCommonWordsBean> result, int type);

        void showEmployeeWorkStatus(EmployeeWorkStatusBean bean);

        void showExclusiveWelcome(IMExclusiveWelcomeBean bean);
    }

    /**
     * Passed to every ActivityJsonCallback and to the image and toast helpers, so it must stay
     * valid until the pending requests finish.
     */
    private Context context;
    /**
     * A new API helper is built per presenter from the same context; all network calls in this
     * class go through it.
     */
    private ImServiceApi networkHelper;
    /**
     * Null unless the ChatView constructor was used.
     */
    private ChatView chatView;

    /**
     * Chat-screen constructor; browsingView and orderView stay null, so the order and
     * browsing-history methods cannot be used on this instance.
     */
    public IMChatPresenter(Context context, ChatView chatView) {
        this.context = context;
        networkHelper = new ImServiceApi(context);
        this.chatView = chatView;
    }

    /**
     * Receives the result of getUserOrdersByType only.
     */
    public interface OrderListView {
        void showUserOrders(IMOrderListNewBean result);

        void showUserOrdersError(String msg);
    }

    /**
     * Receives the result of getUserBrowsingHistory only.
     */
    public interface BrowsingHistoryView {
        void showBrowsingHistory(IMWatchRecordListNewBean result);

        void showHistoryError(String msg);
    }

    private IMChatPresenter.BrowsingHistoryView browsingView;

    private OrderListView orderView;

    /**
     * Browsing-history constructor; chatView and orderView stay null.
     */
    public IMChatPresenter(Context context, BrowsingHistoryView browsingView) {
        this.context = context;
        networkHelper = new ImServiceApi(context);
        this.browsingView = browsingView;
    }

    /**
     * Order-list constructor; chatView and browsingView stay null.
     */
    public IMChatPresenter(Context context, OrderListView orderView) {
        this.context = context;
        networkHelper = new ImServiceApi(context);
        this.orderView = orderView;
    }

    /**
     * Uploads an image and only then builds the chat message, because the message must carry the
     * server path returned by the upload. isSendOnce is passed unchanged to whichever view
     * callback runs.
     */
    public void sendImageMessage(IMFileDataBean tasks, IMUserInfo sender, IMUserInfo receiver, long sendTime, boolean isSendOnce) {
        // task status: 1 uploading, 2 uploaded, 3 upload failed, 4 message sent
        UploadTaskManager.getInstance().setStatus(tasks.getId(), 1);
        // Exactly one of the two upload sources is non-null: when the bean holds a Uri string it
        // is parsed into a Uri and the File argument is null, otherwise the path becomes a File
        // and the Uri is null.
        networkHelper.uploadFile(tasks.isUri() ? null : new File(tasks.getFilePath()), tasks.isUri() ? Uri.parse(tasks.getFilePath()) : null, new ActivityJsonCallback<FileResultBean>(context, new GenericsSerializer()) {
            @Override
            public void onSucc(@NotNull Object o, @Nullable String msg, @Nullable String error_no, int id) {
                LogUtil.logTagged(IMHelper.IMOA_LOG_TAG, "uploadSucc:" + tasks.toString());
                UploadTaskManager.getInstance().setStatus(tasks.getId(), 2);
                BitmapFactory.Options options;
                if (tasks.isUri()) {
                    // Image width and height are read from the local source after the upload,
                    // through the Uri helper or the path decoder to match how the file was stored.
                    options = AndroidQUtils.get(context, Uri.parse(tasks.getFilePath()));
                } else {
                    options = BitmapOptionsHelper.decodeOptions(tasks.getFilePath());
                }
                // The message content is the server path from FileResultBean, not the local path,
                // and the local image's outWidth and outHeight give the size. The other arguments
                // are fixed empty or zero values, and sender, receiver and sendTime come straight
                // from the caller.
                Text text = IMMyMessageHelper.createTextMessage(context, 1, "", ((FileResultBean) o)
                        .getFilePath(), "", tasks.getFsize(), options.outWidth, options.outHeight, tasks.getDuration(), 0, "", 0, "", "", 0, "", sender, receiver, sendTime);
                // The task id comes from UploadTaskManager by the bean id, so the view gets the
                // same id here as it would in onUploadFailed.
                chatView.sendMessageToChat(text, UploadTaskManager.getInstance().getTaskId(tasks.getId()), isSendOnce);
                // Status 4 is set only after the view has been given the message, so a task marked
                // sent always had a message handed over.
                UploadTaskManager.getInstance().setStatus(tasks.getId(), 4);
            }

            @Override
            public void onError(@NotNull Call call, @NotNull Exception e, int id) {
                LogUtil.logTagged(IMHelper.IMOA_LOG_TAG, "uploadFail:" + tasks.toString());
                DensityUtil.showMessage(context, "图片上传失败");
                UploadTaskManager.getInstance().setStatus(tasks.getId(), 3);
                chatView.onUploadFailed(UploadTaskManager.getInstance().getTaskId(tasks.getId()), isSendOnce);
            }
        });
    }

    public void sendVideoMessage(IMFileDataBean tasks, IMUserInfo sender, IMUserInfo receiver, long sendTime) {
        UploadTaskManager.getInstance().setStatus(tasks.getId(), 1);
        networkHelper.uploadFile(tasks.isUri() ? null : new File(tasks.getFilePath()), tasks.isUri() ? Uri.parse(tasks.getFilePath()) : null, new ActivityJsonCallback<FileResultBean>(context, new GenericsSerializer()) {
            @Override
            public void onSucc(@NotNull Object o, @Nullable String msg, @Nullable String error_no, int id) {
                LogUtil.logTagged(IMHelper.IMOA_LOG_TAG, "uploadSucc:" + tasks.toString());
                UploadTaskManager.getInstance().setStatus(tasks.getId(), 2);
                // Width and height come from the poster image's path, not from the video, and the
                // poster is decoded by path even when the video itself was a Uri.
                BitmapFactory.Options options = BitmapOptionsHelper.decodeOptions(tasks.getPoster());
                // The thumbnail address is derived from the uploaded path. For example, an upload
                // result of "a/v.mp4" gives "a/v.mp4.jpg?ss=0" as the poster field, so no separate
                // poster upload is made.
                Text text = IMMyMessageHelper.createTextMessage(context, 6, "", ((FileResultBean) o)
                        .getFilePath(), ((FileResultBean) o).getFilePath() + ".jpg?ss=0", tasks.getFsize(), options.outWidth, options.outHeight, tasks.getDuration(), 0, "", 0, "", "", 0, "", sender, receiver, sendTime);
                chatView.sendMessageToChat(text, UploadTaskManager.getInstance().getTaskId(tasks.getId()), false);
                UploadTaskManager.getInstance().setStatus(tasks.getId(), 4);
            }

            @Override
            public void onError(@NotNull Call call, @NotNull Exception e, int id) {
                LogUtil.logTagged(IMHelper.IMOA_LOG_TAG, "uploadFail:" + tasks.toString());
                // The video flow matches the image flow, except the failure toast text differs and
                // isSendOnce is always false.
                DensityUtil.showMessage(context, "视频上传失败");
                UploadTaskManager.getInstance().setStatus(tasks.getId(), 3);
                chatView.onUploadFailed(UploadTaskManager.getInstance().getTaskId(tasks.getId()), false);
            }
        });
    }

    /**
     * Voice notes are always uploaded as a File, never as a Uri, and the message gets zero width
     * and height; only the size and duration come from the task bean.
     */
    public void sendVoiceMessage(IMFileDataBean tasks, IMUserInfo sender, IMUserInfo receiver, long sendTime) {
        UploadTaskManager.getInstance().setStatus(tasks.getId(), 1);
        networkHelper.uploadFile(new File(tasks.getFilePath()), null, new ActivityJsonCallback<FileResultBean>(context, new GenericsSerializer()) {
            @Override
            public void onSucc(@NotNull Object o, @Nullable String msg, @Nullable String error_no, int id) {
                LogUtil.logTagged(IMHelper.IMOA_LOG_TAG, "uploadSucc:" + tasks.toString());
                UploadTaskManager.getInstance().setStatus(tasks.getId(), 2);
                Text text = IMMyMessageHelper.createTextMessage(context, 2, "", ((FileResultBean) o)
                        .getFilePath(), "", tasks.getFsize(), 0, 0, tasks.getDuration(), 0, "", 0, "", "", 0, "", sender, receiver, sendTime);
                chatView.sendMessageToChat(text, UploadTaskManager.getInstance().getTaskId(tasks.getId()), false);
                UploadTaskManager.getInstance().setStatus(tasks.getId(), 4);
            }

            @Override
            public void onError(@NotNull Call call, @NotNull Exception e, int id) {
                LogUtil.logTagged(IMHelper.IMOA_LOG_TAG, "uploadFail:" + tasks.toString());
                DensityUtil.showMessage(context, "语音上传失败");
                UploadTaskManager.getInstance().setStatus(tasks.getId(), 3);
                chatView.onUploadFailed(UploadTaskManager.getInstance().getTaskId(tasks.getId()), false);
            }
        });
    }

    /**
     * Asks the server to recall a message by UUID. The local record changes only after the server
     * accepts the recall.
     */
    public void recallMessage(IMessage iMessage) {
        networkHelper.recallMessages(iMessage.getUUID(), new ActivityJsonCallback<String>(context, new GenericsSerializer()) {
            @Override
            public void onSucc(@NotNull Object o, @Nullable String msg, @Nullable String error_no, int id) {
                LogUtil.log("jchat->recallMessageSucc:" + msg);
                // 2 marks the message as recalled
                PeerMessageDB.getInstance().setMessageStats(iMessage.msgLocalID, 2);
                // The view receives the response object cast to String, not the msg argument.
                chatView.onMessageRecalled((String) o, iMessage);
            }

            @Override
            public void onError(@NotNull Call call, @NotNull Exception e, int id) {
                LogUtil.log("jchat->recallMessageFail:" + e.getLocalizedMessage());
                // On failure the user sees only a toast; no view callback runs and the local
                // status is unchanged.
                ToastUtil.showError(context, e.getLocalizedMessage());
            }
        });
    }

    /**
     * Failed messages never reached the server, so they are removed locally without a request. Any
     * other message is deleted on the server first and only then marked locally.
     */
    public void deleteMessage(IMessage iMessage, boolean isGroup, String UUID) {
        if (iMessage.isFailure()) {
            // A non-zero local id means the message was stored in a database, so it is removed
            // from the group or peer table and from the send-failure record keyed by that id as a
            // string plus the given UUID.
            if (iMessage.msgLocalID != 0) {
                if (isGroup) {
                    GroupMessageDB.getInstance().removeMessage(iMessage.msgLocalID);
                } else {
                    PeerMessageDB.getInstance().removeMessage(iMessage.msgLocalID);
                }
                ImChatItemControllerBase.checkAndRemoveSendFail(iMessage.msgLocalID + "", UUID);
            } else {
                // With a local id of 0 the message exists only as a pending upload, so the upload
                // task is removed by its fid instead.
                UploadTaskManager.getInstance().removeTask(iMessage.fid);
            }
            // The local branch reports success at once with a fixed text, since nothing can fail
            // there.
            chatView.onMessageDeleted("删除成功", iMessage);
        } else {
            // Server-side deletion is keyed by the message UUID, not the local id.
            networkHelper.deleteMessages(iMessage.getUUID(), new ActivityJsonCallback<String>(context, new GenericsSerializer()) {
                @Override
                public void onSucc(@NotNull Object o, @Nullable String msg, @Nullable String error_no, int id) {
                    LogUtil.log("jchat->deleteMessageSucc:" + msg);
                    // 1 marks the message as deleted
                    if (isGroup) {
                        GroupMessageDB.getInstance().setMessageStats(iMessage.msgLocalID, 1);
                    } else {
                        PeerMessageDB.getInstance().setMessageStats(iMessage.msgLocalID, 1);
                    }
                    // As with recall, the view gets the response object cast to String. On error
                    // only a toast is shown and the local status stays unchanged.
                    chatView.onMessageDeleted((String) o, iMessage);
                }

                @Override
                public void onError(@NotNull Call call, @NotNull Exception e, int id) {
                    LogUtil.log("jchat->deleteMessageFail:" + e.getLocalizedMessage());
                    ToastUtil.showError(context, e.getLocalizedMessage());
                }
            });
        }
    }

    /**
     * Sends order info and only logs the result; no view or cache is touched either way.
     */
    public void addOrderInfo(String extra, int orderType, int orderStatus) {
        networkHelper.addOrderInfo(extra, orderType, orderStatus, new ActivityJsonCallback<String>(context, new GenericsSerializer()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.log("addOrderInfoFail:" + e.getLocalizedMessage());
            }

            @Override
            public void onSucc(Object o, String msg, String error_no, int id) {
                LogUtil.log("addOrderInfoSucc:" + msg);
            }
        });
    }

    /**
     * Deletes the customer-service history for one session. Both outcomes go to chatView.
     */
    public void deleteKefuHistory(long sessionId) {
        networkHelper.deleteKefuMessage(sessionId, new ActivityJsonCallback<String>(context, new GenericsSerializer()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.log("deleteKefuHistoryFail:" + e.getLocalizedMessage());
                chatView.onRequestError(e.getLocalizedMessage());
            }

            @Override
            public void onSucc(Object o, String msg, String error_no, int id) {
                LogUtil.log("deleteKefuHistorySucc:" + msg);
                // The view receives the error_no field of the response, not msg.
                chatView.onHistoryDeleted(error_no);
            }
        });
    }

    /**
     * Refreshes the staff cache. A failure is only logged and the cache is left unchanged.
     */
    public void getStaffList() {
        networkHelper.getStaffList(new ActivityJsonCallback<List<IMStaffInfo>>(context, new GenericsSerializer()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.log("getStaffListFail:" + e.getLocalizedMessage());
            }

            @Override
            public void onSucc(Object o, String msg, String error_no, int id) {
                LogUtil.log("getStaffListSucc:" + msg);
                // The old list is read before the save so the empty check reflects the state
                // before this response. For example, on a first load with an empty cache the view
                // is told even if the server returned staff, and on later loads it is not told.
                List<IMStaffInfo> cache = StaffCache.getInstance().getStaffList();
                StaffCache.getInstance().saveStaffList((List<IMStaffInfo>) o);
                if (cache.size() == 0) {
                    chatView.onStaffListEmpty();
                }
            }
        });
    }

    /**
     * Passes the caller's callback straight to addKefuComment, so the caller handles both the
     * result and the errors; no view or cache is touched here.
     */
    public void queryIMData(int score, int serverType, String tagList, String sessionId, String extraParam, int userId, ActivityJsonCallback callback) {
        networkHelper.addKefuComment(score, serverType, tagList, sessionId, extraParam, userId, callback);
    }

    /**
     * Successful results go to the view as-is. Errors are filtered by the server code carried in
     * the callback's extra data.
     */
    public void getUserComments() {
        networkHelper.getCurrentUserComment(new ActivityJsonCallback<List<IMUserComment>>(context, new GenericsSerializer()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                JSONObject object = JSON.parseObject(getExtraData());
                // && binds tighter than ||, so the error is shown when the extra data is not a
                // JSON object, or when it has a "code" that is not 1004. For example {"code":500}
                // shows an error, while {"code":1004} and {} stay silent.
                if (object == null || object.containsKey("code") && object.getIntValue("code") != 1004) {
                    chatView.onRequestError(e.getLocalizedMessage());
                }
            }

            @Override
            public void onSucc(Object o, String msg, String error_no, int id) {
                chatView.showUserComments((List<IMUserComment>) o);
            }
        });
    }

    /**
     * Reports to orderView, so it needs an instance built with the OrderListView constructor. All
     * arguments are passed to the API unchanged.
     */
    public void getUserOrdersByType(String type, String pi, String ps, boolean uniqueKey, int type_new) {
        networkHelper.getUserOrders(type, pi, ps, uniqueKey, type_new, new ActivityJsonCallback<IMOrderListNewBean>(context, new GenericsSerializer()) {
            @Override
            public void onError(@NotNull Call call, @NotNull Exception e, int id) {
                LogUtil.log("jchat->getUserOrderByTypeFail:" + e.getLocalizedMessage());
                orderView.showUserOrdersError(e.getLocalizedMessage());
            }

            @Override
            public void onSucc(@NotNull Object o, @Nullable String msg, @Nullable String error_no, int id) {
                LogUtil.log("jchat->getUserOrderByTypeSucc:" + msg);
                IMOrderListNewBean bean = (IMOrderListNewBean) o;
                orderView.showUserOrders(bean);
            }
        });
    }

    /**
     * Fire-and-forget read marker; both outcomes are only logged under the same tag.
     */
    public void markHistoryAsRead(String s, String sessionId) {
        networkHelper.setHistoryAsRead(s, sessionId, new ActivityJsonCallback<String>(context, new GenericsSerializer()) {
            @Override
            public void onError(@NotNull Call call, @NotNull Exception e, int id) {
                LogUtil.log("jchat->setHistoryAsRead:" + e.getLocalizedMessage());
            }

            @Override
            public void onSucc(@NotNull Object o, @Nullable String msg, @Nullable String error_no, int id) {
                LogUtil.log("jchat->setHistoryAsRead:" + msg);
            }
        });
    }

    /**
     * Fetches orders by id and fills OrderCache. A failure is only logged.
     */
    public void getUserOrdersByTypeAndIds(String ids, boolean isNeedReset) {
        networkHelper.getOrderByTypeAndUserId(ids, new ActivityJsonCallback<IMOrderDataListBean>(context, new GenericsSerializer()) {
            @Override
            public void onError(@NotNull Call call, @NotNull Exception e, int id) {
                LogUtil.log("jchat->getUserOrderByTypeAndIdsFail:" + e.getLocalizedMessage());
            }

            @Override
            public void onSucc(@NotNull Object o, @Nullable String msg, @Nullable String error_no, int id) {
                LogUtil.log("jchat->getUserOrderByTypeAndIdsSucc:" + msg);
                IMOrderDataListBean bean = (IMOrderDataListBean) o;
                // A null bean or an empty list returns early, so the cache is not overwritten and
                // no refresh happens even when isNeedReset is true.
                if (bean == null) return;
                if (bean.getList() == null || bean.getList().size() <= 0) return;
                OrderCache.getInstance().saveOrders(bean.getList());
                // The view redraws only when the caller asks, because the cache is also filled
                // silently for later reads.
                if (isNeedReset) {
                    chatView.onDataRefreshed();
                }
            }
        });
    }

    /**
     * Fetches product details and fills ProductCache. Only productId and bpm go to the request.
     */
    public void getProductInfo(String productId, String bpm, boolean isNeedReset, boolean type_id) {
        networkHelper.getProductInfo(productId, bpm, new ActivityJsonCallback<List<IMProductDataBean>>(context, new GenericsSerializer()) {
            @Override
            public void onError(@NotNull Call call, @NotNull Exception e, int id) {
                LogUtil.log("jchat->getProductInfoFail:" + e.getLocalizedMessage());
            }

            @Override
            public void onSucc(@NotNull Object o, @Nullable String msg, @Nullable String error_no, int id) {
                LogUtil.log("jchat->getProductInfoSucc:" + msg);
                List<IMProductDataBean> beans = (List<IMProductDataBean>) o;
                // A null or empty list returns early without touching the cache or the view.
                if (beans == null) return;
                if (beans.size() <= 0) return;
                for (IMProductDataBean bean : beans) {
                    // Each bean's uqId is copied into ppid before saving, so cached products carry
                    // that value in ppid.
                    bean.setPpid(bean.getUqId());
                }
                ProductCache.getInstance().saveProducts(beans);
                if (isNeedReset) {
                    chatView.onDataRefreshed();
                }
            }
        });
    }

    /**
     * Reports to browsingView, so it needs an instance built with the BrowsingHistoryView
     * constructor.
     */
    public void getUserBrowsingHistory(String type_id, int size) {
        networkHelper.getBrowsingHistory(type_id, size, new ActivityJsonCallback<IMWatchRecordListNewBean>(context, new GenericsSerializer()) {
            @Override
            public void onError(@NotNull Call call, @NotNull Exception e, int id) {
                LogUtil.log("jchat->getUserBrowsingHistoryFail:" + e.getLocalizedMessage());
                browsingView.showHistoryError(e.getLocalizedMessage());
            }

            @Override
            public void onSucc(@NotNull Object o, @Nullable String msg, @Nullable String error_no, int id) {
                LogUtil.log("jchat->getUserBrowsingHistorySucc:" + msg);
                browsingView.showBrowsingHistory((IMWatchRecordListNewBean) o);
            }
        });
    }

    /**
     * Closes the current dialogue on the server. Both outcomes go to chatView.
     */
    public void closeChat() {
        networkHelper.closeDialogue(new ActivityJsonCallback<String>(context, new GenericsSerializer()) {
            @Override
            public void onError(@NotNull Call call, @NotNull Exception e, int id) {
                LogUtil.log("jchat->closeChatFail:" + e.getLocalizedMessage());
                chatView.onRequestError(e.getLocalizedMessage());
            }

            @Override
            public void onSucc(@NotNull Object o, @Nullable String msg, @Nullable String error_no, int id) {
                LogUtil.log("jchat->closeChatSucc:" + msg);
                // As with history deletion, the view receives error_no rather than msg.
                chatView.onChatClosed(error_no);
            }
        });
    }

    /**
     * autoCloseChat and showErrorToast are not used here; they are passed back to whichever view
     * callback runs so the view can decide how to react.
     */
    public void getUserInfoByUsername(String username, String storeId, boolean autoCloseChat, boolean showErrorToast) {
        networkHelper.getUserInfo(context, username, storeId, new ActivityJsonCallback<IMUserInfo>(context, new GenericsSerializer()) {
            @Override
            public void onError(@NotNull Call call, @NotNull Exception e, int id) {
                LogUtil.logTagged(IMHelper.IMOA_LOG_TAG, "getUserInfoByUsernameFail:" + e.getLocalizedMessage());
                chatView.onUserInfoError(e.getLocalizedMessage(), autoCloseChat, showErrorToast);
            }

            @Override
            public void onSucc(@NotNull Object o, @Nullable String msg, @Nullable String error_no, int id) {
                LogUtil.logTagged(IMHelper.IMOA_LOG_TAG, "getUserInfoByUsernameSucc:" + msg);
                // The view is updated before the user info is written to UserInfoCache, so the
                // view callback runs before the cache holds the new value.
                chatView.showUserInfo((IMUserInfo) o, autoCloseChat, showErrorToast);
                UserInfoCache.getInstance().saveUserInfo((IMUserInfo) o);
            }
        });
    }

    /**
     * opponentServiceId and isShowTips go to the request only. loadMore is not sent; it is given
     * back to the view as its refresh argument.
     */
    public void getHistoryMessages(long sessionId, int size, String opponentServiceId, boolean isShowTips, boolean loadMore) {
        networkHelper.getMessageHistory(sessionId, size, opponentServiceId, isShowTips, new ActivityJsonCallback<List<IMMyMessage>>(context, new GenericsSerializer()) {
            @Override
            public void onSucc(@NotNull Object o, @Nullable String msg, @Nullable String error_no, int id) {
                LogUtil.logTagged(IMHelper.IMOA_LOG_TAG, "getHistoryMsgSucc:" + msg);
                chatView.showHistoryMessages((List<IMMyMessage>) o, loadMore);
            }

            @Override
            public void onError(@NotNull Call call, @NotNull Exception e, int id) {
                LogUtil.logTagged(IMHelper.IMOA_LOG_TAG, "getHistoryMsgFail:" + e.getLocalizedMessage());
                chatView.onHistoryError(e.getLocalizedMessage());
            }
        });
    }

    /**
     * Uses the same endpoint as getUserInfoByUsername but with the caller's callback, so nothing
     * goes to the view or UserInfoCache.
     */
    public void fetchUserInfo(String uid, String extraParam, final ActivityJsonCallback callback) {
        networkHelper.getUserInfo(context, uid, extraParam, callback);
    }

    /**
     * Reports exclusive info and only logs the result.
     */
    public void reportExclusive() {
        networkHelper.reportExclusiveInfo(new ActivityJsonCallback<String>(context, new GenericsSerializer()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.log("reportExclusive:" + e.getLocalizedMessage());
            }

            @Override
            public void onSucc(Object o, String msg, String error_no, int id) {
                LogUtil.log("reportExclusive:" + msg);
            }
        });
    }

    /**
     * Logs the product and user ids before the request, then only logs the outcome.
     */
    public void uploadEntrance(String productId, String userId) {
        LogUtil.log("uploadEntrance:" + productId + ":" + userId);
        networkHelper.uploadEntrance(productId, userId, new ActivityJsonCallback<String>(context, new GenericsSerializer()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.log("uploadEntranceFail:" + e.getLocalizedMessage());
            }

            @Override
            public void onSucc(Object o, String msg, String error_no, int id) {
                LogUtil.log("uploadEntranceSucc:" + msg);
            }
        });
    }

    /**
     * Asks for the staff member currently serving a department and reports to chatView whether
     * that person is online.
     */
    public void getDepartStaffInfo(int departId) {
        networkHelper.getDepartStaffInfo(departId, new ActivityJsonCallback<IMUserInfo>(context, new GenericsSerializer()) {
            @Override
            public void onError(@NotNull Call call, @NotNull Exception e, int id) {
                LogUtil.log("jchat->getDepartStaffInfoFail:" + e.getLocalizedMessage());
            }

            @Override
            public void onSucc(@NotNull Object o, @Nullable String msg, @Nullable String error_no, int id) {
                LogUtil.log("jchat->getDepartStaffInfoSucc:" + msg);
                IMUserInfo bean = (IMUserInfo) o;
                // The staff member counts as online unless the returned username equals "n_staff_"
                // plus the department id. For example, with departId 12 the username "n_staff_12"
                // gives false and any other gives true. The username is passed as the storeId
                // argument.
                chatView.showStaffStatus(!("n_staff_" + departId).equals(bean.getUsername()), bean.getUsername());
            }
        });
    }

    /**
     * checkType is passed back with the tags so the view knows which request the result belongs
     * to. Errors also go to the view.
     */
    public void getEvaluateTags(int checkType) {
        networkHelper.getKefuComments(checkType, new ActivityJsonCallback<List<IMEvaluateTagBean>>(context, new GenericsSerializer()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                chatView.showEvaluateTagsError(e.getLocalizedMessage());
            }

            @Override
            public void onSucc(Object o, String msg, String error_no, int id) {
                chatView.showEvaluateTags(checkType, (List<IMEvaluateTagBean>) o);
            }
        });
    }

    /**
     * The type is passed back to the view with the words. A failure is only logged, so the view
     * gets no error callback.
     */
    public void getCommonWords(int type) {
        networkHelper.getCommonWords(type, new ActivityJsonCallback<List<IMCommonWordsBean>>(context, new GenericsSerializer()) {
            @Override
            public void onError(@NotNull Call call, @NotNull Exception e, int id) {
                LogUtil.log("jchat->getCommonWordsFail:" + e.getLocalizedMessage());

            }

            @Override
            public void onSucc(@NotNull Object o, @Nullable String msg, @Nullable String error_no, int id) {
                LogUtil.log("jchat->getCommonWordsSucc:" + msg);
                chatView.showCommonWords((List<IMCommonWordsBean>) o, type);
            }
        });
    }

    /**
     * Success passes the status bean to the view. A failure is only logged.
     */
    public void getEmployeeWorkStatus(int employeeId) {
        networkHelper.getEmployeeWorkStatus(employeeId, new ActivityJsonCallback<EmployeeWorkStatusBean>(context, new GenericsSerializer()) {
            @Override
            public void onError(@NotNull Call call, @NotNull Exception e, int id) {
                LogUtil.log("jchat->getEmployeeWorkStatusFail:" + e.getLocalizedMessage());

            }

            @Override
            public void onSucc(@NotNull Object o, @Nullable String msg, @Nullable String error_no, int id) {
                LogUtil.log("jchat->getEmployeeWorkStatusSucc:" + msg);
                chatView.showEmployeeWorkStatus((EmployeeWorkStatusBean) o);
            }
        });
    }

    /**
     * Success passes the welcome bean to the view. A failure is only logged, leaving the view
     * unchanged.
     */
    public void getExclusiveWelcomes(String storeId) {
        networkHelper.getExclusiveWelcomes(storeId, new ActivityJsonCallback<IMExclusiveWelcomeBean>(context, new GenericsSerializer()) {
            @Override
            public void onError(@NotNull Call call, @NotNull Exception e, int id) {
                LogUtil.log("jchat->getExclusiveWelecomesFail:" + e.getLocalizedMessage());
            }

            @Override
            public void onSucc(@NotNull Object o, @Nullable String msg, @Nullable String error_no, int id) {
                LogUtil.log("jchat->getExclusiveWelecomesSucc:" + msg);
                chatView.showExclusiveWelcome((IMExclusiveWelcomeBean) o);
            }
        });
    }
}
