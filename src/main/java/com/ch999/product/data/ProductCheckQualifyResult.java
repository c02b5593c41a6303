package com.ch999.product.data;


/** The answer of a deposit qualification check. */
public class ProductCheckQualifyResult {
    public boolean qualified;
    public String message;
}
