/*
 * Holds a title's numeric id, name and credit code. Nothing in the class assigns them, so an unset
 * id reads 0 and the strings read null.
 */
package com.ch999.order.model.bean;

import java.io.Serializable;

/** An invoice title (person or company). */
public class InvoiceRiseData implements Serializable {
    private int id;
    private String name;
    private String creditCode;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCreditCode() {
        return creditCode;
    }
}
