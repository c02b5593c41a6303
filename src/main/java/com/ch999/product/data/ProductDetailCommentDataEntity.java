/*
 * Holds one page of a product's comments, with the page position, page count, total count and the
 * comment entries of this page.
 */
package com.ch999.product.data;

import java.util.List;

/** A page of a product's comments. */
public class ProductDetailCommentDataEntity {
    public int currentPage;
    public int totalPage;
    public int totalCount;
    public List<Comment> list;

    /**
     * currentPage is the only field with a getter; the others are read directly as public fields.
     */
    public int getCurrentPage() {
        return currentPage;
    }

    public static class Comment {
        public String id;
        public String userName;
        public String content;
        public int star;
        public int upVote;
    }
}
