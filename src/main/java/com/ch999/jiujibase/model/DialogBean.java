package com.ch999.jiujibase.model;

/**
 * A dialog the server asks the app to show (the "dialog" field of a response).
 */
public class DialogBean {

    private String title;
    private String message;
    private String confirmLink;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getConfirmLink() {
        return confirmLink;
    }
}
