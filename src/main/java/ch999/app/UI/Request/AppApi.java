/*
 * Wraps the app's HTTP endpoints. Each instance method builds one request with HttpClient against
 * ApiUrls.getBaseUrl() or a fixed host, adds query or form parameters, and executes it with the
 * caller's callback. Parsing and result handling are therefore left to that callback.
 * bindStaffUser supplies its own logging-only callback, and loadSplashAd adapts an
 * ActivityJsonCallback result to a DataResponse. The static uploadContacts uses the separate
 * MyHttp client with a TextHandler.
 */
package ch999.app.UI.Request;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ch999.app.UI.Model.Bean.CanShowMapConfig;
import ch999.app.UI.Model.Bean.CookieReportConfigBean;
import ch999.app.UI.Model.Bean.FloatingWindowBean;
import ch999.app.UI.Model.Bean.SplashDataBean;

import com.ch999.jiujibase.util.ActivityJsonCallback;
import com.ch999.jiujibase.util.ObjectCallback;
import com.ch999.user.model.PrivateServiceInfo;
import com.scorpio.baselib.http.HttpClient;
import com.scorpio.baselib.http.callback.ResponseParser;
import com.scorpio.mylib.Tools.LogUtil;
import com.scorpio.mylib.http.MyHttp;
import com.scorpio.mylib.http.RequestParams;
import com.scorpio.mylib.http.iface.DataResponse;
import com.scorpio.mylib.http.iface.TextHandler;

import java.util.List;

import common.ApiUrls;

import okhttp3.Call;

public class AppApi {
    /**
     * json must not be null because it is dereferenced for the debug log before the post. The raw
     * response body goes to onSucc, and t.toString() goes to onFail.
     */
    public static void uploadContacts(String json, final DataResponse callback) {
        RequestParams params = new RequestParams();
        params.setEnCode(false);
        LogUtil.debug("gg==========json==" + json.toString());
        params.put("act", "SaveTXL");
        params.put("content", json);
        MyHttp.post("https://m.shop.example/app/2_0/UserCenter.aspx", params, new TextHandler() {
            @Override
            public void onFailure(Throwable t) {
                LogUtil.debug("======onFailure===" + t.toString());
                callback.onFail(t.toString());
            }

            @Override
            public void onSuccess(int stateCode, String content) {
                LogUtil.debug("====onSuccess=====" + content);
                callback.onSucc(content);
            }
        });
    }

    public void loadTemplatePpids(Context context, ObjectCallback<List<String>> callback) {
        new HttpClient().get().url(ApiUrls.getBaseUrl() + "sc/products/getAllTemplatePpidList/v1").tag(context).build().execute(callback);
    }

    public void loadFloatingWindow(Context context, ObjectCallback<FloatingWindowBean> callback) {
        // type is sent as the integer 1.
        new HttpClient().get().url(ApiUrls.getBaseUrl() + "floors/getEnableFloatingWindowByType/v1").addIntParam("type", 1).tag(context)
                .build().execute(callback);
    }

    public void loadCookieReportConfig(Context context, ObjectCallback<CookieReportConfigBean> callback) {
        new HttpClient().get().url(ApiUrls.getBaseUrl() + "app/commonConfig/interfaceList/v1").tag(context).build().execute(callback);
    }

    public void loadMapConfig(Context context, ObjectCallback<CanShowMapConfig> callback) {
        new HttpClient().get().url(ApiUrls.getBaseUrl() + "system_config/canShowMap").tag(context).build().execute(callback);
    }

    public void loadPrivateService(Context context, ObjectCallback<List<PrivateServiceInfo>> callback) {
        // moduleId and pageId select the login-agreement page content; the callback parses the
        // response as a list.
        new HttpClient().get().url(ApiUrls.getBaseUrl() + "pageContent/query/list/v1").addParams("moduleId", "m-account")
                .addParams("pageId", "login-agreement").tag(context).build().execute(callback);
    }

    public void reportDemoMachineRecord(Context context, String ppid, String imei, String area, String duration,
                                        String date, ActivityJsonCallback<String> callback) {
        // This request uses a fixed host instead of the base URL. The string values are sent as
        // given, together with timeUnit=1 alongside duration.
        new HttpClient().get().url("https://m.shop.example/webView/webapi.aspx").addParams("act", "modelMachineRecord")
                .addParams("ppid", ppid).addParams("imei", imei).addParams("area", area).addParams("duration", duration).addParams("date", date)
                .addIntParam("timeUnit", 1).tag(context).build().execute(callback);
    }

    public void bindStaffUser(Context context, String staffCode) {
        // This is a POST whose outcome only reaches the log, so callers cannot react to failure.
        new HttpClient().post().url(ApiUrls.getBaseUrl() + "staffUserBindRecord/bind/v1")
                .addParams("staffCode", staffCode).tag(context).build()
                .execute(new ActivityJsonCallback<String>(context, new ResponseParser()) {
            @Override
            public void onError(@NonNull Call call, @NonNull Exception e, int id) {
                LogUtil.debug("postStaffUserBindRecord onError " + e.getMessage());
            }

            @Override
            public void onSucc(Object t, @Nullable String result, @Nullable String resultNote, int qs) {
                LogUtil.debug("postStaffUserBindRecord onSuc " + result);
            }
        });
    }

    public void loadSplashAd(Context context, DataResponse callback) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // getRealMetrics reports the full display size, including areas covered by system bars.
        windowManager.getDefaultDisplay().getRealMetrics(metrics);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        // The size is sent as "width,height", for example a 1080 by 2400 display gives
        // "1080,2400". Unlike the other requests this one carries no context tag.
        new HttpClient().get().url(ApiUrls.getBaseUrl() + "nc/floors/boot/ad/v1").addParams("screenSize", width + "," + height)
                .build().readTimeOut(300).writeTimeOut(300).connTimeOut(300).execute(new ActivityJsonCallback<SplashDataBean>(context, new ResponseParser()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // e.getMessage() can be null, so onFail may receive null.
                callback.onFail(e.getMessage());
            }

            @Override
            public void onSucc(Object response, final String result, final String resultNote, final int qs) {
                // The parsed bean is forwarded as a plain Object, and MainPresenter casts it back.
                callback.onSucc(response);
            }
        });
    }
}
