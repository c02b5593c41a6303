package com.ch999.jiujibase.util;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

/**
 * 多媒体文件存储管理类
 */
public class FileStorageUtils {

    public static final long BYTES_PER_KB = 1024;
    /**
     * 1024 × 1024 = 1,048,576 bytes, so MAX_FILE_SIZE is 20,971,520 bytes.
     */
    public static final long BYTES_PER_MB = BYTES_PER_KB * BYTES_PER_KB;
    /**
     * 附件文件上传的大小限制,限制为20M
     */
    public static final long MAX_FILE_SIZE = 20 * BYTES_PER_MB;

    /**
     * 存储缓存限制. 100Mb
     */
    private final static long MAX_CACHE_SIZE = 100 * BYTES_PER_MB;

    /**
     * 获取指定类型文件文件存储到磁盘上的路径<br>
     * 若该文件不存在，则直接返回空
     *
     * @param fileName 要存储到磁盘上的文件链接
     * @param fileType FILE_TYPE
     * @return 该文件对应磁盘上的路径，该路径包含文件名
     */
    public static String getExistingFilePath(String fileName, FileType fileType) {
        // Returns "" rather than null when the file is missing.
        return SdkStorageManager.getInstance().getExistingFilePath(fileName, fileType);
    }

    /**
     * 获取指定类型文件文件存储到磁盘上的路径<br>
     * 若其父目录不存在，则直接创建
     *
     * @param context  Android Context object
     * @param fileName 要存储到磁盘上的文件链接
     * @param fileType FILE_TYPE
     * @return 该文件对应磁盘上的路径，该路径包含文件名
     */
    public static String getFilePathEnsureDir(Context context, String fileName, FileType fileType) {
        return resolveFilePath(context, fileName, fileType, true);
    }

    /**
     * 获取文件路径，并确保其父目录存在；路径为空时返回 null
     */
    private static String resolveFilePath(Context context, String fileName, FileType fileType, boolean ensureDir) {
        String outputFilePath = SdkStorageManager.getInstance().getFilePath(fileName, fileType);
        // An empty path yields null here rather than "".
        if (TextUtils.isEmpty(outputFilePath)) {
            return null;
        }
        File outputFile = new File(outputFilePath);
        File parent = outputFile.getParentFile();
        // The parent is created whatever ensureDir is, so getFilePath creates it too.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        return outputFilePath;
    }

    /**
     * 获取指定类型文件文件存储到磁盘上的路径<br>
     * 若其父目录不存在，则直接创建
     *
     * @param fileName 要存储到磁盘上的文件链接
     * @param fileType FILE_TYPE
     * @return 该文件对应磁盘上的路径，该路径包含文件名
     */
    public static String getFilePath(String fileName, FileType fileType) {
        return resolveFilePath(null, fileName, fileType, false);
    }

    /**
     * 为 SDK 设置存储跟路径
     *
     * @param storageRoot
     */
    public static void setStorageRoot(Context context, String storageRoot) {
        // Must run before any path is built. Before that rootPath is null, and built paths begin
        // with "null".
        SdkStorageManager.getInstance().setRootPath(context, storageRoot);
    }
}
