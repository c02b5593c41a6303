/*
 * Pairs a title with the store's history entries, both fixed at construction, for the multi-type
 * list.
 */
package com.ch999.topic.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * The store's history card, item type 3.
 */
public class ShopHistoryData implements MultiItemEntity {
    private String title;
    /**
     * Reuses ShopdetailData.HistoryBean, so each entry carries a title and a time text.
     */
    private List<ShopdetailData.HistoryBean> historyList;

    public ShopHistoryData(String title, List<ShopdetailData.HistoryBean> historyList) {
        this.title = title;
        this.historyList = historyList;
    }

    public String getTitle() {
        return title;
    }

    public List<ShopdetailData.HistoryBean> getHistoryList() {
        return historyList;
    }

    /**
     * Three separates this card from the other store page card types.
     */
    @Override
    public int getItemType() {
        return 3;
    }
}
