package com.scorpio.mylib.utils;

import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.blankj.utilcode.util.Utils;

/**
 * Image loading over Glide: a URL (or a drawable resource) into an ImageView, with an optional
 * placeholder/error image, or into a target as a Drawable.
 */
public final class ImageLoader {
    private static final String TAG = "ImageLoader";

    private ImageLoader() {
    }

    /** Told when the image shown in the view is ready. */
    public interface ImageCallback<T> {
        void onResourceReady(@NonNull T resource, @Nullable Transition<? super T> transition);
    }

    /** A target that only needs the ready resource. */
    public abstract static class ResourceCallback<T> extends CustomTarget<T> {
        @Override
        public void onLoadCleared(@Nullable Drawable placeholder) {
        }
    }

    /** Glide for the view's host, or null when the host is gone (a load would throw). */
    private static RequestManager glide(ImageView view) {
        if (view == null) return null;
        try {
            return Glide.with(view);
        } catch (IllegalArgumentException e) {
            Log.w(TAG, "host destroyed, image not loaded", e);
            return null;
        }
    }

    public static void load(String url, ImageView view) {
        RequestManager g = glide(view);
        if (g != null) g.load(url).into(view);
    }

    public static void load(String url, ImageView view, @DrawableRes int placeholder) {
        loadWithPlaceholder(url, view, placeholder);
    }

    public static void loadWithPlaceholder(String url, ImageView view, @DrawableRes int placeholder) {
        RequestManager g = glide(view);
        if (g != null) g.load(url).placeholder(placeholder).error(placeholder).into(view);
    }

    public static void loadResource(@DrawableRes int res, ImageView view) {
        RequestManager g = glide(view);
        if (g != null) g.load(res).into(view);
    }

    /** Loads the url into the view and tells the callback once it is shown. */
    public static void loadWithCallback(String url, ImageView view, final ImageCallback<Drawable> callback) {
        RequestManager g = glide(view);
        if (g == null) return;
        g.load(url).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, @NonNull Target<Drawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(@NonNull Drawable resource, @NonNull Object model, Target<Drawable> target, @NonNull DataSource dataSource, boolean isFirstResource) {
                if (callback != null) callback.onResourceReady(resource, null);
                return false;
            }
        }).into(view);
    }

    public static void display(String url, ImageView view) {
        load(url, view);
    }

    public static void displayImage(String url, ImageView view) {
        load(url, view);
    }

    public static void displayImage(String url, ImageView view, @DrawableRes int placeholder) {
        loadWithPlaceholder(url, view, placeholder);
    }

    public static void displayImageWithDefault(String url, ImageView view, @DrawableRes int placeholder) {
        loadWithPlaceholder(url, view, placeholder);
    }

    public static void displayImageWithPlaceholder(String url, ImageView view, @DrawableRes int placeholder) {
        loadWithPlaceholder(url, view, placeholder);
    }

    public static void showImage(ImageView view, String url) {
        load(url, view);
    }

    public static void loadImage(String url, ImageView view) {
        load(url, view);
    }

    public static void loadImage(@DrawableRes int res, ImageView view) {
        loadResource(res, view);
    }

    /** Loads the url as a Drawable into the target. */
    public static void loadDrawable(String url, CustomTarget<Drawable> target) {
        Glide.with(Utils.getApp()).load(url).into(target);
    }

    /** Loads the url as a Drawable into the target, with the error image when it fails. */
    public static void loadDrawableWithError(String url, @DrawableRes int error, CustomTarget<Drawable> target) {
        RequestBuilder<Drawable> b = Glide.with(Utils.getApp()).load(url).error(error);
        b.into(target);
    }
}
