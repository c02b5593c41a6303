/*
 * Sends topic comment actions through ShopApi and reports their results to one
 * CreditPrivilegeView. submitComment posts a comment and, on success, shows a toast with the
 * returned comment text before passing the raw payload to view.onSucc. loadCommentContent calls
 * addOrDelPraise with an id and a comment string and forwards its String payload unchanged. Both
 * methods report failures as onFail with the exception message.
 */
package com.ch999.topic.persenter;

import android.app.Activity;
import android.content.Context;

import com.ch999.baseres.CreditPrivilegeView;
import com.ch999.commonUI.ToastUtil;
import com.ch999.jiujibase.util.ActivityJsonCallback;
import com.ch999.topic.model.TopicCommData;
import com.scorpio.baselib.http.callback.ResponseParser;

import okhttp3.Call;
import shop.api.ShopApi;

public class TopicCommentPresenter {
    ShopApi model = new ShopApi();
    CreditPrivilegeView view;

    public TopicCommentPresenter(CreditPrivilegeView view) {
        this.view = view;
    }

    public void submitComment(Context context, String topic, String comment) {
        model.addTopicComment(context, topic, comment, new ActivityJsonCallback<TopicCommData.CommentEntity>(context, new ResponseParser()) {


            @Override
            public void onSucc(Object obj, String simpleMsg, String msg, int id) {
                TopicCommData.CommentEntity comm = (TopicCommData.CommentEntity) obj;
                // The toast reads comm.getComment(), so the returned CommentEntity must be
                // non-null; the view still receives obj, not the cast comm.
                ToastUtil.show(context, "评论内容:" + comm.getComment());
                view.onSucc(obj);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                view.onFail(e.getMessage());
            }
        });
    }

    public void loadCommentContent(Activity activity, String id, String comment) {
        // Both methods report to the same view.onSucc, so the view tells them apart by payload
        // type: String here, CommentEntity in submitComment.
        model.addOrDelPraise(activity, id, comment, new ActivityJsonCallback<String>(activity, new ResponseParser()) {


            @Override
            public void onSucc(Object obj, String simpleMsg, String msg, int id) {
                view.onSucc(obj);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                view.onFail(e.getMessage());
            }
        });
    }
}
