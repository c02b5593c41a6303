package com.ch999.jiujibase.data;

import java.io.Serializable;
import java.util.List;

/**
 * An advertisement of an ad position: picture, link and title.
 */
public class AdBean implements Serializable {
    private int id;
    private String title;
    private String imagePath;
    private String link;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getLink() {
        return link;
    }
}
