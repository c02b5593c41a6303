package com.scorpio.mylib.utils;

/** Another name for {@link ObjectCache}: CacheUtil.get(context) is the same cache. */
public abstract class CacheUtil extends ObjectCache {
    private CacheUtil() {
        super(null);
    }
}
