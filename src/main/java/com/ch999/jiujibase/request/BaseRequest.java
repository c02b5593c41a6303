package com.ch999.jiujibase.request;

import config.ApiUrls;

/**
 * Base of request classes that build their URLs on the backend's host (no trailing "/", callers
 * append "/web/api/...").
 */
public class BaseRequest {

    public String baseUrl() {
        return ApiUrls.getHost();
    }
}
