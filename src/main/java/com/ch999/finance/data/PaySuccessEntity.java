package com.ch999.finance.data;

/**
 * Pay information of an order: amount, kind of payment and its state.
 */
public class PaySuccessEntity {
    public String orderId;
    public String amount;
    public String payType;
    public String status;
}
