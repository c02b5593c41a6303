/*
 * Runs one customer-service chat screen on top of ListScreen. onCreate registers the action
 * buttons and asks the presenter for the peer's user info. Only after showUserInfo sets peer do
 * the history, read-mark, store, entrance, department and work-status requests go out. The
 * messages list is the shared state: history pages are inserted at its head, sent messages are
 * appended, and every change ends in render, which redraws the whole list. Sending goes through
 * sendMessageToChat, which writes the peer DB, hands a copy to the IM service and updates the
 * conversation list.
 */
package com.ch999.imjiuji.activity;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.beetle.bauhinia.db.IMessage;
import com.beetle.bauhinia.db.PeerMessageDB;
import com.beetle.bauhinia.db.message.Text;
import com.beetle.bauhinia.db.model.Conversation;
import com.beetle.bauhinia.db.model.ConversationDB;
import com.beetle.bauhinia.entity.IMEvaluateTagBean;
import com.beetle.bauhinia.entity.IMMyMessage;
import com.beetle.bauhinia.entity.IMUserComment;
import com.beetle.im.IMMessage;
import com.beetle.im.IMService;
import com.ch999.im.imui.kulakeyboard.data.IMCommonWordsBean;
import com.ch999.imjiuji.model.EmployeeWorkStatusBean;
import com.ch999.imjiuji.model.IMExclusiveWelcomeBean;
import com.ch999.imjiuji.model.IMMyMessageHelper;
import com.ch999.imjiuji.model.IMOrderListNewBean;
import com.ch999.imjiuji.model.IMWatchRecordListNewBean;
import com.ch999.imjiuji.presenter.IMChatPresenter;
import com.ch999.imjiuji.realm.object.IMFileDataBean;
import com.ch999.imjiuji.realm.object.IMUserInfo;
import com.ch999.jiujibase.data.BaseInfo;
import com.ch999.jiujibase.util.ActivityJsonCallback;
import com.ch999.jiujibase.util.AppConfigUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.scorpio.baselib.http.callback.GenericsSerializer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.BiConsumer;

import okhttp3.Call;
import picker.OnPickResultListener;
import router.RoutePath;
import views.ListScreen;

/**
 * The customer-service chat with one peer (extras userName, uid): its history from the server,
 * messages sent stored in the peer message DB and the conversation list and handed to the IM
 * service, and the chat's actions
 * (load more, send an order or a viewed product, common words, send a picked picture or video or a
 * recorded voice note, rate the agent with a chosen score, delete the
 * history, close the chat). A tap on a message deletes it or, the user's own, recalls it.
 */
@RoutePath(value = "chat", stringParams = {"userName", "uid", "storeId", "fromType", "fromId"}, intParams = "departId")
public class ChatActivity extends ListScreen implements IMChatPresenter.ChatView,
        IMChatPresenter.OrderListView, IMChatPresenter.BrowsingHistoryView {
    // This is the presenter for the chat view. The order and browsing actions build separate
    // presenters with the other view interfaces, and their results come back through
    // showUserOrders and showBrowsingHistory.
    private IMChatPresenter presenter;
    private IMUserInfo me;
    // Null until showUserInfo runs. While it is null, text and voice sends return early, picked
    // media is dropped, and peerUid gives an empty uid.
    private IMUserInfo peer;
    // Older messages sit at the front. Index 0's timestamp is the cursor for loading more, and
    // onItem uses list positions directly, so this list must stay in step with the lines render
    // shows.
    private final List<IMessage> messages = new ArrayList<>();
    // Non-null while a voice note is recording; recordVoice uses it as its start/stop toggle, and
    // onDestroy releases it.
    private MediaRecorder recorder;
    private File voiceFile;
    private long recordStart;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast selects the constructor overload that takes the chat view, so chat callbacks
        // land on this activity.
        presenter = new IMChatPresenter(this, (IMChatPresenter.ChatView) this);
        me = new IMUserInfo();
        me.setUid(BaseInfo.getInstance(this).getInfo().getUserId());
        me.setNickname("我");
        titleView.setText("在线客服");
        addAction("发送", this::sendText);
        // Loads 20 messages older than the front message's timestamp, or older than now when the
        // list is empty.
        addAction("更多消息", () -> presenter.getHistoryMessages(oldestTime(), 20, peerUid(), false, true));
        addAction("订单", () -> new IMChatPresenter(this, (IMChatPresenter.OrderListView) this)
                .getUserOrdersByType("", "", "", false, 1));
        addAction("浏览记录", () -> new IMChatPresenter(this, (IMChatPresenter.BrowsingHistoryView) this)
                .getUserBrowsingHistory("product", 1));
        addAction("常用语", () -> presenter.getCommonWords(1));
        addAction("图片", () -> AppConfigUtils.pickImage(this, null, 1, picked((file, media) ->
                presenter.sendImageMessage(file, me, peer, System.currentTimeMillis(), true))));
        addAction("视频", () -> AppConfigUtils.pickVideo(this, null, 60, 1, picked((file, media) -> {
            file.setDuration((int) (media.g() / 1000));
            // poster may return an empty string, which is passed to setPoster as it is.
            file.setPoster(poster(media.v()));
            presenter.sendVideoMessage(file, me, peer, System.currentTimeMillis());
        })));
        addAction("语音", this::recordVoice);
        // which is zero-based, so adding 1 turns the chosen row into a score from 1 to 5; the
        // third row gives 3.
        addAction("评价", () -> new AlertDialog.Builder(this).setTitle("评分")
                .setItems(new String[]{"1星", "2星", "3星", "4星", "5星"}, (d, which) -> presenter.getEvaluateTags(which + 1))
                .show());
        addAction("我的评价", presenter::getUserComments);
        // Passes the current time to the presenter. onHistoryDeleted then empties the local list.
        addAction("清空记录", () -> presenter.deleteKefuHistory(System.currentTimeMillis()));
        addAction("结束会话", presenter::closeChat);
        String userName = getIntent().getStringExtra("userName");
        // Falls back to the name "kefu" when the extra is absent. Everything that needs the peer
        // waits for the answer in showUserInfo.
        presenter.getUserInfoByUsername(userName == null ? "kefu" : userName, getIntent().getStringExtra("uid"), true, true);
        presenter.getStaffList();
    }

    /** The picked files as upload tasks of content Uris, handed to send. */
    private OnPickResultListener<LocalMedia> picked(BiConsumer<IMFileDataBean, LocalMedia> send) {
        return new OnPickResultListener<LocalMedia>() {
            @Override
            public void onResult(List<LocalMedia> result) {
                for (LocalMedia media : result) {
                    // Picks made before the peer is known are dropped one by one, without notice.
                    if (peer != null) {
                        IMFileDataBean file = new IMFileDataBean();
                        // A random id per file keeps each upload task distinct when several items
                        // are picked at once.
                        file.setId(UUID.randomUUID().toString());
                        file.setUri(true);
                        file.setFilePath(media.v().toString());
                        send.accept(file, media);
                    }
                }
            }

            @Override
            public void onCancel() {
            }
        };
    }

    /** The video's first frame as a JPEG file, or "" when none can be read. */
    private String poster(Uri video) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        // The millisecond timestamp in the name keeps successive posters from overwriting each
        // other in the cache dir.
        File out = new File(getCacheDir(), "poster_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            retriever.setDataSource(this, video);
            // Time 0 asks for a frame at the start of the video; a null result means no frame
            // could be decoded.
            Bitmap frame = retriever.getFrameAtTime(0);
            // JPEG quality is 80 of 100. A failed compress also leads to the empty-string result.
            return frame != null && frame.compress(Bitmap.CompressFormat.JPEG, 80, stream) ? out.getPath() : "";
        } catch (IOException | RuntimeException e) {
            return "";
        } finally {
            try {
                retriever.release();
            } catch (IOException ignored) {
                // nothing held
            }
        }
    }

    /** The first tap starts recording a voice note to a file, the second stops it and sends it. */
    private void recordVoice() {
        // A null recorder means the tap starts a recording; a non-null recorder means the tap
        // stops and sends it.
        if (recorder == null) {
            if (peer == null) {
                return;
            }
            // The name uses the start time, so each note gets its own cache file.
            voiceFile = new File(getCacheDir(), "voice_" + System.currentTimeMillis() + ".m4a");
            recorder = new MediaRecorder();
            try {
                // MediaRecorder needs this order: source, format, encoder, output file, prepare,
                // start. Setting them out of order throws IllegalStateException, which the catch
                // below handles.
                recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
                recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                recorder.setOutputFile(voiceFile.getPath());
                recorder.prepare();
                recorder.start();
                recordStart = System.currentTimeMillis();
                toast("录音中，再点“语音”发送");
            } catch (IOException | RuntimeException e) {
                // Releasing and clearing the recorder lets the next tap start afresh instead of
                // trying to stop a recorder that never ran.
                recorder.release();
                recorder = null;
                toast("无法录音");
            }
            return;
        }
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // stopped right after starting: nothing recorded
            recorder.release();
            recorder = null;
            // The unusable file is removed and nothing is sent.
            voiceFile.delete();
            return;
        }
        // The recorder is released before the file is read, so its length and contents are final
        // when the message is built.
        recorder.release();
        recorder = null;
        IMFileDataBean file = new IMFileDataBean();
        file.setId(UUID.randomUUID().toString());
        file.setFilePath(voiceFile.getPath());
        file.setFsize(voiceFile.length());
        // Counts whole seconds since the start, at least 1: a 2.7 s note gives 2, and a 0.4 s note
        // gives 1.
        file.setDuration((int) Math.max(1, (System.currentTimeMillis() - recordStart) / 1000));
        presenter.sendVoiceMessage(file, me, peer, System.currentTimeMillis());
    }

    @Override
    protected void onDestroy() {
        // Frees the microphone if the screen closes mid-recording; the partial note is not sent.
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
        super.onDestroy();
    }

    private String peerUid() {
        return peer == null ? "" : peer.getUid();
    }

    private long oldestTime() {
        return messages.isEmpty() ? System.currentTimeMillis() : messages.get(0).timestamp;
    }

    // Uids arrive as strings. Anything non-numeric, empty or null becomes 0.
    private static long number(String s) {
        try {
            return Long.parseLong(s);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private void render() {
        List<String> out = new ArrayList<>();
        for (IMessage msg : messages) {
            // Incoming lines carry the peer's nickname, or an empty name before the peer is known.
            String who = msg.isOutgoing ? "我" : (peer == null ? "" : peer.getNickname());
            out.add(who + ": " + IMMyMessageHelper.checkContent(this, msg, false, false, null));
        }
        // Replaces the whole displayed list, so displayed positions stay equal to indexes in
        // messages for onItem.
        showLines(out);
    }

    private void send(Text text) {
        sendMessageToChat(text, 0, true);
    }

    private void sendText() {
        // Blocks sending before the peer is known or while the box is empty. Text made only of
        // spaces still goes out.
        if (peer == null || inputText().isEmpty()) {
            return;
        }
        // Type 0, with all order and product fields empty or zero, gives plain text. The order and
        // product senders reuse this call with types 4 and 3.
        send(IMMyMessageHelper.createTextMessage(this, 0, inputText(), "", "", 0, 0, 0, 0, 0, "", 0, "", "", 0, "",
                me, peer, System.currentTimeMillis()));
        input.setText("");
    }

    @Override
    public void sendMessageToChat(Text message, long taskId, boolean isSendOnce) {
        IMessage msg = new IMessage();
        // Non-numeric uids become 0 here, as in every number call.
        msg.sender = number(me.getUid());
        msg.receiver = number(peerUid());
        msg.timestamp = System.currentTimeMillis();
        msg.isOutgoing = true;
        msg.setContent(message);
        PeerMessageDB.getInstance().insertMessage(msg, msg.receiver);
        IMMessage im = new IMMessage();
        im.sender = msg.sender;
        im.receiver = msg.receiver;
        // The IM message carries whole seconds, so 1,700,000,123,456 ms becomes 1,700,000,123.
        im.timestamp = (int) (msg.timestamp / 1000);
        im.msgLocalID = msg.msgLocalID;
        im.content = message.getRaw();
        // The send is asynchronous, so the message is listed and rendered before delivery is
        // known.
        IMService.getInstance().sendPeerMessageAsync(im);
        saveConversation(msg);
        messages.add(msg);
        render();
    }

    /** The chat's line in the conversation list: the message as its preview. */
    private void saveConversation(IMessage msg) {
        Conversation conversation = new Conversation();
        // Type 1 with the peer uid as cid is the same pair onHistoryDeleted uses to look this
        // conversation up.
        conversation.type = 1;
        conversation.cid = msg.receiver;
        conversation.setMessage(msg);
        conversation.lastMsgContent = IMMyMessageHelper.checkContent(this, msg, false, false, null);
        conversation.lastMsgTime = msg.timestamp;
        ConversationDB.getInstance().addConversation(conversation);
    }

    @Override
    protected void onItem(int position) {
        IMessage msg = messages.get(position);
        // only the user's own messages can be recalled
        String[] items = msg.isOutgoing ? new String[]{"撤回", "删除"} : new String[]{"删除"};
        new AlertDialog.Builder(this)
                .setItems(items, (d, which) -> {
                    // The code compares the label rather than the index, because the recall item
                    // exists only for outgoing messages, so index 0 means a different action in
                    // each menu.
                    if ("撤回".equals(items[which])) {
                        presenter.recallMessage(msg);
                    } else {
                        presenter.deleteMessage(msg, false, msg.getUUID());
                    }
                })
                .show();
    }

    @Override
    public void onUserInfoError(String msg, boolean autoCloseChat, boolean showErrorToast) {
        if (showErrorToast) {
            toast(msg);
        }
        if (autoCloseChat) {
            finish();
        }
    }

    @Override
    public void showUserInfo(IMUserInfo info, boolean autoCloseChat, boolean showErrorToast) {
        // Every request below needs the peer's uid, so none is sent before this point.
        peer = info;
        titleView.setText(info.getNickname());
        presenter.getHistoryMessages(System.currentTimeMillis(), 20, peerUid(), false, false);
        presenter.markHistoryAsRead("1", peerUid());
        String storeId = getIntent().getStringExtra("storeId");
        // The welcome texts and the exclusive report are requested only when a storeId extra was
        // given.
        if (storeId != null) {
            presenter.getExclusiveWelcomes(storeId);
            presenter.reportExclusive();
        }
        if (getIntent().hasExtra("fromType")) {
            presenter.uploadEntrance(getIntent().getStringExtra("fromType"), getIntent().getStringExtra("fromId"));
        }
        if (getIntent().hasExtra("departId")) {
            presenter.getDepartStaffInfo(getIntent().getIntExtra("departId", 0));
        }
        // A non-numeric peer uid gives 0, and the long is narrowed to int.
        presenter.getEmployeeWorkStatus((int) number(peerUid()));
    }

    @Override
    public void showHistoryMessages(List<IMMyMessage> result, boolean refresh) {
        List<IMessage> older = new ArrayList<>();
        for (IMMyMessage m : result) {
            IMessage msg = new IMessage();
            msg.sender = m.getFromUid();
            msg.receiver = m.getToUid();
            msg.timestamp = m.getSendTime();
            // A message counts as outgoing when its sender equals the user's own uid as a number.
            msg.isOutgoing = m.getFromUid() == number(me.getUid());
            msg.stats = m.getStats();
            msg.setContent(m.getMsgBody());
            older.add(msg);
        }
        // Without refresh the current list is replaced. With refresh the fetched page is placed in
        // front of what is shown, keeping the page's own order.
        if (!refresh) {
            messages.clear();
        }
        messages.addAll(0, older);
        render();
    }

    @Override
    public void showUserComments(List<IMUserComment> commentBeans) {
        List<String> items = new ArrayList<>();
        for (IMUserComment c : commentBeans) {
            items.add(c.getStaffName() + " " + c.getStar() + "星 " + c.getContent());
        }
        new AlertDialog.Builder(this).setTitle("我的评价").setItems(items.toArray(new String[0]), null).show();
    }

    @Override
    public void onHistoryError(String msg) {
        toast(msg);
    }

    @Override
    public void onHistoryDeleted(String msg) {
        // Looks the conversation up with the same uid and type pair that saveConversation writes,
        // then blanks its preview and moves its time to now.
        Conversation conversation = ConversationDB.getInstance().getConversation(number(peerUid()), 1);
        if (conversation != null) {
            conversation.lastMsgContent = "";
            conversation.lastMsgTime = System.currentTimeMillis();
        }
        messages.clear();
        render();
    }

    @Override
    public void onMessageDeleted(String msg, IMessage message) {
        // Removes that exact message, then redraws so the positions shown match the list again.
        messages.remove(message);
        render();
    }

    @Override
    public void onMessageRecalled(String msg, IMessage message) {
        message.stats = 2;
        // Only the newest message drives the conversation preview, so recalling an older one
        // leaves the preview as it was.
        if (message == messages.get(messages.size() - 1)) {
            saveConversation(message);
        }
        render();
    }

    @Override
    public void onDataRefreshed() {
        render();
    }

    @Override
    public void onRequestError(String msg) {
        toast(msg);
    }

    @Override
    public void onChatClosed(String msg) {
        toast("会话已结束");
        finish();
    }

    @Override
    public void showStaffStatus(boolean isStaffOnline, String storeId) {
        // Uses peer's nickname plus an online or offline mark, replacing any status text
        // showEmployeeWorkStatus set; whichever answer arrives last wins.
        titleView.setText(peer.getNickname() + (isStaffOnline ? "（在线）" : "（离线）"));
    }

    @Override
    public void onStaffListEmpty() {
        toast("暂无客服在线");
    }

    @Override
    public void onUploadFailed(long taskId, boolean isSendOnce) {
        toast("发送失败");
    }

    @Override
    public void showEvaluateTags(int check, List<IMEvaluateTagBean> evaluateTagBeans) {
        String[] names = new String[evaluateTagBeans.size()];
        // The dialog's tick callback and the submit lambda both use this array, so it holds the
        // user's choices when submit runs.
        boolean[] checked = new boolean[names.length];
        for (int i = 0; i < names.length; i++) {
            names[i] = evaluateTagBeans.get(i).getName();
        }
        new AlertDialog.Builder(this).setTitle(check + "星评价")
                .setMultiChoiceItems(names, checked, (d, which, isChecked) -> checked[which] = isChecked)
                .setPositiveButton("提交", (d, w) -> {
                    StringBuilder ids = new StringBuilder();
                    for (int i = 0; i < names.length; i++) {
                        if (checked[i]) {
                            // Builds a comma list of the chosen tag ids with no leading comma:
                            // ticking ids 3 and 7 gives "3,7", and ticking none gives an empty
                            // string.
                            ids.append(ids.length() == 0 ? "" : ",").append(evaluateTagBeans.get(i).getId());
                        }
                    }
                    // Whatever is in the input box goes along as the written comment. The peer uid
                    // is passed both as an int and as a string.
                    presenter.queryIMData((int) number(peerUid()), check, ids.toString(), peerUid(), inputText(), 1,
                            new ActivityJsonCallback<String>(this, new GenericsSerializer()) {
                                @Override
                                public void onSucc(Object o, String msg, String extra, int id) {
                                    toast("评价成功");
                                }

                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    toast(e.getMessage());
                                }
                            });
                })
                .show();
    }

    @Override
    public void showEvaluateTagsError(String msg) {
        toast(msg);
    }

    @Override
    public void showCommonWords(List<IMCommonWordsBean> result, int type) {
        String[] words = new String[result.size()];
        for (int i = 0; i < words.length; i++) {
            words[i] = result.get(i).getContent();
        }
        // A chosen phrase replaces the text in the input box rather than being sent.
        new AlertDialog.Builder(this).setItems(words, (d, which) -> input.setText(words[which])).show();
    }

    @Override
    public void showEmployeeWorkStatus(EmployeeWorkStatusBean bean) {
        titleView.setText(peer.getNickname() + " " + bean.getStatusName());
    }

    @Override
    public void showExclusiveWelcome(IMExclusiveWelcomeBean bean) {
        List<String> welcome = new ArrayList<>();
        welcome.add(bean.getWelcome());
        // Appends the welcome line below the shown chat lines rather than into messages, so a
        // later render drops it.
        addLines(welcome);
    }

    @Override
    public void showUserOrders(IMOrderListNewBean result) {
        List<IMOrderListNewBean.Order> orders = result.getList();
        String[] items = new String[orders.size()];
        for (int i = 0; i < items.length; i++) {
            items[i] = orders.get(i).getTitle() + " " + orders.get(i).getStatus();
        }
        new AlertDialog.Builder(this).setTitle("发送订单").setItems(items, (d, which) -> {
            IMOrderListNewBean.Order order = orders.get(which);
            // The chosen order is also sent as a type-4 message carrying its id, price and status,
            // alongside this presenter request.
            presenter.getUserOrdersByTypeAndIds(order.getOrderId(), true);
            send(IMMyMessageHelper.createTextMessage(this, 4, order.getTitle(), "", "", 0, 0, 0, 0, 0, "",
                    1, order.getOrderId(), String.valueOf(order.getPrice()), 0, order.getStatus(), me, peer,
                    System.currentTimeMillis()));
        }).show();
    }

    @Override
    public void showUserOrdersError(String msg) {
        toast(msg);
    }

    @Override
    public void showBrowsingHistory(IMWatchRecordListNewBean result) {
        List<IMWatchRecordListNewBean.Record> records = result.getList();
        String[] items = new String[records.size()];
        for (int i = 0; i < items.length; i++) {
            items[i] = records.get(i).getName();
        }
        new AlertDialog.Builder(this).setTitle("发送商品").setItems(items, (d, which) -> {
            IMWatchRecordListNewBean.Record record = records.get(which);
            // The chosen product is also sent as a type-3 message whose ppid is parsed to an int
            // (0 if non-numeric), together with its name and price.
            presenter.getProductInfo(record.getPpid(), "1", true, false);
            send(IMMyMessageHelper.createTextMessage(this, 3, record.getName(), "", "", 0, 0, 0, 0,
                    (int) number(record.getPpid()), record.getName(), 0, "", String.valueOf(record.getPrice()), 0, "",
                    me, peer, System.currentTimeMillis()));
        }).show();
    }

    @Override
    public void showHistoryError(String msg) {
        toast(msg);
    }
}
