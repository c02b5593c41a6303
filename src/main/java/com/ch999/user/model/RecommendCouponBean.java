/*
 * Pairs the recommended coupons, which reuse MyCouponListBean.ListBean as their row type, with a
 * list of BottomLinksBean title-and-link entries shown beneath them; every member is a plain
 * get/set pair.
 */
package com.ch999.user.model;

import java.io.Serializable;
import java.util.List;

/**
 * Coupons recommended to the user and the links under the list.
 */
public class RecommendCouponBean implements Serializable {
    /**
     * Both lists start null and stay so until a setter assigns them.
     */
    private List<MyCouponListBean.ListBean> list;
    private List<BottomLinksBean> bottomLinks;

    public List<MyCouponListBean.ListBean> getList() {
        return list;
    }

    public void setList(List<MyCouponListBean.ListBean> list) {
        this.list = list;
    }

    public List<BottomLinksBean> getBottomLinks() {
        return bottomLinks;
    }

    public void setBottomLinks(List<BottomLinksBean> bottomLinks) {
        this.bottomLinks = bottomLinks;
    }

    /**
     * A link under the coupon list.
     */
    public static class BottomLinksBean implements Serializable {
        /**
         * Each link is a display title paired with its target, both kept as raw strings.
         */
        private String title;
        private String link;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }
    }
}
