package com.ch999.product.data;


/** The staff mode of a product near a position. */
public class ProDetailStaffModeBean {
    public boolean staffMode;
    public String areaId;
}
