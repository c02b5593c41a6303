package com.ch999.util;

/**
 * A login/register answer; {@link DataBean} is the user it signs in.
 */
public class NewUserData {

    public static class DataBean {
    }
}
