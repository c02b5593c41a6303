/*
 * Two nested beans sit beside the list fields: CartProductBean for one listed entry and
 * CarPostBean for one request entry. Both pair a basketId with a ppid. Prices are text and counts
 * are ints, so totals must be parsed before any sum.
 */
package com.ch999.cart.model;

import java.io.Serializable;
import java.util.List;

/** The cart list: its entries with their count and price, and the selected total. */
public class CartListData implements Serializable {
    private List<CartProductBean> products;
    /**
     * An int that reads 0 until set; nothing here ties it to the sum of the entries' counts.
     */
    private int totalCount;
    private String totalPrice;

    public List<CartProductBean> getProducts() {
        return products;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setProducts(List<CartProductBean> products) {
        this.products = products;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    /**
     * checked is a plain flag that defaults to false; setting it changes only this object, not the
     * list's totals.
     */
    public static class CartProductBean implements Serializable {
        private int basketId;
        private int ppid;
        private String name;
        private String price;
        private int count;
        private boolean checked;

        public int getBasketId() {
            return basketId;
        }

        public int getPpid() {
            return ppid;
        }

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }

        public int getCount() {
            return count;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setBasketId(int basketId) {
            this.basketId = basketId;
        }

        public void setPpid(int ppid) {
            this.ppid = ppid;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }

    /** One entry of a delete or collect request. */
    public static class CarPostBean implements Serializable {
        private int basketId;
        private int ppid;

        /**
         * Leaves both ids at 0; the two-argument constructor below sets them together.
         */
        public CarPostBean() {
        }

        /**
         * E.g. new CarPostBean(12, 345) gives basketId 12 and ppid 345 for one request entry.
         */
        public CarPostBean(int basketId, int ppid) {
            this.basketId = basketId;
            this.ppid = ppid;
        }

        public int getBasketId() {
            return basketId;
        }

        public int getPpid() {
            return ppid;
        }

        public void setBasketId(int basketId) {
            this.basketId = basketId;
        }

        public void setPpid(int ppid) {
            this.ppid = ppid;
        }
    }
}
