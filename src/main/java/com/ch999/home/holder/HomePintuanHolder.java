package com.ch999.home.holder;

/** The group-buy floor; its host hears when an item's data changed. */
public class HomePintuanHolder {
    public interface OnPintuanListener {
        void onItemChanged(Object data);
    }
}
