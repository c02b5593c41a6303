package com.ch999.jiujibase.data;

import java.io.Serializable;

/**
 * What a share screen shares: text (desc), title, link (url), an image (a URL, or a local file when
 * localImg), the text for an SMS, and the screen's labels and extras. type and dialogType say which
 * share sheet the caller wants.
 */
public class ShareData implements Serializable {
    private final String desc;
    private final int type;
    private String title;
    private String path;
    private String url;
    private String imagerUrl;
    private boolean localImg;
    private int dialogType;
    private String smscontent;
    private String label;
    private String subLabel;
    private String setupParams;

    public ShareData(String desc, int type) {
        this.desc = desc;
        this.type = type;
    }

    public String getDesc() {
        return desc;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImagerUrl() {
        return imagerUrl;
    }

    public void setImagerUrl(String imagerUrl) {
        this.imagerUrl = imagerUrl;
    }

    public boolean isLocalImg() {
        return localImg;
    }

    public void setLocalImg(boolean localImg) {
        this.localImg = localImg;
    }

    public void setDialogType(int dialogType) {
        this.dialogType = dialogType;
    }

    public String getSmscontent() {
        return smscontent;
    }

    public void setSmscontent(String smscontent) {
        this.smscontent = smscontent;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getSubLabel() {
        return subLabel;
    }

    public void setSubLabel(String subLabel) {
        this.subLabel = subLabel;
    }

    public void setSetupParams(String setupParams) {
        this.setupParams = setupParams;
    }
}
