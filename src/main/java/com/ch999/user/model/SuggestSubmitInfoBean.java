/*
 * Carries one feedback submission: the typed text, a contact string and a list of file references
 * as strings, each held in a plain get/set pair.
 */
package com.ch999.user.model;

import java.io.Serializable;
import java.util.List;

/**
 * A suggestion sent by the user: text, contact and the uploaded pictures.
 */
public class SuggestSubmitInfoBean implements Serializable {
    private String content;
    private String contact;
    /**
     * Holds strings rather than SuggestFileInfoBean objects, so attachments must be reduced to
     * string form before being set here.
     */
    private List<String> files;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public List<String> getFiles() {
        return files;
    }

    public void setFiles(List<String> files) {
        this.files = files;
    }
}
