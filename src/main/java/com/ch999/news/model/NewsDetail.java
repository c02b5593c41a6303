/*
 * Holds an article's header fields, a type, a single review, a list of reviews and the raw result
 * text, all through plain getters and setters with no checks. Review is a nested Serializable
 * holder, because serializing NewsDetail also serializes the reviews it holds; without that, Java
 * serialization would fail.
 */
package com.ch999.news.model;

import java.io.Serializable;
import java.util.List;

/**
 * An article with its comments: type 1 and 3 show the comment list, type 2 a single review with
 * the raw result text. result_str keeps the unparsed "result" value.
 */
public class NewsDetail implements Serializable {
    private String id;
    private String title;
    private String source;
    /**
     * Kept as the text given; nothing here parses it.
     */
    private String time;
    /**
     * Nothing here checks the type or ties it to whether review or reviews is set; an unset int
     * reads 0.
     */
    private int type;
    /**
     * The single review and the review list are independent fields; either may be null.
     */
    private Review review;
    private List<Review> reviews;
    /**
     * The underscore carries into its accessors, getResult_str and setResult_str.
     */
    private String result_str;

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

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Review getReview() {
        return review;
    }

    public void setReview(Review review) {
        this.review = review;
    }

    public List<Review> getReviews() {
        return reviews;
    }

    public void setReviews(List<Review> reviews) {
        this.reviews = reviews;
    }

    public String getResult_str() {
        return result_str;
    }

    public void setResult_str(String result_str) {
        this.result_str = result_str;
    }

    /** A comment on an article (or a reply to one). */
    public static class Review implements Serializable {
        private String id;
        private String userName;
        private String content;
        private String time;
        /**
         * A plain count with no bounds check.
         */
        private int likeCount;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public int getLikeCount() {
            return likeCount;
        }

        public void setLikeCount(int likeCount) {
            this.likeCount = likeCount;
        }
    }
}
