/*
 * A single process-wide response cache: put turns a response into its text plus a timestamp, and
 * get reads it back from the shared ObjectCache.
 */
package com.scorpio.mylib.RxTools.cache;

import android.content.Context;

import com.scorpio.mylib.utils.ObjectCache;

/** Response cache by request URL, kept in {@link ObjectCache}. */
public final class CacheStore {
    /**
     * Put before every key so these entries stay apart from other keys held in the same
     * ObjectCache.
     */
    private static final String PREFIX = "rx_cache_";
    private static CacheStore instance;
    private final ObjectCache cache;

    private CacheStore(ObjectCache cache) {
        this.cache = cache;
    }

    public static synchronized CacheStore getInstance(Context context) {
        // The first caller's context picks the ObjectCache; later contexts are ignored.
        if (instance == null) instance = new CacheStore(ObjectCache.get(context));
        return instance;
    }

    /** Stores the response's text under the key (null removes it). */
    public void put(String key, Object value) {
        if (value == null) {
            cache.remove(PREFIX + key);
        } else {
            cache.put(PREFIX + key, new CacheEntity(key, value.toString(), System.currentTimeMillis()));
        }
    }

    public CacheEntity get(String key) {
        Object v = cache.getObject(PREFIX + key);
        // Null both when nothing is stored and when the key holds some other kind of object.
        return v instanceof CacheEntity ? (CacheEntity) v : null;
    }
}
