package com.ch999.home.model.bean;

import com.alibaba.fastjson.JSONObject;

/** The deep link matched to this device on first start: a route, and an optional promotion popup. */
public class DeepLinkBean {
    private String appLink;
    private JSONObject popupInfo;

    public String getAppLink() {
        return appLink;
    }

    public void setAppLink(String appLink) {
        this.appLink = appLink;
    }

    public JSONObject getPopupInfo() {
        return popupInfo;
    }

    public void setPopupInfo(JSONObject popupInfo) {
        this.popupInfo = popupInfo;
    }
}
