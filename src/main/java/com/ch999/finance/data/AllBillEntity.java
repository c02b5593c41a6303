package com.ch999.finance.data;

/**
 * One bill of the credit account: its month, amount and state.
 */
public class AllBillEntity {
    public String id;
    public String month;
    public String amount;
    public String status;
}
