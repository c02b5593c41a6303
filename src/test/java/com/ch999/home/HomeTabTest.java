package com.ch999.home;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ch999.home.view.HomeFragment;
import com.scorpio.mylib.ottoBusProvider.BusEvent;
import com.scorpio.mylib.ottoBusProvider.BusProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import backend.BackendStub;

/**
 * The home tab as MainActivity adds it: after the shell's first-load event (10089) it loads the
 * floors of its first tab from the backend stand-in and shows them in the tab's floor list.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {
    static void texts(View v, StringBuilder out) {
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) out.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
    }

    @Test
    public void homeTabShowsTheFloorsTheStandInServes() throws Exception {
        BackendStub.start();
        ActivityController<AppCompatActivity> c = Robolectric.buildActivity(AppCompatActivity.class);
        c.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar);
        c.setup();
        HomeFragment home = new HomeFragment();
        c.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        BusEvent e = new BusEvent();
        e.setAction(10089);
        BusProvider.getInstance().post(e);
        home.refreshData();
        StringBuilder out = new StringBuilder();
        long end = System.currentTimeMillis() + 8000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            out.setLength(0);
            texts(home.getView(), out);
            if (out.indexOf("热门推荐") >= 0) break;
            Thread.sleep(10);
        }
        assertTrue(out.toString(), out.indexOf("热门推荐") >= 0);
    }
}
