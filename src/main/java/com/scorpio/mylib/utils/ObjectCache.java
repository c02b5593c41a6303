package com.scorpio.mylib.utils;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A key-value cache of objects: kept in memory, and written to the app's cache directory when they
 * are Serializable (strings included), so they survive a restart. LocalCache and CacheUtil are the
 * same cache under other names.
 */
public class ObjectCache {
    private static final String TAG = "ObjectCache";
    private static ObjectCache instance;

    private final File dir;
    private final ConcurrentHashMap<String, Object> memory = new ConcurrentHashMap<>();

    protected ObjectCache(File dir) {
        this.dir = dir;
    }

    public static synchronized ObjectCache get(Context context) {
        if (instance == null) {
            File dir = new File(context.getApplicationContext().getCacheDir(), "ObjectCache");
            dir.mkdirs();
            instance = new ObjectCache(dir);
        }
        return instance;
    }

    private File fileOf(String key) {
        return new File(dir, Integer.toHexString(key.hashCode()) + "_" + key.replaceAll("[^A-Za-z0-9_.-]", "_"));
    }

    /** Stores the value (null removes the key). */
    public void put(String key, Object value) {
        if (value == null) {
            remove(key);
            return;
        }
        memory.put(key, value);
        if (value instanceof Serializable) {
            try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(fileOf(key)))) {
                out.writeObject(value);
            } catch (Exception e) {
                Log.w(TAG, "not written: " + key, e);
            }
        }
    }

    public Object getObject(String key) {
        Object v = memory.get(key);
        if (v != null) return v;
        File f = fileOf(key);
        if (!f.exists()) return null;
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(f))) {
            v = in.readObject();
            memory.put(key, v);
            return v;
        } catch (Exception e) {
            Log.w(TAG, "not readable: " + key, e);
            return null;
        }
    }

    /** The value as text, or null when there is none. */
    public String getAsString(String key) {
        Object v = getObject(key);
        return v == null ? null : v.toString();
    }

    public void remove(String key) {
        memory.remove(key);
        fileOf(key).delete();
    }
}
