/*
 * Holds one page of an article's comments with its page number and total; it is a plain holder
 * with setters and no checks.
 */
package com.ch999.news.model;

import java.io.Serializable;
import java.util.List;

/**
 * One page of an article's comments.
 */
public class CommentData implements Serializable {
    private int page;
    private int total;
    /**
     * Review is Serializable as well, so the whole page can be serialized.
     */
    private List<NewsDetail.Review> list;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<NewsDetail.Review> getList() {
        return list;
    }

    public void setList(List<NewsDetail.Review> list) {
        this.list = list;
    }
}
