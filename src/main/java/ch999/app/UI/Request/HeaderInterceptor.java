/*
 * An OkHttp interceptor that rebuilds each outgoing request with app headers. These are the
 * shop-domain cookie, City, Platform with the version name, the saved authorization (sent as both
 * Authorization and token), and the lowercased UUID and SDK version. Device, staff, localStoreId,
 * ScreenSize, scanStoreId and scanStaffId headers are added only when they have a value. Latitude
 * and longitude are stripped from the cookie unless the URL contains an address-report path
 * fragment. Those fragments come from a static cache set by saveAddressReport, else from JSON
 * saved in preferences, else from a built-in list.
 */
package ch999.app.UI.Request;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import ch999.app.UI.Model.Bean.CookieReportConfigBean;

import com.ch999.jiujibase.helper.ScanStoreHelper;
import com.ch999.jiujibase.util.AppConfigUtils;
import com.ch999.jiujibase.util.DeviceUtils;
import com.ch999.jiujibase.util.ScreenUtils;
import com.ch999.util.CookieTools;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scorpio.mylib.Tools.StringUtil;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import common.StoreIdHelper;

import config.AgreementPreferences;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {

    private Context context;

    public HeaderInterceptor(Context context) {
        this.context = context;
    }

    /**
     * A RuntimeException from the cookie read is reported to Bugly and becomes an empty string, so
     * intercept sends no Cookie header instead of failing the request.
     */
    public static String getCookieSafe(Context context){
        try {
            return CookieTools.getCookie(context,".shop.example");
        }catch (RuntimeException e){
            CrashReport.postCatchedException(e);
        }
        return "";
    }

    public static String getDeviceName() {
        // Manufacturer and model are joined by one space; for example, "Google" and "Pixel7Pro"
        // give "Google Pixel7Pro".
        return Build.MANUFACTURER + " " + getDeviceModel();
    }

    public static String getDeviceModel() {
        String model = android.os.Build.MODEL;
        // The pattern removes every whitespace run, so "Pixel 7 Pro" becomes "Pixel7Pro". A null
        // model gives "".
        return model != null ? model.trim().replaceAll("\\s*", "") : "";
    }

    /**
     * This cache is shared by all instances and is filled either from preferences or by
     * saveAddressReport.
     */
    private static List<String> cachedAddressReport;

    private static List<String> getAddressReportList() {
        List<String> reportList = cachedAddressReport;
        if (reportList == null) {
            // Lookup order is cache, then saved JSON, then the built-in list. The fallback is not
            // cached, so while nothing is saved each call reads preferences again.
            String config = AgreementPreferences.getString("gsp_report_config", "");
            if (!StringUtil.isEmpty(config)) {
                try {
                    return cachedAddressReport = new Gson()
                            .fromJson(config, new TypeToken<List<String>>() {}.getType());
                } catch (Exception e) {
                    // Unparseable JSON falls through to the built-in list.
                    e.printStackTrace();
                }
            }
            // built-in fallback, not cached
            reportList = Arrays.asList(
                    "/web/api/position/", "/web/api/cityService/nearStore/", "/web/api/area/getShopDetail/",
                    "/web/api/order/confirm/cart", "/web/api/order/confirm/rush", "/web/api/order/confirm/tradeIn",
                    "/web/api/order/confirm/accessories", "/web/api/order/confirm/integral", "/web/api/order/confirm/bargain",
                    "/web/api/order/confirm/group", "/web/api/order/confirm/depositNew", "/web/api/order/confirm/ccb",
                    "/web/api/order/confirm/asyncData/", "/web/api/member/getOneAddress", "/web/api/nc/products/getDetailNotCache/",
                    "/web/api/cc/products/productCityDetail/", "/web/api/cc/products/detailIntroduction/"
            );
        }
        return reportList;
    }

    private static boolean isAddressReportPath(String url) {
        List<String> reportList = getAddressReportList();
        if (reportList != null) {
            for (String it : reportList) {
                // This is a substring match anywhere in the full URL, including the query. Empty
                // entries are skipped so they cannot match every URL.
                if (!StringUtil.isEmpty(it) && url.contains(it)) {
                    return true;
                }
            }
        }
        return false;
    }

    // Location cookies are only sent to the address report endpoints.
    public static String stripLocationCookies(String cookie, String url) {
        if (!isAddressReportPath(url)) {
            // Each pattern removes "name=" followed by an optional signed decimal or by nothing,
            // plus one following semicolon. For example, "a=1;latitude=30.5;b=2" becomes
            // "a=1;b=2".
            return cookie.replaceAll(
                    "latitude=(([-+]?[0-9]*\\.?[0-9]+)|);?",
                    ""
            ).replaceAll(
                    "longitude=(([-+]?[0-9]*\\.?[0-9]+)|);?",
                    ""
            );
        }
        return cookie;
    }


    public static void saveAddressReport(CookieReportConfigBean config) {
        try {
            // The cache is updated before persisting, so this process uses the new list even if
            // the preference write throws. A null config is caught and only logged.
            cachedAddressReport = config.getAddressReport();
            AgreementPreferences.putString("gsp_report_config", new Gson().toJson(cachedAddressReport));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // The builder starts from the original request, so its existing headers are kept.
        Request.Builder builder = chain.request().newBuilder();
        String cookieHeader = null;
        // Assignment inside the condition reuses the fetched cookie for stripping.
        if (!StringUtil.isEmpty(cookieHeader = getCookieSafe(context))) {
            cookieHeader = stripLocationCookies(
                    cookieHeader,
                    chain.request().url().url().toString()
            );
            builder.addHeader("Cookie", cookieHeader);
        }
        // Preferences that are missing are sent as empty header values rather than omitted.
        builder.addHeader("City", AgreementPreferences.getString("City", "")).addHeader("Platform",
                "Android/" + AppConfigUtils.getVersionName(context)).addHeader("Authorization",
                AgreementPreferences.getString("Authorization", "")).addHeader("token",
                AgreementPreferences.getString("Authorization", "")).addHeader("UUID",
                AgreementPreferences.getString("UUID", "").toLowerCase());
        if (DeviceUtils.shouldAddDeviceHeader()) {
            builder.addHeader("Device", getDeviceName());
        }
        builder.addHeader("SVersion", "Android/" + com.blankj.utilcode.util.DeviceUtils.getSDKVersionName());
        // The staff header takes its value from KEY_STORE_COUPON_TIME.
        String staffId = AgreementPreferences.getString("KEY_STORE_COUPON_TIME", "");
        if (!TextUtils.isEmpty(staffId)) {
            builder.addHeader("staff", staffId);
        }
        String localStoreId = StoreIdHelper.getLocalStoreId();
        if (!TextUtils.isEmpty(localStoreId)) {
            builder.addHeader("localStoreId", localStoreId);
        }
        String screenSize = ScreenUtils.getScreenSize();
        if (!TextUtils.isEmpty(screenSize)) {
            builder.addHeader("ScreenSize", screenSize);
        }
        if (!TextUtils.isEmpty(ScanStoreHelper.getScanStoreId())) {
            builder.addHeader("scanStoreId", ScanStoreHelper.getScanStoreId());
        }
        if (!TextUtils.isEmpty(ScanStoreHelper.getScanStaffId())) {
            builder.addHeader("scanStaffId", ScanStoreHelper.getScanStaffId());
        }
        return chain.proceed(builder.build());
    }
}
