package com.ch999.finance.data;

/**
 * Named by a finance contract that no screen implements yet.
 */
public class NearShopData {
}
