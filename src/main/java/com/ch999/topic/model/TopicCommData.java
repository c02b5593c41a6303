/*
 * Holds one topic (id, title, content, praise count) together with its comments, each a nested
 * CommentEntity with its own id, usernike, text and praise count. The accessors are plain, with no
 * checks, so a comment list that was never set stays null.
 */
package com.ch999.topic.model;

import java.io.Serializable;
import java.util.List;

/**
 * A topic with its comments.
 */
public class TopicCommData implements Serializable {
    private String id;
    private String title;
    private String content;
    private int praiseCount;
    /**
     * The setter stores this list and the getter returns it by reference, so a caller that changes
     * the list changes this object's comments too.
     */
    private List<TopicCommData.CommentEntity> comment;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public List<TopicCommData.CommentEntity> getComment() {
        return comment;
    }

    public void setComment(List<TopicCommData.CommentEntity> comment) {
        this.comment = comment;
    }

    /**
     * CommentEntity is static, so it can be built and serialized without an enclosing
     * TopicCommData; its comment field is the text of a single comment, not a list.
     */
    public static class CommentEntity implements Serializable {
        private String id;
        private String usernike;
        private String comment;
        /**
         * Stays 0 until setPraise is called.
         */
        private int praise;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUsernike() {
            return usernike;
        }

        public void setUsernike(String usernike) {
            this.usernike = usernike;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public int getPraise() {
            return praise;
        }

        public void setPraise(int praise) {
            this.praise = praise;
        }
    }
}
