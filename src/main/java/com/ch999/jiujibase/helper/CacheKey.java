package com.ch999.jiujibase.helper;

/**
 * Keys of the global settings {@link CacheHelper} keeps: the top backgrounds of pages.
 */
public final class CacheKey {
    private CacheKey() {
    }

    /** The order detail page's top background. */
    public static final String ORDER_DETAIL = "orderDetail";
    /** The top background of the page shown after an order is submitted. */
    public static final String CONFIRM_ORDER_RESULT = "confirmOrderResult";
}
