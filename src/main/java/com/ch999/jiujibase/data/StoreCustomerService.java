package com.ch999.jiujibase.data;

import java.io.Serializable;
import java.util.List;

/**
 * A store's customer-service staff.
 */
public class StoreCustomerService implements Serializable {
    private String areaId;
    private List<Staff> list;

    public String getAreaId() {
        return areaId;
    }

    public List<Staff> getList() {
        return list;
    }

    /** One staff member: user name (the IM id), display name and avatar. */
    public static class Staff implements Serializable {
        private String userName;
        private String name;
        private String avatar;

        public String getUserName() {
            return userName;
        }

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
