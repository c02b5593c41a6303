/*
 * A Robolectric test drives the cart's store chooser from a change of area id to the store the
 * user taps. The helper loads the area's stores through BackendStub and shows them in an
 * AlertDialog list. The test polls the main looper until that dialog appears and then clicks one
 * row to check which store reaches the callback.
 */
package com.ch999.jiujibase.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.ch999.jiujibase.data.StoreBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicReference;

import backend.BackendStub;
import ch999.app.UI.R;
import ch999.app.UI.helper.CartStoreDependency;
import ch999.app.UI.helper.StoreSelectCallback;

/** The store chooser: an area's stores from the stand-in, nearest first; the one tapped goes back. */
@RunWith(RobolectricTestRunner.class)
public class CartChoseStoreDialogHelperTest {
    @Test
    public void areaStoresListedAndTheTappedOneReturned() throws Exception {
        BackendStub.start();
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The dialog is built with the app's theme, so the theme is set on the activity first.
        activity.setTheme(R.style.AppTheme);
        AtomicReference<StoreBean> picked = new AtomicReference<>();
        // A change of area id to 530102 makes the helper load that area's stores; the Kotlin
        // lambda must return Unit.INSTANCE to satisfy the callback's type.
        new CartStoreDependency(new CartChoseStoreDialogHelper(activity, "", "", "", 0, true, "", false,
                new StoreSelectCallback(store -> {
                    picked.set(store);
                    return kotlin.Unit.INSTANCE;
                }))).onAreaIdChanged("530102");

        // The answer arrives off the main thread, so the loop idles the main looper every 5 ms for
        // up to 5 seconds until the dialog is shown.
        long end = System.currentTimeMillis() + 5000;
        while (ShadowDialog.getLatestDialog() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertNotNull(list);
        // The area has two stores, in the order the dialog shows them.
        assertEquals(2, list.getCount());
        // Clicking position 1 picks the second row, whose store has phone 0871-0000002.
        list.performItemClick(list, 1, 1);
        assertEquals("0871-0000002", picked.get().getPhone());
    }
}
