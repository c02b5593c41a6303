/*
 * An immutable cache record that CacheStore writes and reads back: the key it was stored under,
 * the response text and its storage time.
 */
package com.scorpio.mylib.RxTools.cache;

import java.io.Serializable;

/** A cached response: its text and when it was stored. */
public class CacheEntity implements Serializable {
    private final String key;
    private final String value;
    /**
     * Milliseconds since the epoch; CacheStore fills it from System.currentTimeMillis() at the
     * moment of the put.
     */
    private final long time;

    public CacheEntity(String key, String value, long time) {
        this.key = key;
        this.value = value;
        this.time = time;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public long getTime() {
        return time;
    }
}
