/*
 * Carries an activity category's id and name as plain strings, both null until their setters are
 * called.
 */
package com.ch999.topic.model;

import java.io.Serializable;

/**
 * A category of activities.
 */
public class ActData implements Serializable {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
