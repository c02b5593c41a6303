package com.ch999.product.detail.staffmode.util

import android.widget.ImageView
import androidx.annotation.DrawableRes
import imageloader.ImageLoader

/** Staff avatars: the placeholder stands while the image loads or when there is none. */
object StaffImageLoader {
    @JvmStatic
    fun loadImage(view: ImageView, url: String?, @DrawableRes placeholder: Int) {
        if (url.isNullOrEmpty()) view.setImageResource(placeholder) else ImageLoader.loadImage(view, url, placeholder)
    }
}
