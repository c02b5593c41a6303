/*
 * Holds the coupon and banner flags and the top-right icon of a floor page's extra block. There
 * are no setters, so Gson fills the private fields directly and callers only read them through the
 * getters.
 */
package com.ch999.home.model.bean;

import java.util.Objects;

/** The "extra" block of a floor page, read with Gson. */
public class HomeFloorExtraBean {
    private boolean showCouponFloor;
    private boolean hasBanner;
    /**
     * Starts as an empty TopRight, so a freshly built bean returns a non-null value from
     * getTopRight.
     */
    private TopRight topRight = new TopRight();

    public boolean getShowCouponFloor() {
        return showCouponFloor;
    }

    public boolean getHasBanner() {
        return hasBanner;
    }

    public TopRight getTopRight() {
        return topRight;
    }

    /** The icon at the top right of the home bar. */
    public static class TopRight {
        private String image;
        private String link;

        public String getImage() {
            return image;
        }

        public String getLink() {
            return link;
        }

        /**
         * Equality compares image and link by value, with null equal to null, so two icons parsed
         * from separate responses are equal when both fields match. hashCode hashes the same pair,
         * which keeps the two methods consistent.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof TopRight)) return false;
            TopRight that = (TopRight) o;
            return Objects.equals(image, that.image) && Objects.equals(link, that.link);
        }

        @Override
        public int hashCode() {
            return Objects.hash(image, link);
        }
    }
}
