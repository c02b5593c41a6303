/*
 * A Serializable model read by PaymentActivity.onPaymentDetail, where the price is shown, the
 * remaining seconds start the countdown and each PayMethod becomes a tappable row. PaymentActivity
 * treats a null payMethods list as having no methods.
 */
package com.ch999.payment.model.bean;

import java.io.Serializable;
import java.util.List;

/** The order's amount to pay, its time left and the pay methods offered for it. */
public class PaymentDetailData implements Serializable {
    private String price;
    /**
     * Passed unchanged to TimeRemainView.setCountdown.
     */
    private long remainSeconds;
    private List<PayMethod> payMethods;

    public String getPrice() {
        return price;
    }

    public long getRemainSeconds() {
        return remainSeconds;
    }

    public List<PayMethod> getPayMethods() {
        return payMethods;
    }

    public static class PayMethod implements Serializable {
        private String name;
        private String payTypeCode;
        /**
         * Stored as text, but PaymentActivity runs Integer.parseInt on it when its row is tapped,
         * so it must hold an integer's digits.
         */
        private String channelConfigId;

        public String getName() {
            return name;
        }

        public String getPayTypeCode() {
            return payTypeCode;
        }

        public String getChannelConfigId() {
            return channelConfigId;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPayTypeCode(String payTypeCode) {
            this.payTypeCode = payTypeCode;
        }

        public void setChannelConfigId(String channelConfigId) {
            this.channelConfigId = channelConfigId;
        }
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setRemainSeconds(long remainSeconds) {
        this.remainSeconds = remainSeconds;
    }

    public void setPayMethods(List<PayMethod> payMethods) {
        this.payMethods = payMethods;
    }
}
