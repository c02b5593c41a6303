/*
 * Carries the order submission as public fields that callers set directly, plus one phone-format
 * check.
 */
package com.ch999.cart.model;

import java.io.Serializable;

/**
 * The fields of an order submission, sent as the form of order/submitOrder/v1.
 */
public class CommitOrderEntity implements Serializable {
    public String id;
    public String type;
    public String distribution;
    public String address;
    public String store;
    /**
     * pay, integral, integralUse, selectTradeInTheOld and useStateSubsidy are ints that read 0
     * until set; the booleans read false.
     */
    public int pay;
    public boolean splitOrder;
    public String appointArriveTime;
    public String appointToShopTime;
    public String appointToShopPhone;
    public String appointToShopName;
    public String backup;
    public String coupon;
    public int integral;
    public int integralUse;
    /**
     * These two start at "0" rather than null, so an untouched submission carries zero coins and
     * zero balance.
     */
    public String pririlixCorn = "0";
    public String balance = "0";
    public String verify;
    public String stockPosition;
    public String payPwd;
    public String ch999_id;
    public String shareCode;
    public boolean selectFastSend;
    public boolean selectExpedited;
    public String actualFee;
    public boolean selectRecover;
    public boolean useMemberInterest;
    public boolean selectStreetPickUp;
    public boolean selectQuickPickUp;
    public int selectTradeInTheOld;
    public String notUseHalfPriceIds;
    public String basketIds;
    public String invoiceTitle;
    public String invoiceIdCard;
    public String invoiceReceivedEmail;
    public String invoiceContactMobile;
    public String realNameId;
    public int useStateSubsidy;

    public String getBasketIds() {
        return basketIds;
    }

    /** Whether the pick-up phone is a mobile number: 11 digits starting with 1. */
    public boolean isPhoneNum() {
        // matches needs the whole string to fit, so "12345678901" passes, while "+8612345678901",
        // a 10-digit number or null gives false.
        return appointToShopPhone != null && appointToShopPhone.matches("1\\d{10}");
    }
}
