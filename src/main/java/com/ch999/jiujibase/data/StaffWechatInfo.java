package com.ch999.jiujibase.data;

import java.io.Serializable;
import java.util.List;

/**
 * A staff member's WeChat card: name, avatar and QR code.
 */
public class StaffWechatInfo implements Serializable {
    private String name;
    private String avatar;
    private String qrCode;

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getQrCode() {
        return qrCode;
    }
}
