package com.ch999.order.model.bean;

import java.io.Serializable;

/** A tip shown on the invoice page. */
public class InvoiceTipEntity implements Serializable {
    private String content;

    public String getContent() {
        return content;
    }
}
