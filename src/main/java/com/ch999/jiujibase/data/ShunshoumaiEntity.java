/*
 * A titled list of recommended add-on products, each a ProductBean with a ppid, name, image path,
 * display price and selected flag. Every field has a plain getter and setter. The list is returned
 * as stored and may be null until it is set.
 */
package com.ch999.jiujibase.data;

import java.util.List;

/**
 * Add-on products recommended with a main product (shunshoumai/product/recommend).
 */
public class ShunshoumaiEntity {
    private String title;
    private List<ProductBean> list;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<ProductBean> getList() {
        return list;
    }

    public void setList(List<ProductBean> list) {
        this.list = list;
    }

    public static class ProductBean {
        private int ppid;
        private String name;
        private String imagePath;
        private String price;
        /**
         * Defaults to false on a new bean, and setSelected is the only way it changes. Any tick
         * state therefore lives on these objects and lasts as long as the list holding them.
         */
        private boolean selected;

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

        public String getImagePath() {
            return imagePath;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
