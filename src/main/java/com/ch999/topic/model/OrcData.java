/*
 * Holds one piece of recognised text in words, null until set.
 */
package com.ch999.topic.model;

import java.io.Serializable;

/**
 * Text recognised in an image.
 */
public class OrcData implements Serializable {
    private String words;

    public String getWords() {
        return words;
    }

    public void setWords(String words) {
        this.words = words;
    }
}
