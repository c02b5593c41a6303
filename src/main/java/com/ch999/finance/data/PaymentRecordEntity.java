package com.ch999.finance.data;

/**
 * One repayment made to the credit account.
 */
public class PaymentRecordEntity {
    public String id;
    public String title;
    public String amount;
    public String time;
}
