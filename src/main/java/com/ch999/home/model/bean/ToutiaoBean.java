/*
 * Mutable holder for one news record's id, title, image, link and source, all strings with plain
 * accessors and no validation. Unlike the JSON-built beans, which default to empty strings, these
 * fields stay null until something sets them.
 */
package com.ch999.home.model.bean;

/** One news record of the toutiao tab. */
public class ToutiaoBean {
    private String id;
    private String title;
    private String imagePath;
    private String link;
    private String source;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
