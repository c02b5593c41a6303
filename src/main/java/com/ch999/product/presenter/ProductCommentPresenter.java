/*
 * Loads product comments, a fixed advertisement slot and a comment count for the comment view. The
 * comment list goes through the model with a callback built here. The ad and count loads take a
 * callback from the caller and only forward it. The ServiceRequests used for ads is created on
 * first use and then reused.
 */
package com.ch999.product.presenter;

import android.content.Context;
import android.text.TextUtils;

import app.product.ProductCommentContract;
import com.ch999.jiujibase.data.AdBean;
import com.ch999.jiujibase.request.ServiceRequests;
import com.ch999.jiujibase.util.ActivityJsonCallback;
import com.ch999.product.data.ProductDetailCommentDataEntity;
import com.scorpio.baselib.http.callback.GenericsSerializer;

import java.util.List;

import okhttp3.Call;

public class ProductCommentPresenter implements ProductCommentContract.CommentContract.CommentPresenter {
    private Context context;
    private ProductCommentContract.CommentContract.CommentView view;
    private ProductCommentContract.CommentContract.CommentModel model;
    private ServiceRequests request;

    public ProductCommentPresenter(Context context, ProductCommentContract.CommentContract.CommentView view, ProductCommentContract.CommentContract.CommentModel model) {
        this.context = context;
        this.view = view;
        this.model = model;
        view.setPresenter(this);
    }

    @Override
    public void loadCommentList(String productId, String sortType, int page, boolean firstPage, int sourceType, String featureType) {
        // An empty or null productId ends the call before any request is made, so the view gets no
        // callback at all.
        if (TextUtils.isEmpty(productId)) {
            return;
        }
        model.requestCommentList(productId, sortType, page, firstPage, sourceType, featureType, new ActivityJsonCallback<ProductDetailCommentDataEntity>(context, new GenericsSerializer()) {
            @Override
            public void onCache(Object o, int i) {
                super.onCache(o, i);
                ProductDetailCommentDataEntity entity = (ProductDetailCommentDataEntity) o;
                // A cached result is shown only when it is page 1 and the caller asked for the
                // first page. For example, a cached entity with currentPage 2, or any call with
                // firstPage false, shows nothing until the fresh result arrives.
                if (entity != null && entity.getCurrentPage() == 1 && firstPage) {
                    view.showComments(entity, true);
                }
            }

            @Override
            public void onError(Call call, Exception e, int i) {
                view.onFail(e.toString());
            }

            @Override
            public void onSucc(Object o, String s, String s1, int i) {
                // The fresh result passes the caller's firstPage flag, whereas the cache path
                // always passes true.
                view.showComments((ProductDetailCommentDataEntity) o, firstPage);
            }
        });
    }

    @Override
    public void loadAds(ActivityJsonCallback<List<AdBean>> activityJsonCallback) {
        if (request == null) {
            request = new ServiceRequests();
        }
        request.getAdsByIds(context, "1202490886849654786", activityJsonCallback);
    }

    @Override
    public void loadLikeCount(String productId, ActivityJsonCallback<String> activityJsonCallback) {
        model.requestCommentCount(productId, activityJsonCallback);
    }
}
