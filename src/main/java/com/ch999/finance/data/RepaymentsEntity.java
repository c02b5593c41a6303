package com.ch999.finance.data;

import java.util.List;

/**
 * What is still to repay, bill by bill.
 */
public class RepaymentsEntity {
    public String total;
    public List<AllBillEntity> bills;
}
