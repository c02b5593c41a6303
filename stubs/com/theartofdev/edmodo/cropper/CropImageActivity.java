// Stand-in for Android-Image-Cropper's CropImageActivity (com.theartofdev.edmodo.cropper; the app's
// manifest declares it, as the library asks). There is no cropping UI: it returns RESULT_OK at once
// with the source image as the crop result (RESULT_CANCELED without a source).
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class CropImageActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri source = getIntent().getParcelableExtra(CropImage.EXTRA_SOURCE);
        if (source == null) {
            setResult(RESULT_CANCELED);
        } else {
            Intent data = new Intent();
            data.putExtra(CropImage.EXTRA_RESULT, source);
            setResult(RESULT_OK, data);
        }
        finish();
    }
}
