package com.ch999.jiujibase.data;

import java.io.Serializable;
import java.util.List;

/**
 * What a share carries: title, text, picture and link.
 */
public class ShareInfo implements Serializable {
    private String title;
    private String content;
    private String imageUrl;
    private String link;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLink() {
        return link;
    }

    /** Whether there is something to share: a link or a picture. */
    public boolean isDataNotEmpty() {
        return !(link == null || link.isEmpty()) || !(imageUrl == null || imageUrl.isEmpty());
    }
}
