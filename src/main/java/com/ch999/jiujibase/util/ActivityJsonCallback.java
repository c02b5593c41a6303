/*
 * Checks a raw response body before it is deserialized and turns it into either a success marker
 * or an error text. validateReponse first rejects a response whose Activity is no longer alive,
 * then parses the body with fastjson and stores the whole object as extra data. It takes a payload
 * from the first key present among data, result and Data. The first key present among code, stats,
 * status and Status then sets the request code and extra message and decides whether the payload
 * becomes validate data or an error text is returned.
 */
package com.ch999.jiujibase.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ActivityUtils;
import com.scorpio.baselib.http.callback.GenericsCallback;
import com.scorpio.baselib.http.callback.GenericsSerializator;
import com.scorpio.mylib.Routers.Router.RouterBuilder;
import com.scorpio.mylib.Tools.LogUtil;
import com.scorpio.mylib.Tools.StringUtil;

import routes.RoutePaths;

public abstract class ActivityJsonCallback<T> extends GenericsCallback<T> {
    private Context context;

    public ActivityJsonCallback(Context context, GenericsSerializator genericsSerializator) {
        super(genericsSerializator);
        this.context = context;
    }

    @Override
    public String validateReponse(String response, int id) {
        // Only an Activity context is checked for being alive; an application context or null
        // skips the check and goes on to parsing.
        if (this.context instanceof Activity && !ActivityUtils.isActivityAlive(this.context)) {
            return "请求数据的页面已关闭";
        } else {
            JSONObject obj = null;
            // Parse failures are caught so that a non-JSON body reaches the null check below and
            // returns the parse-error message instead of throwing.
            try {
                obj = JSON.parseObject(response);
            } catch (Exception el) {
                el.printStackTrace();
            }

            if (obj == null) {
                LogUtil.error("Response is not json data->" + response);
                return "数据解析出错，请稍后再试";
            } else {
                this.setExtraData(obj.toJSONString());
                // Payload keys are tried as data, then result, then Data; an empty value falls
                // back to the whole serialized object, and with none of the keys response stays
                // the original body. Example: {"code":0,"data":{"id":5}} leaves response as
                // {"id":5}.
                if (obj.containsKey("data")) {
                    response = obj.getString("data");
                    if (TextUtils.isEmpty(response)) {
                        response = obj.toJSONString();
                    }
                } else if (obj.containsKey("result")) {
                    response = obj.getString("result");
                    if (TextUtils.isEmpty(response)) {
                        response = obj.toJSONString();
                    }
                } else if (obj.containsKey("Data")) {
                    response = obj.getString("Data");
                    if (TextUtils.isEmpty(response)) {
                        response = obj.toJSONString();
                    }
                }

                String errMsg;
                // The status keys are tried in the order code, stats, status, Status, so a body
                // carrying both code and status is judged only by code.
                if (obj.containsKey("code")) {
                    int code = obj.getIntValue("code");
                    this.setRequestCode(code);
                    // userMsg is preferred over msg; with neither present the message is empty.
                    if (StringUtil.isEmpty(obj.getString("userMsg"))) {
                        if (StringUtil.isEmpty(obj.getString("msg"))) {
                            errMsg = "";
                        } else {
                            errMsg = obj.getString("msg");
                        }
                    } else {
                        errMsg = obj.getString("userMsg");
                    }

                    this.setExtraMsg(errMsg);
                    // In this branch code 0 is the only success value.
                    if (code == 0 && !TextUtils.isEmpty(response)) {
                        this.setValidateData(response);
                        return "error_msg_validate_onSuccess";
                    } else {
                        if (code == 1000) {
                            LogUtil.info("logout->接口返回错误码10000，退出登录");
                            AppConfigUtils.logout(this.context);
                            (new RouterBuilder()).setPath(RoutePaths.LOGIN).setContext(this.context).go();
                            errMsg = "鉴别失败，需要重新登录";
                        } else if (code == 1003) {
                            (new RouterBuilder()).setPath("safeVerify").setContext(this.context).go();
                            errMsg = "需要账号验证";
                        } else {
                            // Code 1004 returns the truncated marker rather than errMsg, whether
                            // or not a dialog was shown.
                            if (code == 1004) {
                                if (this.context != null && obj.containsKey("dialog")) {
                                    DialogHelper.showResponseDialog(this.context, obj.getString("dialog"));
                                }

                                return "error_msg_validate_onTruncated";
                            }
                        }

                        // Any other code, or code 0 with an empty payload, returns the message,
                        // which may be empty.
                        return errMsg;
                    }
                } else if (obj.containsKey("stats")) {
                    int code = obj.getIntValue("stats");
                    this.setRequestCode(code);
                    // When result exists, response already holds the data or result text. A stats
                    // value other than 1 returns the result string itself as the error, so
                    // {"stats":0,"result":"fail"} returns fail; stats 1 stores the payload and
                    // falls through to the success marker.
                    if (obj.containsKey("result")) {
                        if (code != 1) {
                            return obj.getString("result");
                        } else {
                            this.setValidateData(response);
                        }
                    } else {
                        errMsg = obj.getString("msg");
                        if (!TextUtils.isEmpty(errMsg)) {
                            this.setExtraMsg(errMsg);
                        } else {
                            // Without a msg, the payload text doubles as the error message
                            // returned below.
                            errMsg = response;
                        }

                        if (code == 1 && !TextUtils.isEmpty(response)) {
                            this.setValidateData(response);
                        } else {
                            return errMsg;
                        }
                    }
                } else if (obj.containsKey("status")) {
                    int code = obj.getIntValue("status");
                    this.setRequestCode(code);
                    errMsg = obj.getString("msg");
                    if (!TextUtils.isEmpty(errMsg)) {
                        this.setExtraMsg(errMsg);
                    } else {
                        errMsg = response;
                    }

                    if (code == 1 && !TextUtils.isEmpty(response)) {
                        this.setValidateData(response);
                    } else {
                        return errMsg;
                    }
                } else if (obj.containsKey("Status")) {
                    int code = obj.getIntValue("Status");
                    this.setRequestCode(code);
                    // This capitalized format reads its message from ErrorMsg instead of msg.
                    errMsg = obj.getString("ErrorMsg");
                    if (!TextUtils.isEmpty(errMsg)) {
                        this.setExtraMsg(errMsg);
                    } else {
                        errMsg = response;
                    }

                    if (code == 1 && !TextUtils.isEmpty(response)) {
                        this.setValidateData(response);
                    } else {
                        return errMsg;
                    }
                } else if (obj.containsKey("data")) {
                    this.setValidateData(response);
                }

                // A body with none of the recognized keys also reaches this line and reports
                // success without setting validate data.
                return "error_msg_validate_onSuccess";
            }
        }
    }
}
