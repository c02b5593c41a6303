/*
 * Calls four presenters and requesters directly, with no screen, against BackendStub. Each gets an
 * anonymous callback that stores its single answer in an AtomicReference. Success and failure
 * store into the same reference, so await only knows that some answer came. The asserts then tell
 * success from failure by the stored value: a failed red packet would store "fail …" and not equal
 * the success text.
 */
package com.ch999.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.ch999.baseres.CreditPrivilegeView;
import com.ch999.jiujibase.util.ActivityJsonCallback;
import com.ch999.product.data.ProductCategoryHotSaleEntity;
import com.ch999.product.data.ProductDetailCommentDataEntity;
import com.ch999.product.data.ProductPriceTrendEntity;
import com.ch999.product.model.ProductCommentModel;
import com.ch999.product.presenter.GiftPresenter;
import com.ch999.product.presenter.PriceTrendPresenter;
import com.ch999.product.presenter.ProductCommentPresenter;
import com.ch999.product.presenter.ProductHotSaleRequester;
import com.ch999.product.view.baseview.RequestCallback;
import com.scorpio.baselib.http.callback.GenericsSerializer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.product.ProductCommentContract;
import backend.BackendStub;
import okhttp3.Call;

/** The product list side's requests without a screen of their own, through their presenters. */
@RunWith(RobolectricTestRunner.class)
public class ProductRequestsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startBackend() {
        BackendStub.start();
    }

    /**
     * Returns the first non-null answer or fails after five seconds. await runs the main looper
     * between checks so callbacks posted to it are delivered, and a callback that stores null
     * counts as no answer.
     */
    private static Object await(AtomicReference<Object> answer) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (answer.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertTrue(answer.get() != null);
        return answer.get();
    }

    @Test
    public void priceTrendAnswersWithTheRequestType() throws Exception {
        AtomicReference<Object> answer = new AtomicReference<>();
        new PriceTrendPresenter(context, new RequestCallback() {
            @Override
            public void onSuccess(int actionType, Object result) {
                // Action type 7 passed to loadPriceTrend must come back unchanged, so the string
                // proves that both the type and the ppid made the round trip.
                answer.set(actionType + ":" + ((ProductPriceTrendEntity) result).ppid);
            }

            @Override
            public void onFail(int actionType, String errorMessage) {
                // Error text lands in the same reference, so the equality assert fails and shows
                // the error.
                answer.set(errorMessage);
            }
        }).loadPriceTrend(7, "100001");
        assertEquals("7:100001", await(answer));
    }

    @Test
    public void commentsOfAProductAreListed() throws Exception {
        AtomicReference<Object> answer = new AtomicReference<>();
        new ProductCommentPresenter(context, new ProductCommentContract.CommentContract.CommentView() {
            @Override
            public void setPresenter(ProductCommentContract.CommentContract.CommentPresenter presenter) {
            }

            @Override
            public void showComments(ProductDetailCommentDataEntity entity, boolean append) {
                // Only the first comment's content is kept, so the list must not be empty.
                answer.set(entity.list.get(0).content);
            }

            @Override
            public void onFail(String msg) {
                answer.set(msg);
            }
        }, new ProductCommentModel(context)).loadCommentList("100002", "0", 1, true, 1, "");
        assertEquals("蓝牙耳机 Pro 用着不错", await(answer));
    }

    @Test
    public void searchRedPacketIsSentToThePhone() throws Exception {
        AtomicReference<Object> answer = new AtomicReference<>();
        new GiftPresenter(context, new CreditPrivilegeView() {
            @Override
            public void onSucc(Object response) {
                answer.set(response);
            }

            @Override
            public void onFail(String error) {
                // The "fail " prefix keeps an error message from ever matching the success text.
                answer.set("fail " + error);
            }
        }).sendMessage("耳机", "13800000001");
        assertEquals("发送成功", await(answer));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void hotProductsOfACategory() throws Exception {
        AtomicReference<Object> answer = new AtomicReference<>();
        new ProductHotSaleRequester().loadHotProducts(context, "4", "", new ActivityJsonCallback<List<ProductCategoryHotSaleEntity>>(context, new GenericsSerializer()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                answer.set(e);
            }

            @Override
            public void onSucc(Object o, String s, String s1, int id) {
                answer.set(o);
            }
        });
        // An exception from onError is non-null too, so the instanceof check is what tells success
        // from failure.
        assertTrue(await(answer) instanceof List);
        // Category 4 must answer with exactly two hot products.
        assertEquals(2, ((List<ProductCategoryHotSaleEntity>) answer.get()).size());
    }
}
