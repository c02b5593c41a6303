package com.ch999.product.data;


/** The answer of a deposit reminder: its id and message. */
public class DepositRemindBean {
    public String id;
    public String message;
}
