/*
 * Holds the medal count alongside the name, image and link of a single medal, each as a plain
 * get/set pair.
 */
package com.ch999.user.model;

import java.io.Serializable;

/**
 * The user's medals: how many are lit and a newly won one to show.
 */
public class UserCenterMedalData implements Serializable {
    /**
     * Count is an int, so an unset holder reads 0 rather than null.
     */
    private int count;
    /**
     * Name, image and link describe one medal only; they stay null when none is set.
     */
    private String medalName;
    private String medalImage;
    private String link;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getMedalName() {
        return medalName;
    }

    public void setMedalName(String medalName) {
        this.medalName = medalName;
    }

    public String getMedalImage() {
        return medalImage;
    }

    public void setMedalImage(String medalImage) {
        this.medalImage = medalImage;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
