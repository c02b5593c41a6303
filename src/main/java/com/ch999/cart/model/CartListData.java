package com.ch999.cart.model;

import java.io.Serializable;
import java.util.List;

/** The cart list: its entries with their count and price, and the selected total. */
public class CartListData implements Serializable {
    private List<CartProductBean> products;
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
    }

    /** One entry of a delete or collect request. */
    public static class CarPostBean implements Serializable {
        private int basketId;
        private int ppid;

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
    }
}
