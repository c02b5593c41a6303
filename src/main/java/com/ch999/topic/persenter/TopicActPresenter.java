/*
 * Loads activity details for a type and uuid through ShopApi and passes them to a
 * TopicActFragment, keeping the last result in details. Cached data is used only when type is 1,
 * while a network success is delivered for every type. Both paths log the size of moreproduct's
 * product list before calling the view.
 */
package com.ch999.topic.persenter;

import android.content.Context;

import com.ch999.jiujibase.util.ActivityJsonCallback;
import com.ch999.topic.model.TopicActDetailsData;
import com.ch999.topic.view.fragment.TopicActFragment;
import com.scorpio.baselib.http.callback.ResponseParser;
import com.scorpio.mylib.Tools.LogUtil;

import okhttp3.Call;
import shop.api.ShopApi;

public class TopicActPresenter {
    ShopApi model = new ShopApi();
    TopicActDetailsData details;
    TopicActFragment view;

    public TopicActPresenter(TopicActFragment view) {
        this.view = view;
    }

    public void loadActDetails(Context context, final int type, String uuid) {
        model.getActList(context, type, uuid, new ActivityJsonCallback<TopicActDetailsData>(context, new ResponseParser()) {

            @Override
            public void onCache(Object obj, int id) {
                super.onCache(obj, id);
                if (obj != null) {
                    // For types other than 1 the cache handler does nothing beyond super.onCache.
                    if (type == 1) {
                        details = (TopicActDetailsData) obj;
                        // The log line dereferences moreproduct and its product list, so both must
                        // be non-null before the view is reached.
                        LogUtil.log("++++请求的数据" + details.getMoreproduct().getProduct().size());
                        view.onSucc(details);
                    }
                }
            }

            @Override
            public void onSucc(Object obj, String simpleMsg, String msg, int id) {
                details = (TopicActDetailsData) obj;
                // This path has no null check on the payload, unlike onCache, and casts and logs
                // whatever arrives.
                LogUtil.log("++++请求的数据" + details.getMoreproduct().getProduct().size());
                view.onSucc(details);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.log("+++++错误" + e.getMessage());
                view.onFail(e.getMessage());
            }
        });
    }
}
