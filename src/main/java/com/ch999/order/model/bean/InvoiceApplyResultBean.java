package com.ch999.order.model.bean;

import java.io.Serializable;

/** What an invoice application answers, with the server's message kept beside it. */
public class InvoiceApplyResultBean implements Serializable {
    private String id;
    private String myMsgInfo;

    public String getId() {
        return id;
    }

    public String getMyMsgInfo() {
        return myMsgInfo;
    }

    public void setMyMsgInfo(String myMsgInfo) {
        this.myMsgInfo = myMsgInfo;
    }
}
