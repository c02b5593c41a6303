package com.ch999.commonModel;

import java.io.Serializable;

/**
 * A slider captcha: the background and the piece (images as URLs or base64), and where the piece
 * starts.
 */
public class CaptchaImgData implements Serializable {
    private String bigImage;
    private String smallImage;
    private int yHeight;

    public String getBigImage() {
        return bigImage;
    }

    public String getSmallImage() {
        return smallImage;
    }

    public int getYHeight() {
        return yHeight;
    }
}
