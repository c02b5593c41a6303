package com.ch999.finance.data;

import java.util.List;

/**
 * The card holder's data and the cards bound to the account.
 */
public class UserBankData {
    public String userName;
    public String creditID;
    public String reservePhone;
    public List<BankCardEntity> cards;
}
