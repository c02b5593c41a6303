/*
 * Builds and sends the news requests to one root, which is config.ApiUrls' API root followed by
 * "news/". Reads are GETs and writes are POSTs. Each request is tagged with the caller's context
 * and passes its response to the given callback. The class holds no state. Some methods are static
 * and others need an instance, so callers must match each method's form.
 */
package api;

import android.content.Context;

import com.ch999.jiujibase.util.ActivityJsonCallback;
import com.ch999.news.model.CommentData;
import com.ch999.news.model.NewsListData;
import com.scorpio.baselib.http.HttpClient;

import config.ApiUrls;

/**
 * The news requests: list, article detail, comments, posting a comment or reply, liking.
 */
public class NewsApi {

    /**
     * The path is appended with no separator of its own, so "list/v1" becomes <root>news/list/v1.
     */
    private static String newsUrl() {
        return ApiUrls.getBaseUrl() + "news/";
    }

    /**
     * Paging is sent as current (pageNum) and size (pageSize), and the category travels under the
     * key cateIds. Page 2 with 20 items therefore sends current=2 and size=20.
     */
    public void getNewsList(Context context, String keyword, String categoryId, int pageNum, int pageSize,
                            ActivityJsonCallback<NewsListData> callback) {
        new HttpClient().get()
                .url(newsUrl() + "list/v1")
                .tag(context)
                .addParam("keyword", keyword)
                .addParam("cateIds", categoryId)
                .addIntParam("current", pageNum)
                .addIntParam("size", pageSize)
                .build()
                .execute(callback);
    }

    /**
     * Static, so it can be called without an instance. The id is sent as a string here, while
     * getComments sends it as an int.
     */
    public static void getNewsDetail(Context context, String id, int type, int size, ActivityJsonCallback<String> callback) {
        new HttpClient().get()
                .url(newsUrl() + "detail/v1")
                .tag(context)
                .addParam("id", id)
                .addIntParam("type", type)
                .addIntParam("size", size)
                .build()
                .execute(callback);
    }

    /**
     * A GET whose id and page are both int parameters.
     */
    public static void getComments(Context context, int id, int page, ActivityJsonCallback<CommentData> callback) {
        new HttpClient().get()
                .url(newsUrl() + "comments/v1")
                .tag(context)
                .addIntParam("id", id)
                .addIntParam("page", page)
                .build()
                .execute(callback);
    }

    /**
     * Posts only the comment text. No article or object id is sent with it.
     */
    public void postComment(Context context, String comment, ActivityJsonCallback<String> callback) {
        new HttpClient().post()
                .url(newsUrl() + "comment/v1")
                .tag(context)
                .addParam("content", comment)
                .build()
                .execute(callback);
    }

    /**
     * objectId and objectType name what is being replied to. All three values are sent as strings.
     */
    public void postReply(Context context, String objectId, String objectType, String comment,
                          ActivityJsonCallback<String> callback) {
        new HttpClient().post()
                .url(newsUrl() + "reply/v1")
                .tag(context)
                .addParam("objectId", objectId)
                .addParam("objectType", objectType)
                .addParam("content", comment)
                .build()
                .execute(callback);
    }

    /**
     * Sends the action together with the comment id. Both are passed through exactly as given.
     */
    public static void operateComment(Context context, String action, String id, ActivityJsonCallback<String> callback) {
        new HttpClient().post()
                .url(newsUrl() + "comment/operate/v1")
                .tag(context)
                .addParam("action", action)
                .addParam("id", id)
                .build()
                .execute(callback);
    }
}
