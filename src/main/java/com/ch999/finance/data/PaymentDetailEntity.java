package com.ch999.finance.data;

/**
 * A consumption order split into its instalments.
 */
public class PaymentDetailEntity {
    public String orderId;
    public String title;
    public String amount;
    public int periods;
    public String perPeriod;
    public String status;
}
