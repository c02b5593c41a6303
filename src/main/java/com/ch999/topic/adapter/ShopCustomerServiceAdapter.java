/*
 * Binds each store staff entry to an item_shop_service_staff row: ImageLoader loads the avatar URL
 * into the row's image view, and the name goes into the text view.
 */
package com.ch999.topic.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.ch999.jiujibase.data.StoreCustomerService;
import com.ch999.topic.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.scorpio.mylib.utils.ImageLoader;

import java.util.List;

/**
 * The store's service staff on the customer-service card: avatar and name.
 */
public class ShopCustomerServiceAdapter extends BaseQuickAdapter<StoreCustomerService.Staff, BaseViewHolder> {

    public ShopCustomerServiceAdapter(List<StoreCustomerService.Staff> list) {
        // The list is handed on as given and not copied, so it stays the same list the caller
        // holds.
        super(R.layout.item_shop_service_staff, list);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, StoreCustomerService.Staff item) {
        ImageLoader.load(item.getAvatar(), (ImageView) holder.getView(R.id.iv_shop_staff_avatar));
        holder.setText(R.id.tv_shop_staff_name, item.getName());
    }
}
