/*
 * Holds one invoice's id, title and url as strings with getters only; nothing in the class assigns
 * them.
 */
package com.ch999.order.model.bean;

import java.io.Serializable;

/** An electronic invoice of the user. */
public class InvoiceData implements Serializable {
    private String id;
    private String title;
    private String url;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
