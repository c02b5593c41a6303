package com.ch999.finance.data;

/**
 * A consumption order as the payment left it.
 */
public class ConsumePaymentEntity {
    public String orderId;
    public String amount;
    public String status;
}
