/*
 * Holds only the default title's numeric id and name, read-only here. An unset id reads 0.
 */
package com.ch999.order.model.bean;

import java.io.Serializable;

/** The user's default invoice title. */
public class InvoiceRiseDefaultData implements Serializable {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
