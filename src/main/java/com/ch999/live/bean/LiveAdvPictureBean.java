package com.ch999.live.bean;

/**
 * An ad sticker over the video: picture, size and place as fractions of the view, angle.
 */
public class LiveAdvPictureBean {
    private String filePath;
    private float percentWidth;
    private float percentHeight;
    private float percentX;
    private float percentY;
    private float angle;

    public String getFilePath() {
        return filePath;
    }

    public float getPercentWidth() {
        return percentWidth;
    }

    public float getPercentHeight() {
        return percentHeight;
    }

    public float getPercentX() {
        return percentX;
    }

    public float getPercentY() {
        return percentY;
    }

    public float getAngle() {
        return angle;
    }
}
