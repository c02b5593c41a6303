package com.ch999.product.data;

/** The answer to a reserve, price-drop or restock notice. */
public class AppointmentResultBean {
    public boolean success;
    public String message;
    public String tips;
}
