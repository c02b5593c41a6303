package com.ch999.user.model;

import java.io.Serializable;

/**
 * Whether the user belongs to the union coupon programme (shows the union tab).
 */
public class UnionPermissionData implements Serializable {
    private boolean belongFlag;

    public boolean getBelongFlag() {
        return belongFlag;
    }

    public void setBelongFlag(boolean belongFlag) {
        this.belongFlag = belongFlag;
    }
}
