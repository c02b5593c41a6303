/*
 * Every amount, balance and coins included, is a string, so callers parse before arithmetic. Each
 * field stays null until its setter fills it.
 */
package com.ch999.cart.model;

import java.io.Serializable;
import java.util.List;

/** The confirm page: product groups, prices and the trade-in offers. */
public class CartConfirmOrderEntity implements Serializable {
    /**
     * Product groups as OrderProductBean; null until set, so callers check before iterating.
     */
    private List<OrderProductBean> product;
    private String totalPrice;
    private String payPrice;
    /** The user's balance that can pay the order. */
    private String balance;
    /** The user's coins that can pay the order. */
    private String pririlixCorn;
    /**
     * Null when unset, and its items list may be null too, so both levels need a check.
     */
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

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getPririlixCorn() {
        return pririlixCorn;
    }

    public void setPririlixCorn(String pririlixCorn) {
        this.pririlixCorn = pririlixCorn;
    }

    public TradeInTheOldPops getTradeInTheOldPops() {
        return tradeInTheOldPops;
    }

    public void setProduct(List<OrderProductBean> product) {
        this.product = product;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setPayPrice(String payPrice) {
        this.payPrice = payPrice;
    }

    public void setTradeInTheOldPops(TradeInTheOldPops tradeInTheOldPops) {
        this.tradeInTheOldPops = tradeInTheOldPops;
    }

    public static class TradeInTheOldPops implements Serializable {
        /**
         * Plain text lines with no structure beyond their order.
         */
        private List<String> items;

        public List<String> getItems() {
            return items;
        }

        public void setItems(List<String> items) {
            this.items = items;
        }
    }
}
