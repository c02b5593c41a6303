package com.ch999.user.model;

import java.io.Serializable;

/**
 * One partition of the members' products and the page loaded of it.
 */
public class MembershipDivisionEntity implements Serializable {
    private String id;
    private String name;
    private int page;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
