/*
 * Nests the products two levels deep: getMoreproduct and then getProduct give the list, and each
 * step can be null until set, so both are checked before use.
 */
package com.ch999.topic.model;

import java.io.Serializable;
import java.util.List;

/**
 * One page of an activity category: its products.
 */
public class TopicActDetailsData implements Serializable {
    private Moreproduct moreproduct;

    public Moreproduct getMoreproduct() {
        return moreproduct;
    }

    public void setMoreproduct(Moreproduct moreproduct) {
        this.moreproduct = moreproduct;
    }

    /**
     * Holds only the product list, null until set.
     */
    public static class Moreproduct implements Serializable {
        private List<TopicActDetailsData.Product> product;

        public List<TopicActDetailsData.Product> getProduct() {
            return product;
        }

        public void setProduct(List<TopicActDetailsData.Product> product) {
            this.product = product;
        }
    }

    /**
     * One product with an id, a name and a price.
     */
    public static class Product implements Serializable {
        /**
         * Primitive id, reading 0 when unset.
         */
        private int ppid;
        private String name;
        /**
         * Kept as a double, so a price such as 0.1 is stored only approximately and display
         * formatting decides the digits shown.
         */
        private double price;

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

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }
    }
}
