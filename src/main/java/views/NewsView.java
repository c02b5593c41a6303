package views;

/**
 * Receives the news list, a posted comment or reply and a like.
 */
public interface NewsView {
    void onSucc(Object data);

    void onFail(String msg);

    void onActionResult(int action, String tag, String result);

    void onCommentPosted(int action, int index);
}
