package com.ch999.imjiuji.helper;

import com.alibaba.fastjson.JSONObject;
import com.ch999.im.util.ImLogger;
import com.ch999.jiujibase.helper.log.LogReporter;
import com.ch999.lib.evlazo.callback.SimpleResultCallback;
import com.ch999.upload.library.FileUploadResult;
import com.scorpio.mylib.Tools.StringUtil;

import java.util.List;

/**
 * The IM service's "reportLog" command: uploads the app's log files (those whose names contain
 * the command's args, or all of them) through LogReporter and logs the outcome.
 */
public class IMReportHelper {

    public static void reportLog(JSONObject object) {
        String args = object.getString("args");
        ImLogger.log("reportLog:" + args);
        LogReporter.INSTANCE.uploadFiles(StringUtil.isNull(args) ? null : args,
                new SimpleResultCallback<List<FileUploadResult>>() {
                    @Override
                    public void onSuccess(List<FileUploadResult> result) {
                        ImLogger.log("reportLog uploaded " + result.size() + " files");
                    }

                    @Override
                    public void onError(Throwable e) {
                        ImLogger.log("reportLog failed:" + e.getMessage());
                    }
                });
    }
}
