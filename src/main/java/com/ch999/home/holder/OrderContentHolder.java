package com.ch999.home.holder;

/** The order floor; closing it removes the row. */
public class OrderContentHolder {
    public interface OnOrderListener {
        void removeItem(int adapterPosition);
    }
}
