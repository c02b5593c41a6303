/*
 * End-to-end Robolectric test against the backend stub, which is started once for the class. It
 * opens the detail page of product 100001, taps compare and checks that the started intent carries
 * that product's id. It then widens the id to two products and opens the compare screen from the
 * same intent. await drives the main looper until the titles arrive, and collect walks the view
 * tree to gather texts in layout order. The class-level config gives the test a 360 by 1200 dp
 * screen.
 */
package com.ch999.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.function.BooleanSupplier;

import backend.BackendStub;

/** The compare screen lists the compared products and their parameter groups from the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class ProductCompareTest {

    @BeforeClass
    public static void startBackend() {
        // The stub starts before any test, so the activities' requests have somewhere to go.
        BackendStub.start();
    }

    /**
     * Polls for up to 5 seconds, idling the main looper so callbacks posted by network replies
     * run, and sleeps 5 ms between polls. The final assert fails the test if the condition never
     * became true.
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
    public void productPageOpensTheCompareOfItsProduct() throws Exception {
        Intent page = new Intent(RuntimeEnvironment.getApplication(), com.ch999.product.view.activity.ProductDetailActivity.class).putExtra("ppid", "100001");
        android.app.Activity detail = Robolectric.buildActivity(com.ch999.product.view.activity.ProductDetailActivity.class, page).setup().get();
        detail.findViewById(R.id.tv_detail_compare).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals("100001", intent.getStringExtra("id"));
        // A comma-separated id list asks the compare screen for both products.
        intent.putExtra("id", "100001,100002");
        androidx.fragment.app.FragmentActivity activity = Robolectric.buildActivity(com.ch999.product.compare.view.ProductCompareActivity.class, intent).setup().get();
        java.util.List<String> titles = new java.util.ArrayList<>();
        await(() -> {
            // The list is cleared on every poll because the screen rebuilds its rows as data
            // arrives; otherwise titles from earlier passes would pile up.
            titles.clear();
            collect(activity.getWindow().getDecorView(), titles, R.id.tv_title);
            return titles.size() >= 6;
        });
        // The expected order is the two product titles, the add-product slot, then the three
        // parameter group headings.
        assertEquals(java.util.Arrays.asList("手机 X 128G 黑色", "蓝牙耳机 Pro", "添加对比商品", "基本参数", "分类与品牌", "服务"), titles);
        java.util.List<String> texts = new java.util.ArrayList<>();
        // Id 0 collects every text view, so parameter rows are included as well as titles.
        collect(activity.getWindow().getDecorView(), texts, 0);
        assertTrue(texts.toString(), texts.contains("分类：智能手机  |  耳机"));
        assertTrue(texts.toString(), texts.contains("可选服务：延保服务  |  意外保障"));
    }

    /** The texts under view, only those of text views with the given id unless it is 0. */
    private static void collect(android.view.View view, java.util.List<String> texts, int id) {
        // An id of 0 matches every TextView; any other id matches only views with that id.
        if (view instanceof TextView && (id == 0 || view.getId() == id)) {
            texts.add(((TextView) view).getText().toString());
        }
        // Children are visited depth first in child order, which keeps the texts in layout order;
        // the exact-list assert depends on that order.
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), texts, id);
            }
        }
    }
}
