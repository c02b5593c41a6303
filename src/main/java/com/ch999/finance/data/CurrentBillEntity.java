package com.ch999.finance.data;

import java.util.List;

/**
 * The bill of a period (type), with the bills still open in it.
 */
public class CurrentBillEntity {
    public int type;
    public String month;
    public String total;
    public List<AllBillEntity> bills;
}
