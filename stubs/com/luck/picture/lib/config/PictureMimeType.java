// Stand-in for PictureSelector's PictureMimeType (com.luck.picture.lib.config) as the app's fork
// has it (v2 chooseMode values, which v3 keeps as SelectMimeType).
package com.luck.picture.lib.config;

public final class PictureMimeType {
    private PictureMimeType() {
    }

    public static int ofAll() {
        return 0;
    }

    public static int ofImage() {
        return 1;
    }

    public static int ofVideo() {
        return 2;
    }

    public static int ofAudio() {
        return 3;
    }
}
