/*
 * Built once through its constructor and then only read, since no setters exist. getItemType lets
 * a multi-type list adapter pick the coupon card layout. Each Coupon likewise carries its values
 * fixed at construction.
 */
package com.ch999.topic.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * The store page's coupon card, item type 2: title, line, "more" link and the coupons; a coupon
 * already received opens its link, another is received by its code.
 */
public class CouponsData implements MultiItemEntity {
    private String title;
    private String nativeFun;
    private String moreLink;
    private List<Coupon> couponsList;

    /**
     * Leaves every field null, the coupon list included.
     */
    public CouponsData() {
    }

    public CouponsData(String title, String nativeFun, String moreLink, List<Coupon> couponsList) {
        this.title = title;
        this.nativeFun = nativeFun;
        this.moreLink = moreLink;
        this.couponsList = couponsList;
    }

    public String getTitle() {
        return title;
    }

    public String getNativeFun() {
        return nativeFun;
    }

    public String getMoreLink() {
        return moreLink;
    }

    public List<Coupon> getCouponsList() {
        return couponsList;
    }

    /**
     * The value only matters beside the other cards' types: 1 for NativeData, 3 history, 4 comment
     * and album, 5 customer service, 6 ad picture, so it must stay distinct from them.
     */
    @Override
    public int getItemType() {
        return 2;
    }

    public static class Coupon {
        private String name;
        /**
         * Held as text, unlike the int price of ShopdetailData.CouponItem, so it is shown exactly
         * as given.
         */
        private String price;
        private String code;
        private String link;
        /**
         * False when the coupon is built with the no-arg constructor.
         */
        private boolean receiveFlag;

        public Coupon() {
        }

        public Coupon(String name, String price, String code, String link, boolean receiveFlag) {
            this.name = name;
            this.price = price;
            this.code = code;
            this.link = link;
            this.receiveFlag = receiveFlag;
        }

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }

        public String getCode() {
            return code;
        }

        public String getLink() {
            return link;
        }

        public boolean isReceiveFlag() {
            return receiveFlag;
        }
    }
}
