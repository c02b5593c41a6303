package com.ch999.finance.data;

/**
 * One consumption made with the credit account.
 */
public class ConsumeRecordEntity {
    public String orderId;
    public String title;
    public String amount;
    public String time;
}
