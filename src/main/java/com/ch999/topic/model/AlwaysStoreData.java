/*
 * Holds one store's identity, contact details, opening hours and services, filled through setters.
 * Being Serializable, all of its fields are written when the object is serialized, including the
 * service list.
 */
package com.ch999.topic.model;

import java.io.Serializable;
import java.util.List;

/**
 * A frequently visited store; serviceStr is the services joined for display.
 */
public class AlwaysStoreData implements Serializable {
    /**
     * A primitive, so an id that was never set reads as 0 rather than null.
     */
    private int id;
    private String code;
    private String name;
    private String address;
    private String tel;
    private String hours;
    /**
     * Each entry is one service name; the list is null until set.
     */
    private List<String> service;
    /**
     * Nothing here derives it from service, so whoever sets the list must set this string as well
     * for the two to agree.
     */
    private String serviceStr;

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

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getHours() {
        return hours;
    }

    public void setHours(String hours) {
        this.hours = hours;
    }

    public List<String> getService() {
        return service;
    }

    public void setService(List<String> service) {
        this.service = service;
    }

    public String getServiceStr() {
        return serviceStr;
    }

    public void setServiceStr(String serviceStr) {
        this.serviceStr = serviceStr;
    }
}
