/*
 * Holds a numeric level, its display name and a growth value, each as a plain get/set pair.
 */
package com.ch999.user.model;

import java.io.Serializable;

/**
 * The user's glory (growth) level.
 */
public class UserGlorySystemBean implements Serializable {
    private int level;
    private String levelName;
    /**
     * Growth is an int apart from level; nothing here derives one from the other.
     */
    private int growth;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public int getGrowth() {
        return growth;
    }

    public void setGrowth(int growth) {
        this.growth = growth;
    }
}
