package com.ch999.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.scorpio.mylib.utils.FileUtils;

import java.io.File;

/**
 * Takes a photo with the camera app: startCamera opens it (request code REQUEST_CAMERA) to write
 * into a new file of the app's cache, and handleResult gives that file's Uri back once the photo
 * is taken (null for another request, a cancel, or an empty file).
 */
public class PickImageUtil {
    public static final int REQUEST_CAMERA = 100;
    private static File pendingFile;

    public static void startCamera(Activity activity) {
        activity.startActivityForResult(cameraIntent(activity), REQUEST_CAMERA);
    }

    public static void startCamera(Fragment fragment) {
        fragment.startActivityForResult(cameraIntent(fragment.requireContext()), REQUEST_CAMERA);
    }

    private static Intent cameraIntent(Context context) {
        pendingFile = new File(FileUtils.getTempPath(context, "camera_" + System.currentTimeMillis() + ".jpg"));
        Uri output = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", pendingFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    public static Uri handleResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CAMERA || resultCode != Activity.RESULT_OK || pendingFile == null) return null;
        File file = pendingFile;
        pendingFile = null;
        return file.exists() && file.length() > 0 ? Uri.fromFile(file) : null;
    }
}
