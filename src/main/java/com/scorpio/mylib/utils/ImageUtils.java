/*
 * Forwards URL and drawable-resource loads unchanged to ImageLoader's static methods, holding no
 * state, so either entry point gives the same result.
 */
package com.scorpio.mylib.utils;

import android.widget.ImageView;

import androidx.annotation.DrawableRes;

/** Another name for {@link ImageLoader}'s two plainest loads. */
public final class ImageUtils {
    private ImageUtils() {
    }

    public static void loadUrl(String url, ImageView view) {
        ImageLoader.load(url, view);
    }

    public static void loadResource(@DrawableRes int res, ImageView view) {
        ImageLoader.loadResource(res, view);
    }
}
