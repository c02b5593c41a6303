/*
 * Robolectric tests that build a five-cell number selector and tap its cells with performClick,
 * then check what the listener received, the selected index and the latest toast. One test taps
 * the third cell and expects both the listener value and the selected index to be 3. The other
 * turns clicking off, sets a reason text through setUrl and taps the fifth cell; it expects
 * nothing picked, the index still 0 and the reason shown as a toast.
 */
package com.ch999.order.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The numbered cells: a tap fills the cells up to it; when not clickable a tap only tells why. */
@RunWith(RobolectricTestRunner.class)
public class NumberSelectorViewTest {
    /**
     * Both tests build their selector on the Robolectric application context.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void tappingACellFillsTheCellsUpToIt() {
        NumberSelectorView selector = new NumberSelectorView(context, 5, Gravity.START, LinearLayout.HORIZONTAL, 0, 1, 0);
        List<Integer> picked = new ArrayList<>();
        selector.setListener(picked::add);
        LinearLayout cells = selector.getContainer();
        // Child index 2 is labelled "3" because cells are numbered from 1, and the listener
        // receives that 1-based number, not the child index.
        assertEquals("3", ((android.widget.TextView) cells.getChildAt(2)).getText().toString());
        cells.getChildAt(2).performClick();
        assertEquals(List.of(3), picked);
        assertEquals(3, selector.getSelectedIndex());
    }

    @Test
    public void aCellThatIsNotClickableOnlyShowsTheReason() {
        NumberSelectorView selector = new NumberSelectorView(context, 5, Gravity.START, LinearLayout.HORIZONTAL, 0, 1, 0);
        List<Integer> picked = new ArrayList<>();
        selector.setListener(picked::add);
        selector.setClickable(false);
        selector.setUrl("已评价的服务不能修改");
        selector.getContainer().getChildAt(4).performClick();
        assertTrue(picked.isEmpty());
        // Nothing was selected before the refused tap, so the index stays at its starting value of
        // 0.
        assertEquals(0, selector.getSelectedIndex());
        assertEquals("已评价的服务不能修改", ShadowToast.getTextOfLatestToast().toString());
    }
}
