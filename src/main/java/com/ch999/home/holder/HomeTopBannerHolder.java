package com.ch999.home.holder;

/** The top banner floor; it tells the host the header title and colour of the page shown. */
public class HomeTopBannerHolder {
    public interface OnTopBannerListener {
        void setParentView(String title, String color);
    }
}
