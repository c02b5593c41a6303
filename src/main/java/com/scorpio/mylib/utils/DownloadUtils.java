/*
 * Streams one URL into a file on OkHttp's thread and posts start, progress, finish or failure to
 * the main looper. A positive start offset asks for a partial response and appends to the file.
 * The returned Call lets the caller cancel.
 */
package com.scorpio.mylib.utils;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** Downloads a URL to a file over OkHttp, reporting progress on the main thread. */
public final class DownloadUtils {
    /**
     * A client of its own, separate from the app's HttpManager client.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private DownloadUtils() {
    }

    public interface DownloadListener {
        void onStart();

        /** Percent 0..100 (stays 0 when the size is unknown). */
        void onProgress(int progress);

        void onFinish(File file);

        void onFail(String errorInfo);
    }

    /**
     * Downloads url into file. A positive startPosition resumes: bytes from there on are asked with
     * a Range header and appended to what the file holds.
     */
    public static Call download(String url, final DownloadListener listener, final File file, final long startPosition) {
        Request.Builder rb = new Request.Builder().url(url);
        if (startPosition > 0) rb.header("Range", "bytes=" + startPosition + "-");
        Call call = CLIENT.newCall(rb.build());
        // Posted before the call is queued, so on the main looper it runs before any progress or
        // result the call posts later.
        if (listener != null) MAIN.post(listener::onStart);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(listener, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response r = response) {
                    ResponseBody body = r.body();
                    if (!r.isSuccessful() || body == null) {
                        fail(listener, "HTTP " + r.code());
                        return;
                    }
                    File parent = file.getParentFile();
                    if (parent != null) parent.mkdirs();
                    // The file is appended to only when the server answered 206. A plain 200 means
                    // the full body came back, so the file is overwritten from the start and
                    // counting begins at 0.
                    boolean append = startPosition > 0 && r.code() == 206;
                    // An unknown length (-1) sets total to -1, so no progress is posted. Example:
                    // start 1000 with a 206 of 3000 bytes gives a total of 4000; after 1000 more
                    // bytes are written, 2000*100/4000 = 50 percent.
                    long total = body.contentLength() < 0 ? -1 : body.contentLength() + (append ? startPosition : 0);
                    long done = append ? startPosition : 0;
                    int lastPercent = -1;
                    byte[] buf = new byte[8192];
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file, append)) {
                        int n;
                        while ((n = in.read(buf)) != -1) {
                            out.write(buf, 0, n);
                            done += n;
                            if (total > 0) {
                                final int percent = (int) (done * 100 / total);
                                // Progress is posted only when the whole percent changes, so there
                                // are at most about 101 posts however many chunks arrive.
                                if (percent != lastPercent && listener != null) {
                                    lastPercent = percent;
                                    MAIN.post(() -> listener.onProgress(percent));
                                }
                            }
                        }
                    }
                    // Posted only after both streams are closed, so the file is complete when
                    // onFinish runs.
                    if (listener != null) MAIN.post(() -> listener.onFinish(file));
                } catch (IOException e) {
                    fail(listener, e.getMessage());
                }
            }
        });
        return call;
    }

    private static void fail(DownloadListener listener, String msg) {
        // The message can be null when the IOException carried none.
        if (listener != null) MAIN.post(() -> listener.onFail(msg));
    }
}
