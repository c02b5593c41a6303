/*
 * Wraps each user-center and account endpoint in one asynchronous request. Each method builds a
 * fresh HttpClient and picks GET, parameter POST or JSON POST. It forms the URL from ApiUrls: most
 * paths are appended to getApiUrl(), a few are absolute or built on getHost(). It then adds
 * parameters, tags the request and hands the response to the callback passed in. The class holds
 * no state, so methods can be called in any order; a few read the stored user id, location or sign
 * ticket from BaseInfo at call time. loadSettingIndex publishes into a MutableLiveData through
 * EvlaZo instead, and sendMemberUpgradeNotify supplies its own logging callback.
 */
package com.ch999.user.request;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.ch999.jiujibase.data.BaseInfo;
import com.ch999.jiujibase.util.ActivityJsonCallback;
import com.ch999.jiujibase.util.LoginAwareJsonCallback;
import com.ch999.jiujibase.util.ObjectCallback;
import com.ch999.user.model.CollectionsOrHistoriesData;
import com.ch999.user.model.CommitOrderRequestEntity;
import com.ch999.user.model.NewUserCenterData;
import com.ch999.user.model.RechargeListEntity;
import com.ch999.user.model.SettingUserCenterData;
import com.ch999.user.model.SuggestSubmitInfoBean;
import com.ch999.user.model.UserBlackListBean;
import com.ch999.user.model.UserCenterMedalData;
import com.ch999.user.model.UserMyInfoData;
import com.ch999.user.model.UserTokenCode;
import com.ch999.util.WXData;
import com.scorpio.baselib.http.HttpClient;
import com.scorpio.baselib.http.callback.Callback;
import com.scorpio.baselib.http.callback.ResponseParser;
import com.scorpio.mylib.Tools.LogUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Date;
import java.util.HashMap;

import kotlin.Result;

import config.ApiUrls;

import com.ch999.lib.evlazo.EvlaZo;

import okhttp3.Call;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Nothing is stored between calls, so any instance can serve any request and results reach the
 * caller only through the callback or LiveData argument.
 */
public class UserRequestApi {

    public UserRequestApi() {}

    /**
     * 会员意见反馈
     */
    public void submitOpinion(Context context, SuggestSubmitInfoBean suggestSubmitInfoBean, Callback<String> callback) {
        // The feedback bean is handed to content() on a JSON POST and goes as the body, unlike
        // most methods here, which send named fields through addParam.
        new HttpClient()
                .postJson()
                .url(ApiUrls.getApiUrl() + "clientComments/giveOpinion")
                .content(suggestSubmitInfoBean)
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * 发送修改邮箱验证码
     */
    public void sendUpdateEmailCode(Context context, String email, String pwd, ActivityJsonCallback<String> callback) {
        // The new email and the account password are posted together as two named fields, and the
        // String result arrives through the ActivityJsonCallback.
        new HttpClient()
                .post()
                .url(ApiUrls.getApiUrl() + "sendUpdateEmailVerifyCode/v1")
                .addParam("email", email)
                .addParam("password", pwd)
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * 发送修改手机号验证码
     */
    public void sendUpdateMobileCode(Context context, String mobile, LoginAwareJsonCallback<String> callback) {
        // Pairs with updateMobile, which posts the number again as newMobile together with the
        // received code as verifyCode.
        new HttpClient()
                .post()
                .url(ApiUrls.getApiUrl() + "user/sendUpdateMobileVerifyCode/v2")
                .addParam("mobile", mobile)
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * 提交话费订单
     */
    public void submitRechargeOrder(Context context, String stmId, String factValue,
                                    ObjectCallback<CommitOrderRequestEntity> callback) {
        // stmId is sent under the key phone, the same key getRechargeList uses, and factValue
        // becomes rechargePrice; both stay strings, so any formatting of the amount is the
        // caller's job.
        new HttpClient()
                .post()
                .url(ApiUrls.getApiUrl() + "recharge/submitRechargeOrder/v1")
                .addParam("phone", stmId)
                .addParam("rechargePrice", factValue)
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * 更新生物识别登录标识
     */
    public void updateBiometrics(String flag, ObjectCallback<Object> callback) {
        // There is no Context parameter, so the tag comes from com.blankj.utilcode.util.ActivityUtils.getTopActivity()
        // instead of from a caller.
        new HttpClient()
                .post()
                .url(ApiUrls.getApiUrl() + "user/updateBiometricsById/v1")
                .addParam("biometrics", flag)
                .tag(com.blankj.utilcode.util.ActivityUtils.getTopActivity())
                .build()
                .execute(callback);
    }

    /**
     * 修改手机号
     */
    public void updateMobile(Context context, String mobile, String code, ActivityJsonCallback<String> callback) {
        // The field names differ from the parameters: mobile goes as newMobile and code as
        // verifyCode.
        new HttpClient()
                .post()
                .url(ApiUrls.getApiUrl() + "user/updateMobile/v2")
                .addParam("newMobile", mobile)
                .addParam("verifyCode", code)
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * 修改个人信息
     */
    public void updateMyInfo(Context context, String param, ActivityJsonCallback<String> callback) {
        // param is passed as ready-made text through contentString, whereas submitOpinion hands an
        // object to content(); the caller must build the JSON text itself.
        new HttpClient()
                .postJson()
                .url(ApiUrls.getApiUrl() + "user/updateMyInfo/v1")
                .contentString(param)
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * 修改密码
     */
    public void updatePassword(Context context, String oldPwd, String newPwd, String verifyCode,
                               LoginAwareJsonCallback<String> callback) {
        // All three values are posted as plain fields and none is checked here, so empty input is
        // passed on as given.
        new HttpClient()
                .post()
                .url(ApiUrls.getApiUrl() + "user/updatePassword/v2")
                .addParam("oldPwd", oldPwd)
                .addParam("newPwd", newPwd)
                .addParam("verifyCode", verifyCode)
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * 更新用户头像
     */
    public void updateAvatar(Context context, String avatar, LoginAwareJsonCallback<String> callback) {
        new HttpClient()
                .post()
                .url(ApiUrls.getApiUrl() + "user/updateAvatar/v1")
                .addParam("avatar", avatar)
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * 获取微信用户信息
     */
    public void getWxUserInfo(Context context, String access_token, String open_id,
                              LoginAwareJsonCallback<WXData> callback) {
        // Calls the public WeChat sns/userinfo endpoint instead of the app's API host, with an
        // access token and openid such as getWxAccessToken can supply; the response is parsed into
        // WXData.
        new HttpClient()
                .get()
                .url("https://api.weixin.qq.com/sns/userinfo")
                .addParam("access_token", access_token)
                .addParam("openid", open_id)
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * 获取二维码
     */
    public void fetchQrCode(Context context, String url, ObjectCallback<String> callback) {
        // The target url travels as a query parameter, and the callback receives the server's
        // answer as a String.
        new HttpClient()
                .get()
                .url(ApiUrls.getApiUrl() + "open/qrCode")
                .addParam("url", url)
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * Adds product ppId to the rental cart by posting a two-entry JSON map to a path under
     * getHost() rather than getApiUrl(). The map is sized for exactly the id and ppId keys, and
     * ppId stays an int in the body.
     */
    public void addToRentCart(Context context, int id, ObjectCallback<String> callback) {
        HashMap<String, Object> map = new HashMap<>(2);
        map.put("id", "");
        map.put("ppId", id);
        new HttpClient()
                .postJson()
                .url(ApiUrls.getHost() + "/rent/api/rentcart/addToRentCart")
                .content(map)
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * 换绑微信头像
     */
    public void changeHeadByWx(Context context, String unionId, String headImgUrl,
                               LoginAwareJsonCallback<String> callback) {
        // Uses an absolute handler URL with the action ChangeHeadByWx. The t parameter is the
        // current time in epoch milliseconds, so two calls made in different milliseconds never
        // share the same query string.
        new HttpClient()
                .get()
                .url("https://m.shop.example/app/3_0/UserOptionHandler.ashx")
                .addParam("act", "ChangeHeadByWx")
                .addParam("UnionId", unionId)
                .addParam("headUrl", headImgUrl)
                .addParam("t", String.valueOf(new Date().getTime()))
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * 查询用户是否设置支付密码
     */
    public void checkHavePayPwd(Context context, ActivityJsonCallback<Boolean> callback) {
        new HttpClient()
                .get()
                .url(ApiUrls.getApiUrl() + "order/checkHavePayPwd/v1")
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * 清空浏览记录
     */
    public void cleanBrowseHistory(Context context, ActivityJsonCallback<Boolean> callback) {
        // Both clear-all calls are bare POSTs with no fields, while deleteBrowseHistory,
        // deleteBrowseBatch and deleteMyCollection name the entry to remove.
        new HttpClient()
                .post()
                .url(ApiUrls.getApiUrl() + "userBrowse/clean/v2")
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * 清空我的收藏
     */
    public void cleanMyCollection(Context context, ActivityJsonCallback<Boolean> callback) {
        new HttpClient()
                .post()
                .url(ApiUrls.getApiUrl() + "user/cleanMyCollection/v1")
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * 批量删除浏览记录
     */
    public void deleteBrowseBatch(Context context, String id, ActivityJsonCallback<Boolean> callback) {
        // Takes the same single id field as deleteBrowseHistory but posts to the deleteBatch path;
        // how several ids are packed into that string is left to the caller.
        new HttpClient()
                .post()
                .url(ApiUrls.getApiUrl() + "userBrowse/deleteBatch/v2")
                .addParam("id", id)
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * 删除浏览记录
     */
    public void deleteBrowseHistory(Context context, String id, ActivityJsonCallback<Boolean> callback) {
        new HttpClient()
                .post()
                .url(ApiUrls.getApiUrl() + "userBrowse/delete/v2")
                .addParam("id", id)
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * 删除收藏
     */
    public void deleteMyCollection(Context context, String collectionId, ActivityJsonCallback<Boolean> callback) {
        new HttpClient()
                .post()
                .url(ApiUrls.getApiUrl() + "user/deleteMyCollection/v1")
                .addParam("collectionId", collectionId)
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * 查询浏览历史记录
     */
    public void getBrowsingHistory(Context context, int page, int pageSize,
                                   ActivityJsonCallback<CollectionsOrHistoriesData> callback) {
        // Paging here uses page and pageSize, while getMyCollection sends current and size; both
        // parse into CollectionsOrHistoriesData, so callers must use the right pair for each
        // endpoint.
        new HttpClient()
                .get()
                .url(ApiUrls.getApiUrl() + "member/browsingHistory/v3")
                .addIntParam("page", page)
                .addIntParam("pageSize", pageSize)
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * 请求注册验证码
     */
    public void sendRegisterVerify(Context context, ActivityJsonCallback<String> callback) {
        new HttpClient()
                .get()
                .url(ApiUrls.getApiUrl() + "user/registerSendVerify/v3")
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * 查询我的收藏
     */
    public void getMyCollection(Context context, int current, int size,
                                ActivityJsonCallback<CollectionsOrHistoriesData> callback) {
        new HttpClient()
                .get()
                .url(ApiUrls.getApiUrl() + "user/getMyCollectionByUserId/v1")
                .addIntParam("current", current)
                .addIntParam("size", size)
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * 个人中心订单信息
     */
    public void getOrderInfo(Context context, ObjectCallback<NewUserCenterData> callback) {
        new HttpClient()
                .get()
                .url(ApiUrls.getApiUrl() + "member/indexOrderInfo/v1")
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * 获取指定用户限制(黑名单)信息
     */
    public void getBlackListInfo(Context context, ObjectCallback<UserBlackListBean> callback) {
        new HttpClient()
                .get()
                .url(ApiUrls.getApiUrl() + "user/getLimitBlackInfo/v1")
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * 获取用户信息
     */
    public void getMyInfo(Context context, ActivityJsonCallback<UserMyInfoData> callback) {
        // The user id is read from BaseInfo when the call is made rather than taken from the
        // caller, so it follows whichever account is stored at that moment.
        String userId = BaseInfo.getInstance(context).getInfo().getUserId();
        new HttpClient()
                .get()
                .url(ApiUrls.getApiUrl() + "user/getMyInfo/v1")
                .addParam("userId", userId)
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * 获取首页数据
     */
    public void getUserCenterIndex(Context context, ObjectCallback<NewUserCenterData> callback) {
        // needIndexOrder is fixed at 0; the order block is available from getOrderInfo, which
        // parses into the same NewUserCenterData type.
        new HttpClient()
                .get()
                .url(ApiUrls.getApiUrl() + "member/index/v6")
                .addIntParam("needIndexOrder", 0)
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * 获取充值面值列表
     */
    public void getRechargeList(Context context, String stmId, ObjectCallback<RechargeListEntity> callback) {
        new HttpClient()
                .get()
                .url(ApiUrls.getApiUrl() + "recharge/getRechargeList/v1")
                .addParam("phone", stmId)
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * 获取微信AccessToken
     */
    public void getWxAccessToken(Context context, String appId, String secret, String code,
                                 LoginAwareJsonCallback<String> callback) {
        // Exchanges an OAuth authorization code for a token at the public WeChat endpoint, with
        // grant_type fixed to authorization_code. The raw response arrives as a String for the
        // caller to parse, and its token and openid can feed getWxUserInfo.
        new HttpClient()
                .get()
                .url("https://api.weixin.qq.com/sns/oauth2/access_token")
                .addParam("appid", appId)
                .addParam("secret", secret)
                .addParam("code", code)
                .addParam("grant_type", "authorization_code")
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * 查询用户勋章弹窗
     */
    public void getUserMedalWindow(ObjectCallback<UserCenterMedalData> callback) {
        // Like getOnMedalCount and updateBiometrics, this takes no Context, so the top activity
        // tags the request.
        new HttpClient()
                .get()
                .url(ApiUrls.getApiUrl() + "userMedal/getUserMedalWindow/v1")
                .tag(com.blankj.utilcode.util.ActivityUtils.getTopActivity())
                .build()
                .execute(callback);
    }

    /**
     * 查询用户勋章数量
     */
    public void getOnMedalCount(ObjectCallback<UserCenterMedalData> callback) {
        new HttpClient()
                .get()
                .url(ApiUrls.getApiUrl() + "userMedal/getOnMedalCount/v1")
                .tag(com.blankj.utilcode.util.ActivityUtils.getTopActivity())
                .build()
                .execute(callback);
    }

    /**
     * Fetches the settings page data through EvlaZo.requestLive, which binds the response to
     * SettingUserCenterData and enqueues it. The outcome is delivered into liveData wrapped in a
     * kotlin.Result, and no Context or tag is involved.
     */
    public void loadSettingIndex(MutableLiveData<Result<SettingUserCenterData>> liveData) {
        EvlaZo.INSTANCE.requestLive(SettingUserCenterData.class, ApiUrls.getApiUrl() + "member/settingIndex/v1")
                .enqueue(liveData);
    }

    /**
     * 获取用户TokenCode（附带定位）
     */
    public void getUserTokenCode(Context context, ActivityJsonCallback<UserTokenCode> callback) {
        // position is the stored longitude and latitude string from BaseInfo, read at the moment
        // the request is built.
        new HttpClient()
                .get()
                .url(ApiUrls.getApiUrl() + "member/getUserTokenCode/v4")
                .addParam("position", BaseInfo.getInstance(context).getInfo().getLngLatStr())
                .tag(context)
                .build()
                .execute(callback);
    }

    public void checkPasswordIsNull(Context context, LoginAwareJsonCallback<String> callback) {
        new HttpClient()
                .get()
                .url(ApiUrls.getApiUrl() + "user/checkPasswordIsNull/v1")
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * 查询白条授信审核详情
     */
    public void getCreditAuditDetail(Context context, LoginAwareJsonCallback<String> callback) {
        try {
            // The sign ticket is URL-encoded as UTF-8 before it is added, while the member id is
            // added unchanged; both come from BaseInfo at call time.
            new HttpClient()
                    .get()
                    .url("https://baitiao.shop.example/api/creditAuditApi/detail")
                    .addParam("signTicket",
                            URLEncoder.encode(BaseInfo.getInstance(context).getInfo().getSignTicket(), "UTF-8"))
                    .addParam("ch999MemberID", BaseInfo.getInstance(context).getInfo().getUserId())
                    .tag(context)
                    .build()
                    .execute(callback);
        } catch (UnsupportedEncodingException e) {
            // URLEncoder.encode with a charset name declares UnsupportedEncodingException, so it
            // must be caught. Every Java platform must support UTF-8, and if the branch ran it
            // would only print the trace without sending a request.
            e.printStackTrace();
        }
    }

    /**
     * 发送会员升级通知
     */
    public void sendMemberUpgradeNotify(Context context) {
        // The caller passes no callback here, so an anonymous ActivityJsonCallback with a fresh
        // ResponseParser only logs the error message or the server's message.
        new HttpClient()
                .post()
                .url(ApiUrls.getApiUrl() + "memberUpgradeNotify/send/v1")
                .tag(context)
                .build()
                .execute(new ActivityJsonCallback<Object>(context, new ResponseParser()) {
                    @Override
                    public void onError(@NotNull Call call, @NotNull Exception e, int id) {
                        LogUtil.log(e.getMessage());
                    }

                    @Override
                    public void onSucc(@NotNull Object data, @Nullable String message, @Nullable String extra, int id) {
                        LogUtil.log(message);
                    }
                });
    }
}
