/*
 * Maps the device's current connection to a short label. Cellular subtypes become "2G", "3G", "4G"
 * or "5G", Wi-Fi becomes "WIFI", and anything undetermined becomes "-". getNetworkType reads the
 * active network info from ConnectivityManager and, for mobile networks, groups TelephonyManager
 * subtype constants by generation.
 */
package network

import android.content.Context
import android.net.ConnectivityManager
import android.telephony.TelephonyManager
import androidx.core.content.ContextCompat

object NetworkTypes {

    /**
     * Fallback label for a null context, a missing service, no connection, or unrecognized types.
     */
    private const val UNKNOWN = "-"

    /**
     * 需在有权限时调用
     */
    fun getNetworkType(context: Context?) : String {

        context?: return UNKNOWN

        val connManager = ContextCompat.getSystemService(context, ConnectivityManager::class.java)?: return UNKNOWN
        var netWorkType = UNKNOWN

        val networkInfo = connManager.activeNetworkInfo

        // A null or disconnected network returns "-" before its type is inspected.
        if(networkInfo == null || !networkInfo.isConnected) return UNKNOWN

        // Connection types other than mobile and Wi-Fi, such as Ethernet, match no branch and keep
        // "-".
        when(networkInfo.type) {
            // For example, subtype NETWORK_TYPE_HSPA lands in the 3G group, and any unlisted
            // subtype yields "-".
            ConnectivityManager.TYPE_MOBILE -> when (networkInfo.subtype) {
                TelephonyManager.NETWORK_TYPE_EDGE, TelephonyManager.NETWORK_TYPE_GPRS, TelephonyManager.NETWORK_TYPE_CDMA,
                TelephonyManager.NETWORK_TYPE_IDEN, TelephonyManager.NETWORK_TYPE_1xRTT, TelephonyManager.NETWORK_TYPE_GSM
                -> netWorkType = "2G"
                TelephonyManager.NETWORK_TYPE_UMTS, TelephonyManager.NETWORK_TYPE_HSDPA, TelephonyManager.NETWORK_TYPE_HSUPA,
                TelephonyManager.NETWORK_TYPE_HSPA, TelephonyManager.NETWORK_TYPE_EVDO_0, TelephonyManager.NETWORK_TYPE_EVDO_A,
                TelephonyManager.NETWORK_TYPE_EVDO_B, TelephonyManager.NETWORK_TYPE_EHRPD, TelephonyManager.NETWORK_TYPE_HSPAP,
                TelephonyManager.NETWORK_TYPE_TD_SCDMA
                -> netWorkType = "3G"
                // 19: LTE 载波聚合
                TelephonyManager.NETWORK_TYPE_LTE, TelephonyManager.NETWORK_TYPE_IWLAN, 19
                -> netWorkType = "4G"
                TelephonyManager.NETWORK_TYPE_NR
                -> netWorkType = "5G"
                else -> netWorkType = UNKNOWN
            }
            ConnectivityManager.TYPE_WIFI -> netWorkType = "WIFI"
        }

        return netWorkType

    }
}
