package ch999.app.UI;

import android.app.Application;
import android.content.Context;

import ch999.app.UI.Request.HeaderInterceptor;
import ch999.app.UI.Request.RequestHeaderInjector;
import ch999.app.UI.helper.LoginInterceptor;
import ch999.app.UI.helper.PermissionRequestHelper;
import ch999.app.UI.helper.dependency.MarkdownDependency;

import com.ch999.jiujibase.PririlixBaseApplication;
import com.ch999.jiujibase.data.BaseInfo;
import com.ch999.lib.view.markdown.Markdown;
import com.blankj.utilcode.util.Utils;
import com.ch999.lib.evlazo.EvlaZo;
import com.ch999.upgrade.UpgradeManager;
import com.scorpio.baselib.http.HttpManager;

import lannovel.LogFacade;
import store.SharedStore;

/**
 * The app's Application: installs the shell's start-up pieces.
 */
public class PririlixApplication extends PririlixBaseApplication {
    public static PririlixApplication instance;
    private static boolean headersInstalled;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // utilcode's app reference is set here, on the main thread (preferences are read from
        // HTTP threads by the header interceptor)
        Utils.init(this);

        // the log file the log report uploads and the log viewer shows
        LogFacade.setConfig(LogFacade.getConfigBuilder(this).build());

        PermissionRequestHelper.INSTANCE.requestPermissions(this);
        if (!headersInstalled) {
            // the HTTP clients live as long as the process: their header pieces go on once
            headersInstalled = true;
            HttpManager.addInterceptor(new HeaderInterceptor(this));
            EvlaZo.INSTANCE.getConfig().getRequestObservers().add(new RequestHeaderInjector(this));
        }
        UpgradeManager.initFromMetaData();
        StartupHelper.registerActivityCallbacks();
        LoginInterceptor.install(this);
        Markdown.setConfig(new MarkdownDependency());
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
