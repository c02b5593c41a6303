/*
 * Holds a page of products in list with a separate total. total is set on its own and never
 * derived from list.size(), so the two can differ; list is also null until setList is called.
 */
package com.ch999.user.model;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the user's collections or browsing history.
 */
public class CollectionsOrHistoriesData implements Serializable {
    private int total;
    private List<ItemBean> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<ItemBean> getList() {
        return list;
    }

    public void setList(List<ItemBean> list) {
        this.list = list;
    }

    /**
     * One product of the page.
     */
    public static class ItemBean implements Serializable {
        /**
         * id is a string while ppid is an int; both are stored as given.
         */
        private String id;
        private int ppid;
        private String name;
        private String image;
        /**
         * The price is kept as text, so no numeric rounding or formatting happens here.
         */
        private String price;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getPpid() {
            return ppid;
        }

        public void setPpid(int ppid) {
            this.ppid = ppid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }
}
