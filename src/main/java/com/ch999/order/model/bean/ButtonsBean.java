/*
 * Carries what the server sends for an order's action buttons: an action key, a label, two
 * colours, a tag and a link. ActionParamsBean holds just the link that the guarantee check
 * returns. OrderExtraData bundles the order fields an action needs, most fixed at construction.
 */
package com.ch999.order.model.bean;

import java.io.Serializable;
import java.util.List;

/** One action button of an order (cancel, delete, confirm, rebuy ...), by its action name. */
public class ButtonsBean implements Serializable {
    private String action;
    private String text;
    private String fontColor;
    private String boardColor;
    private String tag;
    private String link;

    public String getAction() {
        return action;
    }

    public String getText() {
        return text;
    }

    public String getFontColor() {
        return fontColor;
    }

    public String getBoardColor() {
        return boardColor;
    }

    public String getTag() {
        return tag;
    }

    public String getLink() {
        return link;
    }

    /** What the guarantee check answers: where the after-sale service goes on. */
    public static class ActionParamsBean implements Serializable {
        private String link;

        public String getLink() {
            return link;
        }
    }

    /** The order an action runs for, taken from the loaded detail. */
    public static class OrderExtraData implements Serializable {
        private final String orderId;
        private final String tradeDate;
        private final String orderType;
        private final String deliveryType;
        private final boolean notShowCancelJoinCart;
        private final boolean hasUnionOrders;
        /**
         * The only mutable field of OrderExtraData. The constructor leaves it null and
         * setOrderCancerReasons fills it later, so readers must handle null until that call.
         */
        private List<NewOrderData.OrderCancerReasonsBean> orderCancerReasons;

        /**
         * Order id, type and dates arrive as strings. The two flags are fixed here and cannot
         * change afterwards.
         */
        public OrderExtraData(String orderId, String tradeDate, String orderType, String deliveryType,
                              boolean notShowCancelJoinCart, boolean hasUnionOrders) {
            this.orderId = orderId;
            this.tradeDate = tradeDate;
            this.orderType = orderType;
            this.deliveryType = deliveryType;
            this.notShowCancelJoinCart = notShowCancelJoinCart;
            this.hasUnionOrders = hasUnionOrders;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getOrderType() {
            return orderType;
        }

        public boolean isNotShowCancelJoinCart() {
            return notShowCancelJoinCart;
        }

        public boolean isHasUnionOrders() {
            return hasUnionOrders;
        }

        public List<NewOrderData.OrderCancerReasonsBean> getOrderCancerReasons() {
            return orderCancerReasons;
        }

        public void setOrderCancerReasons(List<NewOrderData.OrderCancerReasonsBean> orderCancerReasons) {
            this.orderCancerReasons = orderCancerReasons;
        }
    }
}
