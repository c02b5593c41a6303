package com.ch999.jiujibase.data;

/**
 * The invoice details of an order, sent as the JSON body of order/saveSubInvoiceInfo/v1 (the same
 * details the order submit form carries as invoiceTitle, invoiceIdCard, ...).
 */
public class CartConfirmInvoiceBean {
    public String subId;
    public String invoiceTitle;
    public String invoiceIdCard;
    public String invoiceReceivedEmail;
    public String invoiceContactMobile;
}
