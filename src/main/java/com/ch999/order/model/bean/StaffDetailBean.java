package com.ch999.order.model.bean;

import java.io.Serializable;

/** A staff member who served the order, for the staff evaluation. */
public class StaffDetailBean implements Serializable {
    private int staffId;
    private String name;
    private int job;
    private String avatar;

    public int getStaffId() {
        return staffId;
    }

    public String getName() {
        return name;
    }

    public int getJob() {
        return job;
    }

    public String getAvatar() {
        return avatar;
    }
}
