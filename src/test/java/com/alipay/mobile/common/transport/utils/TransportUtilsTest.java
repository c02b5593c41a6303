/*
 * Tests the transport utilities of this package against TransportConfigManager and
 * TransportSwitches, which hold process-wide settings that resetSwitches sets back after each
 * test. The cases cover CDN host convergence and request URL rewriting, cookie storage from
 * responses, and building requests by method name. Further cases cover request signing, the DTN
 * decision with its failure limit, and local IP-stack detection from the active link. The last
 * ones test small JSON and stream helpers and setting cookies from a web view.
 */
package com.alipay.mobile.common.transport.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.RouteInfo;
import android.net.IpPrefix;
import android.webkit.CookieManager;

import org.robolectric.RuntimeEnvironment;

import com.alipay.mobile.common.transport.TransportSwitches;
import com.alipay.mobile.common.transport.config.DefaultConfig;
import com.alipay.mobile.common.transport.config.TransportConfigHelper;
import com.alipay.mobile.common.transport.config.TransportConfigItem;
import com.alipay.mobile.common.transport.config.TransportConfigManager;
import com.alipay.mobile.common.transport.h5.H5Request;
import com.alipay.mobile.common.transport.http.HttpRequest2;
import com.alipay.mobile.common.transport.http.HttpUrlRequest;
import com.alipay.sdk.webview.BaseWebView;

import java.io.ByteArrayInputStream;
import java.net.InetAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;

import org.apache.http.HttpHost;
import org.apache.http.HttpVersion;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.protocol.HttpClientContext;
import org.apache.http.cookie.Cookie;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.message.BasicHttpResponse;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class TransportUtilsTest {

    @After
    public void resetSwitches() {
        // Each config key a test sets is put back to null here.
        TransportConfigManager.getInstance().setValue(TransportConfigItem.CDN_CONVERGE_SWITCH, null);
        TransportConfigManager.getInstance().setValue(TransportConfigItem.ALI_DOMAIN_KEYWORD_LIST, null);
        TransportConfigManager.getInstance().setValue(TransportConfigItem.APP_SEC, null);
        TransportSwitches.setForceHttpsEnabled(false);
        TransportSwitches.setCnDomainReplaceEnabled(false);
    }

    @Test
    public void urlHelpersConvergeCdnHostsAndRewriteRequests() {
        TransportConfigManager.getInstance().setValue(TransportConfigItem.CDN_CONVERGE_SWITCH, "T");
        // With the converge switch at T, the image host is swapped for the converged host and the
        // path is kept.
        assertEquals("http://mdn.alicdn.com/a.jpg", UrlUtil.convertUrl("http://img.alicdn.com/a.jpg", "b1"));
        // an explicit port keeps the host; unknown hosts pass through
        assertEquals("http://img.alicdn.com:80/a.jpg", UrlUtil.convertUrl("http://img.alicdn.com:80/a.jpg", "b1"));
        assertEquals("http://m.shop.example/x", UrlUtil.convertUrl("http://m.shop.example/x", "b1"));
        assertEquals("https://mdn.example/uri/file/h.cn/p?q=1&bz=b1",
                UrlUtil.buildConvergedUrl("http://h.cn/p?q=1", "b1", "mdn.example"));

        TransportSwitches.setForceHttpsEnabled(true);
        TransportSwitches.setCnDomainReplaceEnabled(true);
        // With both switches on, the mapped .cn host keeps http; with domain replacement off, the
        // .com host is used and force-HTTPS turns the scheme to https.
        assertEquals("http://gw.alipayobjects.cn/tfs/x.png", UrlUtil.convertUrl("http://tfsimg.alipay.com/x.png", null));
        TransportSwitches.setCnDomainReplaceEnabled(false);
        assertEquals("https://gw.alipayobjects.com/tfs/x.png", UrlUtil.convertUrl("http://tfsimg.alipay.com/x.png", null));

        // The keyword list is set before the rewrite; the request's host contains one of these
        // keywords.
        TransportConfigManager.getInstance().setValue(TransportConfigItem.ALI_DOMAIN_KEYWORD_LIST, "alipay,alicdn");
        HttpUrlRequest request = new HttpUrlRequest("http://pic.alipayobjects.com/p/1.png");
        // The request is changed in place: the host's first label, pic, moves into the path under
        // the gw host, https is used, and the old URL is kept as the original.
        UrlUtil.rewriteRequestUrl(request);
        assertEquals("https://gw.alipayobjects.com/pic/p/1.png", request.getUrl());
        assertEquals("http://pic.alipayobjects.com/p/1.png", request.getOriginalUrl());
    }

    @Test
    public void responseCookiesAreStoredWithTheirHttpOnlyFlag() throws Exception {
        HttpGet get = new HttpGet("http://m.shop.example/cart");
        BasicHttpResponse response = new BasicHttpResponse(HttpVersion.HTTP_1_1, 200, "OK");
        response.addHeader("Set-Cookie", "sid=abc; Path=/; HttpOnly");
        response.addHeader("Set-Cookie", "theme=dark; Path=/");
        BasicCookieStore store = new BasicCookieStore();
        HttpClientContext context = HttpClientContext.create();
        context.setCookieStore(store);

        // Port -1 leaves the scheme's default port; each Set-Cookie header of the response is
        // parsed into the context's cookie store.
        UrlUtil.storeResponseCookies(new HttpHost("m.shop.example", -1, "http"), get, response, context);

        assertEquals(2, store.getCookies().size());
        for (Cookie cookie : store.getCookies()) {
            // Only sid was sent with HttpOnly, so isHttpOnly is true for it and false for theme.
            assertEquals(cookie.getName().equals("sid"), UrlUtil.isHttpOnly(cookie));
        }
    }

    @Test
    public void requestsAreBuiltByMethodName() throws Exception {
        URI uri = URI.create("http://m.shop.example/api");
        HttpUriRequest put = HttpRequestUtil.createRequest(new StringEntity("{}"), "PUT", uri);
        assertTrue(put instanceof HttpPut);
        assertEquals("PUT", HttpRequestUtil.getMethodName(put));
        HttpUriRequest patch = HttpRequestUtil.createRequest(new StringEntity("{}"), "PATCH", uri);
        // PATCH still gives a request with that method and URI, even though it is not one of the
        // stock request classes.
        assertEquals("PATCH", patch.getMethod());
        assertEquals(uri, patch.getURI());
        // custom methods report as GET
        assertEquals("GET", HttpRequestUtil.getMethodName(patch));
    }

    @Test
    public void requestHeadersAreSignedOverBodyUrlAndTimestamp() {
        TransportConfigManager.getInstance().setValue(TransportConfigItem.APP_SEC, "s3cret");
        // The signed URL is the path plus the query sorted by key, with a bare key such as a kept
        // without '=': c=3&a&b=2 becomes a&b=2&c=3.
        assertEquals("/api/get?a&b=2&c=3", HttpSignUtil.buildUrlOfSign("https://h.example/api/get?c=3&a&b=2"));
        // A string that does not parse as a URL signs as /.
        assertEquals("/", HttpSignUtil.buildUrlOfSign("not a url"));

        HttpRequest2 request = new HttpRequest2("https://h.example/api/get?c=3&a&b=2", "POST", "{\"id\":1}");
        android.content.Context ctx = RuntimeEnvironment.getApplication();
        HttpSignUtil.signHttpRequest2Headers(ctx, request);

        String ts = request.getHeaderValue("x-mmtc-timestamp");
        assertEquals(ctx.getPackageName(), request.getHeaderValue("AppId"));
        String key = AppInfoUtil.getSignatureKey(AppInfoUtil.getProcessName(ctx), true, ctx);
        // Rebuilds the expected signature from the body, the sorted path and the sent timestamp
        // joined by &, using the key derived from the process name.
        RpcSignUtil.SignResult expected = RpcSignUtil.sign(ctx, key, true, "{\"id\":1}&/api/get?a&b=2&c=3&" + ts, false);
        assertEquals(64, expected.signature.length());
        assertEquals(expected.signature, request.getHeaderValue("x-mmtc-sign"));
        // a configured sign type 2 is sent as request type 1
        assertEquals(1, RpcSignUtil.signWithType(ctx, "c", true, "u", false, 2).signType);
    }

    @Test
    public void dtnIsDecidedByConfigRulesAndFailureLimit() {
        DefaultConfig config = DefaultConfig.getInstance();
        config.put(TransportConfigHelper.DTN_SWITCH, "T");
        config.put(TransportConfigHelper.H5_HOSTS, "res.example");
        config.put(TransportConfigHelper.FAIL_LIMIT_SWITCH, "T");
        config.put(TransportConfigHelper.FAIL_RECORD_SWITCH, "T");
        config.put(TransportConfigHelper.FAIL_LIMIT, "2");
        H5Request h5 = new H5Request("https://res.example/app.js");
        // Plain http is refused even on a listed host, while https on res.example is accepted.
        assertFalse(DtnResourceUtil.isDtnEnabledForRequest(config, new H5Request("http://res.example/app.js")));
        assertTrue(DtnResourceUtil.isDtnEnabledForRequest(config, h5));

        // FAIL_LIMIT is 2: after one recorded result DTN stays on, and the second call reaches the
        // limit and turns it off for this request.
        DtnResourceUtil.recordDtnResult(false, false);
        assertTrue(DtnResourceUtil.isDtnEnabledForRequest(config, h5));
        DtnResourceUtil.recordDtnResult(false, false);
        assertFalse(DtnResourceUtil.isDtnEnabledForRequest(config, h5));
    }

    @Test
    public void localIpStackFollowsTheActiveLink() throws Exception {
        android.content.Context ctx = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(ConnectivityManager.class);
        LinkProperties lp = new LinkProperties();
        // The link has only an IPv4 address, default route and DNS server, so the detected stack
        // is IPv4.
        lp.addLinkAddress(new LinkAddress("192.168.1.20/24"));
        lp.addRoute(new RouteInfo(new IpPrefix("0.0.0.0/0"), InetAddress.getByName("192.168.1.1"), null));
        lp.addDnsServer(InetAddress.getByName("192.168.1.1"));
        // Attached to the active network, which is the one IpVersionUtils reads.
        Shadows.shadowOf(cm).setLinkProperties(cm.getActiveNetwork(), lp);
        assertEquals(IpVersionUtils.FLAG_IPV4, IpVersionUtils.getLocalIpStack());
        // without the mPaaS IP-stack helper the stack counts as dual
        assertEquals(3, LocalIpStack.getLocalIpStack());
    }

    @Test
    public void jsonAndStreamHelpers() {
        assertEquals(7, JsonUtil.parseJsonObject("{\"n\":7}").optInt("n"));
        // Malformed JSON gives null instead of an exception.
        assertNull(JsonUtil.parseJsonObject("{broken"));
        // readStreamToString drops line breaks, so a, newline, b reads back as ab.
        assertEquals("ab", IoUtil.readStreamToString(new ByteArrayInputStream("a\nb".getBytes(StandardCharsets.UTF_8))));
        assertEquals(3, IoUtil.readAllBytes(new ByteArrayInputStream(new byte[]{1, 2, 3})).length);
    }

    @Test
    public void webViewSetsCookiesForItsUrl() {
        android.app.Activity activity = Robolectric.buildActivity(android.app.Activity.class).create().get();
        // The anonymous subclass fills the abstract members with no-ops, so the base class's
        // cookie code can run on its own.
        BaseWebView view = new BaseWebView(activity, BaseWebView.VERSION_V1) {
            @Override public void handleUrl(String str) { }
            @Override public boolean isInteractive() { return true; }
            @Override public void release() { }
        };
        // setCookie2 writes into the platform CookieManager for that URL, where it is read back.
        view.setCookie2("https://m.shop.example/pay", "token=t1");
        assertTrue(CookieManager.getInstance().getCookie("https://m.shop.example/pay").contains("token=t1"));
        // Built with VERSION_V1, so isVersionOne is true.
        assertTrue(view.isVersionOne());
    }
}
