/*
 * Process-wide singleton that owns the storage root and builds per-FileType paths under it.
 * setRootPath must run first: it picks the root, falls back to a default, and creates one
 * directory per FileType plus a .nomedia marker. Until then rootPath is null, and every built path
 * starts with the text "null". Lookups join the root, the type's storage path and the file name,
 * and can return an empty string when nothing matching exists.
 */
package com.ch999.jiujibase.util;

import android.content.Context;
import android.os.StatFs;
import android.text.TextUtils;

import com.scorpio.mylib.utils.FileUtils;

import java.io.File;
import java.io.IOException;

/**
 * SD卡管理类
 */
class SdkStorageManager {

    protected static String NO_MEDIA_FILE_NAME = ".nomedia";

    // 存储的根目录
    private String rootPath = null;

    // SD卡管理类的单例
    private static SdkStorageManager instance = null;

    private SdkStorageManager() {
    }


    /**
     * 创建无媒体文件
     */
    private void createNoMediaFile(String rootPath) {
        // A .nomedia file tells the Android media scanner to skip this folder; a failure to create
        // it is only printed.
        File noMediaFile = new File(rootPath + "/" + NO_MEDIA_FILE_NAME);
        try {
            if (!noMediaFile.exists()) {
                noMediaFile.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化多媒体存储目录
     */
    private void initDirectories() {
        File root = new File(rootPath);
        // A plain file at the root path is deleted so that the type directories can be created
        // beneath it.
        if(root.exists() && !root.isDirectory()){
            root.delete();
        }
        boolean noMediaFileCreated = true;
        FileType[] allTypes = FileType.values();
        for (FileType type : allTypes) {
            // &= does not short-circuit, so every type directory is attempted even after one
            // fails, and the marker is written only if all of them exist.
            noMediaFileCreated &= ensureDirectory(rootPath + type.getStoragePath());
        }
        if (noMediaFileCreated) {
            createNoMediaFile(rootPath);
        }
    }

    /**
     * 获得SdkStorageManager实例
     *
     * @return instance
     */
    synchronized public static SdkStorageManager getInstance() {
        // Lazy creation inside a synchronized method, so concurrent first calls still share one
        // instance.
        if (instance == null) {
            instance = new SdkStorageManager();
        }
        return instance;
    }


    /**
     * 计算给定路径的可用内存，单位byte
     *
     * @param path
     */
    private long calcAvailableBytes(String path) {
        long blockSize = 0;
        long availableBlocks = 0;
        long availableBytes = 0;
        try {
            StatFs statFs = new StatFs(path);
            blockSize = statFs.getBlockSize();
            availableBlocks = statFs.getAvailableBlocks();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
        // Any StatFs failure gives 0. Otherwise, for example, 4096-byte blocks times 1000 free
        // blocks gives 4,096,000 bytes, computed as a long.
        availableBytes = blockSize * availableBlocks;

        return availableBytes;
    }


    /**
     * 初始化默认存储根目录
     *
     * @param context
     */
    private void initDefaultRoot(Context context) {
        this.rootPath = FileUtils.getStoragePath(context, "imchat");
    }

    /**
     * @param directory
     * @return If the directory exists or create success, return true.
     */
    private boolean ensureDirectory(String directory) {
        boolean successOrExist = true;
        File dir = new File(directory);
        // Returns true when the path already exists, without checking that it is a directory.
        boolean isExist = dir.exists();
        if (!isExist) {
            successOrExist = dir.mkdirs();
        }
        return successOrExist;
    }

    /**
     * 返回文件路径 文件返回 root/FileType/fileName 文件夹返回 root/FileType
     *
     * @param fileName
     * @param fileType
     * @param isFolder
     * @return
     */
    private String buildPath(String fileName, FileType fileType, boolean isFolder, boolean onlyExist) {
        String fileTypeDir = getFileTypeDir(fileType);
        StringBuilder pathBuilder = new StringBuilder(fileTypeDir);
        if (!isFolder) {
            // No separator is inserted; the name is appended directly to the type directory
            // string.
            pathBuilder.append(fileName);
        }
        String outputPath = pathBuilder.toString();
        File f = new File(outputPath);
        // With onlyExist, an empty string means nothing is there or it is the wrong kind: a
        // directory where a file was asked for, or the reverse.
        if (onlyExist) {
            if (!f.exists()) {
                outputPath = "";
            } else if (isFolder && !f.isDirectory()) {
                outputPath = "";
            } else if (!isFolder && f.isDirectory()) {
                outputPath = "";
            }

        }
        return outputPath;
    }


    /**
     * 获取文件可用空间
     *
     * @return available
     */
    public long getAvailableStorage() {
        return calcAvailableBytes(rootPath);
    }

    /**
     * Get file type storage root.
     *
     * @param type
     * @return
     */
    public String getFileTypeDir(FileType type) {
        return rootPath + type.getStoragePath();
    }

    /**
     * 获取指定类型文件文件存储到磁盘上的路径<br>
     * 若该文件不存在，则直接返回空
     *
     * @param fileName  要存储到磁盘上的文件链接
     * @param fileType FILE_TYPE
     * @return 该文件对应磁盘上的路径，该路径包含文件名
     */
    public String getExistingFilePath(String fileName, FileType fileType) {
        // Empty or null names return an empty string before any file system check.
        if (TextUtils.isEmpty(fileName)) {
            return "";
        }
        return buildPath(fileName, fileType, false, true);
    }

    /**
     * 获取指定类型文件文件存储到磁盘上的路径<br>
     * 若该文件不存在，则返回对应路径一一
     *
     * @param fileName  要存储到磁盘上的文件链接
     * @param fileType FILE_TYPE
     * @return 该文件对应磁盘上的路径，该路径包含文件名
     */
    public String getFilePath(String fileName, FileType fileType) {
        return buildPath(fileName, fileType, false, false);
    }


    public void setRootPath(Context context, String sdkStorageRoot) {
        if (!TextUtils.isEmpty(sdkStorageRoot)) {
            File checkFile = new File(sdkStorageRoot);
            if(!checkFile.exists()){
                checkFile.mkdirs();
            }
            // A root is accepted only if it exists after the mkdirs attempt and is not a regular
            // file, and a trailing "/" is added, so "/data/im" becomes "/data/im/". If the root is
            // rejected, any earlier rootPath stays in place.
            if (checkFile.exists() && !checkFile.isFile()) {
                rootPath = sdkStorageRoot;
                if (!sdkStorageRoot.endsWith("/")) {
                    rootPath = sdkStorageRoot + "/";
                }
            }
        }

        // The default root is used only when no root has ever been accepted.
        if (TextUtils.isEmpty(rootPath)) {
            // 根目录为空，初始化默认路径
            initDefaultRoot(context);
        }

        // Runs on every call, so each new call checks all type directories again.
        initDirectories();
    }
}
