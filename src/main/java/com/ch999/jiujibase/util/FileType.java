package com.ch999.jiujibase.util;

/**
 * The kinds of chat media kept under the storage root, each in its own directory.
 */
public enum FileType {
    TYPE_AUDIO("audio/"),
    TYPE_IMAGE("image/"),
    TYPE_THUMB_IMAGE("thumb/"),
    TYPE_VIDEO("video/"),
    TYPE_FILE("file/"),
    TYPE_TEMP("temp/");

    private final String storagePath;

    FileType(String storagePath) {
        this.storagePath = storagePath;
    }

    /** The directory under the storage root, ending with "/". */
    public String getStoragePath() {
        return storagePath;
    }
}
