/*
 * Wraps one ad, an image path and a link, for the store page's multi-type list.
 */
package com.ch999.topic.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * The store page's ad picture with its link, item type 6.
 */
public class ShopAdvImgData implements MultiItemEntity {
    /**
     * No setter or constructor here assigns it, so getShopAd returns null until something else
     * fills it.
     */
    private ShopAd shopAd;

    public ShopAd getShopAd() {
        return shopAd;
    }

    /**
     * Six keeps the ad apart from the other store page card types, 1 to 5.
     */
    @Override
    public int getItemType() {
        return 6;
    }

    public static class ShopAd {
        private String imagePath;
        private String link;

        public String getImagePath() {
            return imagePath;
        }

        public String getLink() {
            return link;
        }
    }
}
