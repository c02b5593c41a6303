package com.ch999.upload.library;

/**
 * Progress and result of a video upload.
 */
public class UploadHelper {
    public interface UploadListener {
        void onError(String message);

        void onProgress(int percent);

        void onSuccess(VideoUploadResult result);
    }
}
