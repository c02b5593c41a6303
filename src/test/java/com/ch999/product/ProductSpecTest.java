/*
 * Drives the product detail screen under Robolectric: each test opens ProductDetailActivity for
 * ppid 100002, then polls until the answers have filled the views before it taps and asserts. The
 * await helper is the shared wait: it runs the main looper's queued tasks in short steps until a
 * condition holds, and fails the test if it never does. options looks up the first spec group
 * afresh on each call, so every condition reads the current views rather than ones found earlier.
 */
package com.ch999.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ch999.product.view.activity.ProductDetailActivity;
import com.ch999.product.view.activity.ProductRepairListActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import backend.BackendStub;

/** The product page's spec choice, its repair points and its recommended packages, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ProductSpecTest {

    /**
     * BackendStub.start() runs once for the whole class, before any test opens a screen that sends
     * requests.
     */
    @BeforeClass
    public static void startBackend() {
        BackendStub.start();
    }

    /**
     * Polls for up to 5000 ms: each round runs the tasks queued on the main looper and then sleeps
     * 5 ms, so there are about 1000 rounds at most. The condition is checked once more at the end
     * and asserted, so a timeout fails the test instead of returning quietly.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * setup() takes the screen through create, start and resume, so its views can be queried as
     * soon as this returns.
     */
    private static ProductDetailActivity open(String ppid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class).putExtra("ppid", ppid);
        return Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();
    }

    /**
     * Returns null while the spec list has no group yet, which is why each await condition tests
     * for null before it counts the options.
     */
    private static ViewGroup options(ProductDetailActivity activity) {
        ViewGroup specs = activity.findViewById(R.id.ll_detail_specs);
        return specs.getChildCount() == 0 ? null : specs.getChildAt(0).findViewById(R.id.ll_spec_options);
    }

    @Test
    public void choosingASpecLoadsTheProductItLeadsTo() throws Exception {
        ProductDetailActivity activity = open("100002");
        TextView live = activity.findViewById(R.id.tv_detail_live);
        TextView introduction = activity.findViewById(R.id.tv_detail_introduction);
        // Waits for every part of the first load: two options in the first group, the live line
        // shown and some introduction text, so the assertions below don't race the loading.
        await(() -> options(activity) != null && options(activity).getChildCount() == 2
                && live.getVisibility() == android.view.View.VISIBLE && introduction.getText().length() > 0);
        // The first option names the ppid the page was opened with and is the checked one.
        RadioButton shown = options(activity).getChildAt(0).findViewById(R.id.package_bt);
        assertEquals("100002", shown.getText().toString());
        assertTrue(shown.isChecked());
        TextView action = activity.findViewById(R.id.rb_detail_spec_action);
        assertTrue(action.isEnabled());

        // Tapping the second option switches the page to the product that option leads to; the
        // name, price and action text expected below are that product's.
        options(activity).getChildAt(1).findViewById(R.id.package_bt).performClick();
        TextView name = activity.findViewById(R.id.tv_detail_name);
        await(() -> "快充充电器 30W".equals(name.getText().toString()) && "到货通知".equals(action.getText().toString()));
        assertEquals("¥129.00", ((TextView) activity.findViewById(R.id.tv_detail_price)).getText().toString());
        // the live line and the introduction are the chosen spec's: no live room sells the charger
        await(() -> live.getVisibility() == android.view.View.GONE && introduction.getText().toString().startsWith("快充充电器 30W"));
        // the chosen spec's own options come with its skus, after its detail
        await(() -> ((RadioButton) options(activity).getChildAt(0).findViewById(R.id.package_bt)).isChecked());
        // none of the chosen spec is left: the action opens its restock notice
        action.performClick();
        // Type 3 with ppid 100003 shows the notice is opened for the chosen spec, not for the ppid
        // the page was opened with.
        android.content.Intent notice = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(3, notice.getIntExtra("type", 0));
        assertEquals("100003", notice.getStringExtra("ppid"));
    }

    @Test
    public void pageOpensTheRepairListAndThePackageSheet() throws Exception {
        ProductDetailActivity activity = open("100002");
        RecyclerView repair = activity.findViewById(R.id.rv_detail_repair);
        // The repair list fills only after an answer arrives, so the test waits until the adapter
        // holds both points.
        await(() -> repair.getAdapter().getItemCount() == 2);
        // A RecyclerView creates its child views only during layout; without measure and layout,
        // getChildAt(0) would return null.
        repair.measure(0, 0);
        repair.layout(0, 0, 1000, 2000);
        repair.getChildAt(0).findViewById(R.id.tvDistance).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductRepairListActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getStringExtra("name").endsWith("维修点"));
        assertEquals("返回维修点", started.getStringExtra("backLabel"));

        activity.findViewById(R.id.tv_detail_packages).performClick();
        // Runs the queued tasks so the sheet is showing before ShadowDialog.getLatestDialog()
        // reads it.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView packages = sheet.findViewById(R.id.rvPackages);
        assertEquals(1, packages.getAdapter().getItemCount());
        packages.measure(0, 0);
        packages.layout(0, 0, 1000, 2000);
        // the product itself (899) and the phone in stock, 10 off
        String price = ((TextView) packages.getChildAt(0).findViewById(R.id.tvPackagePrice)).getText().toString();
        // Passing the price text as the message puts the actual text into the failure report.
        assertTrue(price, price.contains("共2件") && price.contains("¥4888") && price.contains("共省¥10"));
        packages.getChildAt(0).findViewById(R.id.tvBuy).performClick();
        await(() -> "已加入购物车".equals(ShadowToast.getTextOfLatestToast()));
        // After the cart answer the sheet must be closed as well as the toast shown.
        assertFalse(sheet.isShowing());
    }
}
