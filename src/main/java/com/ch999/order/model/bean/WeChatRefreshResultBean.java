/*
 * Serializable holder for one qrCode string, the payload StaffHomeActivity receives when it
 * refreshes a staff member's WeChat contact.
 */
package com.ch999.order.model.bean;

import java.io.Serializable;

/** A staff member's refreshed WeChat contact. */
public class WeChatRefreshResultBean implements Serializable {
    private String qrCode;

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }
}
