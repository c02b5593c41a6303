package ch999.app.UI;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import ch999.app.UI.Request.HeaderInterceptor;
import ch999.app.UI.View.MainActivity;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ClipboardUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.Utils;
import com.ch999.jiujibase.data.BaseInfo;
import com.ch999.jiujibase.helper.ScanStoreHelper;
import com.ch999.jiujibase.util.AppConfigUtils;
import com.ch999.jiujibase.util.ScreenUtils;
import com.ch999.util.BaseData;
import com.ch999.util.CookieTools;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import common.StoreIdHelper;

import config.AgreementPreferences;

public class StartupHelper {

    public static void registerActivityCallbacks() {
        if (!AppConfigUtils.isClipboardJumpEnabled()) {
            return;
        }
        // Only foreground changes matter; onBackground is left empty.
        AppUtils.registerAppStatusChangedListener(new Utils.OnAppStatusChangedListener() {
            @Override
            public void onForeground(Activity activity) {
                if (!(activity instanceof MainActivity)) {
                    checkClipboardOnResume();
                }
            }

            @Override
            public void onBackground(Activity activity) {
            }
        });
    }

    private static void checkClipboardJump(View rootView) {
        // clipBoardSet defaults to true, so the check runs unless that preference is explicitly
        // false.
        if (!SPUtils.getInstance().getBoolean("clipBoardSet", true)) {
            return;
        }
        String clipText = String.valueOf(ClipboardUtils.getText());
        if (TextUtils.isEmpty(clipText)) {
            return;
        }
        if (!clipText.startsWith("shopapp://")) {
            return;
        }
        String lastClip = AgreementPreferences.getString("home_clipboard_content", "");
        // Comparing with the last handled clip stops the same link from navigating again on every
        // foreground.
        if (clipText.equals(lastClip)) {
            return;
        }
        new com.scorpio.mylib.Routers.Router.RouterBuilder()
                .setUrl(clipText)
                .setContext(rootView.getContext())
                .navigate();
        // The clip is remembered only after navigate returns, so a throwing navigate leaves it
        // unrecorded.
        AgreementPreferences.putString("home_clipboard_content", clipText);
    }

    private static void postClipboardCheck(View rootView) {
        // The check is queued on the view's message queue, so it runs on the UI thread.
        rootView.post(() -> checkClipboardJump(rootView));
    }

    private static void scheduleClipboardCheck() {
        // The top activity and its decor view are captured now, at scheduling time, not when the
        // delayed check runs.
        View decorView = ActivityUtils.getTopActivity().getWindow().getDecorView();
        if (decorView == null) {
            return;
        }
        // The flag is checked again here because checkClipboardOnResume is public and can be
        // called without registerActivityCallbacks.
        if (!AppConfigUtils.isClipboardJumpEnabled()) {
            return;
        }
        ThreadUtils.getMainHandler().postDelayed(() -> postClipboardCheck(decorView), 300);
    }

    public static void checkClipboardOnResume() {
        scheduleClipboardCheck();
    }

    public static void syncWebCookies(Context context) {
        final String cookieUrl = ".shop.example";
        CookieTools.getCookie(context, cookieUrl);
        ThreadUtils.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                BaseData data = BaseInfo.getInstance(context).getInfo();
                // For pid 1/A, zid 2/B, city 3/C with a shop, this gives "1_A-2_B-3_C-s_1", which
                // is then URL-encoded as UTF-8.
                String cityInfo = data.getPid() + "_" + data.getPname()
                        + "-" + data.getZid() + "_" + data.getZname()
                        + "-" + data.getCityId() + "_" + data.getCityName()
                        + "-s_" + (data.isHasShop()? 1 : 0);
                try {
                    CookieTools.setCookie(context, cookieUrl, "city=" + URLEncoder.encode(cityInfo,
                            "UTF-8"));
                    CookieTools.setCookie(context, cookieUrl, "cityid=" + data.getCityId());
                }catch (UnsupportedEncodingException e){
                    e.printStackTrace();
                }
                // When there is no authorization, no Authorization cookie is written, so any
                // earlier one stays.
                if (!TextUtils.isEmpty(data.getAuthorization())) {
                    CookieTools.setCookie(context, cookieUrl, "Authorization=" + data.getAuthorization());
                }
                // These are the latitude and longitude cookies that HeaderInterceptor strips from
                // requests outside the address-report paths.
                CookieTools.setCookie(context, cookieUrl, "latitude=" + data.getLatStr());
                CookieTools.setCookie(context, cookieUrl, "longitude=" + data.getLngStr());
                CookieTools.setCookie(context, cookieUrl, "uuid=" + data.getUUID());
                // The value is inverted: show_product_detail_living true, the default, gives
                // hide_live_product=0.
                CookieTools.setCookie(context, cookieUrl, "hide_live_product=" + (AgreementPreferences.getBoolean("show_product_detail_living", true)? 0 : 1));
                CookieTools.setCookie(context, cookieUrl, "isAuditMode=" + (AgreementPreferences.getBoolean("KEY_IS_AUDIT_MODE", false)? 1 : 0));
                CookieTools.setCookie(context, cookieUrl, "localStoreId=" + StoreIdHelper.getLocalStoreId());
                CookieTools.setCookie(context, cookieUrl, "sellPad=" + ScreenUtils.getSellPad());
                CookieTools.setCookie(context, cookieUrl, "device=" + HeaderInterceptor.getDeviceName());
                CookieTools.setCookie(context, cookieUrl, "scanStoreId=" + ScanStoreHelper.getScanStoreId());
                CookieTools.setCookie(context, cookieUrl, "scanStaffId=" + ScanStoreHelper.getScanStaffId());
            }
        }, 50);
    }
}
