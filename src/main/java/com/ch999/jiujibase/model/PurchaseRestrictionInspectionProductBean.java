package com.ch999.jiujibase.model;

/** A product of a purchase-restriction check. */
public class PurchaseRestrictionInspectionProductBean {
    public int ppid;
    public int count;
}
