package views;

import com.ch999.news.model.CommentData;

/**
 * Shows an article's comments: the first page replaces the list, later pages are appended.
 */
public interface CommentView {
    void showComments(CommentData data);

    void appendComments(CommentData data);
}
