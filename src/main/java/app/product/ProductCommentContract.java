/*
 * Declares the view, presenter and model for a product's comment list, nested inside an outer
 * CommentContract. Comments are loaded page by page using an id, a token and a page number. The
 * append flag appears in the presenter call, the model request and showComments alike, so it can
 * be passed along unchanged to the view.
 */
package app.product;

import com.ch999.jiujibase.data.AdBean;
import com.ch999.jiujibase.util.ActivityJsonCallback;
import com.ch999.product.common.BaseView;
import com.ch999.product.data.ProductDetailCommentDataEntity;

import java.util.List;

public interface ProductCommentContract {

    interface CommentContract  {


        interface CommentView extends BaseView<CommentContract.CommentPresenter> {

            void showComments(ProductDetailCommentDataEntity entity, boolean append);

            void onFail(String msg);
        }

        interface CommentPresenter {

            void loadCommentList(String id, String token, int page, boolean append, int totalPage, String productType);

            void loadAds(ActivityJsonCallback<List<AdBean>> callback);

            void loadLikeCount(String commentId, ActivityJsonCallback<String> callback);
        }

        interface CommentModel {

            void requestCommentCount(String id, ActivityJsonCallback<String> callback);

            /**
             * Unlike loadCommentList, the model request takes an int type instead of the total
             * page count.
             */
            void requestCommentList(String id, String token, int page, boolean append, int type, String productType, ActivityJsonCallback<ProductDetailCommentDataEntity> callback);


        }

    }
}
