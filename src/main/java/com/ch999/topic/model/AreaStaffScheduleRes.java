/*
 * Wraps the list of staff on a schedule, each entry giving a name and a working-time text as
 * strings.
 */
package com.ch999.topic.model;

import java.io.Serializable;
import java.util.List;

/**
 * A store's staff on duty.
 */
public class AreaStaffScheduleRes implements Serializable {
    /**
     * Null until set, so a missing list and an empty one are two different states for readers to
     * check.
     */
    private List<Staff> list;

    public List<Staff> getList() {
        return list;
    }

    public void setList(List<Staff> list) {
        this.list = list;
    }

    public static class Staff implements Serializable {
        private String staffName;
        private String workTime;

        public String getStaffName() {
            return staffName;
        }

        public void setStaffName(String staffName) {
            this.staffName = staffName;
        }

        public String getWorkTime() {
            return workTime;
        }

        public void setWorkTime(String workTime) {
            this.workTime = workTime;
        }
    }
}
