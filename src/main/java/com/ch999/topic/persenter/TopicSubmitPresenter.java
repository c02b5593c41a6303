/*
 * Submits topic content and loads a frame and a topic text through ShopApi, reporting to whichever
 * of three listener types the chosen constructor sets. submitTopic uses submitView, loadFrame uses
 * view, and loadTopicText uses locatView. Only the three-argument constructor sets all three, and
 * each one-argument constructor sets just one. The last frame received is kept in frameData.
 */
package com.ch999.topic.persenter;

import android.content.Context;

import com.ch999.baseres.CreditPrivilegeView;
import com.ch999.jiujibase.util.ActivityJsonCallback;
import com.ch999.topic.model.FrameData;
import com.ch999.topic.model.iterface.SubmitInterFace;
import com.ch999.topic.model.iterface.TopicLocatInterface;
import com.scorpio.baselib.http.callback.ResponseParser;

import okhttp3.Call;
import shop.api.ShopApi;

public class TopicSubmitPresenter {
    SubmitInterFace submitView;
    FrameData frameData;
    CreditPrivilegeView view;
    TopicLocatInterface locatView;
    ShopApi model = new ShopApi();

    public TopicSubmitPresenter(SubmitInterFace view) {
        submitView = view;
    }

    public void submitTopic(Context context, String areaData, String content, String topicId) {
        model.submitFlowOrder(context, areaData, content, topicId, new ActivityJsonCallback<String>(context, new ResponseParser()) {

            @Override
            public void onSucc(Object obj, String simpleMsg, String msg, int id) {
                // The String payload from submitFlowOrder is passed to isSucc uncast.
                submitView.isSucc(obj);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                submitView.isFail(e.getMessage());
            }
        });
    }

    public void loadFrame(Context context, String position) {
        model.getFlowInfo(context, position, new ActivityJsonCallback<FrameData>(context, new ResponseParser()) {
            @Override
            public void onCache(Object obj, int id) {
                super.onCache(obj, id);
                // Cached frame data is forwarded only when it is non-null, while onSucc forwards
                // the cast result as it is.
                if (obj != null) {
                    frameData = (FrameData) obj;
                    view.onSucc(frameData);
                }
            }

            @Override
            public void onSucc(Object obj, String simpleMsg, String msg, int id) {
                frameData = (FrameData) obj;
                view.onSucc(frameData);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                view.onFail(e.getMessage());
            }

        });
    }

    public void loadTopicText(Context context, String position, String topicId) {
        // The request goes to submitChargeOrder with position and topicId, and results go to
        // locatView, so this method needs a constructor that sets locatView.
        model.submitChargeOrder(context, position, topicId, new ActivityJsonCallback<String>(context, new ResponseParser()) {

            @Override
            public void onSucc(Object obj, String simpleMsg, String msg, int id) {
                locatView.succs(obj);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                locatView.fail(e.getMessage());
            }
        });
    }

    /**
     * Sets all three listeners, so every method of this class has a target to report to.
     */
    public TopicSubmitPresenter(TopicLocatInterface locat, CreditPrivilegeView view, SubmitInterFace submit) {
        this.locatView = locat;
        this.view = view;
        submitView = submit;
    }

    public TopicSubmitPresenter(TopicLocatInterface view) {
        locatView = view;
    }

    public TopicSubmitPresenter(CreditPrivilegeView view) {
        this.view = view;
    }


}
