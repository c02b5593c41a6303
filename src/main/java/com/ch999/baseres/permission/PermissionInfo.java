package com.ch999.baseres.permission;

import java.util.List;

/**
 * The permissions one request code asks for, and the title and text that explain why.
 */
public class PermissionInfo {
    private final List<String> permissions;
    private final String title;
    private final String desc;

    public PermissionInfo(List<String> permissions, String title, String desc) {
        this.permissions = permissions;
        this.title = title;
        this.desc = desc;
    }

    public List<String> getPermissions() {
        return permissions;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }
}
