/*
 * Drives the product detail screen under Robolectric against BackendStub, which is started once
 * for the class before any test runs. Each test builds the activity from an intent carrying a
 * ppid. It then polls the main looper through await until views filled by asynchronous answers
 * reach the expected state. Clicks follow the page into its price notice, price trend, gift
 * sending, waterfall paging and the comments screen with its replies. The first test depends on
 * call order: the lower stock checked on the second page exists only after the add-to-cart click
 * on the first.
 */
package com.ch999.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ch999.product.view.activity.ProductCommentActivity;
import com.ch999.product.view.activity.ProductDetailActivity;
import com.ch999.product.view.activity.ReserveNotifyActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import backend.BackendStub;

/** The product page against the backend stand-in: price and stores, add to cart, the waterfall's pages. */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailTest {

    @BeforeClass
    public static void startBackend() {
        BackendStub.start();
    }

    /**
     * Polls for up to five seconds. Each round runs everything queued on the paused main looper
     * and then sleeps 5 ms so background threads can deliver. The final assert fails the test if
     * the condition never became true, instead of letting the timeout pass silently.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void pageShowsPriceStoresAndAddsToCart() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class).putExtra("ppid", "100002.html");
        ProductDetailActivity activity = Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();
        TextView price = activity.findViewById(R.id.tv_detail_price);
        LinearLayout stores = activity.findViewById(R.id.ll_detail_stores);
        // The store rows are the signal that the page has loaded, so the price checks below are
        // only read once they exist.
        await(() -> stores.getChildCount() > 0);
        assertEquals("¥899.00", price.getText().toString());
        assertTrue(((TextView) activity.findViewById(R.id.tvProductPrice)).getText().toString().contains("899"));
        assertTrue(((TextView) stores.getChildAt(0).findViewById(R.id.tv_product_chosen_shop)).getText().length() > 0);
        // The regex keeps only the digits between the in-stock marker and the piece unit, so a
        // line containing 现货12件 becomes "12". If the pattern does not match, replaceAll returns
        // the whole text unchanged and the parseInt below throws.
        String stock = ((TextView) stores.getChildAt(0).findViewById(R.id.tv_product_chosen_shop_stock)).getText().toString().replaceAll(".*现货(\\d+)件.*", "$1");

        activity.findViewById(R.id.add_to_cart).performClick();
        // The toast text is the only completion signal the test has for the asynchronous
        // add-to-cart request.
        await(() -> "已加入购物车".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        // the stand-in's basket now holds one: the page opened again counts one less in stock
        ProductDetailActivity again = Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();
        LinearLayout storesAgain = again.findViewById(R.id.ll_detail_stores);
        // the cached answer may show first; the fresh one counts the basket
        await(() -> storesAgain.getChildCount() > 0 && ((TextView) storesAgain.getChildAt(0).findViewById(R.id.tv_product_chosen_shop_stock))
                .getText().toString().contains("现货" + (Integer.parseInt(stock) - 1) + "件"));

        // the price asks for its price-drop notice
        price.performClick();
        // getNextStartedActivity removes the intent it returns, so each started activity can be
        // read only once.
        Intent notice = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReserveNotifyActivity.class.getName(), notice.getComponent().getClassName());
        // The assert pins the type extra at 2. If the extra is missing, it reads as the default 0
        // and the assert fails.
        assertEquals(2, notice.getIntExtra("type", 0));

        // the price trend line shows the trend; the red packet goes to a phone
        activity.findViewById(R.id.tv_detail_trend).performClick();
        TextView trend = activity.findViewById(R.id.tv_detail_trend);
        // Success is detected by the trend view's own text changing so that it begins with the
        // trend heading and a newline.
        await(() -> trend.getText().toString().startsWith("价格走势\n"));
        ((android.widget.EditText) activity.findViewById(R.id.et_detail_gift_phone)).setText("13800000002");
        activity.findViewById(R.id.tv_detail_gift_send).performClick();
        await(() -> "发送成功".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));

        RecyclerView waterfall = activity.findViewById(R.id.rv_detail_waterfall);
        // The waterfall starts at one item. A single click on the more view must take the count
        // from 1 to 2.
        await(() -> waterfall.getAdapter().getItemCount() == 1);
        activity.findViewById(R.id.tv_detail_more).performClick();
        await(() -> waterfall.getAdapter().getItemCount() == 2);
    }

    @Test
    public void commentsLineOpensTheCommentsAndTheirReplies() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class).putExtra("ppid", "100001");
        ProductDetailActivity activity = Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();
        activity.findViewById(R.id.tv_detail_comments).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        ProductCommentActivity comments = Robolectric.buildActivity(ProductCommentActivity.class, next).setup().get();
        // The comments screen is walked by position, not by id. The content frame's first child is
        // the page root, and that root's first child holds the list at index 0, the replies at 1,
        // the input at 2 and the send view at 3. Any reordering of that layout breaks these
        // lookups.
        android.view.ViewGroup page = (android.view.ViewGroup) ((android.view.ViewGroup) comments.findViewById(android.R.id.content)).getChildAt(0);
        android.view.ViewGroup list = (android.view.ViewGroup) ((android.view.ViewGroup) page.getChildAt(0)).getChildAt(0);
        await(() -> list.getChildCount() > 0);
        list.getChildAt(0).performClick();
        android.widget.EditText input = (android.widget.EditText) ((android.view.ViewGroup) page.getChildAt(0)).getChildAt(2);
        input.setText("用了一周，续航不错");
        ((android.view.ViewGroup) page.getChildAt(0)).getChildAt(3).performClick();
        android.view.ViewGroup replies = (android.view.ViewGroup) ((android.view.ViewGroup) page.getChildAt(0)).getChildAt(1);
        // The new reply must be the last row, and only its end is matched, so the row may carry
        // text before the reply.
        await(() -> replies.getChildCount() > 0 && ((TextView) replies.getChildAt(replies.getChildCount() - 1)).getText().toString().endsWith("用了一周，续航不错"));
    }
}
