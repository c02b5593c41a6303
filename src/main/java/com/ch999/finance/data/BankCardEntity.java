package com.ch999.finance.data;

/**
 * A bank card of the user; bound is false once it is unbound.
 */
public class BankCardEntity {
    public String bindId;
    public String bankName;
    public String cardNo;
    public boolean bound;
}
