/*
 * Wraps the stores found by a search as StoreData2 entries; the list is null until set.
 */
package com.ch999.topic.model;

import java.io.Serializable;
import java.util.List;

/**
 * Stores matching a search keyword.
 */
public class StoreSearchData implements Serializable {
    private List<StoreData2> list;

    public List<StoreData2> getList() {
        return list;
    }

    public void setList(List<StoreData2> list) {
        this.list = list;
    }
}
