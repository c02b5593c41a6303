package com.ch999.order.model.bean;

import java.io.Serializable;

/** The invoice page of an order (invoiceManage/getUserCanInvoiceOrderList/v1). */
public class InvoiceOrderInfoEntity implements Serializable {
    private String url;

    public String getUrl() {
        return url;
    }
}
