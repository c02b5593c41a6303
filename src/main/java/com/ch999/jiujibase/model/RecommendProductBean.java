/*
 * A page of recommended products with getters only, Serializable with its nested ListBean so the
 * whole page can be stored in a Bundle or Intent extra. UserCenterRecommendBean reuses ListBean
 * for its own list.
 */
package com.ch999.jiujibase.model;

import java.io.Serializable;
import java.util.List;

/**
 * One page of recommended products and whether it was the last.
 */
public class RecommendProductBean implements Serializable {
    private List<ListBean> list;
    /**
     * When true, the caller stops asking for further pages.
     */
    private boolean over;
    private String titleImage;

    public List<ListBean> getList() {
        return list;
    }

    public boolean isOver() {
        return over;
    }

    public String getTitleImage() {
        return titleImage;
    }

    /** A recommended product. */
    public static class ListBean implements Serializable {
        private int ppid;
        private String name;
        private String imagePath;
        /**
         * Price arrives and is kept as text, shown as given without numeric parsing here.
         */
        private String price;
        private String link;

        public int getPpid() {
            return ppid;
        }

        public String getName() {
            return name;
        }

        public String getImagePath() {
            return imagePath;
        }

        public String getPrice() {
            return price;
        }

        public String getLink() {
            return link;
        }
    }
}
