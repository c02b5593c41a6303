/*
 * Labels each category tab with its title; a tap only moves the selection, because onTabClick does
 * nothing here. The floating flag is only stored and read back in this class, and setting it
 * rebinds every row.
 */
package com.ch999.home.adapter;

import android.content.Context;

import com.ch999.home.model.bean.CommonProductBean;

import java.util.List;

/** The flash-sale categories, shown as a strip and in the four-column popup; floating while stuck. */
public class QiangGouCategoryAdapter extends TextTabAdapter<CommonProductBean> {
    private boolean floating;

    public QiangGouCategoryAdapter(Context context) {
        super(context);
    }

    /**
     * Exposes the live backing list itself.
     */
    public List<CommonProductBean> getData() {
        return data;
    }

    public boolean isFloating() {
        return floating;
    }

    public void setFloating(boolean floating) {
        this.floating = floating;
        notifyDataSetChanged();
    }

    @Override
    protected String textOf(CommonProductBean item) {
        return item.getTitle();
    }

    @Override
    protected void onTabClick(CommonProductBean item, int position) {
    }
}
