/*
 * Adds signing headers to an HttpRequest2 that asks for a signature. It reads the key, app id and
 * workspace id through AppInfoUtil and stamps the current time. It then signs the normalized body,
 * a canonical form of the URL and that same timestamp. The canonical URL is the path plus the
 * query parameters sorted by key, so parameter order in the request does not change the signature.
 * Signing failures are logged rather than thrown.
 */
package com.alipay.mobile.common.transport.utils;

import android.content.Context;

import com.alipay.mobile.common.transport.http.HttpRequest2;

import java.net.URL;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.TreeMap;

/**
 * @ClassName: HttpSignUtil
 * @Description: 对httpRequest进行签名的工具类
 */

public class HttpSignUtil {

    /**
     * Builds the signed text as "normalizedBody&signUrl&timestamp", so the receiver must rebuild
     * it from the same three parts in this order.
     */
    private static final String computeSign(Context context, String key, String requestUrl, String bodyContent,
                                            long timestamp) {
        // The timestamp is concatenated as decimal milliseconds, the same text String.valueOf puts
        // in the x-mmtc-timestamp header.
        String rawContent = StringUtil.normalize(bodyContent) + "&" + buildUrlOfSign(requestUrl) + "&" + timestamp;
        String sign = RpcSignUtil.sign(context, key, true, rawContent, false).signature;
        LogUtil.info("HttpSignUtil", "[doSignHttpRequest] Raw content = " + rawContent + ", sign = " + sign);
        return sign;
    }

    /**
     * 此方法要求传入的httpRequest是HttpRequest2对象
     * 此方法会在指定的httpRequest对象中添加签名所需要的header：
     * AppId, workspaceId, x-mmtc-timestamp 和 x-mmtc-sign
     *
     * @param context
     * @param httpRequest
     */
    public static final void signHttpRequest2Headers(Context context, HttpRequest2 httpRequest) {
        try {
            if (httpRequest == null) {
                LogUtil.warn("HttpSignUtil", "[signHttpRequest2Headers] httpUrlRequest is null.");
                return;
            }

            // A request that does not require signing gets none of the four headers.
            if (!httpRequest.isSignRequired()) {
                return;
            }

            // The process name is taken from ContextHolder's context. The key, app id and
            // workspace id use the context passed in.
            String processName = AppInfoUtil.getProcessName(ContextHolder.getContext());
            String key = AppInfoUtil.getSignatureKey(processName, true, context);
            String appId = AppInfoUtil.getAppId(context, processName);
            // A single ts value feeds both the timestamp header and the signature, so the two
            // always agree.
            long ts = System.currentTimeMillis();
            httpRequest.setHeader("AppId", appId);
            httpRequest.setHeader("workspaceId", AppInfoUtil.getWorkspaceId(context));
            // These three headers are set before the sign is computed. If computing it throws,
            // they remain on the request without x-mmtc-sign.
            httpRequest.setHeader("x-mmtc-timestamp", String.valueOf(ts));
            // 计算签名
            String sign = computeSign(context, key, httpRequest.getRequestUrl(), httpRequest.getBodyContent(), ts);
            httpRequest.setHeader("x-mmtc-sign", sign);
        } catch (Throwable e) {
            // Every Throwable is swallowed here, so the caller goes on to send the request
            // whatever failed.
            LogUtil.error("HttpSignUtil", "[signHttpRequest2Headers] Exception: " + e.toString());
        }

        // This runs after a caught exception too, but not after the early returns above.
        LogUtil.info("HttpSignUtil", "[signHttpRequest2Headers] sign finished.");
    }

    /**
     * 根据url的path和按key排序后的query参数构造签名用的url
     * <p/>
     * 1. 如果没有query参数，那么签名的url为path，例如：/api/com/get
     * 2. 如果有query参数，例如path?p2=test&p1，则按key排序后拼接为path?p1&p2=test
     * 3. url非法时返回"/"
     *
     * @param geteUrl request url, 可以带query
     */
    public static final String buildUrlOfSign(String geteUrl) {
        final String Divichar = "/";
        URL url = null;
        try {
            url = new URL(geteUrl);
        } catch (Throwable e) {
            LogUtil.error("HttpSignUtil", "[buildUrlOfSign] Illega url exception", e);
            // An unparseable URL signs as "/", and no exception reaches the caller.
            return Divichar;
        }
        String query = url.getQuery();
        String path = url.getPath();
        if (StringUtil.isEmpty(path)) {
            path = Divichar;
        }
        if (StringUtil.isEmpty(query)) {
            return path;
        }
        //query排序
        Map<String, String> queryMap = new TreeMap<String, String>();
        StringTokenizer tokenizer = new StringTokenizer(query, "&");
        while (tokenizer.hasMoreTokens()) {
            String temp = tokenizer.nextToken();
            // split drops trailing empty strings, so "a=" yields one piece and is treated like a
            // bare "a". A token with two "=" signs, such as "a=b=c", splits into three pieces and
            // is left out of the signed URL entirely.
            String[] pair = temp.split("=");
            if (1 == pair.length) {
                // "#" marks a key without a value, so the loop below writes the key with no "=".
                queryMap.put(pair[0], "#");
            } else if (2 == pair.length) {
                queryMap.put(pair[0], pair[1]);
            }
        }
        StringBuilder buffer = new StringBuilder(path);
        buffer.append("?");
        for (Map.Entry<String, String> entry : queryMap.entrySet()) {
            buffer.append(entry.getKey());
            String value = entry.getValue();
            if (value == null || value.trim().length() == 0) {
                buffer.append("=");
            } else {
                if (value.equals("#") == false) {
                    buffer.append("=");
                    buffer.append(value);
                }
            }
            buffer.append("&");
        }
        // This removes the trailing "&". If every token was dropped, the char removed is the "?",
        // and the result is the bare path.
        buffer.deleteCharAt(buffer.length() - 1);
        return buffer.toString();
    }
}
