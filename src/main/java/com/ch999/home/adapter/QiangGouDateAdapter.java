/*
 * Labels each date tab as its time and title joined by one space and reports a tapped date, with
 * its item and position, to one optional listener. The sticky flag is fixed at construction and
 * only stored. notifyDateSelected moves the highlight from code without calling the listener.
 */
package com.ch999.home.adapter;

import android.content.Context;

import com.ch999.home.model.bean.QiangGouBean;

/** The sticky date strip of the flash-sale floor. */
public class QiangGouDateAdapter extends TextTabAdapter<QiangGouBean> {
    public interface OnDateClickListener {
        void onDateClick(QiangGouBean item, int position);
    }

    private final boolean sticky;
    private OnDateClickListener listener;

    public QiangGouDateAdapter(Context context, boolean sticky) {
        super(context);
        this.sticky = sticky;
    }

    public void setOnDateClickListener(OnDateClickListener listener) {
        this.listener = listener;
    }

    /** Marks the date the floor itself switched to, without telling the listener again. */
    public void notifyDateSelected(int position) {
        selectedPosition = position;
        // Rebinding the full range lets both the previously and the newly highlighted rows redraw.
        notifyItemRangeChanged(0, getItemCount());
    }

    @Override
    protected String textOf(QiangGouBean item) {
        return item.time + " " + item.title;
    }

    @Override
    protected void onTabClick(QiangGouBean item, int position) {
        if (listener != null) {
            listener.onDateClick(item, position);
        }
    }
}
