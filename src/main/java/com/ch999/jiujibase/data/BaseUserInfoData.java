/*
 * Holds the signed-in user's profile read-only: there is no constructor with arguments and no
 * setter, so every field is set only by code that writes fields directly, such as a reflective
 * JSON deserializer. Every getter returns its field as stored except the staff name, which is
 * decoded on the way out.
 */
package com.ch999.jiujibase.data;

import java.io.Serializable;
import java.util.List;

/**
 * The signed-in user's profile as user/userInfo answers it.
 */
public class BaseUserInfoData implements Serializable {
    private String userName;
    private String mobile;
    private String avatar;
    private int level;
    private String freePhone;
    private int unreadCount;
    private boolean addCode;
    private boolean consultingCustomerService;
    private String staffCode;
    private String staffName;
    private boolean forceJumpWebSwitch;
    private boolean exposureSwitch;
    private List<String> searchHints;
    private int cartCount;

    public String getUserName() {
        return userName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getLevel() {
        return level;
    }

    public String getFreePhone() {
        return freePhone;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public boolean isAddCode() {
        return addCode;
    }

    public boolean isConsultingCustomerService() {
        return consultingCustomerService;
    }

    public String getStaffCode() {
        return staffCode;
    }

    /** The staff name, URL-decoded (the server sends it encoded). */
    public String getDecodeStaffName() {
        // A missing name gives "" rather than null. A name that URLDecoder rejects, such as one
        // with a broken escape like "Li%2", comes back unchanged, so callers always get a string.
        // A well-formed "Li%20Ming" decodes to "Li Ming", and "+" becomes a space.
        if (staffName == null) return "";
        try {
            return java.net.URLDecoder.decode(staffName, "UTF-8");
        } catch (Exception e) {
            return staffName;
        }
    }

    public boolean isForceJumpWebSwitch() {
        return forceJumpWebSwitch;
    }

    public boolean isExposureSwitch() {
        return exposureSwitch;
    }

    public List<String> getSearchHints() {
        return searchHints;
    }

    public int getCartCount() {
        return cartCount;
    }
}
