/*
 * Holds one page of orders as the server returns it: the total count, the page number and that
 * page's orders, each an Order. The nested Order type is also the element type of
 * IMOrderDataListBean, so a change to its fields affects both. Plain data with no logic.
 */
package com.ch999.imjiuji.model;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the user's orders, for the chat's order picker.
 */
public class IMOrderListNewBean implements Serializable {
    /**
     * Both ints stay 0 when the value is never set.
     */
    private int total;
    private int pageNo;
    /**
     * Null until setList runs; getList hands back this same list, not a copy, so changes made
     * through it change the bean.
     */
    private List<IMOrderListNewBean.Order> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public List<IMOrderListNewBean.Order> getList() {
        return list;
    }

    public void setList(List<IMOrderListNewBean.Order> list) {
        this.list = list;
    }

    public static class Order implements Serializable {
        private String orderId;
        private String business;
        private String title;
        private String status;
        /**
         * Reads 0.0 when no price was set.
         */
        private double price;

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getBusiness() {
            return business;
        }

        public void setBusiness(String business) {
            this.business = business;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }
    }
}
