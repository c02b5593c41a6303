// Stand-in for Realm Java's Realm (io.realm): Realm's native core (librealm-jni.so, Android only)
// cannot load on a JVM, so each configuration's objects live in an in-memory table per class,
// shared by every Realm instance of that configuration for the life of the process. Writes go
// straight in (transactions only group them); queries run over the stored objects (RealmQuery).
package io.realm;

import android.content.Context;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each instance works straight on the shared tables, and inTransaction is never read, so writes
 * need no open transaction here, unlike Realm, which throws on a write made outside one.
 */
public class Realm {
    private static final Map<String, Map<Class<?>, List<Object>>> stores = new HashMap<>();
    private static RealmConfiguration defaultConfiguration = new RealmConfiguration.Builder().build();

    private final Map<Class<?>, List<Object>> tables;
    private boolean inTransaction;

    private Realm(RealmConfiguration configuration) {
        synchronized (stores) {
            Map<Class<?>, List<Object>> t = stores.get(configuration.name);
            if (t == null) {
                t = new HashMap<>();
                stores.put(configuration.name, t);
            }
            this.tables = t;
        }
    }

    public static void init(Context context) {
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        return new Realm(defaultConfiguration);
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        return new Realm(configuration);
    }

    public interface Transaction {
        void execute(Realm realm);
    }

    /**
     * An exception from the transaction still commits and keeps the writes made so far, where
     * Realm cancels the transaction and rethrows.
     */
    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
        } finally {
            commitTransaction();
        }
    }

    public void beginTransaction() {
        inTransaction = true;
    }

    public void commitTransaction() {
        inTransaction = false;
    }

    public void cancelTransaction() {
        inTransaction = false;
    }

    public void close() {
    }

    List<Object> table(Class<?> clazz) {
        synchronized (tables) {
            List<Object> t = tables.get(clazz);
            if (t == null) {
                t = new ArrayList<>();
                tables.put(clazz, t);
            }
            return t;
        }
    }

    public <E> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    /**
     * Adds the object itself, even if its primary key is already stored; Realm returns a managed
     * copy and throws on a duplicate key.
     */
    public <E> E copyToRealm(E object) {
        List<Object> t = table(object.getClass());
        synchronized (t) {
            t.add(object);
        }
        return object;
    }

    public <E> E copyToRealmOrUpdate(E object) {
        Field key = primaryKey(object.getClass());
        List<Object> t = table(object.getClass());
        synchronized (t) {
            // With no @PrimaryKey field the object is just appended, where Realm throws.
            if (key != null) {
                Object value = RealmQuery.read(object, key);
                for (int i = 0; i < t.size(); i++) {
                    if (equal(RealmQuery.read(t.get(i), key), value)) {
                        t.set(i, object);
                        return object;
                    }
                }
            }
            t.add(object);
        }
        return object;
    }

    public void insert(Object object) {
        copyToRealm(object);
    }

    public void insertOrUpdate(Object object) {
        copyToRealmOrUpdate(object);
    }

    public void insertOrUpdate(Collection<?> objects) {
        for (Object o : objects) {
            copyToRealmOrUpdate(o);
        }
    }

    /** Deletes every object of the class. */
    public void delete(Class<?> clazz) {
        List<Object> t = table(clazz);
        synchronized (t) {
            t.clear();
        }
    }

    public void deleteAll() {
        synchronized (tables) {
            for (List<Object> t : tables.values()) {
                synchronized (t) {
                    t.clear();
                }
            }
        }
    }

    boolean remove(Object object) {
        List<Object> t = table(object.getClass());
        synchronized (t) {
            for (int i = 0; i < t.size(); i++) {
                if (t.get(i) == object) {
                    t.remove(i);
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean equal(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.isAnnotationPresent(PrimaryKey.class)) {
                    return f;
                }
            }
        }
        return null;
    }
}
