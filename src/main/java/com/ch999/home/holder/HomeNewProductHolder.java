package com.ch999.home.holder;

/** The new-product floor; its tabs are mirrored by the sticky strip of the host. */
public class HomeNewProductHolder {
    public interface OnNewProductListener {
        void selectNewProductTab(int pos);
    }
}
