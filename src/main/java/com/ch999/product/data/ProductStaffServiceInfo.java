package com.ch999.product.data;


/** A staff member's service card (staff mode). */
public class ProductStaffServiceInfo {
    public String staffCode;
    public String name;
    public String avatar;
}
