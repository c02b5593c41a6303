package com.ch999.user.view;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ch999.user.R;
import com.ch999.user.model.ExchangeCouponListBean;

import java.util.List;

/**
 * Fills a coupon page's list: one row a coupon (name, code/price, validity), an optional action
 * button, and an empty text when there is nothing.
 */
final class CouponRows {
    private CouponRows() {
    }

    static View addRow(LinearLayout list, String title, String detail, String action, View.OnClickListener onAction) {
        View row = LayoutInflater.from(list.getContext()).inflate(R.layout.item_coupon_row, list, false);
        ((TextView) row.findViewById(R.id.tv_coupon_title)).setText(title);
        ((TextView) row.findViewById(R.id.tv_coupon_detail)).setText(detail);
        TextView button = row.findViewById(R.id.tv_coupon_action);
        button.setVisibility(TextUtils.isEmpty(action) ? View.GONE : View.VISIBLE);
        button.setText(action);
        button.setEnabled(onAction != null);
        button.setOnClickListener(onAction);
        list.addView(row);
        return row;
    }

    /** Codes of the gift, service and union tabs; the code just added (myCode) comes first. */
    static int showCodes(LinearLayout list, List<ExchangeCouponListBean.ItemBean> items, String myCode, String empty) {
        list.removeAllViews();
        int count = items == null ? 0 : items.size();
        if (count == 0) {
            addRow(list, empty, "", null, null);
            return 0;
        }
        for (ExchangeCouponListBean.ItemBean item : items) {
            View row = addRow(list, item.getName(), item.getCode() + "  有效期至 " + item.getEndTime(), null, null);
            if (item.getCode() != null && item.getCode().equals(myCode)) {
                list.removeView(row);
                list.addView(row, 0);
            }
        }
        return count;
    }
}
