package com.ch999.order.model.bean;

import java.io.Serializable;

/** A page of invoice requests. */
public class InvoiceHistory implements Serializable {
    private int total;

    public int getTotal() {
        return total;
    }
}
