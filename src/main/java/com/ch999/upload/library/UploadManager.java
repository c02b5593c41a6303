/*
 * Uploads files and videos off the main thread. Each public call starts a new thread. upload
 * checks the file, uses the given token or fetches one, and posts the multipart form. call unwraps
 * the code/data envelope, and Gson maps the data onto the result type. The result or the error
 * message is always posted to the main-thread Handler. One OkHttpClient is shared by every
 * manager, and a manager holds only the application context and the token URL.
 */
package com.ch999.upload.library;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.database.Cursor;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads files to the shop's file service. Without a token it first asks the token URL for one
 * (GET, answer {"code":0,"data":{"token":...}}); then it posts the file as multipart form data
 * (fields type, filePermission, token and the part "file") to fileService/upload/v1 beside the
 * token URL, which answers {"code":0,"data":{fid, fileUrl, fileRelativePath, fileName, size}}.
 * Results come back on the main thread.
 */
public class UploadManager {

    public interface UploadCallback {
        void onFailure(@NonNull String errorText);

        void onSuccess(@NonNull FileUploadResult fileUploadResult);
    }

    /**
     * The builder keeps the application context, so a manager that lives longer than the calling
     * Activity doesn't hold it.
     */
    public static class UploadManagerBuilder {
        private final Context context;
        private String tokenUrl;

        private UploadManagerBuilder(Context context) {
            this.context = context.getApplicationContext();
        }

        public static UploadManagerBuilder with(Context context) {
            return new UploadManagerBuilder(context);
        }

        public UploadManagerBuilder setTokenUrl(String tokenUrl) {
            this.tokenUrl = tokenUrl;
            return this;
        }

        public UploadManager build() {
            return new UploadManager(context, tokenUrl);
        }
    }

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final Context context;
    private final String tokenUrl;

    private UploadManager(Context context, String tokenUrl) {
        this.context = context;
        this.tokenUrl = tokenUrl;
    }

    public void uploadFile(String type, int permission, File file, UploadCallback callback) {
        // permission is sent unchanged as the filePermission form field.
        run(() -> upload(null, type, permission, file, FileUploadResult.class), callback);
    }

    public void uploadUri(String type, int permission, Uri uri, UploadCallback callback) {
        run(() -> {
            // The Uri's content is copied into the cache because the multipart body is built from
            // a File. The finally block deletes the copy whether the upload succeeds or throws.
            File copy = copyToCache(uri);
            try {
                return upload(null, type, permission, copy, FileUploadResult.class);
            } finally {
                copy.delete();
            }
        }, callback);
    }

    public void uploadFileWithToken(UploadTokenBean token, String type, File file, UploadCallback callback) {
        // Uploads with a caller-supplied token always send filePermission 0.
        run(() -> upload(token, type, 0, file, FileUploadResult.class), callback);
    }

    public void uploadVideo(String path, UploadHelper.UploadListener listener) {
        uploadVideoWithToken(null, path, listener);
    }

    public void uploadVideoWithToken(UploadTokenBean token, String path, UploadHelper.UploadListener listener) {
        // Progress is never measured: the listener gets 0 before the thread starts and 100 just
        // before onSuccess. On error it gets no further progress.
        MAIN.post(() -> listener.onProgress(0));
        new Thread(() -> {
            try {
                VideoUploadResult result = upload(token, "video", 0, new File(path), VideoUploadResult.class);
                MAIN.post(() -> {
                    listener.onProgress(100);
                    listener.onSuccess(result);
                });
            } catch (Exception e) {
                MAIN.post(() -> listener.onError(message(e)));
            }
        }).start();
    }

    private interface Job {
        FileUploadResult run() throws Exception;
    }

    /**
     * Any exception from the job, runtime ones included, becomes onFailure. So the callback gets
     * exactly one call per upload, on the main thread.
     */
    private void run(Job job, UploadCallback callback) {
        new Thread(() -> {
            try {
                FileUploadResult result = job.run();
                MAIN.post(() -> callback.onSuccess(result));
            } catch (Exception e) {
                MAIN.post(() -> callback.onFailure(message(e)));
            }
        }).start();
    }

    private static String message(Exception e) {
        // An exception without a message is shown as the generic "上传失败".
        return e.getMessage() == null ? "上传失败" : e.getMessage();
    }

    private <T extends FileUploadResult> T upload(UploadTokenBean token, String type, int permission, File file,
                                                  Class<T> resultType) throws IOException {
        // A null path, a missing file or a directory fails here, before any network call.
        if (file == null || !file.isFile()) throw new IOException("文件不存在");
        // A token bean whose token is null counts as no token. Every such upload costs one extra
        // GET to the token URL first.
        String tokenValue = token != null && token.getToken() != null ? token.getToken() : fetchToken();
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("type", type == null ? "" : type)
                .addFormDataPart("filePermission", String.valueOf(permission))
                .addFormDataPart("token", tokenValue)
                .addFormDataPart("file", file.getName(),
                        RequestBody.create(file, MediaType.parse("application/octet-stream")))
                .build();
        // The token goes both in the form field and in a "token" header.
        Request request = new Request.Builder().url(uploadUrl()).header("token", tokenValue).post(body).build();
        // call returns only the envelope's data object. VideoUploadResult adds no fields, so both
        // result types map the same keys.
        return new Gson().fromJson(call(request), resultType);
    }

    private String fetchToken() throws IOException {
        // Without a token URL a token can't be fetched, so an upload with no token fails with this
        // message.
        if (tokenUrl == null) throw new IOException("没有上传凭证");
        JsonObject data = call(new Request.Builder().url(tokenUrl).get().build());
        // A data object without "token" throws here, and run reports that as a failure.
        return data.get("token").getAsString();
    }

    /** fileService/upload/v1 beside the token URL (or the default token URL's host). */
    private String uploadUrl() {
        // Without a token URL, the default token path on ApiUrls.getFileHost() is used only to
        // locate the upload path.
        String base = tokenUrl != null ? tokenUrl : config.ApiUrls.getFileHost() + "/web/api/fileService/getToken/v1";
        HttpUrl url = HttpUrl.get(base);
        // The resolve is relative to the token URL's directory. For example,
        // /web/api/fileService/getToken/v1 resolves to /web/api/fileService/upload/v1.
        return url.resolve("../upload/v1").toString();
    }

    /** Runs the request and returns the envelope's data; a code other than 0 is an error. */
    private JsonObject call(Request request) throws IOException {
        // try-with-resources closes the response, and its body, on every path, including the
        // throws below.
        try (Response response = CLIENT.newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("上传失败(" + response.code() + ")");
            }
            JsonObject envelope = JsonParser.parseString(response.body().string()).getAsJsonObject();
            // A missing code counts as -1, so an answer without one is an error.
            int code = envelope.has("code") ? envelope.get("code").getAsInt() : -1;
            // A code of 0 with no data object is also rejected, so callers can rely on a non-null
            // object.
            if (code != 0 || !envelope.has("data") || !envelope.get("data").isJsonObject()) {
                // The server's userMsg becomes the error text and reaches the callback through
                // message().
                String msg = envelope.has("userMsg") ? envelope.get("userMsg").getAsString() : "上传失败";
                throw new IOException(msg);
            }
            return envelope.getAsJsonObject("data");
        }
    }

    private File copyToCache(Uri uri) throws IOException {
        // The time-based name is kept when the Uri gives no usable display name.
        String name = "upload_" + System.currentTimeMillis();
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (index >= 0 && cursor.getString(index) != null) {
                    // Only the last path part of the display name is kept, so "a/b/report.pdf"
                    // becomes report.pdf inside the cache dir. Empty, "." and ".." are refused.
                    String base = new File(cursor.getString(index)).getName();
                    if (!base.isEmpty() && !base.equals(".") && !base.equals("..")) name = base;
                }
            }
        } catch (RuntimeException ignored) {
            // a file:// Uri has no columns; the generated name is kept
        }
        // A cached file with the same name is overwritten.
        File out = new File(context.getCacheDir(), name);
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            // openInputStream can return null for some providers, and that case is reported as
            // unreadable.
            if (in == null) throw new IOException("无法读取文件");
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) os.write(buffer, 0, n);
        }
        return out;
    }
}
