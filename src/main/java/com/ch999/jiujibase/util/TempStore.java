package com.ch999.jiujibase.util;

/**
 * Values handed from one screen to the next for a single use: pushData is the payload of the push
 * that opened the app, consumed (and cleared) by the screen it leads to.
 */
public class TempStore {
    public static String pushData = "";
}
