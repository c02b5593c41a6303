package com.ch999.cart.model;

import java.io.Serializable;
import java.util.List;

/** The confirm page: product groups, prices and the trade-in offers. */
public class CartConfirmOrderEntity implements Serializable {
    private List<OrderProductBean> product;
    private String totalPrice;
    private String payPrice;
    private TradeInTheOldPops tradeInTheOldPops;

    public List<OrderProductBean> getProduct() {
        return product;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public String getPayPrice() {
        return payPrice;
    }

    public TradeInTheOldPops getTradeInTheOldPops() {
        return tradeInTheOldPops;
    }

    public static class TradeInTheOldPops implements Serializable {
        private List<String> items;

        public List<String> getItems() {
            return items;
        }
    }
}
