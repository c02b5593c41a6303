package com.ch999.user.model;

import java.io.Serializable;

/**
 * One change of the user's profile as updateMyInfo takes it: which field (updateCode: 4 phone,
 * 9 add-order SMS check) and its new value.
 */
public class UpdateInfoData implements Serializable {
    private int updateCode;
    private String mobile;
    private String verifyCode;
    private boolean addCode;

    public int getUpdateCode() {
        return updateCode;
    }

    public void setUpdateCode(int updateCode) {
        this.updateCode = updateCode;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public boolean isAddCode() {
        return addCode;
    }

    public void setAddCode(boolean addCode) {
        this.addCode = addCode;
    }
}
