package com.ch999.jiujibase.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.ch999.jiujibase.PririlixBaseApplication;
import com.ch999.util.BaseData;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import com.scorpio.mylib.Routers.Router;

import routes.RoutePaths;
import rx.Observable;

/**
 * The user's and the location's state, kept in the request identity store (AgreementPreferences), one string per key
 * (userid, Authorization, cityid, lat, lng ...). A user is signed in while both userid and
 * Authorization are set.
 */
public class BaseInfo {
    private static final String PREFS = config.AgreementPreferences.FILE;
    private static BaseInfo instance;

    private BaseInfo() {
    }

    public static synchronized BaseInfo getInstance(Context context) {
        if (instance == null) {
            instance = new BaseInfo();
        }
        return instance;
    }

    /** The store, opened as AgreementPreferences opens it (through the running application). */
    private static SharedPreferences prefs() {
        return Utils.getApp().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public BaseData getInfo() {
        Map<String, String> values = new HashMap<>();
        for (Map.Entry<String, ?> e : prefs().getAll().entrySet()) {
            values.put(e.getKey(), String.valueOf(e.getValue()));
        }
        return new BaseData(values);
    }

    public void update(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    /** Signs in: the ids the login answer carries. */
    public void login(String userId, String authorization, String signTicket) {
        prefs().edit().putString("userid", userId).putString("Authorization", authorization)
                .putString("signTicket", signTicket).apply();
    }

    /** Signs out: the account keys go, the location and the device's UUID stay. */
    public void logout() {
        prefs().edit().remove("userid").remove("Authorization").remove("signTicket").remove("mobile")
                .remove("username").remove("userface").remove("user_level").apply();
    }

    public boolean isLogin() {
        BaseData info = getInfo();
        return !TextUtils.isEmpty(info.getUserId()) && !TextUtils.isEmpty(info.getAuthorization());
    }

    /** Whether someone is signed in; when nobody is, the sign-in screen opens. */
    public Observable<Boolean> checkLogin() {
        return Observable.fromCallable(() -> {
            boolean login = isLogin();
            if (!login) {
                Router.open(PririlixBaseApplication.appContext, RoutePaths.LOGIN);
            }
            return login;
        });
    }

    /** Gives the device a UUID once; later calls keep it. */
    public void saveUUID() {
        if (TextUtils.isEmpty(prefs().getString("UUID", null))) {
            update("UUID", UUID.randomUUID().toString());
        }
    }
}
