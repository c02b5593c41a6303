/*
 * Loads one news item's comments through `NewsApi` and passes them to a `CommentView`. Page 0
 * replaces the shown comments, while any other page is appended to them.
 */
package com.ch999.news.presenter;

import android.content.Context;

import com.ch999.jiujibase.util.ActivityJsonCallback;
import com.ch999.news.model.CommentData;
import com.scorpio.baselib.http.callback.ResponseParser;

import views.CommentView;

import api.NewsApi;

import okhttp3.Call;

public class CommentPresenter {

    Context context;

    CommentView view;

    public CommentPresenter(Context context, CommentView view) {
        this.context = context;
        this.view = view;
    }

    public void loadComments(final int id, final int page){
        // The anonymous callback captures `page` so that both the cache and network paths can tell
        // a first load from a later page.
        NewsApi.getComments(context, id, page, new ActivityJsonCallback<CommentData>(context, new ResponseParser()){

            @Override
            public void onCache(Object data, int id) {
                super.onCache(data, id);
                // A cached copy is shown only for page 0, so later pages appear only once the
                // network answer arrives in `onSucc`.
                if(data != null && page == 0) {
                    CommentData commentData = (CommentData) data;
                    view.showComments(commentData);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onSucc(Object data, String msg, String date, int id) {
                // The cast assumes the parser produced a `CommentData`; any other type throws
                // ClassCastException here.
                CommentData commentData = (CommentData) data;
                if(page == 0) {
                    view.showComments(commentData);
                } else {
                    view.appendComments(commentData);
                }
            }
        });
    }
}
