package com.ch999.upload.library;

/**
 * An uploaded video (the file service's answer for it).
 */
public class VideoUploadResult extends FileUploadResult {
}
