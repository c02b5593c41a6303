package com.ch999.user.model;

import java.io.Serializable;

/**
 * The answer to adding a coupon or exchange code: message, the code added and the result dialog's button.
 */
public class AddCouponResultBean implements Serializable {
    private String msg;
    private String myCode;
    private String buttonText;
    private String buttonLink;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMyCode() {
        return myCode;
    }

    public void setMyCode(String myCode) {
        this.myCode = myCode;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public String getButtonLink() {
        return buttonLink;
    }

    public void setButtonLink(String buttonLink) {
        this.buttonLink = buttonLink;
    }
}
