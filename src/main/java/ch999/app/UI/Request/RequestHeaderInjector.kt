/*
 * Builds the common header set for outgoing HTTP requests from stored preferences, app and device
 * info and store-scan state, writing each value onto the request given to onRequest. City,
 * Platform, Authorization, token, UUID and SVersion are sent even when the stored value is empty.
 * Cookie, Device and the store and screen headers are added only when they have a value or the
 * switch is on. Only the Application is kept, so each request reads the values stored at that
 * moment.
 */
package ch999.app.UI.Request

import android.app.Application
import android.text.TextUtils
import com.blankj.utilcode.util.DeviceUtils
import com.ch999.jiujibase.helper.ScanStoreHelper
import com.ch999.jiujibase.util.AppConfigUtils
import com.ch999.jiujibase.util.FeatureSwitch
import com.ch999.jiujibase.util.ScreenUtils
import com.ch999.lib.evlazo.request.HttpRequest
import com.scorpio.mylib.Tools.StringUtil
import config.AgreementPreferences
import interceptor.RequestObserver
import store.StoreIdHelper
import java.util.Locale

class RequestHeaderInjector(private val application: Application) : RequestObserver {

    // Adds the app's common headers to every outgoing request
    override fun onRequest(request: HttpRequest<*>) {
        val cookie: String = HeaderInterceptor.getCookieSafe(application)
        if (!StringUtil.isEmpty(cookie)) {
            // The stored cookie string is filtered against this request's URL by
            // stripLocationCookies before it is sent; an empty stored cookie means no Cookie
            // header at all.
            val cookie1 = HeaderInterceptor.stripLocationCookies(cookie, request.url)
            request.addHeader("Cookie", cookie1)
        }
        request.addHeader("City", AgreementPreferences.getString("City", ""))
        request.addHeader("Platform", "Android/" + AppConfigUtils.getAppVersionName(application))
        val token = AgreementPreferences.getString("Authorization", "")
        // One stored value is sent under both Authorization and token, so an empty preference
        // produces two empty headers rather than none.
        request.addHeader("Authorization", token)
        request.addHeader("token", token)
        val uuid = AgreementPreferences.getString("UUID", "")
        val locale = Locale.getDefault()
        request.addHeader("UUID", uuid.lowercase(locale))
        if (FeatureSwitch.instance.isEnabled()) {
            request.addHeader("Device", HeaderInterceptor.getDeviceName())
        }
        request.addHeader("SVersion", "Android/" + DeviceUtils.getSDKVersionName())
        // The staff header takes its value from the KEY_STORE_COUPON_TIME preference.
        val staff = AgreementPreferences.getString("KEY_STORE_COUPON_TIME", "")
        if (!TextUtils.isEmpty(staff)) {
            request.addHeader("staff", staff)
        }
        val localStoreId = StoreIdHelper.getLocalStoreId()
        if (!TextUtils.isEmpty(localStoreId)) {
            request.addHeader("localStoreId", localStoreId)
        }
        val screenSize = ScreenUtils.getScreenSize()
        if (!TextUtils.isEmpty(screenSize)) {
            request.addHeader("ScreenSize", screenSize)
        }
        val scanInstance = ScanStoreHelper.instance
        if (!TextUtils.isEmpty(scanInstance.getScanStoreId())) {
            request.addHeader("scanStoreId", scanInstance.getScanStoreId())
        }
        if (!TextUtils.isEmpty(scanInstance.getScanStaffId())) {
            request.addHeader("scanStaffId", scanInstance.getScanStaffId())
        }
    }
}
