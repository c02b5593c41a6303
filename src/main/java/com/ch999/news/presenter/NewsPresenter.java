/*
 * Links a `NewsView` to `NewsApi` for news lists, news detail and comment actions. Each method
 * sends one request with an `ActivityJsonCallback` and maps its outcome to view callbacks, with
 * most failures going to `view.onFail`. Detail responses are parsed twice: Gson builds a
 * `NewsDetail`, and fastjson pulls the raw `result` text into `result_str`. Calls specific to
 * `NewsDetailView` are guarded by `instanceof`, so a plain `NewsView` only receives
 * `onSucc`/`onFail`.
 */
package com.ch999.news.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.GsonUtils;
import com.ch999.jiujibase.util.ActivityJsonCallback;
import com.ch999.news.model.NewsDetail;
import com.ch999.news.model.NewsListData;
import com.scorpio.baselib.http.callback.ResponseParser;

import config.AgreementPreferences;

import views.NewsDetailView;
import views.NewsView;

import api.NewsApi;

import okhttp3.Call;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class NewsPresenter {

    /**
     * Action codes returned through `onActionResult`/`onCommentPosted` so the view can tell which
     * action finished; `likeComment` also reports `ACTION_REPLY`.
     */
    public static final int ACTION_PUBLISH = 268567041;
    public static final int ACTION_REPLY = 268567042;

    private Context context;

    private NewsView view;

    /**
     * Overwritten by every cached or network detail response, so it always holds the latest parse.
     */
    private NewsDetail newsDetail;

    private NewsApi api;

    public NewsPresenter(Context context, NewsView view) {
        this.context = context;
        this.view = view;
        api = new NewsApi();
    }

    /**
     * Whatever object the parser produced is passed to `view.onSucc` unchanged, with no type
     * check.
     */
    public void loadNewsList(String keyword, String categoryId, int pageNum, int pageSize){
        api.getNewsList(context, keyword, categoryId, pageNum, pageSize, new ActivityJsonCallback<NewsListData>(context, new ResponseParser()){
            @Override
            public void onError(@NotNull Call call, @NotNull Exception e, int i) {
                view.onFail(e.getMessage());
            }

            @Override
            public void onSucc(@NotNull Object o, @Nullable String s, @Nullable String s1, int i) {
                view.onSucc(o);
            }
        });
    }

    public void loadNewsDetail(String id, int type){
        // Always requests a size of 5.
        fetchNewsDetail(id, type, 5);
    }

    public void fetchNewsDetail(String id, final int type, final int size){
        // An id marked with '#' is always loaded as type 1
        if(id.contains("#")) {
            id = id.replace("#", "");
            NewsApi.getNewsDetail(context, id, 1, size, new ActivityJsonCallback<String>(context, new ResponseParser()) {

                @Override
                public void onCache(Object data, int id) {
                    super.onCache(data, id);
                    if (data != null) {
                        JSONObject jo = JSON.parseObject(data.toString());
                        // Gson fills the typed fields, but the `result` value is also read as raw
                        // text with fastjson and stored via `setResult_str`, so later code can use
                        // the unconverted JSON.
                        newsDetail = GsonUtils.fromJson(data.toString(), NewsDetail.class);
                        newsDetail.setResult_str(jo.getString("result"));

                        // This branch reports only through `onNewsDetail`, never `onSucc`; the
                        // boolean is true for cached data and false in `onSucc` below.
                        if(view instanceof NewsDetailView) {
                            ((NewsDetailView) view).onNewsDetail(newsDetail, true);
                        }
                    }
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    view.onFail(e.getMessage());
                }

                @Override
                public void onSucc(Object data, String msg, String date, int id) {
                    JSONObject jo = JSON.parseObject(data.toString());
                    newsDetail = GsonUtils.fromJson(data.toString(), NewsDetail.class);
                    newsDetail.setResult_str(jo.getString("result"));

                    if(view instanceof NewsDetailView) {
                        ((NewsDetailView) view).onNewsDetail(newsDetail, false);
                    }
                }
            });
        } else {
            NewsApi.getNewsDetail(context, id, type, size, new ActivityJsonCallback<String>(context, new ResponseParser()) {

                @Override
                public void onCache(Object data, int id) {
                    super.onCache(data, id);
                    // The cached copy is applied only when `type` is 1; for other types the view
                    // waits for the network answer.
                    if (data != null && type == 1) {
                        JSONObject jo = JSON.parseObject(data.toString());
                        newsDetail = GsonUtils.fromJson(data.toString(), NewsDetail.class);
                        newsDetail.setResult_str(jo.getString("result"));

                        view.onSucc(newsDetail);
                        // Type 1 or 3 shows the review list, and type 2 shows the single review
                        // with `result_str` followed by the list. Any other type gets only the
                        // `onSucc` above.
                        switch (newsDetail.getType()) {
                            case 1:
                            case 3:
                                if(view instanceof NewsDetailView) {
                                    ((NewsDetailView) view).showReviews(newsDetail.getReviews());
                                }
                                break;
                            case 2:
                                if(view instanceof NewsDetailView) {
                                    ((NewsDetailView) view).showReview(newsDetail.getReview(), newsDetail.getResult_str());
                                    ((NewsDetailView) view).showReviews(newsDetail.getReviews());
                                }
                                break;
                        }
                    }
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    view.onFail(e.getMessage());
                }

                @Override
                public void onSucc(Object data, String msg, String date, int id) {
                    JSONObject jo = JSON.parseObject(data.toString());
                    newsDetail = GsonUtils.fromJson(data.toString(), NewsDetail.class);
                    newsDetail.setResult_str(jo.getString("result"));

                    view.onSucc(newsDetail);
                    switch (newsDetail.getType()) {
                        case 1:
                        case 3:
                            if(view instanceof NewsDetailView) {
                                ((NewsDetailView) view).showReviews(newsDetail.getReviews());
                            }
                            break;
                        // On the network path, type 2 shows only the single review and does not
                        // call `showReviews`, unlike the cache path above.
                        case 2:
                            if(view instanceof NewsDetailView) {
                                ((NewsDetailView) view).showReview(newsDetail.getReview(), newsDetail.getResult_str());
                            }
                            break;
                    }
                }
            });
        }
    }

    public void sendComment(Context context, String comment) {
        // Uses the `context` parameter rather than the field, both for the request and for the
        // callback.
        api.postComment(context, comment, new ActivityJsonCallback<String>(context, new ResponseParser()) {

            @Override
            public void onError(@NotNull Call call, @NotNull Exception e, int i) {
                view.onFail(e.getMessage());
            }

            @Override
            public void onSucc(@NotNull Object o, @Nullable String s, @Nullable String s1, int i) {
                // Reports `ACTION_PUBLISH` with an empty tag and forwards the callback's third
                // string argument.
                view.onActionResult(ACTION_PUBLISH, "", s1);
            }
        });
    }

    /**
     * `index` is captured and echoed back on success so the view knows which list position the
     * reply belongs to.
     */
    public void sendReply(Context context, String objectId, String objectType, String comment, final int index) {
        api.postReply(context, objectId, objectType, comment, new ActivityJsonCallback<String>(context, new ResponseParser()) {

            @Override
            public void onError(Call call, Exception e, int id) {
                view.onFail(e.getMessage());
            }

            @Override
            public void onSucc(Object response, String url, String sign, int id) {
                // Stores the success time in epoch milliseconds under "TimeLastCommentNews"; this
                // happens only on success.
                AgreementPreferences.putLong("TimeLastCommentNews", System.currentTimeMillis());
                view.onCommentPosted(ACTION_REPLY, index);
            }
        });
    }

    public void likeComment(String action, String id, final String tag) {
        // Failures are dropped here, so the view is not notified when the operation fails.
        NewsApi.operateComment(context, action, id, new ActivityJsonCallback<String>(context, new ResponseParser()) {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onSucc(Object response, String url, String sign, int id) {
                // Echoes the caller's `tag` back together with the callback's third string
                // argument, using the `ACTION_REPLY` code.
                view.onActionResult(ACTION_REPLY, tag, sign);
            }
        });
    }

    public void publishComment(String comment, int approvePerson) {
        // Reuses `postReply`, sending the int as the object id text (7 becomes "7") and an empty
        // object type.
        api.postReply(context, approvePerson + "", "", comment, new ActivityJsonCallback<String>(context, new ResponseParser()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                view.onFail(e.getMessage());
            }

            @Override
            public void onSucc(Object response, String url, String sign, int id) {
                AgreementPreferences.putLong("TimeLastCommentNews", System.currentTimeMillis());
                // Reports index -1 because a new top-level comment has no existing list position.
                view.onCommentPosted(ACTION_PUBLISH, -1);
            }
        });
    }

}
