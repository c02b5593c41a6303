/*
 * Reports which IP stacks the active network has provisioned, as a bit mask. getLocalIpStack first
 * requires the network to be available, then asks checkIPv4Provisioned and checkIPv6Provisioned.
 * Each check reads the current LinkProperties and calls its provisioned method by reflection,
 * because that method is hidden and its name changes case after API 28. The two checks fall back
 * differently: IPv4 is assumed present below API 23 or on error, while IPv6 is assumed absent. The
 * bits are ORed into a mask where 0 means unknown.
 */
package com.alipay.mobile.common.transport.utils;

import android.annotation.TargetApi;
import android.net.LinkProperties;
import android.os.Build;

import java.lang.reflect.Method;

/**
 * IP版本判断工具类。<br>
 * 获取当前结果网络情况下IPV4,IPV6的情况
 * 
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class IpVersionUtils {
    
    private static final String TAG = "IPv6Utils";
    public static int FLAG_IPV4 = 1;
    public static int FLAG_IPV6 = 2;
    /**
     * Both bits set, so 1 | 2 = 3.
     */
    public static int FLAG_DUAL = FLAG_IPV4 | FLAG_IPV6;
    public static int STACK_UNKNOWN = 0;
    
    private static boolean checkIPv4Provisioned() {
        try {
            //无网络，计入未知，不支持IP桟
            if(!NetworkUtils.isNetworkAvailable(AppContext.getContext())){
                return false;
            }
            int sdk = Build.VERSION.SDK_INT;
            /** Android 6.0, API 23 **/
            if (sdk < Build.VERSION_CODES.M) {
                // Below API 23 no check is made and IPv4 is assumed, unlike the IPv6 check, which
                // returns false here.
                return true;
            }

            LinkProperties mCurLP = NetworkUtils.getLinkProperties();
            if (mCurLP == null) {
                return false;
            }
            // Up to API 28 the method is spelled isIPv4Provisioned and later releases use
            // isIpv4Provisioned, so the wrong spelling would throw and fall into the catch.
            if (sdk <= 28) {
                /** LinkProperties.isIPv4Provisioned 是 Android 6.0 中的隐藏API **/
                Method isIPv4ProvisionedMethod = mCurLP.getClass().getDeclaredMethod("isIPv4Provisioned");
                return (Boolean) isIPv4ProvisionedMethod.invoke(mCurLP);
            }
            Method isIPv4ProvisionedMethod = mCurLP.getClass().getDeclaredMethod("isIpv4Provisioned");
            return (Boolean) isIPv4ProvisionedMethod.invoke(mCurLP);
        } catch (Throwable e) {
            /** 发生异常场景返回默认true **/
            LogUtil.error(TAG, "isIPv4Provisioned ex= " + e.toString());
            // Any reflection failure counts as IPv4 present, so a device without the hidden API
            // still reports a usable stack.
            return true;
        }
    }

    private static boolean checkIPv6Provisioned() {
        try {
            //无网络，计入未知
            if (!NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
                return false;
            }
            int sdk = Build.VERSION.SDK_INT;
            /** Android 6.0, API 23 **/
            if (sdk < Build.VERSION_CODES.M) {
                return false;
            }

            LinkProperties mCurLP = NetworkUtils.getLinkProperties();
            if (mCurLP == null) {
                return false;
            }
            if (sdk <= 28) {
                Method isIPv6ProvisionedMethod = mCurLP.getClass().getDeclaredMethod("isIPv6Provisioned");
                return (Boolean) isIPv6ProvisionedMethod.invoke(mCurLP);
            }
            Method isIPv6ProvisionedMethod = mCurLP.getClass().getDeclaredMethod("isIpv6Provisioned");
            return (Boolean) isIPv6ProvisionedMethod.invoke(mCurLP);
        } catch (Throwable e) {
            /** 发生异常场景返回默认false **/
            LogUtil.error(TAG, "isIPv6Provisioned ex= " + e.toString());
            return false;
        }
    }

    public static int getLocalIpStack(){
        try {
            //无网络，计入未知，不支持IP桟
            if(!NetworkUtils.isNetworkAvailable(AppContext.getContext())){
                return STACK_UNKNOWN;
            }
            boolean hasIPv4 = checkIPv4Provisioned();
            boolean hasIPv6 = checkIPv6Provisioned();
            // Example: IPv4 provisioned and IPv6 not gives 0 | 1 = 1, both give 3, and neither
            // (say, no LinkProperties) gives 0, the same as STACK_UNKNOWN.
            int mLocalStack = 0;
            if(hasIPv4){
                mLocalStack |= FLAG_IPV4;
            }
            if(hasIPv6) {
                mLocalStack |= FLAG_IPV6;
            }
            LogUtil.debug(TAG, "hasIPv4= " + hasIPv4 + ",hasIPv6= " + hasIPv6 + ",result= " + mLocalStack);
            return mLocalStack;
        } catch (Throwable e) {
            /** 发生异常场景返回默认仅支持IPV4 **/
            LogUtil.error(TAG, "getLocalIPStackByAPI ex= " + e.toString());
            return FLAG_IPV4;
        }
    }

}
