/*
 * Holds the same id, title and url as the list entry, plus an email. Every field is a string with
 * a getter only, and nothing in the class assigns them.
 */
package com.ch999.order.model.bean;

import java.io.Serializable;

/** One invoice in full. */
public class InvoiceDetailBean implements Serializable {
    private String id;
    private String title;
    private String email;
    private String url;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getEmail() {
        return email;
    }

    public String getUrl() {
        return url;
    }
}
