/*
 * Labels each tab of the shared text-tab strip with its product group's description and passes a
 * tapped tab's position to one optional listener; by then the base class has already moved the
 * selection.
 */
package com.ch999.home.adapter;

import android.content.Context;

import com.ch999.home.model.bean.CommonProductBean;

import java.util.List;

/** The sticky tab strip of the new-product floor; each tab is a product group by its description. */
public class NewProductTabAdapter extends TextTabAdapter<CommonProductBean> {
    public interface IntListener {
        void onClick(int position);
    }

    private IntListener listener;

    public NewProductTabAdapter(Context context) {
        super(context);
    }

    public void setOnTabClickListener(IntListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the live backing list, not a copy, so it follows each later setData.
     */
    public List<CommonProductBean> getTabs() {
        return data;
    }

    @Override
    protected String textOf(CommonProductBean item) {
        return item.getDescription();
    }

    @Override
    protected void onTabClick(CommonProductBean item, int position) {
        if (listener != null) {
            listener.onClick(position);
        }
    }
}
