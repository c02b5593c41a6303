package image;

import android.graphics.BitmapFactory;

/**
 * Reads an image file's size without decoding its pixels.
 */
public class BitmapOptionsHelper {
    public static BitmapFactory.Options decodeOptions(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options;
    }
}
