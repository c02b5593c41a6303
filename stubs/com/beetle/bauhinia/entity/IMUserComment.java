// Stand-in for the app's IM entity bean IMUserComment in its GoBelieve IMKit fork (com.beetle.bauhinia.entity):
// one of the user's ratings of a customer-service session (getCurrentUserComment).
package com.beetle.bauhinia.entity;

import java.io.Serializable;

public class IMUserComment implements Serializable {
    private long id;
    private long staffId;
    private String staffName;
    private int star;
    private String content;
    private String tags;
    private String createTime;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getStaffId() {
        return staffId;
    }

    public void setStaffId(long staffId) {
        this.staffId = staffId;
    }

    public String getStaffName() {
        return staffName;
    }

    public void setStaffName(String staffName) {
        this.staffName = staffName;
    }

    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
