// Stand-in for the chinaums unified payment request (com.chinaums.pppay.unify.UnifyPayRequest).
package com.chinaums.pppay.unify;

public class UnifyPayRequest {
    public String payChannel;
    public String payData;
}
