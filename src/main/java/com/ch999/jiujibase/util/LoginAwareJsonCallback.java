/*
 * Validates a raw JSON response for callbacks that react to login and verification codes, storing
 * the full body as extra data and choosing a success marker or an error text. On success it stores
 * the whole response as validate data instead of an extracted payload. The one exception is the
 * state branch with empty data, which stores msg. The first key present among code, state and
 * stats decides the format, and a body with none of them is accepted as success.
 */
package com.ch999.jiujibase.util;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.scorpio.baselib.http.callback.GenericsCallback;
import com.scorpio.baselib.http.callback.GenericsSerializator;
import com.scorpio.mylib.Routers.Router.RouterBuilder;
import com.scorpio.mylib.Tools.LogUtil;

import routes.RoutePaths;

public abstract class LoginAwareJsonCallback<T> extends GenericsCallback<T> {
    private Context context;

    public LoginAwareJsonCallback(Context context, GenericsSerializator genericsSerializator) {
        super(genericsSerializator);
        this.context = context;
    }

    @Override
    public String validateReponse(String response, int id) throws Exception {
        JSONObject obj = null;
        try {
            obj = JSON.parseObject(response);
        } catch (Exception el) {
            el.printStackTrace();
        }
        if (obj == null) {
            LogUtil.error("Response is not json data->" + response);
            return "数据解析出错，请稍后再试";
        }

        setExtraData(obj.toJSONString());
        if (obj.containsKey("code")) {
            int code = obj.getIntValue("code");
            setRequestCode(code);

            String data = obj.getString("data");
            // userMsg wins over msg; when both keys are missing, errMsg is null.
            String errMsg = TextUtils.isEmpty(obj.getString("userMsg")) ? obj.getString("msg") : obj.getString("userMsg");
            // Code 1000 opens the login route only when a context exists, but returns the re-login
            // message either way, without calling AppConfigUtils.logout.
            if (code == 1000) {
                if (this.context != null) {
                    (new RouterBuilder()).setPath(RoutePaths.LOGIN).setContext(this.context).go();
                }

                return "鉴权失败，需要重新登录";
            } else if (code == 1003) {
                (new RouterBuilder()).setPath("safeVerify").setContext(this.context).go();
                return "需要账号验证";
            } else if (code == 1004) {
                if (this.context != null && obj.containsKey("dialog")) {
                    DialogHelper.showResponseDialog(this.context, obj.getString("dialog"));
                }

                return "error_msg_validate_onTruncated";
            } else {
                // Codes 0, 2000, 2001 and 5000 all count as success, and any other code returns
                // errMsg.
                if (code == 0 || code == 2001 || code == 2000 || code == 5000) {
                    setValidateData(response);
                    return "error_msg_validate_onSuccess";
                }

                return errMsg;
            }
        } else if (obj.containsKey("state")) {
            int state = obj.getIntValue("state");
            setRequestCode(state);
            String data = obj.getString("data");
            String msg = obj.getString("msg");
            // With state 1 and no data, msg becomes the validate data, so a message-only success
            // still carries text.
            if (state == 1) {
                if (TextUtils.isEmpty(data)) {
                    setValidateData(msg);
                } else {
                    setValidateData(response);
                }

                return "error_msg_validate_onSuccess";
            } else {
                return msg;
            }
        } else if (obj.containsKey("stats")) {
            int state = obj.getIntValue("stats");
            setRequestCode(state);
            String data = obj.getString("data");
            String msg = obj.getString("msg");
            // Success here needs both stats 1 and non-empty data; otherwise msg is returned, which
            // can be null.
            if (state == 1 && !TextUtils.isEmpty(data)) {
                setValidateData(response);
            } else {
                return msg;
            }

            return "error_msg_validate_onSuccess";
        } else {
            setValidateData(response);
            return "error_msg_validate_onSuccess";
        }
    }
}
