package com.scorpio.mylib.utils;

/** Another name for {@link ObjectCache}: LocalCache.get(context) is the same cache. */
public abstract class LocalCache extends ObjectCache {
    private LocalCache() {
        super(null);
    }
}
