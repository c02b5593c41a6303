package com.ch999.imjiuji.helper;

import android.content.Context;
import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.beetle.bauhinia.entity.IMEvaluateTagBean;
import com.beetle.bauhinia.entity.IMMyMessage;
import com.beetle.bauhinia.entity.IMUserComment;
import com.ch999.im.imui.kulakeyboard.data.IMCommonWordsBean;
import com.ch999.imjiuji.model.EmployeeWorkStatusBean;
import com.ch999.imjiuji.model.IMExclusiveWelcomeBean;
import com.ch999.imjiuji.model.IMMyConversation;
import com.ch999.imjiuji.model.IMOrderDataListBean;
import com.ch999.imjiuji.model.IMOrderListNewBean;
import com.ch999.imjiuji.model.IMWatchRecordListNewBean;
import com.ch999.imjiuji.realm.object.IMProductDataBean;
import com.ch999.imjiuji.realm.object.IMStaffInfo;
import com.ch999.imjiuji.realm.object.IMUserInfo;
import com.ch999.jiujibase.data.FileResultBean;
import com.ch999.jiujibase.request.ServiceRequests;
import com.ch999.jiujibase.util.ActivityJsonCallback;
import com.scorpio.baselib.http.HttpClient;
import config.ApiUrls;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each method builds a fresh HttpClient request and hands the response to the callback it is
 * given. The instance keeps no state between calls beyond the three base URLs and the context.
 */
public class ImServiceApi {

    public String imServiceUrl;
    public String imWebUrl;
    public String oaUrl;
    public Context context;

    /**
     * The base URLs are computed once, here. If ApiUrls.getHost() returns something different
     * later, this instance still uses the value read at construction.
     */
    public ImServiceApi(Context context){
        this.context = context;
        imServiceUrl = ApiUrls.getHost() + "/imservice/api/";
        imWebUrl = ApiUrls.getHost() + "/web/api/im/";
        oaUrl = ApiUrls.getHost() + "/web/api/oa/";
    }

    /**
     * 批量删除消息
     * @param deleteTs 删除时间
     * @param json 回调
     */
    public void deleteKefuMessage(long deleteTs, ActivityJsonCallback<String> json){
        // deleteTs goes out as a decimal string built by concatenation, so 1234567890123 is sent
        // as "1234567890123".
        new HttpClient().post()
                .url(imServiceUrl + "imMsgStatus/delete/kefu/message/v1")
                .tag(context)
                .addParam("deleteTs", deleteTs + "")
                .build()
                .execute(json);
    }

    /**
     * 获取分流列表
     * @param json 回调
     */
    public void getStaffList(ActivityJsonCallback<List<IMStaffInfo>> json){
        // isGoBelieve is always sent as true, and callers cannot change it.
        new HttpClient().get()
                .url(imServiceUrl + "kefu/staffList")
                .addBooleanParam("isGoBelieve",true)
                .tag(context)
                .build()
                .execute(json);
    }

    /**
     * 获取评价标签
     * @param star 星级
     * @param json 回调
     */
    public void getKefuComments(int star,ActivityJsonCallback<List<IMEvaluateTagBean>> json){
        // The star level is sent under the parameter name "id", not "star".
        new HttpClient().get()
                .url(imServiceUrl + "kefu/getKeFuComment/v2")
                .addIntParam("id",star)
                .tag(context)
                .build()
                .execute(json);
    }

    /**
     * 提交客服评价
     * @param staffId 客服id
     * @param star 星级
     * @param tagIds 标签id
     * @param dialogueId 会话id
     * @param content 评价内容
     * @param settleStatus 问题解决状态
     * @param json 回调
     */
    public void addKefuComment(int staffId, int star, String tagIds, String dialogueId, String content, int settleStatus, ActivityJsonCallback<String> json){
        // tagIds and dialogueId are passed through as given, with no formatting or checks, so the
        // caller must build tagIds in whatever form the server expects.
        new HttpClient().post()
                .url(imServiceUrl + "kefu/addKeFuComment/v1")
                .addIntParam("staffId", staffId)
                .addIntParam("star", star)
                .addParam("tagIds", tagIds)
                .addParam("dialogueId",dialogueId)
                .addParam("content", content)
                .addIntParam("settleStatus", settleStatus)
                .tag(context)
                .build()
                .execute(json);
    }

    /**
     * 获取我的评价
     * @param json 回调
     */
    public void getCurrentUserComment(ActivityJsonCallback<List<IMUserComment>> json){
        new HttpClient().get()
                .url(imServiceUrl + "kefu/getCurrentUserComment/v1")
                .tag(context)
                .build()
                .execute(json);
    }

    /**
     * 客服结束会话
     * @param json 回调
     */
    public void closeDialogue(ActivityJsonCallback<String> json){
        new HttpClient().post()
                .url(imServiceUrl + "imDialogueRecord/close/v1")
                .tag(context)
                .build()
                .execute(json);
    }

    /**
     * 根据时间获取历史消息记录
     * @param timestamp 当前最小时间
     * @param size 长度
     * @param targetId 目标id
     * @param isGroup 是否群组(true/false)
     * @param json 回调
     */
    public void getMessageHistory(long timestamp,int size,String targetId,boolean isGroup,ActivityJsonCallback<List<IMMyMessage>> json){
        // beginTime is sent as a concatenated string, while size goes through addIntParam. The
        // caller passes the smallest timestamp it already holds as the starting point.
        new HttpClient().get()
                .url(imServiceUrl + "chatLog/newIM/msg/member/history/v1")
                .addParam("beginTime",timestamp + "")
                .addIntParam("size",size)
                .addParam("targetId",targetId)
                .addBooleanParam("groupFlag",isGroup)
                .tag(context)
                .build()
                .execute(json);
    }

    /**
     * 获取常用语
     * @param type 类型
     * @param json 回调
     */
    public void getCommonWords(int type,ActivityJsonCallback<List<IMCommonWordsBean>> json){
        new HttpClient().get()
                .url(imServiceUrl + "imCommonlyUsedWords/getRecords/v1")
                .tag(context)
                .addIntParam("type",type)
                .build()
                .execute(json);
    }

    /**
     * 已读会话
     * @param targetType 类型
     * @param targetId 目标id
     * @param json 回调
     */
    public void setHistoryAsRead(String targetType, String targetId,ActivityJsonCallback<String> json){
        new HttpClient().post()
                .url(imServiceUrl + "imMessageHistory/setHistoryAsRead/v1")
                .tag(context)
                .addParam("targetId", targetId)
                .addParam("targetType", targetType)
                .build()
                .execute(json);
    }

    /**
     * 获取信息流订单信息
     * @param targetId 目标id
     * @param oType 信息流类型
     * @param orderId 订单id
     * @param json 回调
     */
    public void addOrderInfo(String targetId, int oType, int orderId,ActivityJsonCallback<String> json){
        // This request is a GET even though the name says "add". oType goes out under the name
        // "type".
        new HttpClient().get().url(imServiceUrl + "imOrderInfo/addOrderInfo/v1")
                .tag(context)
                .addParam("targetId", targetId)
                .addIntParam("type", oType)
                .addIntParam("orderId", orderId)
                .build()
                .execute(json);
    }

    /**
     * 上传信息流停留页面
     * @param fromType 入口类型
     * @param fromId 入口id
     * @param json 回调
     */
    public void uploadEntrance(String fromType, String fromId,ActivityJsonCallback<String> json){
        new HttpClient().post()
                .url(imServiceUrl + "entrance/upload/v1")
                .tag(context)
                .addParam("fromType",fromType)
                .addParam("fromId",fromId)
                .build()
                .execute(json);
    }

    /**
     * 部门员工信息
     * @param type 部门员工id
     * @param json 回调
     */
    public void getDepartStaffInfo(int type,ActivityJsonCallback<IMUserInfo> json){
        // The int named type is sent as the staffId parameter.
        new HttpClient().get().url(imServiceUrl + "DepartStaff/getDepartStaffInfo/v1")
                .tag(context)
                .addIntParam("staffId",type)
                .build()
                .execute(json);
    }

    /**
     * 获取员工工作状态
     * @param ch999Id 员工id
     * @param json 回调
     */
    public void getEmployeeWorkStatus(int ch999Id,ActivityJsonCallback<EmployeeWorkStatusBean> json){
        new HttpClient().get().url(oaUrl + "getEmployeeWorkStatus")
                .tag(context)
                .addIntParam("ch999Id",ch999Id)
                .build()
                .execute(json);
    }

    /**
     * 定制欢迎语
     * @param staffId 目标id
     * @param json 回调
     */
    public void getExclusiveWelcomes(String staffId,ActivityJsonCallback<IMExclusiveWelcomeBean> json){
        // The staffId argument is sent under the name targetId.
        new HttpClient().get().url(imServiceUrl + "jiuji/kefu/getExclusiveWelecomes/v1")
                .addParam("targetId", staffId)
                .tag(context)
                .build()
                .execute(json);
    }

    /**
     * 获取会话列表
     * @param json 回调
     */
    public void getConversationList(ActivityJsonCallback<List<IMMyConversation>> json){
        new HttpClient().get()
                .url(imServiceUrl + "imSession/newIM/list/v1")
                .tag(context)
                .build()
                .execute(json);
    }

    /**
     * 获取用户信息
     * @param context 上下文
     * @param uid 作为 userName 传递
     * @param userId 作为 uid 传递
     * @param json 回调
     */
    public void getUserInfo(Context context, String uid, String userId, ActivityJsonCallback<IMUserInfo> json){
        // The request is tagged with the context passed in, not the field. Any callback cleanup
        // tied to the tag therefore follows that caller's context.
        new HttpClient().get().url(imServiceUrl + "common/pririlix/getUserInfo")
                .tag(context)
                .addParam("userName", uid)
                .addParam("uid", userId)
                .build()
                .execute(json);
    }

    /**
     * 获取用户浏览记录
     * @param tabs tab类型
     * @param pageNo 页码
     * @param json 回调
     */
    public void getBrowsingHistory(String tabs, int pageNo, ActivityJsonCallback<IMWatchRecordListNewBean> json){
        // Page size is fixed at 20, so pageNo counts pages of 20 items each.
        new HttpClient().get().url(imWebUrl + "getUserBrowsingHistory/v2")
                .addParam("tabs", tabs)
                .addIntParam("pageNo", pageNo)
                .addIntParam("pageSize", 20)
                .tag(context)
                .build()
                .execute(json);
    }

    /**
    * 批量获取产品信息
    * @param productIds 产品id，多个以逗号隔开
    * @param type 价格类型
    * @param json 回调
    */
    public void getProductInfo(String productIds, String type, ActivityJsonCallback<List<IMProductDataBean>> json){
        new HttpClient().get().url(imWebUrl + "getProductInfo/v2")
                .tag(context)
                .addParam("ppids",productIds)
                .addParam("type",type)
                .build()
                .execute(json);
    }

    /**
     * 获取用户订单信息
     * @param business 订单类型
     * @param keyword 关键字
     * @param status 订单状态
     * @param displayInvoice 是否需要发票信息
     * @param pageNo 页码
     * @param json 回调
     */
    public void getUserOrders(String business, String keyword, String status, boolean displayInvoice, int pageNo, ActivityJsonCallback<IMOrderListNewBean> json){
        // Page size is fixed at 20 here as well. keyword and status are forwarded unchanged.
        new HttpClient().get().url(imWebUrl + "getUserOrderByType/v2")
                .tag(context)
                .addParam("business",business)
                .addParam("keyword",keyword)
                .addParam("status",status)
                .addBooleanParam("displayInvoice",displayInvoice)
                .addIntParam("pageNo",pageNo)
                .addIntParam("pageSize",20)
                .build()
                .execute(json);
    }

    /**
     * 根据用户ID获取订单信息
     * @param targetId 请求体内容
     * @param json 回调
     */
    public void getOrderByTypeAndUserId(String targetId, ActivityJsonCallback<IMOrderDataListBean> json){
        // targetId is sent as the raw request body, not as a form field. The path is built from
        // the base URL directly rather than from imServiceUrl, and it carries the xservicename
        // header.
        new HttpClient().postString()
                .url(ApiUrls.getHost() + "/cloudapi_nc/orderservice/InApi/webOrder/getOrderByTypeAndUserId/v2")
                .tag(context)
                .addHeader("xservicename", "oa-orderservice")
                .content(targetId)
                .build()
                .execute(json);
    }

    /**
     * 创建IM高级会话记录
     * @param json 回调
     */
    public void reportExclusiveInfo(ActivityJsonCallback<String> json){
        new HttpClient().post()
                .url(imServiceUrl + "member/report/exclusive/info/v2")
                .tag(context)
                .build()
                .execute(json);
    }

    /**
     * 上传文件
     * @param file 需要上传的文件
     * @param filePath 文件为空时上传的uri
     * @param json 回调
     */
    public void uploadFile(File file, Uri filePath, ActivityJsonCallback<FileResultBean> json){
        // file takes priority: filePath is used only when file is null. If both are null, null is
        // passed on to ServiceRequests.
        new ServiceRequests()
                .uploadFile(context, (file == null ? filePath : file), "javaweb", json);
    }

    /**
     * 撤回消息
     * @param msgIds 消息id
     * @param json 回调
     */
    public void recallMessages(String msgIds,ActivityJsonCallback<String> json){
        // userType is always 0 for recall. deleteMessages sends the same value through addIntParam
        // instead of a string.
        new HttpClient().post()
                .url(imServiceUrl + "messageTools/recall/messages/v1")
                .tag(context)
                .addParam("userType", "0")
                .addParam("msgIds",msgIds)
                .build()
                .execute(json);
    }

    /**
     * 删除消息
     * @param msgIds 消息id(多个以逗号隔开)
     * @param json 回调
     */
    public void deleteMessages(String msgIds, ActivityJsonCallback<String> json){
        new HttpClient().post()
                .url(imServiceUrl + "messageTools/delete/messages/v1")
                .tag(context)
                .addIntParam("userType", 0)
                .addParam("msgIds",msgIds)
                .build()
                .execute(json);
    }

    /**
     * 上传异常日志
     * @param context 上下文
     * @param message 异常信息
     * @param json 回调
     */
    public void reportError(Context context, String message, ActivityJsonCallback<String> json){
        // The body is a JSON object with exactly two keys. By default, fastjson leaves out map
        // entries whose value is null, so a null message yields a body without the message key.
        Map<String,String> map = new HashMap<>();
        map.put("serviceName", "YOUR_SERVICE_NAME");
        map.put("message",message);
        // This posts to its own fixed URL, which does not depend on the base URL. It is tagged
        // with the context argument, not the field.
        new HttpClient().postString()
                .url("https://img.shop-cdn.example/error-report/api/v1")
                .content(JSON.toJSONString(map))
                .tag(context)
                .build()
                .execute(json);
    }
}
