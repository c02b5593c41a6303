/*
 * A Serializable object tree mirroring a news-list JSON response: `stats` at the top, and `result`
 * leading to a page that holds paging numbers and the list of news items. Every class is a plain
 * holder with getters and setters and no logic, so each field takes whatever value the JSON mapper
 * writes, or the Java default when the key is absent.
 */
package com.ch999.news.model;

import java.io.Serializable;
import java.util.List;

public class NewsResponse implements Serializable {

    /**
     * Null when the response has no `result` object, so callers must check it before calling
     * `getPage`.
     */
    private NewsResult result;
    private int stats;

    public NewsResult getResult() {
        return result;
    }

    public int getStats() {
        return stats;
    }

    public void setResult(NewsResult result) {
        this.result = result;
    }

    public void setStats(int stats) {
        this.stats = stats;
    }

    /**
     * The nested classes are static, so a mapper can create each one without an enclosing outer
     * instance.
     */
    public static class NewsResult {

        private NewsPage page;

        public NewsPage getPage() {
            return page;
        }

        public void setPage(NewsPage page) {
            this.page = page;
        }

        public static class NewsPage {

            /**
             * Both page numbers are stored as received, and nothing here checks `currentPage`
             * against `totalPage`.
             */
            private int currentPage;
            private int totalPage;
            /**
             * Null when the page carries no `items` key; an empty JSON array gives an empty list
             * instead.
             */
            private List<NewsItem> items;

            public List<NewsItem> getItems() {
                return items;
            }

            public int getCurrentPage() {
                return currentPage;
            }

            public int getTotalPage() {
                return totalPage;
            }

            public void setItems(List<NewsItem> items) {
                this.items = items;
            }

            public void setCurrentPage(int currentPage) {
                this.currentPage = currentPage;
            }

            public void setTotalPage(int totalPage) {
                this.totalPage = totalPage;
            }

            /**
             * One news entry in the page list; the ids and counts are ints, so they read 0 when
             * the JSON omits them.
             */
            public static class NewsItem {

                private String cover;
                private String title;
                private int id;
                /**
                 * Typed as `Object` so any JSON value fits here; callers must check its runtime
                 * type before casting.
                 */
                private Object extra;
                private String author;
                private String summary;
                /**
                 * Kept as the raw string from the response, with no date parsing done in this
                 * class.
                 */
                private String time;
                private String source;

                /**
                 * Left at 0 when the response omits it, which cannot be told apart from a real
                 * count of zero.
                 */
                private int commentCount;

                public String getCover() {
                    return cover;
                }

                public String getTitle() {
                    return title;
                }

                public int getId() {
                    return id;
                }

                public Object getExtra() {
                    return extra;
                }

                public String getAuthor() {
                    return author;
                }

                public String getSummary() {
                    return summary;
                }

                public String getTime() {
                    return time;
                }

                public String getSource() {
                    return source;
                }

                public int getCommentCount() {
                    return commentCount;
                }

                public void setCover(String cover) {
                    this.cover = cover;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public void setExtra(Object extra) {
                    this.extra = extra;
                }

                public void setAuthor(String author) {
                    this.author = author;
                }

                public void setSummary(String summary) {
                    this.summary = summary;
                }

                public void setTime(String time) {
                    this.time = time;
                }

                public void setSource(String source) {
                    this.source = source;
                }

                public void setCommentCount(int commentCount) {
                    this.commentCount = commentCount;
                }
            }
        }
    }
}
