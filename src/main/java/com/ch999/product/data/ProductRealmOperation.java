/*
 * Wraps the default Realm in a lazily created single instance for the product area's local tables.
 * Each write method opens the default Realm, runs one synchronous transaction and closes the Realm
 * in a finally block. findAll returns sorted live results instead.
 */
package com.ch999.product.data;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.List;

/** The product area's local store (search history) on the default Realm. */
public class ProductRealmOperation {
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static ProductRealmOperation instance;

    /**
     * synchronized makes concurrent first calls share one instance.
     */
    public static synchronized ProductRealmOperation getInstance() {
        if (instance == null) {
            instance = new ProductRealmOperation();
        }
        return instance;
    }

    public void deleteSearchHistoryFromTable(String key) {
        Realm realm = Realm.getDefaultInstance();
        try {
            // Every row whose searchKey equals key is deleted, so duplicate entries of one key all
            // go; if no row matches, nothing changes.
            realm.executeTransaction(r -> r.where(ProductSearchHistoryEntity.class).equalTo("searchKey", key).findAll().deleteAllFromRealm());
        } finally {
            // Runs even if the transaction throws, so each opened instance is closed;
            // executeTransaction cancels the failed transaction and rethrows.
            realm.close();
        }
    }

    public void save(Object object) {
        Realm realm = Realm.getDefaultInstance();
        try {
            // insert adds the object as given and returns no managed copy.
            realm.executeTransaction(r -> r.insert(object));
        } finally {
            realm.close();
        }
    }

    public void clearTable(Class<?> clazz) {
        Realm realm = Realm.getDefaultInstance();
        try {
            // Removes every stored object of clazz, leaving the table empty.
            realm.executeTransaction(r -> r.delete(clazz));
        } finally {
            realm.close();
        }
    }

    public <E> RealmResults<E> findAll(Class<E> clazz, String field, Sort sort) {
        // The live results belong to the Realm instance opened here on the calling thread and must
        // be read on that thread.
        return Realm.getDefaultInstance().where(clazz).findAllSorted(field, sort);
    }

    public void insertAll(List<?> objects) {
        Realm realm = Realm.getDefaultInstance();
        try {
            // insertOrUpdate takes the whole list in one transaction, so a failure writes none of
            // it.
            realm.executeTransaction(r -> r.insertOrUpdate(objects));
        } finally {
            realm.close();
        }
    }
}
