/*
 * Holds one page of the news list: the page number, the total page count and that page's items.
 */
package com.ch999.news.model;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the news list.
 */
public class NewsListData implements Serializable {
    /**
     * NewsActivity keeps this value and totalPage from the last response to decide whether another
     * page exists.
     */
    private int currentPage;
    private int totalPage;
    /**
     * The item type is nested deep in NewsResponse and is used as is.
     */
    private List<NewsResponse.NewsResult.NewsPage.NewsItem> items;

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public List<NewsResponse.NewsResult.NewsPage.NewsItem> getItems() {
        return items;
    }

    public void setItems(List<NewsResponse.NewsResult.NewsPage.NewsItem> items) {
        this.items = items;
    }
}
