package com.ch999.product.data;

/** A search suggestion for typed text. */
public class ImmediateSearchEntity {
    public String keyword;
    public String searchType;
}
