package com.ch999.topic.view.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.scorpio.mylib.Routers.Router;

import java.util.Collections;

import router.RoutePath;
import views.ListScreen;

/**
 * The scanner (home's scan button, the "扫一扫" shortcut). No camera can be had here, so the
 * scanned text is entered in the input line; a recognised link opens its screen, anything else
 * is listed as the scan result.
 */
@RoutePath("ZXingScan")
public class ZxingScanActivity extends ListScreen {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView.setText("扫一扫");
        input.setHint("二维码 / 条形码内容");
        addAction("识别", () -> onScanResult(inputText()));
    }

    private void onScanResult(String result) {
        if (result.isEmpty()) {
            toast("请对准二维码");
            return;
        }
        if (!Router.open(this, result)) {
            showLines(Collections.singletonList(result));
        }
    }
}
