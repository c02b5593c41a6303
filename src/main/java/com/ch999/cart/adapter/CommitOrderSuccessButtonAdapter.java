/*
 * Binds each success-page button entity to one row of item_commit_order_success_button, setting
 * only the tv_button text from the bean.
 */
package com.ch999.cart.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ch999.cart.R;
import com.ch999.cart.model.CommitOrderRequestEntity;

/**
 * The buttons the server gives for an order's success page, each showing its text.
 */
public class CommitOrderSuccessButtonAdapter extends BaseQuickAdapter<CommitOrderRequestEntity.OrderSuccessButtonBean, BaseViewHolder> {

    public CommitOrderSuccessButtonAdapter() {
        super(R.layout.item_commit_order_success_button);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, CommitOrderRequestEntity.OrderSuccessButtonBean item) {
        // The text is set on every bind because holders are reused across positions, so a row
        // never keeps a previous button's label.
        holder.setText(R.id.tv_button, item.getText());
    }
}
