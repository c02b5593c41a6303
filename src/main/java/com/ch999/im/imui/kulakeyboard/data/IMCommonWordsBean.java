/*
 * Serializable holder of one common phrase: a numeric id, a type and the text. ChatActivity's
 * common-words dialog lists the text and copies the chosen one into the input box.
 */
package com.ch999.im.imui.kulakeyboard.data;

import java.io.Serializable;

/**
 * A common phrase of the chat keyboard.
 */
public class IMCommonWordsBean implements Serializable {
    private int id;
    private int type;
    private String content;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
