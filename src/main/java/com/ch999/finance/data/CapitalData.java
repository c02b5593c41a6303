package com.ch999.finance.data;

/**
 * One capital (fund) movement of the account.
 */
public class CapitalData {
    public String id;
    public String title;
    public String amount;
    public String time;
}
