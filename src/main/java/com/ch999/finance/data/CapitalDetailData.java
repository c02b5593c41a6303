package com.ch999.finance.data;

/**
 * One capital movement in full, with the balance after it.
 */
public class CapitalDetailData {
    public String id;
    public String title;
    public String amount;
    public String time;
    public String balance;
    public String remark;
}
