/*
 * Rewrites request URLs for a set of image and file hosts, and provides helpers that move cookies
 * from HTTP responses into the client's cookie store. rewriteRequestUrl upgrades the URL to https
 * first. Then, only for hosts that match the configured keyword list, it runs convertUrl, which
 * chains three steps: CDN host mapping, MDN convergence and the https upgrade again. Both the CDN
 * and the MDN step pass their output through the cn-domain replacement. Two static host maps are
 * filled once when the class loads, and the keyword list is cached behind a soft reference that is
 * rebuilt from config after it is cleared.
 */
package com.alipay.mobile.common.transport.utils;

import android.text.TextUtils;

import com.alipay.mobile.common.transport.TransportSwitches;
import com.alipay.mobile.common.transport.config.DtnQuicConfig;
import com.alipay.mobile.common.transport.config.MdnConvergeConfig;
import com.alipay.mobile.common.transport.config.TransportConfigItem;
import com.alipay.mobile.common.transport.config.TransportConfigManager;
import com.alipay.mobile.common.transport.config.TransportEnv;
import com.alipay.mobile.common.transport.download.DownloadRequest;
import com.alipay.mobile.common.transport.http.HttpUrlRequest;
import com.alipay.mobile.common.transport.http.TransportCookieSpec;

import java.lang.ref.SoftReference;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HeaderIterator;
import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.ProtocolException;
import org.apache.http.client.CookieStore;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.cookie.Cookie;
import org.apache.http.cookie.CookieOrigin;
import org.apache.http.cookie.CookieSpec;
import org.apache.http.cookie.MalformedCookieException;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.apache.http.protocol.HttpContext;

public class UrlUtil {
    private static Map<String, String> cdnDomainMap = new HashMap<String, String>();
    /**
     * Second-stage host table, used only on URLs that CDN or MDN convergence has already produced,
     * and only while the cn-replace switch is on.
     */
    private static Map<String, String> cnDomainMap = new HashMap<>();
    static{
        cdnDomainMap.put("img.alicdn.com", "mdn.alicdn.com");
        cdnDomainMap.put("gw.alicdn.com", "mdn.alicdn.com");
        cdnDomainMap.put("img1.tbcdn.cn", "mdn.alicdn.com");
        cdnDomainMap.put("img2.tbcdn.cn", "mdn.alicdn.com");
        cdnDomainMap.put("img3.tbcdn.cn", "mdn.alicdn.com");
        cdnDomainMap.put("img4.tbcdn.cn", "mdn.alicdn.com");
        cdnDomainMap.put("gd1.alicdn.com", "mdn.alicdn.com");
        cdnDomainMap.put("gd2.alicdn.com", "mdn.alicdn.com");
        cdnDomainMap.put("gd3.alicdn.com", "mdn.alicdn.com");
        cdnDomainMap.put("gd4.alicdn.com", "mdn.alicdn.com");
        cdnDomainMap.put("gd8.alicdn.com", "mdn.alicdn.com");
        cdnDomainMap.put("gtms01.alicdn.com", "mdn.alicdn.com");
        cdnDomainMap.put("gtms02.alicdn.com", "mdn.alicdn.com");
        cdnDomainMap.put("gtms03.alicdn.com", "mdn.alicdn.com");
        cdnDomainMap.put("gtms04.alicdn.com", "mdn.alicdn.com");
        cdnDomainMap.put("gw1.alicdn.com", "mdn.alicdn.com");
        cdnDomainMap.put("gw2.alicdn.com", "mdn.alicdn.com");
        cdnDomainMap.put("gw3.alicdn.com", "mdn.alicdn.com");
        cdnDomainMap.put("gju1.alicdn.com", "mdn.alicdn.com");
        cdnDomainMap.put("gju2.alicdn.com", "mdn.alicdn.com");
        cdnDomainMap.put("gju3.alicdn.com", "mdn.alicdn.com");
        cdnDomainMap.put("gju4.alicdn.com", "mdn.alicdn.com");
        cdnDomainMap.put("img.taobaocdn.com", "mdn.alicdn.com");
        cdnDomainMap.put("img01.taobaocdn.com", "mdn.alicdn.com");
        cdnDomainMap.put("img02.taobaocdn.com", "mdn.alicdn.com");
        cdnDomainMap.put("img03.taobaocdn.com", "mdn.alicdn.com");
        cdnDomainMap.put("img04.taobaocdn.com", "mdn.alicdn.com");
        cdnDomainMap.put("img05.taobaocdn.com", "mdn.alicdn.com");
        cdnDomainMap.put("img06.taobaocdn.com", "mdn.alicdn.com");
        cdnDomainMap.put("img07.taobaocdn.com", "mdn.alicdn.com");
        cdnDomainMap.put("img08.taobaocdn.com", "mdn.alicdn.com");
        cdnDomainMap.put("tfsimg.alipay.com", "gw.alipayobjects.com/tfs");
        cdnDomainMap.put("tfs.alipayobjects.com", "gw.alipayobjects.com/tfs");
        cdnDomainMap.put("pic.alipayobjects.com", "gw.alipayobjects.com/pic");
        cdnDomainMap.put("os.alipayobjects.com", "gw.alipayobjects.com/os");
        cdnDomainMap.put("zos.alipayobjects.com", "gw.alipayobjects.com/zos");
        cdnDomainMap.put("i.alipayobjects.com", "gw.alipayobjects.com/i");
        cdnDomainMap.put("a.alipayobjects.com", "gw.alipayobjects.com/a");
        cdnDomainMap.put("t.alipayobjects.com", "gw.alipayobjects.com/t");
        cdnDomainMap.put("as.alipayobjects.com", "gw.alipayobjects.com/as");
        cdnDomainMap.put("appstoreisvpic.alipayobjects.com", "gw.alipayobjects.com/appstoreisvpic");
        cdnDomainMap.put("mif-pub.alipayobjects.com", "gw.alipayobjects.com/mif-pub");
        cdnDomainMap.put("mdgw.alipay.com", "mass.alipay.com");

        // cn融合
        cnDomainMap.put("gw.alipayobjects.com", "gw.alipayobjects.cn");
        cnDomainMap.put("mdn.alipayobjects.com", "mdn.alipayobjects.cn");
    }

    /**
     * Returns "" rather than null for an unmapped host, and callers test the result with isEmpty.
     */
    private static String lookupCdnDomain(String domain) {
        String key = cdnDomainMap.get(domain);
        if (StringUtil.isEmpty(key)) {
            return "";
        }
        return key;
    }

    // 尝试url 融合cn域名
    private static String tryCdnCnDomainReplace(String url) {
        // With the switch off, the URL passes through untouched, even when its host is in
        // cnDomainMap.
        if(!TransportSwitches.isCnDomainReplaceEnabled()){
            return url;
        }

        try {
            URL uri;
            uri = new URL(url);
            String key = lookupCnDomain(uri.getHost());
            if (TextUtils.isEmpty(key)) {
                return url;
            }
            String newUrl = url.replaceFirst(uri.getHost(), key);

            LogUtil.info("HttpUtils",
                    "tryCdnCnDomainReplace, " + url + " convert to " + newUrl);
            return newUrl;
        } catch (Throwable e) {
            LogUtil.error("HttpUtils", "[tryCdnCnDomainReplace] exception, errMsg: " + e.toString());
            return url;
        }
    }

    // 尝试url 替换为https
    private static String tryForceHttps(String url) {
        try {
            if (TextUtils.isEmpty(url)) {
                return url;
            }
            if(!TransportSwitches.isForceHttpsEnabled()){
                return url;
            }
            // Only plain-http URLs of these two hosts are upgraded. Other hosts, and URLs already
            // on https, are returned as given.
            if (url.startsWith("http://gw.alipayobjects.com")) {
                url = url.replace("http://gw.alipayobjects.com", "https://gw.alipayobjects.com");
                LogUtil.info("HttpUtils", "forceGwHttps,"+"new url="+url);
            } else if (url.startsWith("http://mdn.alipayobjects.com")) {
                url = url.replace("http://mdn.alipayobjects.com", "https://mdn.alipayobjects.com");
                LogUtil.info("HttpUtils", "forceGwHttps,"+"new url="+url);
            }
            return url;
        } catch (Throwable e) {
            LogUtil.error("HttpUtils", "tryForceHttps ex=" + e.toString());
            return url;
        }
    }

    private static String lookupCnDomain(String domain) {
        String key = cnDomainMap.get(domain);
        if (StringUtil.isEmpty(key)) {
            return "";
        }
        return key;
    }

    public static final void storeResponseCookies(final HttpHost host, final HttpRequest request, final HttpResponse response, final HttpContext context) throws ProtocolException {

        // The store is looked up under the standard HttpClient context key; when no store is
        // attached, the response cookies are dropped.
        final CookieStore cookieStore = (CookieStore)context.getAttribute("http.cookie-store");

        if (cookieStore == null) {

            return;
        }

        // The origin takes the request path and the effective port, derived from the scheme when
        // the host has no explicit port. It is always flagged secure, whatever the scheme. A
        // request URI that cannot be parsed escapes as ProtocolException.
        CookieOrigin origin = new CookieOrigin(host.getHostName(), DeviceUtils.getEffectivePort(host.getSchemeName(), host.getPort()), getRequestUri(request).getPath(), true);

        LogUtil.verbose("HttpUtils", " set Cookie. host=" + origin.getHost() + ",port=" + origin.getPort() + ",path=" + origin.getPath());

        HeaderIterator it = response.headerIterator("Set-Cookie");

        CookieSpec cookieSpec = new TransportCookieSpec();

        addCookiesToStore(it, cookieSpec, origin, cookieStore);

        // Set-Cookie2 headers are read only when the spec reports a version above zero after the
        // Set-Cookie pass.
        if (cookieSpec.getVersion() > 0) {

            addCookiesToStore(response.headerIterator("Set-Cookie2"), cookieSpec, origin, cookieStore);
        }
    }

    /**
     * Malformed header or cookie failures are contained at two levels: a header that fails to
     * parse is skipped whole, while a cookie that fails validation skips only that cookie. Both
     * are logged as warnings and the loop continues. Exceptions of other types are not caught.
     */
    public static final void addCookiesToStore(final HeaderIterator it, final CookieSpec cookieSpec, final CookieOrigin origin,
            final CookieStore cookieStore) {

        while (it.hasNext()) {

            Header header = it.nextHeader();

            try {

                List<Cookie> cookies = cookieSpec.parse(header, origin);

                for (Cookie cookie : cookies) {

                    try {

                        cookieSpec.validate(cookie, origin);

                        cookieStore.addCookie(cookie);

                    } catch (MalformedCookieException e) {
                        LogUtil.warn("HttpUtils", "add2CookieStore1 exception : " + e.toString());
                    }
                }
            } catch (MalformedCookieException e) {
                LogUtil.warn("HttpUtils", "add2CookieStore2 exception : " + e.toString());
            }
        }
    }

    /**
     * HttpUriRequest exposes its URI directly; any other request has its request-line string
     * parsed, and a syntax error is rethrown as ProtocolException carrying that string.
     */
    public static final URI getRequestUri(HttpRequest request) throws ProtocolException {
        URI requestURI;
        if (request instanceof HttpUriRequest) {
            requestURI = ((HttpUriRequest) request).getURI();

        } else {
            try {
                requestURI = new URI(request.getRequestLine().getUri());

            } catch (URISyntaxException ex) {
                throw new ProtocolException("Invalid request URI: "+ request.getRequestLine().getUri(), ex);
            }
        }
        return requestURI;
    }

    /**
     * {@code Methods} for Cookie
     *
     */

    /**
     * 判断一个Cookie是否为HTTP Only
     */
    public static final boolean isHttpOnly(Cookie cookie){

        // Null and non-BasicClientCookie inputs both yield false, so the result says "known to be
        // HttpOnly", not "known not to be".
        if(cookie==null){

            LogUtil.warn("HttpUtils", "[isHttpOnly] cookie object is null.");
            return false;
        }

        if(!(cookie instanceof BasicClientCookie)){

            LogUtil.warn("HttpUtils", "[isHttpOnly] cookie class type is not a BasicClientCookie type. ");
            return false;
        }
        boolean isHttpOnly = false;
        try{
            // The attribute is looked up by the lowercase key "httponly". Any exception is logged,
            // and isHttpOnly stays false.
            isHttpOnly = ((BasicClientCookie)cookie).containsAttribute("httponly");

        }catch(Throwable e){

            LogUtil.warnWithCause("HttpUtils", "[isHttpOnly] unknown exception = " + e.toString(), e);
        }

        return isHttpOnly;

    }

    /**
     * Cleared by the garbage collector under memory pressure. It is then rebuilt from config on
     * the next call.
     */
    private static SoftReference<String[]> domainKeywordCache = null;
    public static String[] getAliDomainKeyWords(){
        try{
            // A cached array is reused only while the soft reference still holds it and it is
            // non-empty.
            if(null != domainKeywordCache && null != domainKeywordCache.get() && domainKeywordCache.get().length > 0){
                return domainKeywordCache.get();
            }
            String domainKeywordLst = TransportConfigManager.getInstance().getStringValue(TransportConfigItem.ALI_DOMAIN_KEYWORD_LIST);
            if(TextUtils.isEmpty(domainKeywordLst)){
                // Nothing is cached on this path, so a missing or empty config value is read again
                // on every call.
                return null;
            }

            // Entries are not trimmed, so "a, b" yields " b" with a leading space. A value of ","
            // splits into an empty array, which falls through to return null.
            String[] result = domainKeywordLst.split(",");
            if(result.length > 0){
                domainKeywordCache = new SoftReference<String[]>(result);
                return result;
            }
        }catch (Throwable e){
            LogUtil.warn("HttpUtils", "[getAliDomainKeyWords] Exception = " + e.toString());
        }
        return null;
    }

    /**
     * A host qualifies when any non-empty keyword is a substring of it; for example, keyword
     * "alipay" matches "mdn.alipayobjects.com". A null URL, no keywords, or any exception gives
     * false.
     */
    public static boolean isUrlSupportHighAvailOpt(URL url) {

        if (url == null) {
            return false;
        }
        boolean isSupport = false;
        try {
            String[] domainKeywords = getAliDomainKeyWords();
            if (null == domainKeywords || domainKeywords.length <= 0) {
                return isSupport;
            }

            String host = url.getHost();
            for (String domainKeyword : domainKeywords) {
                if (!TextUtils.isEmpty(domainKeyword) && host.contains(domainKeyword)) {
                    isSupport = true;
                    break;
                }
            }
        } catch (Throwable e) {
            LogUtil.warn("HttpUtils", "[isReqUrlSupportHighAvaiOpt] Exception = " + e.toString());
        }
        return isSupport;
    }

    /* convert request url to the dtn quic url if set*/
    public static void replaceWithDtnQuicUrl(HttpUrlRequest request){
        try {
            URL url = request.getParsedUrl();
            String newHost = DtnQuicConfig.getQuicHost(TransportEnv.getContext(),
                    url.getHost());
            if(!TextUtils.isEmpty(newHost)){
                // An original URL already set by an earlier rewrite is kept, so originalUrl keeps
                // pointing at the URL from before the first rewrite.
                String origin = TextUtils.isEmpty(request.getOriginalUrl()) ? request.getUrl() : request.getOriginalUrl();
                // Only the first occurrence of the parsed host is replaced, which is the authority
                // part. The rest of the URL is kept as it was.
                String newUrl = request.getUrl().replaceFirst(url.getHost(), newHost);
                LogUtil.info("HttpUtils",
                        "tryReplace2DtnQuicUrl, " + request.getUrl() + " convert to " + newUrl);
                request.setOriginalUrl(origin);
                request.setUrl(newUrl);
            }
        } catch (Throwable e){
            // Failures are logged and not rethrown, so callers can call this without guarding it.
            LogUtil.errorWithCause("HttpUtils", "tryReplace2DtnQuicUrl error", e);
        }
    }

    /**
     * 尝试mdn收敛
     *
     * @param bizId 业务id
     */
    private static String tryMdnConverge(String origUrl, String bizId) {
        // The config decides eligibility on the URL passed in, which inside convertUrl is the
        // output of tryCdnConverge.
        if (!MdnConvergeConfig.getInstance()
                .isConvergeUrl(origUrl)) {
            return origUrl;
        }

        String hlsCdnHost = MdnConvergeConfig.getInstance().getMdnHost();
        String newUrl = buildConvergedUrl(origUrl, bizId, hlsCdnHost);

        LogUtil.info("HttpUtils", "[tryMdnConverge]" + origUrl
                + " convert to " + newUrl);

        // The converged URL always uses the configured MDN host, which may then be mapped again by
        // the cn table.
        return tryCdnCnDomainReplace(newUrl);

    }
    /**
     * 尝试cdn收敛
     */
    private static String tryCdnConverge(String originUrl) {


        //CDN收敛开关: 如果开关未打开,不进行域名替换
        if(!GrayRule.isSwitchOn(TransportConfigItem.CDN_CONVERGE_SWITCH)){
            // With the switch off, no CDN mapping happens. MDN convergence and the https step in
            // convertUrl still run on the unchanged URL.
            LogUtil.debug("HttpUtils", "[tryCdnConverge] cdn converge switch is off");
            return originUrl;
        }

        try {
            URL url;
            url = new URL(originUrl);

            /*
             * 如果URL中含有端口号，不进行ＣＤＮ收敛
             */
            if(url.getPort() >= 0){
                // getPort() is -1 unless a port is written in the URL, so even an explicit default
                // port such as ":80" blocks convergence.
                LogUtil.debug("HttpUtils", "[tryCdnConverge] url contains port: "+url.getPort()+", not converge");
                return originUrl;
            }
            String key = lookupCdnDomain(url.getHost());
            if (TextUtils.isEmpty(key)) {
                return originUrl;
            }
            String newUrl = originUrl.replaceFirst(url.getHost(), key);
            LogUtil.info("HttpUtils",
                    "[tryCdnConverge]" + originUrl + " convert to " + newUrl);

            // Only URLs whose host was actually mapped reach the cn replacement. Unmapped hosts
            // returned earlier.
            return tryCdnCnDomainReplace(newUrl);

        } catch (Throwable e) {
            LogUtil.error("HttpUtils", "[tryCdnConverge] exception, errMsg: " + e.toString());
            return originUrl;
        }

    }

    /* 把url中的域名替换为MDN域名并拼上bz参数*/
    public static String buildConvergedUrl(String originUrl, String bizId, String host) {

        // With no "://", the whole string is treated as host plus path. Otherwise the scheme is
        // dropped and the old host becomes the first path segment after "/uri/file/".
        int idx = originUrl.indexOf("://");
        String pathWithHost;
        if (idx < 0) {
            pathWithHost = originUrl;

        } else {
            pathWithHost = originUrl.substring(idx + 3);

        }
        StringBuilder mdnUrlBuilder = new StringBuilder();
        // The result is always https, whatever the original scheme was.
        mdnUrlBuilder.append("https://").append(host).append("/uri/file/");
        mdnUrlBuilder.append(pathWithHost);
        boolean contains_bz = originUrl.contains("?bz=") || originUrl.contains("&bz=");
        if (!contains_bz && !TextUtils.isEmpty(bizId)) {
            if (pathWithHost.contains("?")) {
                mdnUrlBuilder.append("&bz=").append(bizId);
            } else {
                mdnUrlBuilder.append("?bz=").append(bizId);
            }
        }
        return mdnUrlBuilder.toString();
    }
    /**
     * 把原始url转换为收敛域名
     * @param bizId 业务id, 用于mdn域名
     */
    public static String convertUrl(String origUrl, String bizId){
        if(TextUtils.isEmpty(origUrl)){
            return origUrl;
        }

        String newUrl = tryForceHttps(tryMdnConverge(tryCdnConverge(origUrl), bizId));
        return newUrl;
    }

    /* 改写请求的url*/
    public static void rewriteRequestUrl(HttpUrlRequest request) {
        String url = request.getUrl();
        String bizId = request.getTag("bizId");
        // This https upgrade applies to every request, before the keyword filter below is checked.
        String newUrl = tryForceHttps(url);
        if (!TextUtils.equals(newUrl, url)) {

            request.setOriginalUrl(url);
            request.setUrl(newUrl);
        }
        // All later steps apply only to hosts that match the configured domain keyword list.
        if (!isUrlSupportHighAvailOpt(request.getParsedUrl())) {
            return;
        }

        // Download requests that opt out, and requests with an externally built HttpUriRequest,
        // keep their URL apart from the https upgrade above.
        if (request instanceof DownloadRequest
                && ((DownloadRequest) request).shouldSkipUrlRewrite()) {
            return;
        }

        if (request.getHttpUriRequest() != null) {
            LogUtil.debug("HttpUtils", "HttpUriRequest has been set externally");
            return;
        }
        // convertUrl starts from the URL as first read, not from the https result. It applies the
        // https upgrade itself at the end, and originalUrl is set to that untouched starting URL.
        String newUrlExSpdy = convertUrl(url, bizId);
        if (!TextUtils.equals(newUrlExSpdy, url)) {
            request.setOriginalUrl(url);
            request.setUrl(newUrlExSpdy);
        }
    }
}
