package com.ch999.product.data;

import java.util.List;

/** A list of page-content entries of a module. */
public class PageContentListEntity {
    public List<Content> list;

    public static class Content {
        public String title;
        public String imagePath;
        public String link;
    }
}
