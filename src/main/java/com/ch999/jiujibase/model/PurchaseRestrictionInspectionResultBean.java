package com.ch999.jiujibase.model;

/** The answer of a purchase-restriction check. */
public class PurchaseRestrictionInspectionResultBean {
    public boolean pass;
    public String message;
}
