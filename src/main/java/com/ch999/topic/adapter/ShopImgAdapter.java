/*
 * Shows each album picture URL in an item_shop_img row. convert() loads the string directly into
 * the row's root view, so the cast requires that layout's root to be an ImageView.
 */
package com.ch999.topic.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.ch999.topic.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.scorpio.mylib.utils.ImageLoader;

/**
 * The pictures of the store page's album.
 */
public class ShopImgAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ShopImgAdapter() {
        super(R.layout.item_shop_img);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, String item) {
        ImageLoader.load(item, (ImageView) holder.itemView);
    }
}
