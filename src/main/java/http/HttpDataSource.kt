/*
 * Builds two GET requests on the app's HTTP client against ApiUrls.baseUrl(), tags each with the
 * given context and hands its parsed answer to the caller's callback.
 */
package http

import android.content.Context
import com.blankj.utilcode.util.AppUtils
import com.scorpio.baselib.http.HttpClient
import config.ApiUrls

/** The app-upgrade endpoints: the newest version of this app, and whether this version is under store review. */
class HttpDataSource {

    /**
     * Sends the installed app's version name from AppUtils along with appId.
     */
    fun <T> fetchUpdate(context: Context, appId: String, callback: ResultCallback<T>) {
        HttpClient().get()
            .url(ApiUrls.baseUrl() + "app/upgrade/check/v1")
            .addParam("appId", appId)
            .addParam("versionName", AppUtils.getAppVersionName())
            .tag(context)
            .build()
            .execute(callback)
    }

    /**
     * Sends only appId, with no version name.
     */
    fun <T> fetchAuditMode(context: Context, appId: String, callback: ResultCallback<T>) {
        HttpClient().get()
            .url(ApiUrls.baseUrl() + "app/upgrade/auditMode/v1")
            .addParam("appId", appId)
            .tag(context)
            .build()
            .execute(callback)
    }
}
