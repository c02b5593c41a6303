/*
 * Holds a pickup point as a numeric id, a string code, a name and an address, each reached only
 * through plain accessors.
 */
package com.ch999.topic.model;

import java.io.Serializable;

/**
 * A pickup store of a city.
 */
public class TopicZtdData implements Serializable {
    private int id;
    /**
     * The code is a separate String value; nothing here links it to the int id.
     */
    private String code;
    private String name;
    private String address;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
