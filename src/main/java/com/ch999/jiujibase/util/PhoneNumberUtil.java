package com.ch999.jiujibase.util;

/**
 * Phone numbers as the app shows them.
 */
public final class PhoneNumberUtil {
    private PhoneNumberUtil() {
    }

    /** An 11-digit number with its middle four digits hidden (138****0001); other text as it is. */
    public static String mask(String mobile) {
        if (mobile == null || mobile.length() != 11) {
            return mobile;
        }
        return mobile.substring(0, 3) + "****" + mobile.substring(7);
    }
}
