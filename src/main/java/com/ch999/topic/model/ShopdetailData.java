/*
 * Holds a store's identity, contact details, city, main picture and coordinates, all set through
 * setters. Its nested classes stand on their own: no outer field refers to them, so comment pages,
 * coupon lists and history entries are built and passed separately, and ShopHistoryData reuses
 * HistoryBean. Every nested class is Serializable too, so each can be serialized by itself.
 */
package com.ch999.topic.model;

import java.io.Serializable;
import java.util.List;

/**
 * A store's detail page data.
 */
public class ShopdetailData implements Serializable {
    /**
     * Two separate int ids, both reading 0 when unset; no code here ties them together.
     */
    private int dpid;
    private int id;
    private String code;
    private String name;
    private String address;
    private String tel;
    private String hours;
    private String cityName;
    /**
     * Path of the store's main picture, kept as text.
     */
    private String mainImg;
    /**
     * Unset coordinates read 0.0, the same as a real point at zero latitude or longitude.
     */
    private double lat;
    private double lng;

    public int getDpid() {
        return dpid;
    }

    public void setDpid(int dpid) {
        this.dpid = dpid;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getHours() {
        return hours;
    }

    public void setHours(String hours) {
        this.hours = hours;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getMainImg() {
        return mainImg;
    }

    public void setMainImg(String mainImg) {
        this.mainImg = mainImg;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    /**
     * One page of text comments together with a total count.
     */
    public static class ShopCommentBean implements Serializable {
        /**
         * Total across all comments, not the size of list, which holds only the comments returned.
         */
        private int totalComment;
        private List<ShopdetailData.CommentItem> list;

        public int getTotalComment() {
            return totalComment;
        }

        public void setTotalComment(int totalComment) {
            this.totalComment = totalComment;
        }

        public List<ShopdetailData.CommentItem> getList() {
            return list;
        }

        public void setList(List<ShopdetailData.CommentItem> list) {
            this.list = list;
        }
    }

    /**
     * One text comment with the commenter's mobile text, the body, a time text and a star count.
     */
    public static class CommentItem implements Serializable {
        private String mobile;
        private String des;
        private String timeDesc;
        /**
         * Star rating as a whole number; no range is checked here, so any int is stored as given.
         */
        private int star;

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getDes() {
            return des;
        }

        public void setDes(String des) {
            this.des = des;
        }

        public String getTimeDesc() {
            return timeDesc;
        }

        public void setTimeDesc(String timeDesc) {
            this.timeDesc = timeDesc;
        }

        public int getStar() {
            return star;
        }

        public void setStar(int star) {
            this.star = star;
        }
    }

    /**
     * Wraps a store's coupon items; the list is null until set.
     */
    public static class CouponListBean implements Serializable {
        private List<ShopdetailData.CouponItem> list;

        public List<ShopdetailData.CouponItem> getList() {
            return list;
        }

        public void setList(List<ShopdetailData.CouponItem> list) {
            this.list = list;
        }
    }

    /**
     * One coupon with a code, a name and two whole-number amounts.
     */
    public static class CouponItem implements Serializable {
        private String code;
        private String name;
        /**
         * Whole-number amount, unlike the text price in CouponsData.Coupon.
         */
        private int price;
        /**
         * Second whole-number amount; nothing here relates it to price, and it reads 0 when unset.
         */
        private int limitPrice;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public int getLimitPrice() {
            return limitPrice;
        }

        public void setLimitPrice(int limitPrice) {
            this.limitPrice = limitPrice;
        }
    }

    /**
     * One history entry with a title and a time text; ShopHistoryData lists these under its own
     * title.
     */
    public static class HistoryBean implements Serializable {
        private String title;
        /**
         * Time held as display text, not as a parsed date.
         */
        private String time;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
