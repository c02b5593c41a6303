/*
 * Carries a reply that groups the order's products, recommended parts, a store confirmation
 * message, government coupon info and a total price text. product is a list of OrderProductBean,
 * and each of those wraps its own product list, so readers walk two levels of lists.
 * OrderRecommendPartsBean and GovernmentCouponInfo are nested serializable types. No member
 * computes anything, so every value is exactly what was set: unset objects are null and unset
 * flags false.
 */
package com.ch999.cart.model;

import java.io.Serializable;
import java.util.List;

public class StockStateTimeData implements Serializable {
    /**
     * Stored and returned as the same list, not a copy.
     */
    private List<OrderProductBean> product;
    private OrderRecommendPartsBean orderRecommendParts;
    private String comfirmStoreMessage;
    private GovernmentCouponInfo governmentCouponInfo;
    /**
     * Text shown as received; nothing here sums the product prices into it.
     */
    private String totalPrice;

    public List<OrderProductBean> getProduct() {
        return product;
    }

    public OrderRecommendPartsBean getOrderRecommendParts() {
        return orderRecommendParts;
    }

    public String getComfirmStoreMessage() {
        return comfirmStoreMessage;
    }

    public GovernmentCouponInfo getGovernmentCouponInfo() {
        return governmentCouponInfo;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setProduct(List<OrderProductBean> product) {
        this.product = product;
    }

    public void setOrderRecommendParts(OrderRecommendPartsBean orderRecommendParts) {
        this.orderRecommendParts = orderRecommendParts;
    }

    public void setComfirmStoreMessage(String comfirmStoreMessage) {
        this.comfirmStoreMessage = comfirmStoreMessage;
    }

    public void setGovernmentCouponInfo(GovernmentCouponInfo governmentCouponInfo) {
        this.governmentCouponInfo = governmentCouponInfo;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public static class OrderRecommendPartsBean implements Serializable {
        /**
         * Wraps the recommended parts list, which is null when never set.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One recommended part: an int ppid and count, a name and price as text, the goodProduct
         * flag, and a list of string cart ids tied to it.
         */
        public static class ListBean implements Serializable {
            private int count;
            /**
             * Holds string ids, unlike the int basket ids CartInfoFragment uses, so a caller
             * mixing the two must convert.
             */
            private List<String> cartIdList;
            /**
             * Defaults to false until set.
             */
            private boolean goodProduct;
            private int ppid;
            private String name;
            private String price;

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

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            /** A good-product (refurbished) part: the order keeps its own type when it is chosen. */
            public boolean isGoodProduct() {
                return goodProduct;
            }

            public int getCount() {
                return count;
            }

            public List<String> getCartIdList() {
                return cartIdList;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public void setCartIdList(List<String> cartIdList) {
                this.cartIdList = cartIdList;
            }
        }
    }

    /**
     * Holds the haveGovernmentCoupon flag and two flag-and-tip pairs: haveMoreProduct with
     * haveMoreProductTip, and needInvoiceInfo with needInvoiceInfoTip. All flags default to false.
     */
    public static class GovernmentCouponInfo implements Serializable {
        private boolean haveGovernmentCoupon;
        private boolean haveMoreProduct;
        /**
         * Nothing ties a tip to its flag: a tip may be set while its flag is false, so the flag
         * alone does not say whether the tip is empty.
         */
        private String haveMoreProductTip;
        private boolean needInvoiceInfo;
        private String needInvoiceInfoTip;

        public boolean isHaveGovernmentCoupon() {
            return haveGovernmentCoupon;
        }

        public boolean isHaveMoreProduct() {
            return haveMoreProduct;
        }

        public String getHaveMoreProductTip() {
            return haveMoreProductTip;
        }

        public boolean isNeedInvoiceInfo() {
            return needInvoiceInfo;
        }

        public String getNeedInvoiceInfoTip() {
            return needInvoiceInfoTip;
        }

        public void setHaveGovernmentCoupon(boolean haveGovernmentCoupon) {
            this.haveGovernmentCoupon = haveGovernmentCoupon;
        }

        public void setHaveMoreProduct(boolean haveMoreProduct) {
            this.haveMoreProduct = haveMoreProduct;
        }

        public void setHaveMoreProductTip(String haveMoreProductTip) {
            this.haveMoreProductTip = haveMoreProductTip;
        }

        public void setNeedInvoiceInfo(boolean needInvoiceInfo) {
            this.needInvoiceInfo = needInvoiceInfo;
        }

        public void setNeedInvoiceInfoTip(String needInvoiceInfoTip) {
            this.needInvoiceInfoTip = needInvoiceInfoTip;
        }
    }
}
