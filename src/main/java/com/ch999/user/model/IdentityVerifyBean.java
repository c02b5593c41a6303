package com.ch999.user.model;

import java.io.Serializable;

/**
 * A started face verification: the id the face check and the later query use.
 */
public class IdentityVerifyBean implements Serializable {
    private String certifyId;

    public String getCertifyId() {
        return certifyId;
    }

    public void setCertifyId(String certifyId) {
        this.certifyId = certifyId;
    }
}
