/*
 * Holds a staff member's id, name, and like and dislike counts. Unlike most beans here, every
 * field has a setter, so each can be changed after loading, for example with the counts from a
 * LikeOrDislikeResultBean.
 */
package com.ch999.order.model.bean;

import java.io.Serializable;

/** A staff member's home page. */
public class StaffHomeDataBean implements Serializable {
    private int staffId;
    private String name;
    private int likeCount;
    private int dislikeCount;

    public int getStaffId() {
        return staffId;
    }

    public String getName() {
        return name;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public int getDislikeCount() {
        return dislikeCount;
    }

    public void setStaffId(int staffId) {
        this.staffId = staffId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public void setDislikeCount(int dislikeCount) {
        this.dislikeCount = dislikeCount;
    }
}
