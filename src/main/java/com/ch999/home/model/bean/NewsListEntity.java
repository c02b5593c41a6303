/*
 * Holds one page of news records together with the page number and total count, all settable by a
 * deserializer or a caller.
 */
package com.ch999.home.model.bean;

import java.util.ArrayList;
import java.util.List;

/** A page of the news list. */
public class NewsListEntity {
    /**
     * Starts as an empty list, so getRecords returns non-null until setRecords replaces it,
     * possibly with null.
     */
    private List<ToutiaoBean> records = new ArrayList<>();
    private int current;
    private int total;

    public List<ToutiaoBean> getRecords() {
        return records;
    }

    public void setRecords(List<ToutiaoBean> records) {
        this.records = records;
    }

    public int getCurrent() {
        return current;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
