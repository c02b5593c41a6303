/*
 * Wraps a list of ProductBean entries. Each entry is a basket line with an int ppid and basketId,
 * a name, a price kept as text, an int count and a goodProductMckId string. StockStateTimeData
 * holds a list of these wrappers, so its products arrive nested two lists deep.
 */
package com.ch999.cart.model;

import java.io.Serializable;
import java.util.List;

public class OrderProductBean implements Serializable {
    private List<ProductBean> product;

    public List<ProductBean> getProduct() {
        return product;
    }

    public void setProduct(List<ProductBean> product) {
        this.product = product;
    }

    public static class ProductBean implements Serializable {
        private int ppid;
        /**
         * An int here, matching the int basket ids CartInfoFragment sends, whereas
         * ProductServiceEntity keeps its basket id as a string.
         */
        private int basketId;
        private String name;
        private String price;
        /**
         * Defaults to 0 until set.
         */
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

        public void setPpid(int ppid) {
            this.ppid = ppid;
        }

        public void setBasketId(int basketId) {
            this.basketId = basketId;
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

        public void setGoodProductMckId(String goodProductMckId) {
            this.goodProductMckId = goodProductMckId;
        }
    }
}
