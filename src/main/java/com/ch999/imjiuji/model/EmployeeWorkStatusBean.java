/*
 * Serializable holder of an agent's id, their numeric status and its display name, with a getter
 * and setter for each field; it has no logic, so callers decide what each status value means.
 */
package com.ch999.imjiuji.model;

import java.io.Serializable;

/**
 * An agent's work status (status 1 at work).
 */
public class EmployeeWorkStatusBean implements Serializable {
    private int ch999Id;
    private int status;
    private String statusName;

    public int getCh999Id() {
        return ch999Id;
    }

    public void setCh999Id(int ch999Id) {
        this.ch999Id = ch999Id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }
}
