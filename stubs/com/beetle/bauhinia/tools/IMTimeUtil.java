// Stand-in for the GoBelieve IMKit time utility (com.beetle.bauhinia.tools.IMTimeUtil).
package com.beetle.bauhinia.tools;

public class IMTimeUtil {
    /** Now, in seconds since the epoch (the IM's message time unit). */
    public static int now() {
        return (int) (System.currentTimeMillis() / 1000);
    }
}
