package image;

import android.graphics.BitmapFactory;

/** Reads an image file's size and type without decoding its pixels. */
public final class BitmapOptionsHelper {
    private BitmapOptionsHelper() {
    }

    /** outWidth/outHeight/outMimeType of the file (-1 sizes when it is no readable image). */
    public static BitmapFactory.Options decodeOptions(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        if (path != null) {
            BitmapFactory.decodeFile(path, options);
        }
        return options;
    }
}
