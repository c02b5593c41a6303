package com.ch999.im.util;

import com.beetle.bauhinia.helper.IMHelper;
import com.scorpio.mylib.Tools.LogUtil;

/**
 * The IM area's log line, under the IM log tag.
 */
public class ImLogger {
    public static void log(String msg) {
        LogUtil.logTagged(IMHelper.IMOA_LOG_TAG, msg);
    }
}
