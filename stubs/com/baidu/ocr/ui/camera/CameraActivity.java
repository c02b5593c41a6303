// Stand-in for the Baidu OCR SDK's capture screen (com.baidu.ocr.ui.camera.CameraActivity), started
// with extras "outputFilePath" and "contentType". No camera can be had: it finishes at once with
// RESULT_CANCELED and writes no photo.
package com.baidu.ocr.ui.camera;

import android.app.Activity;
import android.os.Bundle;

public class CameraActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
