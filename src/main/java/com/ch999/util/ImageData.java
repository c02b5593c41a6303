package com.ch999.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.scorpio.mylib.utils.FileUtils;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A picked or captured image, by its Uri. filepath is the file it stands in: the Uri's path at
 * first, the compressed copy once compress has run.
 */
public class ImageData {
    public final Uri uri;
    public String filepath;

    public ImageData(Uri uri) {
        this.uri = uri;
        this.filepath = uri == null ? null : uri.getPath();
    }

    /**
     * Scales the image down (by powers of two) until it fits in maxWidth x maxHeight, writes it as
     * a JPEG named fileName in the app's files area and returns that path, which becomes filepath.
     * Returns null when the image can't be read or written.
     */
    public String compress(Context context, int maxWidth, int maxHeight, String fileName) {
        if (uri == null) return null;
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            while ((bounds.outWidth + options.inSampleSize - 1) / options.inSampleSize > maxWidth
                    || (bounds.outHeight + options.inSampleSize - 1) / options.inSampleSize > maxHeight) {
                options.inSampleSize *= 2;
            }
            Bitmap bitmap;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            }
            if (bitmap == null) return null;
            String path = FileUtils.getFilePath(context, fileName);
            try (FileOutputStream out = new FileOutputStream(path)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            }
            filepath = path;
            return path;
        } catch (IOException | SecurityException e) {
            return null;
        }
    }
}
