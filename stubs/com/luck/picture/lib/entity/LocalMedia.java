// Stand-in for PictureSelector's LocalMedia (com.luck.picture.lib.entity) as the app's fork has it:
// one picked file. The app calls its getters by minified names: v() the content Uri, h() the file
// name, A() whether it was already compressed, g() the duration in ms.
package com.luck.picture.lib.entity;

import android.net.Uri;

public class LocalMedia {
    private Uri uri;
    private String fileName;
    private String mimeType;
    private boolean compressed;
    private long duration;

    public LocalMedia(Uri uri, String fileName, String mimeType) {
        this.uri = uri;
        this.fileName = fileName;
        this.mimeType = mimeType;
    }

    /** the content Uri */
    public Uri v() {
        return uri;
    }

    /** the file name */
    public String h() {
        return fileName;
    }

    /** isCompressed */
    public boolean A() {
        return compressed;
    }

    /** duration, ms */
    public long g() {
        return duration;
    }

    public void setCompressed(boolean compressed) {
        this.compressed = compressed;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
