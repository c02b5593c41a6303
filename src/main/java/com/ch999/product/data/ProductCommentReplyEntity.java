/*
 * Holds a review's id and content plus one page of its replies; currentPage and totalPage place
 * that page among all reply pages, and list holds its entries.
 */
package com.ch999.product.data;

import java.util.List;

/** A review with a page of its replies. */
public class ProductCommentReplyEntity {
    public String id;
    public String content;
    public ReviewReplyBean reviewReply;

    public static class ReviewReplyBean {
        public int currentPage;
        public int totalPage;
        public List<ListBean> list;

        public static class ListBean {
            public String id;
            public String content;
            public String userName;
            public String time;
            public int upVote;
        }
    }
}
