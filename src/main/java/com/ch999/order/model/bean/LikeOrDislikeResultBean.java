/*
 * Holds the like and dislike counts returned after a vote. Unlike most beans here, both counts
 * have setters, so they can be changed after the response is parsed.
 */
package com.ch999.order.model.bean;

import java.io.Serializable;

/** What a like or dislike of a staff member answers. */
public class LikeOrDislikeResultBean implements Serializable {
    private int likeCount;
    private int dislikeCount;

    public int getLikeCount() {
        return likeCount;
    }

    public int getDislikeCount() {
        return dislikeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public void setDislikeCount(int dislikeCount) {
        this.dislikeCount = dislikeCount;
    }
}
