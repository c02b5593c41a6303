package com.ch999.jiujibase.helper;

import android.app.Activity;

import com.ch999.jiujibase.util.AppConfigUtils;
import com.scorpio.mylib.Routers.Router;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import routes.RoutePaths;

/**
 * Runs a step that needs a signed-in user: answers true at once when someone is signed in;
 * otherwise opens the login screen and answers false.
 */
public class LoginHelper {
    private final Activity activity;

    public LoginHelper(Activity activity) {
        this.activity = activity;
    }

    public void checkLogin(Function1<Boolean, Unit> callback) {
        boolean login = AppConfigUtils.isLogin(activity);
        if (!login) {
            Router.open(activity, RoutePaths.LOGIN);
        }
        callback.invoke(login);
    }
}
