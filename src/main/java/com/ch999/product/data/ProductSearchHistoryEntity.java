/*
 * Realm-stored search key with the moment it was searched, kept as epoch milliseconds in text
 * form. The one-argument constructor stamps the current time.
 */
package com.ch999.product.data;

import io.realm.RealmObject;

/** A search key kept on the device with the time it was searched. */
public class ProductSearchHistoryEntity extends RealmObject {
    private String searchKey;
    private String searchTime;

    /**
     * Realm needs a public no-argument constructor to create instances when it reads rows.
     */
    public ProductSearchHistoryEntity() {
    }

    public ProductSearchHistoryEntity(String searchKey) {
        this.searchKey = searchKey;
        // As text, two time values order like numbers only when they have the same number of
        // digits.
        this.searchTime = String.valueOf(System.currentTimeMillis());
    }

    public String getSearchKey() {
        return searchKey;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public void setSearchTime(String searchTime) {
        this.searchTime = searchTime;
    }
}
