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

import java.util.function.BooleanSupplier;

import backend.BackendStub;

/** The compare screen lists the compared products from the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ProductCompareTest {

    @BeforeClass
    public static void startBackend() {
        BackendStub.start();
    }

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
        intent.putExtra("id", "100001,100002");
        androidx.fragment.app.FragmentActivity activity = Robolectric.buildActivity(com.ch999.product.compare.view.ProductCompareActivity.class, intent).setup().get();
        java.util.List<String> titles = new java.util.ArrayList<>();
        await(() -> {
            titles.clear();
            collectTitles(activity.getWindow().getDecorView(), titles);
            return titles.size() >= 3;
        });
        assertEquals(java.util.Arrays.asList("手机 X 128G 黑色", "蓝牙耳机 Pro", "添加对比商品"), titles.subList(0, 3));
    }

    private static void collectTitles(android.view.View view, java.util.List<String> titles) {
        if (view.getId() == R.id.tv_title && view instanceof TextView) {
            titles.add(((TextView) view).getText().toString());
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collectTitles(((android.view.ViewGroup) view).getChildAt(i), titles);
            }
        }
    }
}
