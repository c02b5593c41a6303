package com.ch999.cart.model;

import java.io.Serializable;
import java.util.List;

public class OrderProductBean implements Serializable {
    private List<ProductBean> product;

    public List<ProductBean> getProduct() {
        return product;
    }

    public static class ProductBean implements Serializable {
        private int ppid;
        private int basketId;
        private String name;
        private String price;
        private int count;
        private String goodProductMckId;

        public int getPpid() {
            return ppid;
        }

        public int getBasketId() {
            return basketId;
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

        public String getGoodProductMckId() {
            return goodProductMckId;
        }
    }
}
