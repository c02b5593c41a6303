package com.ch999.order.model.bean;

import java.io.Serializable;

/** Whether an order may be cancelled, and why not. */
public class CancelOrderCheckBean implements Serializable {
    private boolean canCancel;
    private String message;

    public boolean isCanCancel() {
        return canCancel;
    }

    public String getMessage() {
        return message;
    }
}
