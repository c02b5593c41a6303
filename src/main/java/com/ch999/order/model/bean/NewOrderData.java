/*
 * Models one order's detail as received: top-level id, status, price, delivery and address, plus
 * nested beans for the record, products, union payment, e-invoice and cancel reasons. Nothing in
 * the class assigns a field, so all are read-only here. getNumberOrderType is the only method with
 * logic; it turns a type string into the int form the order APIs take.
 */
package com.ch999.order.model.bean;

import com.ch999.jiujibase.model.RecommendProductBean;

import java.io.Serializable;
import java.util.List;

/**
 * An order's detail (order/detail/v1): its record, status and products, the action buttons, the
 * cancel reasons and the recommendations shown under it.
 */
public class NewOrderData implements Serializable {
    /**
     * The id is an int here, while OrderExtraData and the list rows carry order ids as strings.
     * Passing it between them needs a conversion.
     */
    private int orderId;
    private String statusText;
    private String totalPrice;
    private String delivery;
    private String address;
    private boolean notShowCancelJoinCart;
    private OrderRecordBean orderRecord;
    private List<ProductBean> products;
    private List<ButtonsBean> buttons;
    private UnionInfoBean unionInfo;
    private RecommendProductBean recommend;
    private EinvoiceBean einvoice;
    private List<OrderCancerReasonsBean> orderCancerReasons;

    public int getOrderId() {
        return orderId;
    }

    public String getStatusText() {
        return statusText;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public String getDelivery() {
        return delivery;
    }

    public String getAddress() {
        return address;
    }

    public boolean isNotShowCancelJoinCart() {
        return notShowCancelJoinCart;
    }

    public OrderRecordBean getOrderRecord() {
        return orderRecord;
    }

    public List<ProductBean> getProducts() {
        return products;
    }

    public List<ButtonsBean> getButtons() {
        return buttons;
    }

    public UnionInfoBean getUnionInfo() {
        return unionInfo;
    }

    public RecommendProductBean getRecommend() {
        return recommend;
    }

    public EinvoiceBean getEinvoice() {
        return einvoice;
    }

    public List<OrderCancerReasonsBean> getOrderCancerReasons() {
        return orderCancerReasons;
    }

    /** The order type as the order APIs take it: the record's type as a number, 0 if it is none. */
    public int getNumberOrderType(String orderType) {
        // Parses only the argument and reads no field, so callers must pass the record's type
        // themselves. For example "5" gives 5, while null, "" or "5a" give 0, since parseInt
        // throws NumberFormatException for each.
        try {
            return Integer.parseInt(orderType);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static class OrderRecordBean implements Serializable {
        /**
         * Kept as a string here; it becomes a number only through getNumberOrderType.
         */
        private String orderType;
        private String tradeDate;
        private String deliveryType;

        public String getOrderType() {
            return orderType;
        }

        public String getTradeDate() {
            return tradeDate;
        }

        public String getDeliveryType() {
            return deliveryType;
        }
    }

    public static class ProductBean implements Serializable {
        /**
         * price is kept as text, like totalPrice, while ppid and count are ints that read 0 when
         * absent.
         */
        private int ppid;
        private String name;
        private String price;
        private int count;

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
    }

    public static class UnionInfoBean implements Serializable {
        private String unionPayId;
        /**
         * The order ids joined in one union payment, as strings; null if absent from the data.
         */
        private List<String> unionOrderList;

        public String getUnionPayId() {
            return unionPayId;
        }

        public List<String> getUnionOrderList() {
            return unionOrderList;
        }
    }

    public static class EinvoiceBean implements Serializable {
        private String openLink;

        public String getOpenLink() {
            return openLink;
        }
    }

    /**
     * One cancel reason: a label, an optional tip with a button text and link, and the
     * selectAddCart flag. This is the same type that OrderExtraData stores through
     * setOrderCancerReasons.
     */
    public static class OrderCancerReasonsBean implements Serializable {
        private String id;
        private String label;
        private String tipText;
        private String btnText;
        private String btnLink;
        private boolean selectAddCart;

        public String getId() {
            return id;
        }

        public String getLabel() {
            return label;
        }

        public String getTipText() {
            return tipText;
        }

        public String getBtnText() {
            return btnText;
        }

        public String getBtnLink() {
            return btnLink;
        }

        public boolean isSelectAddCart() {
            return selectAddCart;
        }
    }
}
