/*
 * Loads a topic together with its comments for a topic id and hands the TopicCommData to a
 * CreditPrivilegeView. The onCache and onSucc handlers both store the result in commData and call
 * view.onSucc, so the view's onSucc can be reached from either handler. Errors go to onFail with
 * the exception message.
 */
package com.ch999.topic.persenter;

import android.app.Activity;

import com.ch999.baseres.CreditPrivilegeView;
import com.ch999.jiujibase.util.ActivityJsonCallback;
import com.ch999.topic.model.TopicCommData;
import com.scorpio.baselib.http.callback.ResponseParser;

import okhttp3.Call;
import shop.api.ShopApi;

public class TopicCommPresenter {
    ShopApi model = new ShopApi();
    TopicCommData commData;
    CreditPrivilegeView view;

    public TopicCommPresenter(CreditPrivilegeView creditPrivilegeView) {
        view = creditPrivilegeView;
    }

    public void loadTopicComm(Activity activity, String topicid) {
        model.getTopicAndComment(activity, topicid, new ActivityJsonCallback<TopicCommData>(activity, new ResponseParser()) {

            @Override
            public void onCache(Object obj, int id) {
                super.onCache(obj, id);
                // A null cached payload is skipped here, whereas onSucc below forwards the cast
                // result even when it is null.
                if (obj != null) {
                    commData = (TopicCommData) obj;
                    view.onSucc(commData);
                }
            }

            @Override
            public void onSucc(Object obj, String simpleMsg, String msg, int id) {
                commData = (TopicCommData) obj;
                view.onSucc(commData);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                view.onFail(e.getMessage());
            }
        });
    }

}
