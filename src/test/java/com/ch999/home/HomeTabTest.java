package com.ch999.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import ch999.app.UI.View.MainActivity;

import com.ch999.home.adapter.HomeStyleListAdapter;
import com.ch999.jiujibase.data.BaseInfo;

import com.ch999.home.view.HomeFragment;
import com.scorpio.mylib.ottoBusProvider.BusEvent;
import com.scorpio.mylib.ottoBusProvider.BusProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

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
        // every label the stand-in serves gets its tab
        assertEquals(2, ((com.google.android.material.tabs.TabLayout) home.getView().findViewById(com.ch999.home.R.id.tab_layout)).getTabCount());
    }

    private ActivityController<MainActivity> main;

    @After
    public void closeApp() {
        if (main != null) main.pause().stop().destroy();
    }

    /** The app from its launcher, splash run out, on the home tab. */
    private MainActivity launch() {
        BackendStub.start();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        main = Robolectric.buildActivity(MainActivity.class, launch);
        MainActivity activity = main.setup().get();
        settle(7000);
        return activity;
    }

    private static void settle(long millis) {
        for (long waited = 0; waited < millis; waited += 100) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    private static RecyclerView floors(View v) {
        if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() instanceof HomeStyleListAdapter) return (RecyclerView) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            RecyclerView found = floors(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    private static TextView find(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().startsWith(text) && v.isShown()) return (TextView) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            TextView found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Scrolls down the floor list from its top until the text shows (its end asks the next page). */
    private static TextView scrollTo(MainActivity activity, String text) {
        View root = activity.getWindow().getDecorView();
        RecyclerView list = floors(root);
        for (int pos = 0, tries = 0; tries < 60; tries++, pos = Math.min(pos + 1, list.getAdapter().getItemCount() - 1)) {
            TextView found = find(root, text);
            if (found != null) return found;
            // a list shorter than the screen offers its next page with a tap on its end
            TextView more = find(root, "Click to load more");
            View row = more;
            while (row != null && !(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
            if (row != null) row.performClick();
            list.scrollToPosition(pos);
            settle(300);
        }
        throw new AssertionError(text + " not shown");
    }

    private static String opened(MainActivity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        if (intent == null) intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getShortClassName();
    }

    @Test
    public void floorHoldersOpenTheirLinksAndAskTheirRequests() {
        MainActivity activity = launch();
        // a product item of the top floor opens the product page
        scrollTo(activity, "手机 X").performClick();
        assertEquals("com.ch999.product.view.activity.ProductDetailActivity", opened(activity));
        // the flash sale's session not yet started takes a remind, then its cancel
        scrollTo(activity, "提醒我").performClick();
        settle(1500);
        scrollTo(activity, "取消提醒").performClick();
        settle(1500);
        scrollTo(activity, "提醒我");
        // the accessory floor's cards through AccessoriesListAdapter
        scrollTo(activity, "到货通知");
        // an open bargain goes on to its link after the check
        scrollTo(activity, "耳机砍价").performClick();
        settle(1500);
        assertEquals("com.ch999.product.view.activity.ProductDetailActivity", opened(activity));
        // a closed one goes on to its result page, a shop web link no route names: the in-app web page
        scrollTo(activity, "手机壳砍价").performClick();
        settle(1500);
        assertEquals(".View.ExtrasActivity", opened(activity));
        // a news head tab lists its news
        scrollTo(activity, "商城头条").performClick();
        settle(1500);
        scrollTo(activity, "新品手机 X 开售");
    }

    @Test
    public void loadMoreBringsTheLiveRoomAndTopicFloors() {
        MainActivity activity = launch();
        scrollTo(activity, "小九的直播间").performClick();
        assertEquals("com.ch999.live.view.LivePlayerActivity", opened(activity));
        scrollTo(activity, "话题").performClick();
        assertEquals("com.ch999.topic.view.page.TopicActivity", opened(activity));
        scrollTo(activity, "活动").performClick();
        assertEquals("com.ch999.topic.view.page.TopicActActivity", opened(activity));
        scrollTo(activity, "充值").performClick();
        assertEquals("com.ch999.topic.view.page.RechargeActivity", opened(activity));
    }

    @Test
    public void theAreaButtonShowsTheLocatedCity() {
        // the device allows location and its last fix is in Chengdu
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.66);
        fix.setLongitude(104.06);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        MainActivity activity = launch();
        TextView area = activity.findViewById(ch999.app.UI.R.id.tv_area);
        assertTrue(area.getText().toString(), area.getText().toString().startsWith("成都"));
        assertEquals(510104, BaseInfo.getInstance(activity).getInfo().getCityId());
    }
}
