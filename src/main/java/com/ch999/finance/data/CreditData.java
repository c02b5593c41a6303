package com.ch999.finance.data;

/**
 * The result of a credit certification.
 */
public class CreditData {
    public String creditNo;
    public String name;
    public String status;
    public String limit;
}
