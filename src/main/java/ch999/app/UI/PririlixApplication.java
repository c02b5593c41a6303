package ch999.app.UI;

import android.app.Application;
import android.content.Context;

import ch999.app.UI.helper.PermissionRequestHelper;

import com.ch999.jiujibase.PririlixBaseApplication;
import com.ch999.jiujibase.data.BaseInfo;

import store.SharedStore;

/**
 * The app's Application: installs the shell's start-up pieces.
 */
public class PririlixApplication extends PririlixBaseApplication {
    public static PririlixApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        PermissionRequestHelper.INSTANCE.requestPermissions(this);
    }

    /** Drops what belongs to the signed-in user: the IM unread count. */
    public static void clearUserData(Application application) {
        SharedStore.putInt("UnReadMsgCount", 0);
    }

    /** Signing out removes the account keys; the device's location and UUID stay. */
    public static void setLoginState(Context context, boolean isLogin) {
        if (!isLogin) {
            BaseInfo.getInstance(context).logout();
        }
    }
}
