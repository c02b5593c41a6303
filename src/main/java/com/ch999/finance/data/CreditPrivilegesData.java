package com.ch999.finance.data;

import java.util.List;

/**
 * The privileges the credit account gives.
 */
public class CreditPrivilegesData {
    public String title;
    public List<String> privileges;
}
