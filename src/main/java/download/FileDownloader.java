/*
 * One use is from(url), then saveTo, then start. start runs download on a new thread and posts
 * every later callback through the HttpManager main handler. A failure at any step, including an
 * HTTP error status, lands in the catch and reaches onError instead of onCompleted.
 */
package download;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import com.scorpio.baselib.http.HttpManager;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import ch999.app.UI.helper.DownloadCallback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a URL into a content or file Uri on the app's HTTP client, off the main thread, and
 * reports start, progress (0..1), completion or the error on the main thread.
 */
public class FileDownloader {
    private final String url;
    private Context context;
    /**
     * Null until saveTo runs, so start without saveTo fails in download and is reported through
     * onError.
     */
    private Uri target;

    private FileDownloader(String url) {
        this.url = url;
    }

    public static FileDownloader from(String url) {
        return new FileDownloader(url);
    }

    public FileDownloader saveTo(Context context, Uri target) {
        // Keeps the application context so the worker thread does not hold on to an activity.
        this.context = context.getApplicationContext();
        this.target = target;
        return this;
    }

    public void start(DownloadCallback callback) {
        Handler main = HttpManager.mainHandler();
        // onStart runs synchronously on the caller's thread, before the worker starts; it is not
        // posted.
        callback.onStart();
        new Thread(() -> {
            try {
                download(main, callback);
                // Posted only after download returns, by which time both streams and the response
                // are closed.
                main.post(callback::onCompleted);
            } catch (Exception e) {
                main.post(() -> callback.onError(e));
            }
        }, "FileDownloader").start();
    }

    private void download(Handler main, DownloadCallback callback) throws IOException {
        Request request = new Request.Builder().url(url).build();
        try (Response response = HttpManager.client().newCall(request).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("下载失败 (" + response.code() + ")");
            }
            // This is -1 when the length is unknown; then no progress is posted, only completion.
            long total = body.contentLength();
            try (InputStream in = body.byteStream();
                 OutputStream out = "file".equals(target.getScheme())
                         ? new FileOutputStream(target.getPath())
                         : context.getContentResolver().openOutputStream(target)) {
                if (out == null) throw new IOException("无法写入 " + target);
                byte[] buffer = new byte[8192];
                long done = 0;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    if (total > 0) {
                        // Example: with total 16384, the first full 8192-byte chunk gives 0.5.
                        // Declaring progress inside the loop makes it a fresh final value for each
                        // posted lambda.
                        float progress = done / (float) total;
                        main.post(() -> callback.onProgress(progress));
                    }
                }
            }
        }
    }
}
