/*
 * Decides, per HTTP request, whether resources go through the DTN channel, a shadow (clone)
 * request, the high-availability auth channel or the network cache, and counts DTN failures so it
 * can switch DTN off for a while. isDtnEnabledForRequest and isDtnEnabled run an ordered chain:
 * debug and proxy vetoes, CDN safeguard, blacklist, clone-type routing, failure-limit degradation,
 * then per-request-type rules and, for NewVersionConfig only, the tappId rule. recordDtnResult
 * feeds two separate failure counters, one for DefaultConfig and one for NewVersionConfig. Those
 * counters live in static fields guarded by the class lock and are written to PrefStore once a
 * limit is reached. The shadow quota and the high-availability fail time are also process-wide
 * static state.
 */
package com.alipay.mobile.common.transport.utils;

import android.os.SystemClock;
import android.text.TextUtils;

import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicLong;

import org.apache.http.Header;

import cert.GmStrategy;
import com.alipay.mobile.common.netsdkextdependapi.deviceinfo.DeviceInfo;
import com.alipay.mobile.common.netsdkextdependapi.nwcache.NwCacheGate;
import com.alipay.mobile.common.transport.TransportEnv;
import com.alipay.mobile.common.transport.config.BaseConfig;
import com.alipay.mobile.common.transport.config.ConfigKey;
import com.alipay.mobile.common.transport.config.ConfigManager;
import com.alipay.mobile.common.transport.config.DefaultConfig;
import com.alipay.mobile.common.transport.config.NewVersionConfig;
import com.alipay.mobile.common.transport.config.ScopeChecker;
import com.alipay.mobile.common.transport.config.TransportConfigHelper;
import com.alipay.mobile.common.transport.download.DownloadRequest;
import com.alipay.mobile.common.transport.h5.H5Request;
import com.alipay.mobile.common.transport.http.CdnHttpRequest;
import com.alipay.mobile.common.transport.http.HttpRequest2;
import com.alipay.mobile.common.transport.logtunnel.LogTunnelRequest;

public class DtnResourceUtil {

    private static final String TAG = "ResourceConfigUtil";

    /**
     * 失败计数重置时长：3小时
     */
    private static final long DEFAULT_RESET_LIMIT_TIME = 10800000L;

    /**
     * Keys under which the two failure counters and their last-failure timestamps are persisted in
     * PrefStore; they are written only when a counter reaches its limit and removed when the reset
     * window has passed.
     */
    private static final String LAST_DTN_FAILED_TIMESTAMP = "last_dtn_failed_timestamp";
    private static final String DTN_FAILED_COUNT = "total_dtn_failed_count";
    private static final String LAST_DTN_NEW_VERSION_FAILED_TIMESTAMP = "last_dtn_new_version_failed_timestamp";
    private static final String DTN_NEW_VERSION_FAILED_COUNT = "total_dtn_new_version_failed_count";
    /**
     * Header read by resolveDtnConfig and isDtnEnabledByTappId when the request has no APP_ID tag;
     * the value found is cached back into that tag.
     */
    private static final String HEADER_TAPPID = "x-mass-tappid";
    /**
     * Values of the CLONE_TYPE tag: ORIGIN forces the original channel and CLONE forces DTN, each
     * only when the host is a configured clone host.
     */
    private static final String CLONE_TYPE_ORIGIN = "ORIGIN";
    private static final String CLONE_TYPE_CLONE = "CLONE";
    /**
     * Value of the NWCACHE_SWITCH config that turns the network cache on; any other value,
     * including null, keeps it off.
     */
    private static final String SWITCH_ON = "T";

    /**
     * 高可用失败时间，用于降级判断
     */
    public static AtomicLong highAvailFailTime = new AtomicLong(0L);

    /**
     * Shadow request 剩余可发次数
     */
    private static int shadowRemaining = 0;

    /**
     * Shadow check 上次执行更新时间
     */
    private static long shadowCheckTime = 0L;

    /**
     * DTN、本地全量升级失败的限制和计数
     * 客户端本地配置有一定失败次数限制
     */
    private static int dtnFailLimit = 0;
    /**
     * DefaultConfig failure state. The limit is fetched lazily from config, and 0 means not
     * fetched yet or disabled. Count and timestamp are seeded from PrefStore once, guarded by
     * dtnFailLoaded, and dtnFailSaved stops repeated writes after the first persist. All of these
     * are read and written only under the DtnResourceUtil class lock.
     */
    private static int dtnFailCount = 0;
    private static long dtnFailTimestamp = 0;
    private static boolean dtnFailLoaded = false;
    private static boolean dtnFailSaved = false;
    /**
     * Same state as the dtnFail fields, kept separately for NewVersionConfig.
     */
    private static int newVersionFailLimit = 0;
    private static int newVersionFailCount = 0;
    private static long newVersionFailTimestamp = 0;
    private static boolean newVersionFailLoaded = false;
    private static boolean newVersionFailSaved = false;

    /**
     * 是否处于高可用降级期间
     */
    private static boolean isHighAvailBlocked() {
        // Zero means no high-availability failure is recorded.
        if (highAvailFailTime.get() == 0L) {
            return false;
        }
        // 1 hour
        if (SystemClock.elapsedRealtime() - highAvailFailTime.get() < 1 * 60 * 60 * 1000) {
            // Uses the elapsed-realtime clock, so wall-clock changes do not shorten or extend the
            // one-hour block; e.g. a failure stamped at 1,000,000 ms blocks until 4,600,000 ms,
            // after which the stamp is reset to 0.
            return true;
        } else {
            // timeout
            highAvailFailTime.set(0L);
            return false;
        }
    }
    /** 判断DTN配置失败是否超过限制 */
    private static boolean isDtnFailLimitExceeded() {
        // The unlocked check is a cheap early exit; the config is read again under the lock before
        // any state is touched.
        if (!TransportConfigHelper.isFailLimitEnabled(DefaultConfig.getInstance())) {
            // 不启用失败计数
            return false;
        }
        synchronized (DtnResourceUtil.class) {
            // 加锁后重新检查一遍
            if (!TransportConfigHelper.isFailLimitEnabled(DefaultConfig.getInstance())) {
                // 不启用失败计数
                return false;
            }
            // Seeds count and timestamp from PrefStore on the first call only, so a limit reached
            // before a restart still applies.
            loadDtnFailState();
            // A limit of 0 is read again from config on each call until it becomes non-zero; while
            // it stays 0 the check never blocks.
            if (dtnFailLimit == 0) {
                dtnFailLimit = TransportConfigHelper.getFailLimit(DefaultConfig.getInstance());
                if (dtnFailLimit == 0) {
                    return false;
                }
            }
            // No failure recorded yet, or the window was already reset, so there is nothing to
            // block.
            if (dtnFailTimestamp == 0) {
                return false;
            }
            long now = System.currentTimeMillis();
            // The window runs from the latest failure, because recordDtnFailure overwrites the
            // timestamp each time; e.g. with a limit of 3, failures at 0h, 1h and 2h block DTN
            // until 5h.
            if (now - dtnFailTimestamp >= DEFAULT_RESET_LIMIT_TIME) {
                // 已经过期，计时器和计数器重置
                dtnFailTimestamp = 0;
                dtnFailCount = 0;
                // Removes the persisted copy and clears dtnFailSaved, so the next time the limit
                // is reached it is written again.
                clearDtnFailState();
            } else {
                // 没有过期，检查下计数器
                if (dtnFailCount >= dtnFailLimit) {
                    LogUtil.warn(TAG, "total dtn failed count:" + dtnFailCount + ", exceed the limit:" + dtnFailLimit +
                            " within " + DEFAULT_RESET_LIMIT_TIME);
                    return true;
                }
            }
        }
        return false;
    }
    /** 判断NewVersion配置失败是否超过限制 */
    private static boolean isNewVersionFailLimitExceeded() {
        // Mirrors isDtnFailLimitExceeded with NewVersionConfig and the newVersionFail state; the
        // same three-hour window and limit rules apply.
        if (!TransportConfigHelper.isFailLimitEnabled(NewVersionConfig.getInstance())) {
            // 不启用失败计数
            return false;
        }
        synchronized (DtnResourceUtil.class) {
            // 加锁后重新检查一遍
            if (!TransportConfigHelper.isFailLimitEnabled(NewVersionConfig.getInstance())) {
                // 不启用失败计数
                return false;
            }
            loadNewVersionFailState();
            if (newVersionFailLimit == 0) {
                newVersionFailLimit = TransportConfigHelper.getFailLimit(NewVersionConfig.getInstance());
                if (newVersionFailLimit == 0) {
                    return false;
                }
            }
            if (newVersionFailTimestamp == 0) {
                return false;
            }
            long now = System.currentTimeMillis();
            if (now - newVersionFailTimestamp >= DEFAULT_RESET_LIMIT_TIME) {
                // 已经过期，计时器和计数器重置
                newVersionFailTimestamp = 0;
                newVersionFailCount = 0;
                clearNewVersionFailState();
            } else {
                // 没有过期，检查下计数器
                if (newVersionFailCount >= newVersionFailLimit) {
                    LogUtil.warn(TAG, "total dtn NewVersion failed count:" + newVersionFailCount + ", exceed the limit:"
                            + newVersionFailLimit + " within " + DEFAULT_RESET_LIMIT_TIME);
                    return true;
                }
            }
        }
        return false;
    }
    /**
     * Runs at most once per process because the flag is set before reading; stored values of 0 or
     * less leave the in-memory state as it is.
     */
    private static void loadDtnFailState() {
        if (dtnFailLoaded) {
            return;
        }
        dtnFailLoaded = true;
        long tt = PrefStore.getLong(ContextHolder.getContext(), LAST_DTN_FAILED_TIMESTAMP);
        if(tt > 0) {
            dtnFailTimestamp = tt;
        }
        int fc = PrefStore.getInt(ContextHolder.getContext(), DTN_FAILED_COUNT);
        if (fc > 0) {
            dtnFailCount = fc;
        }
    }
    /**
     * Same one-time load as loadDtnFailState, for the NewVersion keys.
     */
    private static void loadNewVersionFailState() {
        if (newVersionFailLoaded) {
            return;
        }
        newVersionFailLoaded = true;
        long tt = PrefStore.getLong(ContextHolder.getContext(), LAST_DTN_NEW_VERSION_FAILED_TIMESTAMP);
        if(tt > 0) {
            newVersionFailTimestamp = tt;
        }
        int fc = PrefStore.getInt(ContextHolder.getContext(), DTN_NEW_VERSION_FAILED_COUNT);
        if (fc > 0) {
            newVersionFailCount = fc;
        }
    }
    /**
     * Only the persisted values are removed here; callers reset the in-memory count and timestamp
     * themselves.
     */
    private static void clearDtnFailState() {
        PrefStore.remove(ContextHolder.getContext(), LAST_DTN_FAILED_TIMESTAMP);
        PrefStore.remove(ContextHolder.getContext(), DTN_FAILED_COUNT);
        dtnFailSaved = false;
    }
    private static void clearNewVersionFailState() {
        PrefStore.remove(ContextHolder.getContext(), LAST_DTN_NEW_VERSION_FAILED_TIMESTAMP);
        PrefStore.remove(ContextHolder.getContext(), DTN_NEW_VERSION_FAILED_COUNT);
        newVersionFailSaved = false;
    }
    /**
     * Looks up the tappId-specific DTN config string. The tappId comes from the APP_ID tag, or
     * else from the x-mass-tappid header, which is then cached into the tag. The host comes from
     * the trigger URL when one is set, else from the request URL. Returns null when there is
     * neither a tag nor a header list; if headers exist but lack that header, the empty tappId is
     * still passed on.
     */
    public static String resolveDtnConfig(BaseConfig config, HttpRequest2 request) {
        String tappId = request.getTag("APP_ID");
        if (TextUtils.isEmpty(tappId)) {
            ArrayList<Header> headers = request.getHeaders();
            if (headers == null) {
                return null;
            }
            for (Header header : headers) {
                if (TextUtils.equals(HEADER_TAPPID, header.getName())) {
                    tappId = header.getValue();
                    request.addTag("APP_ID", tappId);
                    break;
                }
            }
        }
        String viewTrigger = request.getTag("APP_VIEW_TRIGGER");
        String tUrl;
        if (TextUtils.isEmpty(request.getTriggerUrl())) {
            tUrl = request.getURL().getHost();
        } else {
            tUrl = request.getTriggerURL().getHost();
        }
        return TransportConfigHelper.getTappIdConfig(config, tappId, tUrl, viewTrigger);
    }
    /**
     * 记录DTN失败情况
     */
    private static void recordDtnFailure() {
        // Recording is gated by its own switch, checked separately from the isFailLimitEnabled
        // switch used when deciding.
        if (!TransportConfigHelper.isFailRecordEnabled(DefaultConfig.getInstance())) {
            return;
        }
        synchronized (DtnResourceUtil.class) {
            // goes here only when DTN failed
            loadDtnFailState();
            if (dtnFailLimit == 0) {
                dtnFailLimit = TransportConfigHelper.getFailLimit(DefaultConfig.getInstance());
            }
            // Every failure refreshes the timestamp, which pushes out the reset window, and
            // increments the in-memory count.
            dtnFailTimestamp = System.currentTimeMillis();
            dtnFailCount++;
            // Persists only once per window, at the failure that reaches the limit; e.g. with
            // limit 3, the third failure writes count 3, and later failures stay in memory until
            // clearDtnFailState resets dtnFailSaved.
            if (dtnFailLimit > 0 && dtnFailCount >= dtnFailLimit && !dtnFailSaved) {
                dtnFailSaved = true;
                PrefStore.putLong(ContextHolder.getContext(), LAST_DTN_FAILED_TIMESTAMP, dtnFailTimestamp);
                PrefStore.putInt(ContextHolder.getContext(), DTN_FAILED_COUNT, dtnFailCount);
            }
        }
    }
    /**
     * Same counting and one-time persisting as recordDtnFailure, for the NewVersionConfig state.
     */
    private static void recordNewVersionFailure() {
        if (!TransportConfigHelper.isFailRecordEnabled(NewVersionConfig.getInstance())) {
            return;
        }
        synchronized (DtnResourceUtil.class) {
            // goes here only when DTN failed
            loadNewVersionFailState();
            if (newVersionFailLimit == 0) {
                newVersionFailLimit = TransportConfigHelper.getFailLimit(NewVersionConfig.getInstance());
            }
            newVersionFailTimestamp = System.currentTimeMillis();
            newVersionFailCount++;
            if (newVersionFailLimit > 0 && newVersionFailCount >= newVersionFailLimit && !newVersionFailSaved) {
                newVersionFailSaved = true;
                PrefStore.putLong(ContextHolder.getContext(), LAST_DTN_NEW_VERSION_FAILED_TIMESTAMP, newVersionFailTimestamp);
                PrefStore.putInt(ContextHolder.getContext(), DTN_NEW_VERSION_FAILED_COUNT, newVersionFailCount);
            }
        }
    }
    /**
     * 原资源下发接口是否生效(DTN或本地升级接口)
     * <p/>
     * true  - 需要使用DTN
     * false - 不需要使用DTN
     */
    public static boolean isDtnEnabledForRequest(BaseConfig config, HttpRequest2 request) {
        // Offline status is checked first; the full rule chain in isDtnEnabled runs only when it
        // allows DTN.
        return TransportConfigHelper.isDtnEnableByOfflineStatus(config) && isDtnEnabled(config, request);
    }
    /**
     * Applies rules by request type. Plain http never uses DTN, log tunnel requests are matched by
     * host and bizCode, and H5 and download requests by URL and bizId. Any other request, or an H5
     * or download request its rule rejects, is enabled only when bizId is ccdn with a non-empty
     * AppId header. Exceptions are logged and yield false.
     */
    public static boolean isDtnEnabledByRule(BaseConfig config, HttpRequest2 request) {
        try {
            URL url = request.getURL();
            if ("http".equalsIgnoreCase(url.getProtocol())) {
                // http请求不走DTN
                return false;
            } else if (request instanceof LogTunnelRequest) {
                return TransportConfigHelper.isLogTunnelDtnEnabled(config, request.getURL().getHost(), request.getHeaderValue("bizCode"));
            } else {
                String bizId = request.getTag("bizId");
                if (request instanceof H5Request && TransportConfigHelper.isH5DtnEnabled(config, url, bizId)) {
                    return true;
                } else if (request instanceof DownloadRequest && TransportConfigHelper.isDownloadDtnEnabled(config, url, bizId)) {
                    return true;
                } else {
                    // ccdn生效
                    String appId = request.getHeaderValue("AppId");
                    if (TextUtils.equals("ccdn", bizId) && !TextUtils.isEmpty(appId)) {
                        return TransportConfigHelper.isCcdnAppEnabled(config, appId);
                    }
                }
            }
        } catch (Throwable th) {
            LogUtil.error(TAG, "isDtnEnabled error", th);
        }
        return false;
    }
    /**
     * Returns the first decisive answer from an ordered chain, so order matters. The safeguard
     * bypasses the blacklist and the failure limit. Clone routing bypasses the failure limit but
     * not the blacklist. Any exception gives false.
     */
    public static boolean isDtnEnabled(BaseConfig config, HttpRequest2 request) {
        try {
            if (DeviceUtils.isLocalDebugForced(ContextHolder.getContext())) {
                return false;
            }
            if (NetworkUtils.hasNetworkProxy()) {
                // 有网络代理时不走DTN
                LogUtil.info(TAG, "url:" + request.getUrl() + ", have network proxy.");
                return false;
            }
            // For NewVersionConfig, a CdnHttpRequest whose host passes the GmStrategy check is
            // marked as safeguarded; the mark stays on the request, so later calls with any config
            // return true at the next check.
            if (config instanceof NewVersionConfig && request instanceof CdnHttpRequest
                    && isHostInCdnSafeguard((CdnHttpRequest) request)) {
                ((CdnHttpRequest) request).setCdnSafeguard(true);
                return true;
            }
            if (request instanceof CdnHttpRequest && ((CdnHttpRequest) request).isCdnSafeguard()) {
                return true;
            }
            // 判断黑名单逻辑
            if (TransportConfigHelper.isInDtnBlacklist(config, request.getURL())) {
                LogUtil.info(TAG, "url:" + request.getUrl() + ", in dtn blacklist");
                return false;
            }
            // 流量分摊
            String cloneType = request.getTag("CLONE_TYPE");
            // Only a request carrying a CLONE_TYPE tag and going to a clone host is decided here;
            // other tag values fall through to the normal checks.
            if (!TextUtils.isEmpty(cloneType)) {
                URL triggerUrl;
                if (TextUtils.isEmpty(request.getTriggerUrl())) {
                    triggerUrl = request.getURL();
                } else {
                    triggerUrl = request.getTriggerURL();
                }
                // 双发走原通道
                if (TextUtils.equals(cloneType, CLONE_TYPE_ORIGIN)
                        && TransportConfigHelper.isCloneHost(config, triggerUrl.getHost())) {
                    return false;
                }
                if (TextUtils.equals(cloneType, CLONE_TYPE_CLONE)
                        && TransportConfigHelper.isCloneHost(config, triggerUrl.getHost())) {
                    return true;
                }
            }
            // 失败计数降级
            if (config instanceof DefaultConfig) {
                if (isDtnFailLimitExceeded()) {
                    return false;
                }
            } else {
                if (isNewVersionFailLimitExceeded()) {
                    return false;
                }
            }
            // 判断DTN是否对该请求生效
            if (isDtnEnabledByRule(config, request)) {
                return true;
            } else if (config instanceof NewVersionConfig) {
                return isDtnEnabledByTappId(config, request);
            }
            return false;
        } catch (Throwable th) {
            LogUtil.error(TAG, "isDtnEnabled error", th);
        }
        return false;
    }
    /**
     * Resolves tappId and host the same way as resolveDtnConfig but returns false when there are
     * no headers; when the tappId rule enables DTN it tags the request with DTN_THIRD.
     */
    public static boolean isDtnEnabledByTappId(BaseConfig config, HttpRequest2 request) {
        String tappId = request.getTag("APP_ID");
        if (TextUtils.isEmpty(tappId)) {
            ArrayList<Header> headers = request.getHeaders();
            if (headers == null) {
                return false;
            }
            for (Header header : headers) {
                if (TextUtils.equals(HEADER_TAPPID, header.getName())) {
                    tappId = header.getValue();
                    request.addTag("APP_ID", tappId);
                    break;
                }
            }
        }
        String viewTrigger = request.getTag("APP_VIEW_TRIGGER");
        String tUrl;
        if (TextUtils.isEmpty(request.getTriggerUrl())) {
            tUrl = request.getURL().getHost();
        } else {
            tUrl = request.getTriggerURL().getHost();
        }
        boolean tappIdEnabled = TransportConfigHelper.isTappIdEnabled(config, tappId, tUrl, viewTrigger);
        if (tappIdEnabled) {
            request.addTag("DTN_THIRD", "true");
        }
        return tappIdEnabled;
    }
    /**
     * 原CDN回源地址域名是否在止损域名名单中
     */
    public static boolean isHostInCdnSafeguard(CdnHttpRequest request) {
        String tUrl;
        if (TextUtils.isEmpty(request.getTriggerUrl())) {
            tUrl = request.getURL().getHost();
        } else {
            tUrl = request.getTriggerURL().getHost();
        }
        return GmStrategy.isHostSupportUseGm(tUrl, 2);
    }
    /**
     * 判断是否请求使用高可用认证
     */
    public static boolean isHighAvailEnabled(HttpRequest2 request) {
        try {
            if (!TransportUtils.isProductionUrl(request.getURL()))
                return false;

            // 灰度开关
            String switchStr = ConfigManager.getInstance().getStringValue(ConfigKey.HIGH_AVAIL_GRAY_SWITCH);
            if (!GrayRule.isInGray(DeviceInfo.getDeviceId(), switchStr)) {
                return false;
            }

            // 降级开关
            if(isHighAvailBlocked()) {
                LogUtil.warn(TAG, "[isHighAvailEnabled] failed before, timestamp = " + highAvailFailTime.get());
                return false;
            }

            // 触发认证通道
            String bizScope = request.getHeaderValue("X-Biz-Scope");
            String cdnSafeguard = request.getHeaderValue("X-CDN-Safeguard");
            if (TextUtils.isEmpty(bizScope) || TextUtils.isEmpty(cdnSafeguard)) {
                return false;
            }

            String url;
            if (TextUtils.isEmpty(request.getTriggerUrl())) {
                url = request.getUrl();
            } else {
                url = request.getTriggerUrl();
            }

            if(ScopeChecker.getInstance().isScopeEnabled(bizScope, url)) {
                LogUtil.info(TAG, "[isHighAvailEnabled] enabled");
                return true;
            }
            return false;
        } catch (Throwable th) {
            LogUtil.warnWithError(TAG, "[isHighAvailEnabled] exception", th);
            return false;
        }
    }
    /**
     * 原资源下发接口是否使用影子请求通道
     * <p/>
     * true  - 使用影子请求
     * false - 不使用影子请求
     */
    public static boolean isShadowEnabled(HttpRequest2 request) {
        try {
            URL url;
            if (TextUtils.isEmpty(request.getTriggerUrl())) {
                url = request.getURL();
            } else {
                url = request.getTriggerURL();
            }
            if (!TransportConfigHelper.isCloneHost(DefaultConfig.getInstance(), url.getHost())
                    && !TransportConfigHelper.isCloneHost(NewVersionConfig.getInstance(), url.getHost())) {
                return false;
            } else if (!TextUtils.equals(request.getMethod(), "GET")) {
                return false;
            } else if (TextUtils.equals(request.getTag("bizId"), "nebula_inapp")) {
                return false;
            } else if (!NetworkUtils.isNetworkAvailable(ContextHolder.getContext())) {
                return false;
            }
            synchronized (DtnResourceUtil.class) {
                // The quota is refilled from config only after it is used up, and at most once per
                // hour. E.g. with a shadow count of 5, five calls return true, and later calls
                // return false until an hour after the last refill. A configured count of 0 still
                // stamps the time, so the next refill waits an hour.
                if (shadowRemaining <= 0) {
                    long now = SystemClock.elapsedRealtime();
                    // 一小时更新一次
                    if ((shadowCheckTime == 0)
                            || (now - shadowCheckTime > 1 * 60 * 60 * 1000)) {
                        shadowRemaining = TransportConfigHelper.getShadowCount(NewVersionConfig.getInstance());
                        shadowCheckTime = now;
                    }
                }
                if (shadowRemaining > 0) {
                    shadowRemaining--;
                    LogUtil.info(TAG, "shadow enabled");
                    return true;
                }
            }
        } catch (Throwable th) {
            LogUtil.error(TAG, "isShadowEnabled error", th);
        }
        return false;
    }

    /**
     * 记录DTN配置的失败情况
     */
    public static void recordDtnResult(boolean dtnResult, boolean skipped) {
        if (skipped) {
            // skipped, 不做处理
            return;
        }
        if (dtnResult) {
            recordNewVersionFailure();
        } else {
            recordDtnFailure();
        }
    }
    /**
     * @param request
     * @return true if use nwcache, false if not
     */
    public static boolean useNwCache(H5Request request) {
        try {
            // check switch first
            if (!TransportEnv.isDebugEnabled() && !TransportUtils.isProductionUrl(request.getURL()))
                return false;

            String nwCache = ConfigManager.getInstance().getStringValue(ConfigKey.NWCACHE_SWITCH);

            if (!TextUtils.equals(SWITCH_ON, nwCache)) {
                LogUtil.debug(TAG, "[useNwCache] switch is off");
                return false;
            }

            // require cache or got nwcache flag
            if (!TextUtils.equals("true", request.getTag("ccdnForceQuery"))) {
                // A request carrying either conditional header is not served by the network cache
                // unless ccdnForceQuery is set.
                if (request.containsHeader("If-None-Match")
                        || request.containsHeader("If-Modified-Since")) {
                    LogUtil.debug(TAG, "[useNwCache] origin request has If-None-Match or If-Modified-Since header.");
                    return false;
                }
                if (!request.isCacheRequired()
                        && !Boolean.parseBoolean(request.getTag("use-cache"))) {
                    LogUtil.debug(TAG, "[useNwCache] no need to use cache");
                    return false;
                }
            }

            // GET request
            if (!TextUtils.equals("GET", request.getMethod())) {
                LogUtil.debug(TAG, "[useNwCache] not GET method");
                return false;
            }

            String uri;
            if (TextUtils.isEmpty(request.getTriggerUrl())) {
                uri = request.getUrl();
            } else {
                uri = request.getTriggerUrl();
            }

            if (!NwCacheGate.isGrayEnabled(request)) {
                LogUtil.debug(TAG, "[useNwCache] gray switch is off");
                return false;
            }

            // got instance
            if (NwCacheGate.getService() == null) {
                LogUtil.warn(TAG, "[useNwCache] no NwCacheService instance");
                return false;
            }

            // These settings are applied only on the success path; every earlier return leaves the
            // request unchanged.
            request.setHttpCacheEnabled(false);
            request.setRetryEnabled(false);

            LogUtil.info(TAG, "[useNwCache] OK");
            return true;
        } catch (Throwable th) {
            LogUtil.warnWithError(TAG, "[useNwCache] exception", th);
        }
        return false;
    }
}
