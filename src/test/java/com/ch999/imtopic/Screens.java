/*
 * Static helpers that the Robolectric tests use to read and drive the list screens. Rows are read
 * from the adapter of the it_list ListView, the title from it_title, typed text goes into
 * it_input, and actions are found by label among the children of it_actions. waitFor polls a
 * condition while idling the main looper, so queued UI work runs between checks.
 */
package com.ch999.imtopic;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import ch999.app.UI.R;

/** What the tests read from and do on the plain list screens. */
final class Screens {
    private Screens() {
    }

    /** Idles the main looper until the condition holds, at most 5 s. */
    static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        // Polls about every 5 ms for up to 5000 ms and idles the main looper on each round. The
        // final assert checks once more, so a condition that becomes true on the last round still
        // passes, and one that never does fails with the given label.
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertTrue(what, condition.getAsBoolean());
    }

    static List<String> lines(Activity activity) {
        ListAdapter adapter = ((ListView) activity.findViewById(R.id.it_list)).getAdapter();
        List<String> lines = new ArrayList<>();
        // Rows come from the adapter, not from laid-out views, so rows that are off screen count
        // too; String.valueOf turns a null item into "null".
        for (int i = 0; i < adapter.getCount(); i++) {
            lines.add(String.valueOf(adapter.getItem(i)));
        }
        return lines;
    }

    static boolean shows(Activity activity, String text) {
        for (String line : lines(activity)) {
            // This is a substring match, so a fragment such as "孙八: 能以旧换新吗" finds the whole
            // comment row.
            if (line.contains(text)) {
                return true;
            }
        }
        return false;
    }

    static String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.it_title)).getText().toString();
    }

    static void type(Activity activity, String text) {
        ((EditText) activity.findViewById(R.id.it_input)).setText(text);
    }

    /** Taps the action button with this label. */
    static void tap(Activity activity, String label) {
        LinearLayout actions = activity.findViewById(R.id.it_actions);
        for (int i = 0; i < actions.getChildCount(); i++) {
            // contentEquals compares the label with the CharSequence text. The first child that
            // matches is clicked, and every child is read as a TextView.
            if (label.contentEquals(((TextView) actions.getChildAt(i)).getText())) {
                actions.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no action " + label);
    }

    static void tapLine(Activity activity, int position) {
        ListView list = activity.findViewById(R.id.it_list);
        // getChildAt counts laid-out children, so the position is counted from the first visible
        // row; the same number is passed as the row id.
        list.performItemClick(list.getChildAt(position), position, position);
    }
}
