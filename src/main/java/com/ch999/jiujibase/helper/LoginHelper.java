package com.ch999.jiujibase.helper;

import android.app.Activity;

import com.ch999.jiujibase.util.AppConfigUtils;
import result.ActivityResultDispatcher;
import com.scorpio.mylib.Routers.Router;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import routes.RoutePaths;

/**
 * Runs a step that needs a signed-in user: answers true at once when someone is signed in;
 * otherwise opens the login screen for a result and answers whether the user signed in there.
 */
public class LoginHelper {
    /** Request code of the login screen; its answer comes back through ActivityResultDispatcher. */
    public static final int LOGIN_REQUEST_CODE = 1047;
    private final Activity activity;

    public LoginHelper(Activity activity) {
        this.activity = activity;
    }

    public void checkLogin(Function1<Boolean, Unit> callback) {
        if (AppConfigUtils.isLogin(activity)) {
            callback.invoke(true);
            return;
        }
        ActivityResultDispatcher.register(LOGIN_REQUEST_CODE, (resultCode, data) ->
                callback.invoke(resultCode == Activity.RESULT_OK && AppConfigUtils.isLogin(activity)));
        new Router.RouterBuilder().setUrl(RoutePaths.LOGIN).setContext(activity).setRequestCode(LOGIN_REQUEST_CODE).go();
    }
}
