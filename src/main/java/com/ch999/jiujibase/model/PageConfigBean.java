/*
 * Plain bean for one page configuration entry as returned by pageConfig/list/v1, parsed as a list
 * by PageConfigRequest.
 */
package com.ch999.jiujibase.model;

/**
 * One configuration entry a page keeps under a key (pageConfig/list/v1).
 */
public class PageConfigBean {
    /**
     * page and key echo the page and key parameters that PageConfigRequest sends; title and
     * content carry the entry's text.
     */
    private String page;
    private String key;
    private String title;
    private String content;

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
