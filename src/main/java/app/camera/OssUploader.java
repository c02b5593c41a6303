/*
 * Queues capture data as upload tasks and, on request, encrypts them and puts them to OSS object
 * storage from one background thread, then reports outcomes and a final summary to the capture
 * activity. addTask appends under lock. upload submits uploadAll to a single-thread executor,
 * which takes the whole queue at once, so batches run one after another in submission order. For
 * each task a fresh random AES key encrypts the data, and that key is wrapped with an RSA public
 * key read from assets and stored in the object's metadata. Flags, timeouts and retries come from
 * the UploadParams passed in, while the key choice and recorded paths come from the shared
 * CameraListener.instance.
 */
package app.camera;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.alipay.android.phone.mobilecommon.rpc.AESEncrypt;
import com.alipay.android.phone.mobilecommon.rpc.RSAEncrypt;
import com.alipay.face.ui.ToygerActivity;
import com.alipay.zoloz.toyger.ToygerLog;

import java.io.InputStream;
import java.security.SecureRandom;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class OssUploader {

    /**
     * One queued object: a type code as mapped by typeName, the target bucket and key, and
     * plaintext bytes that are encrypted only when uploadAll runs.
     */
    public static final class UploadTask {
        public final int type;
        public final String bucket;
        public final String objectKey;
        public final byte[] data;

        public UploadTask(int type, String bucket, String objectKey, byte[] data) {
            this.type = type;
            this.bucket = bucket;
            this.objectKey = objectKey;
            this.data = data;
        }
    }

    public interface UploadListener {
    }


    /**
     * The defaults mean failure with an empty message, so a bare new UploadResult reads as
     * unsuccessful.
     */
    public static final class UploadResult {
        public boolean success   = false;
        public String  message   = "";
        public String  statusCode;
        public long    costMillis;
        public String  typeName;
        public String  path;
        public long    size;
    }

    /**
     * One worker thread means batches never run concurrently, and a blocking putObject holds up
     * every later batch.
     */
    public final ExecutorService     executor = Executors.newSingleThreadExecutor();
    /**
     * Guarded by lock. uploadAll swaps in a fresh list rather than clearing this one, so the taken
     * batch can be iterated outside the lock.
     */
    public       ArrayList<UploadTask> tasks   = new ArrayList<>();
    public final Object              lock    = new Object();

    public static final OssUploader instance = new OssUploader();

    /**
     * Codes without a name here, such as 3 or 4, give an empty string.
     */
    public static String typeName(int type) {
        if (type == 5) return "VIDEO_LIVENESS";
        if (type == 0) return "IMAGE_LIVENESS";
        if (type == 1) return "COLORFUL_LIVENESS_META";
        if (type == 2) return "COLORFUL_LIVENESS";
        if (type == 6) return "IMAGE_CHAMELEON";
        return "";
    }

    public final void addTask(int type, String bucket, String objectKey, byte[] data) {
        synchronized (this.lock) {
            this.tasks.add(new UploadTask(type, bucket, objectKey, data));
        }
    }

    /**
     * Only schedules work. Tasks added before the executor reaches this call join its batch, and
     * later ones wait for the next upload. The session is kept as an UploadListener and cast back
     * to UploadSession when reporting.
     */
    public final void upload(UploadParams params, ToygerActivity activity, UploadSession session) {
        UploadListener listener = session;
        Context context = activity;
        synchronized (this.lock) {
            this.executor.execute(() -> uploadAll(params, context, listener));
        }
    }

    /** Reads a text file from the assets; returns an empty string when it can't be read. */
    private static String readAssetsFile(Context context, String fileName) {
        try (InputStream stream = context.getResources().getAssets().open(fileName)) {
            StringBuilder builder = new StringBuilder();
            byte[] buffer = new byte[1024];
            while (true) {
                int read = stream.read(buffer);
                if (-1 == read) {
                    break;
                }
                // Each chunk is decoded on its own with the platform default charset.
                builder.append(new String(buffer, 0, read));
            }
            return builder.toString();
        } catch (Exception e) {
            return "";
        }
    }

    private void uploadAll(UploadParams params, Context context, UploadListener listener) {
        // Takes the tasks queued so far, so each upload puts them once and addTask never meets the loop.
        ArrayList<UploadTask> batch;
        synchronized (this.lock) {
            batch = tasks;
            tasks = new ArrayList<>();
        }
        for (UploadTask task : batch) {
            boolean shouldUpload;
            // Types 1 and 2 follow flagLive, 5 follows flagVideo and 6 follows flagChameleon. Any
            // other type, including 0, is treated as flagged.
            switch (task.type) {
                case 1:
                case 2:
                    shouldUpload = params.flagLive;
                    break;
                case 5:
                    shouldUpload = params.flagVideo;
                    break;
                case 6:
                    shouldUpload = params.flagChameleon;
                    break;
                default:
                    shouldUpload = true;
                    break;
            }

            // Taken before key loading and encryption, so costMillis includes them.
            long startTime = System.currentTimeMillis();
            UploadResult result;

            try {
                // Temporary STS credentials from params; a new client is built for each task.
                OSSStsTokenCredentialProvider credProvider =
                        new OSSStsTokenCredentialProvider(
                                params.accessKeyId,
                                params.accessKeySecret,
                                params.securityToken);

                ClientConfiguration conf = new ClientConfiguration();
                // Timeouts are given in seconds, so a liveTimeout of 15 sets a 15000 ms socket
                // timeout. A value of zero or less keeps the client default, and the same holds
                // for retry counts. Type 0 and unknown types always use the defaults.
                switch (task.type) {
                    case 1:
                    case 2:
                        if (params.liveTimeout > 0) {
                            conf.setSocketTimeout(params.liveTimeout * 1000);
                        }
                        if (params.liveRetry > 0) {
                            conf.setMaxErrorRetry(params.liveRetry);
                        }
                        break;
                    case 5:
                        if (params.videoTimeout > 0) {
                            conf.setSocketTimeout(params.videoTimeout * 1000);
                        }
                        if (params.videoRetry > 0) {
                            conf.setMaxErrorRetry(params.videoRetry);
                        }
                        break;
                    case 6:
                        if (params.chameleonTimeout > 0) {
                            conf.setSocketTimeout(params.chameleonTimeout * 1000);
                        }
                        if (params.chameleonRetry > 0) {
                            conf.setMaxErrorRetry(params.chameleonRetry);
                        }
                        break;
                }

                final String pubKeyStr;
                // The mode picks which asset key wraps the AES key. The asset is read through
                // CameraListener's context, not the context passed to uploadAll.
                if ("FUTURE_TECH".equals(CameraListener.instance.mode)) {
                    pubKeyStr = readAssetsFile(CameraListener.instance.context, "future-key-public.key");
                } else {
                    pubKeyStr = readAssetsFile(CameraListener.instance.context, "bid-log-key-public.key");
                }

                final RSAPublicKey publicKey = RSAEncrypt.loadPublicKeyByStr(pubKeyStr);
                // A new 128-bit key is made per task, so no two objects share a data key.
                SecureRandom rng = new SecureRandom();
                byte[] aesKey = new byte[16];
                rng.nextBytes(aesKey);

                // Only the holder of the matching RSA private key can recover aesKey from this
                // value, which travels in the metadata.
                final String signature = OssPathUtil.encode(RSAEncrypt.encrypt(publicKey, aesKey));
                final byte[] aesEncryptedData = AESEncrypt.encrypt(task.data, aesKey);

                OSSClient ossClient = new OSSClient(context, params.endpoint, credProvider, conf);
                ossClient.setRegion(params.region);

                ObjectMetadata objectMeta = new ObjectMetadata();
                // These two entries mark the object as client-side encrypted and carry the wrapped
                // key needed to decrypt it.
                objectMeta.addUserMetadata("x-oss-meta-client-side-is-encryption", "true");
                objectMeta.addUserMetadata("x-oss-meta-client-side-encryption-sig", signature);

                PutObjectRequest putRequest = new PutObjectRequest(
                        task.bucket, task.objectKey, aesEncryptedData, objectMeta);

                // Plaintext size in whole KiB, truncated: 1500 bytes report 1, and anything under
                // 1024 reports 0.
                final long    fileSizeKb   = task.data.length / 1024;
                final String  fullPath     = task.bucket + "/" + task.objectKey;

                // Flagged tasks go out asynchronously and UploadCallback reports them. The empty
                // result set here is not reported by this loop.
                if (shouldUpload) {
                    ossClient.asyncPutObject(putRequest,
                            new UploadCallback(this, startTime, listener, task, fullPath, fileSizeKb));
                    result = new UploadResult();
                } else {
                    // Unflagged tasks block this worker thread until the put finishes. A service
                    // error keeps its OSS error code as statusCode, while a client error leaves it
                    // empty.
                    try {
                        PutObjectResult putResult = ossClient.putObject(putRequest);
                        result = buildResult(true, "",
                                String.valueOf(putResult.getStatusCode()),
                                System.currentTimeMillis() - startTime,
                                typeName(task.type), fullPath, fileSizeKb);
                    } catch (ClientException ce) {
                        result = buildResult(false, ce.getMessage(), "",
                                System.currentTimeMillis() - startTime,
                                typeName(task.type), fullPath, fileSizeKb);
                    } catch (ServiceException se) {
                        result = buildResult(false, se.getMessage(),
                                String.valueOf(se.getErrorCode()),
                                System.currentTimeMillis() - startTime,
                                typeName(task.type), fullPath, fileSizeKb);
                    }
                }
            } catch (Throwable e) {
                // Any failure while preparing, such as a key or encryption error, is reported as
                // an error, and continue skips the per-task reporting below.
                ToygerLog.e("ToygerPresenter", "oss:" + e.getMessage());
                result = buildResult(false, e.getMessage(), "",
                        System.currentTimeMillis() - startTime,
                        typeName(task.type),
                        task.bucket + "/" + task.objectKey,
                        task.data.length / 1024);
                if (listener != null) {
                    ToygerLog.d("ToygerPresenter", "onUploadError: ");
                    ToygerActivity.a(((UploadSession) listener).activity, result);
                }
                continue;
            }

            if (!shouldUpload) {
                // Only synchronous results reach this point. A non-empty message or success false
                // counts as an error. Both branches pass the result, with the session's activity,
                // to ToygerActivity.a and differ only in the log line.
                if (!TextUtils.isEmpty(result.message) || !result.success) {
                    if (listener != null) {
                        ToygerLog.d("ToygerPresenter", "onUploadError: ");
                        ToygerActivity.a(((UploadSession) listener).activity, result);
                    }
                } else if (listener != null) {
                    ToygerLog.d("ToygerPresenter", "onUploadSuccess: ");
                    ToygerActivity.a(((UploadSession) listener).activity, result);
                }
            }
        }

        // Without a session there is no activity to notify, so the summary step is skipped.
        if (listener == null) {
            return;
        }

        UploadSession   session  = (UploadSession) listener;
        int             taskCount = batch.size();
        ToygerLog.d("ToygerPresenter", "onFinish: ");

        String jsonPath = null;
        String videoPath = null;
        // Each path is built only when the matching CameraListener record flag is set, and stays
        // null otherwise. The session id and package name go into every path.
        if (CameraListener.instance.recordJson) {
            jsonPath  = OssPathUtil.buildPath(session.params.basePath, session.params.resourcePath,
                    session.sessionId, "json",
                    session.activity.getPackageName(), true);
            videoPath = OssPathUtil.buildPath(session.params.basePath, session.params.resourcePath,
                    session.sessionId, "video",
                    session.activity.getPackageName(), true);
        }
        ResultInfo resultInfo = new ResultInfo(session.params.flagLive, jsonPath, videoPath);

        String videoFramePath = null;
        if (CameraListener.instance.recordVideo) {
            videoFramePath = OssPathUtil.buildPath(session.params.basePath, session.params.videoPath,
                    session.sessionId, "video",
                    session.activity.getPackageName(), true);
        }
        VideoInfo videoInfo = new VideoInfo(videoFramePath, session.params.flagVideo);

        String chameleonPath = null;
        if (CameraListener.instance.recordChameleon) {
            chameleonPath = OssPathUtil.buildPath(session.params.basePath, session.params.chameleonPath,
                    session.sessionId,
                    CameraListener.instance.chameleonType,
                    session.activity.getPackageName(), true);
        }
        MetaInfo metaInfo = new MetaInfo(session.params.flagChameleon,
                CameraListener.instance.chameleonMeta,
                chameleonPath);
        new StringBuilder()
                .append("onFinish:ChameleonMetaInfo: ")
                .append(CameraListener.instance.chameleonMeta)
                .append("-----chameleonFrameFile:")
                .append(chameleonPath);

        // Runs once every task in the batch has been handled here, though asynchronous puts may
        // still be in flight.
        session.activity.a(true, resultInfo, videoInfo, metaInfo);
    }

    /**
     * Shared by the success and failure paths to fill every field in one call.
     */
    public static UploadResult buildResult(boolean success, String message, String statusCode,
                                             long costMillis, String typeName, String path, long size) {
        UploadResult r = new UploadResult();
        r.success    = success;
        r.message    = message;
        r.statusCode = statusCode;
        r.costMillis = costMillis;
        r.typeName   = typeName;
        r.path       = path;
        r.size       = size;
        return r;
    }
}
