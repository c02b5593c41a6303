/*
 * Starts a certification request for the logged-in user. It sends the BaseInfo user id, the given
 * name and card number, and fixed channelType, bizCode and fromAPP values as GET parameters, then
 * passes the object parsed from the response's "data" field, or the error message, to the
 * callback.
 */
package ch999.app.UI.Request;

import android.content.Context;

import ch999.app.UI.Model.Bean.ZhiMaData;

import com.ch999.jiujibase.data.BaseInfo;
import com.scorpio.mylib.http.MyHttp;
import com.scorpio.mylib.http.RequestParams;
import com.scorpio.mylib.http.iface.DataResponse;
import com.scorpio.mylib.http.iface.ObjectHandler;

public class ZhiMaRequest {
    private Context context;

    public ZhiMaRequest(Context context) {
        this.context = context;
    }

    public void initCertification(String name, String cardNumber, DataResponse callback) {
        RequestParams params = new RequestParams();
        params.put("userId", BaseInfo.getInstance(context).getInfo().getUserId());
        params.put("channelType", "app");
        params.put("bizCode", "FACE_SDK");
        params.put("name", name);
        params.put("certNo", cardNumber);
        params.put("fromAPP", "3");
        MyHttp.get("https://zhima.shop.example/zmxy/api/certification/initialize", params, new ObjectHandler<ZhiMaData>("data") {
            @Override
            public void onSuccess(int statusCode, ZhiMaData responseObj){
                callback.onSucc(responseObj);
            }

            @Override
            public void onFailur(String code, Exception e) {
                callback.onFail(e.getMessage());
            }
        });
    }
}
