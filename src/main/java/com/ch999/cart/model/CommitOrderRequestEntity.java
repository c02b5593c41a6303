/*
 * Carries the reply to an order submission as plain serializable data: the order (OrderBean with
 * its nested PayInfo), two link strings, two flags, a recycle button, a recommendation list, a tip
 * and a list of buttons. Every member is a bare field with a getter and setter, and nothing
 * validates, copies or derives a value, so an object field stays null and a primitive stays false
 * or 0 until its setter runs. Each nested type also implements Serializable. Java serialization
 * needs that of every object reached from the root, so a new nested field of a non-serializable
 * type would make serializing the whole reply throw NotSerializableException.
 */
package com.ch999.cart.model;

import java.io.Serializable;
import java.util.List;

/** The answer of a submitted order, handed to the success page. */
public class CommitOrderRequestEntity implements Serializable {
    /**
     * Null until setOrder runs; the getter returns this same object, so changes a caller makes to
     * it show here too.
     */
    private OrderBean order;
    private String orderDetailUrl;
    /**
     * A second link string kept apart from orderDetailUrl; no code here relates the two or prefers
     * one over the other.
     */
    private String orderDetailUrl2;
    /**
     * Both flags default to false, so a reply that never sets them reads as false.
     */
    private boolean onlinePay;
    private boolean dajiangOrder;
    private RecycleButton recycleButton;
    /**
     * Reuses OrderPayStateEntity.RecommendBean, so this reply and the pay-state reply share one
     * recommendation type, and a change to that class reaches both.
     */
    private OrderPayStateEntity.RecommendBean recommend;
    private Tips tips;
    /**
     * Stored and returned as the same list instance, not a copy; it is null if never set.
     */
    private List<OrderSuccessButtonBean> buttons;

    public OrderBean getOrder() {
        return order;
    }

    public String getOrderDetailUrl() {
        return orderDetailUrl;
    }

    public String getOrderDetailUrl2() {
        return orderDetailUrl2;
    }

    public boolean isOnlinePay() {
        return onlinePay;
    }

    public boolean isDajiangOrder() {
        return dajiangOrder;
    }

    public RecycleButton getRecycleButton() {
        return recycleButton;
    }

    public OrderPayStateEntity.RecommendBean getRecommend() {
        return recommend;
    }

    public Tips getTips() {
        return tips;
    }

    public List<OrderSuccessButtonBean> getButtons() {
        return buttons;
    }

    public void setOrder(OrderBean order) {
        this.order = order;
    }

    public void setOrderDetailUrl(String orderDetailUrl) {
        this.orderDetailUrl = orderDetailUrl;
    }

    public void setOrderDetailUrl2(String orderDetailUrl2) {
        this.orderDetailUrl2 = orderDetailUrl2;
    }

    public void setOnlinePay(boolean onlinePay) {
        this.onlinePay = onlinePay;
    }

    public void setDajiangOrder(boolean dajiangOrder) {
        this.dajiangOrder = dajiangOrder;
    }

    public void setRecycleButton(RecycleButton recycleButton) {
        this.recycleButton = recycleButton;
    }

    public void setRecommend(OrderPayStateEntity.RecommendBean recommend) {
        this.recommend = recommend;
    }

    public void setTips(Tips tips) {
        this.tips = tips;
    }

    public void setButtons(List<OrderSuccessButtonBean> buttons) {
        this.buttons = buttons;
    }

    /**
     * The submitted order's details: every price and amount in it is text, shown as received, and
     * only type is held as a number.
     */
    public static class OrderBean implements Serializable {
        private String id;
        private int type;
        private String totalPrice;
        private String productName;
        private String storeName;
        private String storeId;
        private String distribution;
        private String pay;
        private PayInfo payInfo;
        /**
         * The government fields and the shop subsidy fields below form two parallel groups of
         * amount text, title and tip. Each field is set on its own, so one group can be filled
         * while the other stays null.
         */
        private String govPriceStr;
        private String govPriceTitle;
        private String govTip;
        private String shopSubsidyPriceStr;
        private String shopSubsidyPriceTitle;
        private String shopSubsidyTip;

        public String getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public String getTotalPrice() {
            return totalPrice;
        }

        public String getProductName() {
            return productName;
        }

        public String getStoreName() {
            return storeName;
        }

        public String getStoreId() {
            return storeId;
        }

        public String getDistribution() {
            return distribution;
        }

        public String getPay() {
            return pay;
        }

        public PayInfo getPayInfo() {
            return payInfo;
        }

        public String getGovPriceStr() {
            return govPriceStr;
        }

        public String getGovPriceTitle() {
            return govPriceTitle;
        }

        public String getGovTip() {
            return govTip;
        }

        public String getShopSubsidyPriceStr() {
            return shopSubsidyPriceStr;
        }

        public String getShopSubsidyPriceTitle() {
            return shopSubsidyPriceTitle;
        }

        public String getShopSubsidyTip() {
            return shopSubsidyTip;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setTotalPrice(String totalPrice) {
            this.totalPrice = totalPrice;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        public void setStoreId(String storeId) {
            this.storeId = storeId;
        }

        public void setDistribution(String distribution) {
            this.distribution = distribution;
        }

        public void setPay(String pay) {
            this.pay = pay;
        }

        public void setPayInfo(PayInfo payInfo) {
            this.payInfo = payInfo;
        }

        public void setGovPriceStr(String govPriceStr) {
            this.govPriceStr = govPriceStr;
        }

        public void setGovPriceTitle(String govPriceTitle) {
            this.govPriceTitle = govPriceTitle;
        }

        public void setGovTip(String govTip) {
            this.govTip = govTip;
        }

        public void setShopSubsidyPriceStr(String shopSubsidyPriceStr) {
            this.shopSubsidyPriceStr = shopSubsidyPriceStr;
        }

        public void setShopSubsidyPriceTitle(String shopSubsidyPriceTitle) {
            this.shopSubsidyPriceTitle = shopSubsidyPriceTitle;
        }

        public void setShopSubsidyTip(String shopSubsidyTip) {
            this.shopSubsidyTip = shopSubsidyTip;
        }

        /**
         * A text and price pair, both strings, reached through OrderBean.getPayInfo.
         */
        public static class PayInfo implements Serializable {
            private String text;
            private String price;

            public String getText() {
                return text;
            }

            public String getPrice() {
                return price;
            }

            public void setText(String text) {
                this.text = text;
            }

            public void setPrice(String price) {
                this.price = price;
            }
        }
    }

    /**
     * A single label and link. It has the same shape as OrderSuccessButtonBean but is a separate
     * type, so the one recycle button and the button list cannot be mixed up.
     */
    public static class RecycleButton implements Serializable {
        private String text;
        private String url;

        public String getText() {
            return text;
        }

        public String getUrl() {
            return url;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * needTimePlay is a plain flag defaulting to false, and totalSecond is text, so any code
     * counting down with it must parse it itself.
     */
    public static class Tips implements Serializable {
        private boolean needTimePlay;
        private String totalSecond;
        private String text;

        public boolean isNeedTimePlay() {
            return needTimePlay;
        }

        public String getTotalSecond() {
            return totalSecond;
        }

        public String getText() {
            return text;
        }

        public void setNeedTimePlay(boolean needTimePlay) {
            this.needTimePlay = needTimePlay;
        }

        public void setTotalSecond(String totalSecond) {
            this.totalSecond = totalSecond;
        }

        public void setText(String text) {
            this.text = text;
        }
    }

    public static class OrderSuccessButtonBean implements Serializable {
        private String text;
        private String url;

        public String getText() {
            return text;
        }

        public String getUrl() {
            return url;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
