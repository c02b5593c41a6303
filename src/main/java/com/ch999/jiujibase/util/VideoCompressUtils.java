package com.ch999.jiujibase.util;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Video compression before upload. No video encoder can run here, so it answers "not compressed"
 * (false, null) and the caller uploads the original file.
 */
public class VideoCompressUtils {

    public static void compress(Context context, String path, Function2<Boolean, String, Unit> callback) {
        callback.invoke(false, null);
    }
}
