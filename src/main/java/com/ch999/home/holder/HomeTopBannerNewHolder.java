package com.ch999.home.holder;

/** The newer top banner floor; same contract as HomeTopBannerHolder's. */
public class HomeTopBannerNewHolder {
    public interface OnTopBannerNewListener {
        void setParentView(String title, String color);
    }
}
