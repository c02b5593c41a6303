/*
 * Adapts the base response callback to JSON replies: each response is parsed with fastjson, and
 * only a body that parses to an object is stored as extra data and checked for validity.
 */
package shop.api;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.scorpio.baselib.http.callback.ResponseCallback;
import com.scorpio.baselib.http.callback.ResponseConverter;

public abstract class JsonCallback<T> extends ResponseCallback<T> {

    public JsonCallback(ResponseConverter callback) {
        super(callback);
    }

    @Override
    public String validateReponse(String response, int request) {
        JSONObject json;
        try {
            json = JSON.parseObject(response);
        } catch (Exception e) {
            e.printStackTrace();
            json = null;
        }
        // A parse exception and a parse that yields null both end here, so the caller gets a
        // message quoting the raw response.
        if (json == null) {
            return "Response is not json data->" + response;
        }
        setExtraData(json.toJSONString());
        // stats 为 1 时才作为有效数据
        if (json.containsKey("stats")) {
            if (json.getIntValue("stats") == 1) {
                setValidateData(response);
            }
        }
        return "";
    }
}
