/*
 * Holds one conversation record from the server as plain fields with getters and setters, and
 * turns it into the IM library's Conversation for the local list. parserConversationAndSave builds
 * that Conversation from targetUid, the last message body, its update time and the pin flag. It
 * can also store the result through ConversationDB. setLastMsgContent brings any incoming JSON
 * object to a Gson JsonObject, because the message text parser reads that type.
 */
package com.ch999.imjiuji.model;

import android.content.Context;

import com.beetle.bauhinia.db.IMessage;
import com.beetle.bauhinia.db.message.Text;
import com.beetle.bauhinia.db.model.Conversation;
import com.beetle.bauhinia.db.model.ConversationDB;
import com.ch999.jiujibase.util.AppConfigUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class IMMyConversation {
    private String appKey;
    private String avatar;
    private long deleteMsgBeforeTs;
    private String id;
    private boolean isGroup;
    private boolean isHide;
    /**
     * Stored only as a Gson JsonObject, or null. Text.parseMsgBodyBean reads it when a
     * Conversation is built.
     */
    private JsonObject lastMsgContent;
    private String lastMsgType;
    /**
     * A time kept as text. parserConversationAndSave runs it through AppConfigUtils.parseNumber
     * twice, once for the message timestamp and once for lastMsgTime, so the two values always
     * match.
     */
    private String lastMsgUpdateTime;
    private int msgCount;
    private String nickname;
    private int oldStaffId;
    private String oldStaffName;
    private long orderId;
    private String remark;
    private String targetId;
    private String targetUid;
    private boolean offline;
    private String staffType;
    private boolean top;
    private boolean smallShopUser;
    private boolean staffUser;
    private int staffId;

    /**
     * Builds a new Conversation on each call and never changes the given record. The context is
     * used only to build the preview text. With isSave false nothing is written, and the caller
     * just gets the object back.
     */
    public static Conversation parserConversationAndSave(Context context, IMMyConversation conversation, boolean isSave){
        Conversation imConversation = new Conversation();
        imConversation.type = 1;
        // The conversation id comes from targetUid, not targetId. Lookups by cid must therefore
        // use the uid.
        imConversation.cid = AppConfigUtils.parseNumber(conversation.targetUid);
        IMessage imMessage = new IMessage();
        imMessage.timestamp = AppConfigUtils.parseNumber(conversation.lastMsgUpdateTime);
        // The content must be set before checkContent below, because the preview is taken from
        // this same IMessage.
        imMessage.setContent(new Text(Text.parseMsgBodyBean(conversation.lastMsgContent)));
        // The pin flag is stored as a number: a pinned record gives state 1 and any other gives 0.
        imConversation.state = conversation.isTop() ? 1 : 0;
        imConversation.setMessage(imMessage);
        // The preview text is built from the wrapped last message, with the record's group flag
        // passed through. The other two arguments are fixed at false and null.
        imConversation.lastMsgContent = IMMyMessageHelper.checkContent(context,imMessage,false,conversation.isIsGroup(), null);
        imConversation.lastMsgTime = AppConfigUtils.parseNumber(conversation.lastMsgUpdateTime);
        // The Conversation is written to the local store only on request. addConversation returns
        // nothing here, so the caller cannot tell whether the write worked.
        if(isSave){
            ConversationDB.getInstance().addConversation(imConversation);
        }
        return imConversation;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAvatar() {
        return avatar;
    }

    public long getDeleteMsgBeforeTs() {
        return deleteMsgBeforeTs;
    }

    public String getId() {
        return id;
    }

    public JsonObject getLastMsgContent() {
        return lastMsgContent;
    }

    public String getLastMsgType() {
        return lastMsgType;
    }

    public String getLastMsgUpdateTime() {
        return lastMsgUpdateTime;
    }

    public int getMsgCount() {
        return msgCount;
    }

    public String getNickname() {
        return nickname;
    }

    public int getOldStaffId() {
        return oldStaffId;
    }

    public String getOldStaffName() {
        return oldStaffName;
    }

    public long getOrderId() {
        return orderId;
    }

    public String getRemark() {
        return remark;
    }

    public int getStaffId() {
        return staffId;
    }

    public String getStaffType() {
        return staffType;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getTargetUid() {
        return targetUid;
    }

    /**
     * The value this returns is the group flag that parserConversationAndSave passes to
     * checkContent.
     */
    public boolean isIsGroup() {
        return isGroup;
    }

    public boolean isIsHide() {
        return isHide;
    }

    public boolean isOffline() {
        return offline;
    }

    public boolean isSmallShopUser() {
        return smallShopUser;
    }

    public boolean isStaffUser() {
        return staffUser;
    }

    /**
     * When true, the converted Conversation gets state 1.
     */
    public boolean isTop() {
        return top;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setDeleteMsgBeforeTs(long deleteMsgBeforeTs) {
        this.deleteMsgBeforeTs = deleteMsgBeforeTs;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsGroup(boolean isGroup) {
        this.isGroup = isGroup;
    }

    public void setIsHide(boolean isHide) {
        this.isHide = isHide;
    }

    /**
     * Accepts Object so that any JSON type the parser gives can be set here. A null or a Gson
     * JsonObject is stored unchanged. Anything else is turned into text and parsed again. Text
     * that is not a JSON object makes Gson throw, and the field keeps its old value.
     */
    public void setLastMsgContent(Object lastMsgContent) {
        // The response parser hands over its own JSON object type; the message parser reads Gson's.
        this.lastMsgContent = lastMsgContent == null || lastMsgContent instanceof JsonObject ? (JsonObject) lastMsgContent
                : JsonParser.parseString(lastMsgContent.toString()).getAsJsonObject();
    }

    public void setLastMsgType(String lastMsgType) {
        this.lastMsgType = lastMsgType;
    }

    public void setLastMsgUpdateTime(String lastMsgUpdateTime) {
        this.lastMsgUpdateTime = lastMsgUpdateTime;
    }

    public void setMsgCount(int msgCount) {
        this.msgCount = msgCount;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOffline(boolean offline) {
        this.offline = offline;
    }

    public void setOldStaffId(int oldStaffId) {
        this.oldStaffId = oldStaffId;
    }

    public void setOldStaffName(String oldStaffName) {
        this.oldStaffName = oldStaffName;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSmallShopUser(boolean smallShopUser) {
        this.smallShopUser = smallShopUser;
    }

    public void setStaffId(int staffId) {
        this.staffId = staffId;
    }

    public void setStaffType(String staffType) {
        this.staffType = staffType;
    }

    public void setStaffUser(boolean staffUser) {
        this.staffUser = staffUser;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public void setTargetUid(String targetUid) {
        this.targetUid = targetUid;
    }

    /**
     * This flag becomes the Conversation's state the next time parserConversationAndSave runs.
     */
    public void setTop(boolean top) {
        this.top = top;
    }
}
