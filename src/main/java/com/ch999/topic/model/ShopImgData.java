/*
 * Gathers what one card needs in a single holder: the latest comment and the total count, the
 * store's area code, and the album's title, link and pictures. Everything is set by the
 * constructor and only read afterwards, since there are no setters. getItemType returns 4 so a
 * multi-type adapter picks this card's layout.
 */
package com.ch999.topic.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * The store's comment and album card, item type 4: the latest comment (if any) with the comment
 * count, and the album's title, link and pictures.
 */
public class ShopImgData implements MultiItemEntity {
    /**
     * Stored as passed and may be null when there is no comment, so readers check it before using
     * its fields.
     */
    private Comment comment;
    /**
     * Total number of comments, kept apart from comment because only one comment is held.
     */
    private int totalComment;
    private String areaCode;
    private String title;
    private String link;
    /**
     * Picture paths as strings, stored as given.
     */
    private List<String> shopImg;

    public ShopImgData(Comment comment, int totalComment, String areaCode, String title, String link, List<String> shopImg) {
        this.comment = comment;
        this.totalComment = totalComment;
        this.areaCode = areaCode;
        this.title = title;
        this.link = link;
        this.shopImg = shopImg;
    }

    public Comment getComment() {
        return comment;
    }

    public int getTotalComment() {
        return totalComment;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }

    public List<String> getShopImg() {
        return shopImg;
    }

    @Override
    public int getItemType() {
        return 4;
    }

    /**
     * One comment's avatar, mobile text, icon, time text and body, all set at construction with no
     * setters.
     */
    public static class Comment {
        /**
         * Avatar path, under the name avator, which its getter shares.
         */
        private String avator;
        private String mobile;
        private String icon;
        private String timeDesc;
        private String des;

        public Comment(String avator, String mobile, String icon, String timeDesc, String des) {
            this.avator = avator;
            this.mobile = mobile;
            this.icon = icon;
            this.timeDesc = timeDesc;
            this.des = des;
        }

        public String getAvator() {
            return avator;
        }

        public String getMobile() {
            return mobile;
        }

        public String getIcon() {
            return icon;
        }

        public String getTimeDesc() {
            return timeDesc;
        }

        public String getDes() {
            return des;
        }
    }
}
