/*
 * Models one page of the paged order list: the current page, the page count, the order rows, and
 * an Extend block of paging state. currentPage has a setter, so the page number can be changed
 * after parsing. The OrderDataBean row type is also reused by IngOrderInfoListResponse.
 */
package com.ch999.order.model.bean;

import java.io.Serializable;
import java.util.List;

/** One page of the order list (order/list/v3). */
public class NewMyOrderData implements Serializable {
    private int currentPage;
    private int totalPage;
    private List<OrderDataBean> orderData;
    private Extend extend;

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public List<OrderDataBean> getOrderData() {
        return orderData;
    }

    public Extend getExtend() {
        return extend;
    }

    public static class OrderDataBean implements Serializable {
        private String orderId;
        private String statusText;
        private String productName;
        private String totalPrice;
        /**
         * The only field of a row with a setter, so it can be stamped after the row is loaded. It
         * reads 0 until then.
         */
        private long localRequestedTime;

        public String getOrderId() {
            return orderId;
        }

        public String getStatusText() {
            return statusText;
        }

        public String getProductName() {
            return productName;
        }

        public String getTotalPrice() {
            return totalPrice;
        }

        public long getLocalRequestedTime() {
            return localRequestedTime;
        }

        public void setLocalRequestedTime(long localRequestedTime) {
            this.localRequestedTime = localRequestedTime;
        }
    }

    /** Where the next page of repair orders starts. */
    public static class Extend implements Serializable {
        /**
         * Two page types and three start offsets, each an int that reads 0 when absent from the
         * data.
         */
        private int afterPageType;
        private int smallPageType;
        private int afterStartOffset;
        private int afterHisStartOffset;
        private int smallStartOffset;

        public int getAfterPageType() {
            return afterPageType;
        }

        public int getSmallPageType() {
            return smallPageType;
        }

        public int getAfterStartOffset() {
            return afterStartOffset;
        }

        public int getAfterHisStartOffset() {
            return afterHisStartOffset;
        }

        public int getSmallStartOffset() {
            return smallStartOffset;
        }
    }
}
