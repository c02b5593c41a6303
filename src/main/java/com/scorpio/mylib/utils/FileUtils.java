package com.scorpio.mylib.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.File;

/** App storage paths, and the File behind a Uri. */
public final class FileUtils {
    private FileUtils() {
    }

    /** The app's own files area (external when mounted, else internal); no permission needed. */
    private static File filesRoot(Context context) {
        File dir = context.getExternalFilesDir(null);
        return dir != null ? dir : context.getFilesDir();
    }

    /** A directory for one kind of data under the app's files area, created, ending with "/". */
    public static String getStoragePath(Context context, String dirName) {
        File dir = new File(filesRoot(context), dirName);
        dir.mkdirs();
        return dir.getAbsolutePath() + "/";
    }

    /** The path of a file with this name in the app's files area. */
    public static String getFilePath(Context context, String fileName) {
        File root = filesRoot(context);
        root.mkdirs();
        return new File(root, fileName).getAbsolutePath();
    }

    /** The path of a temporary file with this name in the app's cache. */
    public static String getTempPath(Context context, String fileName) {
        File dir = context.getExternalCacheDir();
        if (dir == null) dir = context.getCacheDir();
        dir.mkdirs();
        return new File(dir, fileName).getAbsolutePath();
    }

    /**
     * The File a Uri stands for: a file: Uri's path, or for a content: Uri the data column's file
     * or, without one, a File of the display name alone (not a file to read; only its name is
     * meant). Null when it has neither.
     */
    public static File getFileFromUri(Context context, Uri uri) {
        if (uri == null) return null;
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) || uri.getScheme() == null) {
            return uri.getPath() == null ? null : new File(uri.getPath());
        }
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            try (Cursor c = context.getContentResolver().query(uri, null, null, null, null)) {
                if (c != null && c.moveToFirst()) {
                    int data = c.getColumnIndex("_data");
                    if (data >= 0 && c.getString(data) != null) {
                        File f = new File(c.getString(data));
                        if (f.exists()) return f;
                    }
                    int name = c.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                    if (name >= 0 && c.getString(name) != null) {
                        // only the name is known: the caller uses it as a label
                        return new File(c.getString(name));
                    }
                }
            } catch (Exception ignored) {
                // no such provider or column
            }
        }
        return null;
    }
}
