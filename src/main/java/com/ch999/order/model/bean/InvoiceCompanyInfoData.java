package com.ch999.order.model.bean;

import java.io.Serializable;

/** A company found by its name, for an invoice title. */
public class InvoiceCompanyInfoData implements Serializable {
    private String name;
    private String creditCode;

    public String getName() {
        return name;
    }

    public String getCreditCode() {
        return creditCode;
    }
}
