/*
 * Registers two annotated activities with Robolectric's package manager, one marked login-only
 * through meta-data. Routes are then opened through RouterBuilder and Router.open, and the Intent
 * recorded by the starting activity's shadow is checked. setUp and tearDown both reset RouteTable,
 * and tearDown clears the login checker each test sets, so no routes or checker carry over between
 * tests.
 */
package com.scorpio.mylib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import org.robolectric.RuntimeEnvironment;

import com.scorpio.mylib.Routers.RouteTable;
import com.scorpio.mylib.Routers.Router;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The router opens the activity a route annotation names, with typed extras, and gates login routes. */
@RunWith(RobolectricTestRunner.class)
public class RouterTest {

    /**
     * One activity answers to two routes: a plain name and a URL pattern whose :id segment becomes
     * a parameter. intParams and booleanParams list the extras converted from text; any other
     * parameter stays a String, as note does.
     */
    @router.RoutePath(value = {"testOrderDetail", "https://m.shop.example/order/:id"},
            intParams = {"id", "tab"}, booleanParams = {"paid"})
    public static class OrderActivity extends Activity {
    }

    /**
     * The login gate for this route comes from the META_LOGIN meta-data that register adds, not
     * from this annotation.
     */
    @cc.RouterPage("account")
    public static class AccountActivity extends Activity {
    }

    private Application app;

    /**
     * Adds the activity to the package manager so it can be resolved. With login true, META_LOGIN
     * is set to true in its meta-data, and the router then gates the route.
     */
    private void register(Class<?> cls, boolean login) {
        ActivityInfo info = new ActivityInfo();
        info.name = cls.getName();
        info.packageName = app.getPackageName();
        if (login) {
            info.metaData = new Bundle();
            info.metaData.putBoolean(RouteTable.META_LOGIN, true);
        }
        shadowOf(app.getPackageManager()).addOrUpdateActivity(info);
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        register(OrderActivity.class, false);
        register(AccountActivity.class, true);
        // Clears route table state kept from a previous test before this one opens any route.
        RouteTable.reset();
    }

    @After
    public void tearDown() {
        Router.setLoginChecker(null);
        RouteTable.reset();
    }

    @Test
    public void urlOpensAnnotatedActivityWithTypedExtras() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle b = new Bundle();
        b.putString("from", "test");
        // Worked through: path segment 42 becomes int extra id, tab=3 becomes int 3, paid=true
        // becomes boolean true, and note=hi stays the String "hi". The bundle's "from" is kept,
        // and the full URL is stored under KEY_RAW_URL.
        String url = "https://m.shop.example/order/42?tab=3&paid=true&note=hi";
        assertTrue(new Router.RouterBuilder().setUrl(url).setBundle(b).setContext(from).go());

        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(new ComponentName(app, OrderActivity.class), started.getComponent());
        assertEquals(42, started.getIntExtra("id", -1));
        assertEquals(3, started.getIntExtra("tab", -1));
        assertTrue(started.getBooleanExtra("paid", false));
        assertEquals("hi", started.getStringExtra("note"));
        assertEquals("test", started.getStringExtra("from"));
        assertEquals(url, started.getStringExtra(Router.KEY_RAW_URL));
    }

    @Test
    public void plainRouteStringOpensActivity() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(Router.open(from, "testOrderDetail"));
        assertEquals(OrderActivity.class.getName(),
                shadowOf(from).getNextStartedActivity().getComponent().getClassName());
        // An unknown route returns false, and no activity is started for it.
        assertFalse(Router.open(from, "no/such/route"));
    }

    @Test
    public void loginGatedRouteGoesToLoginUntilSignedIn() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // With the checker saying signed out, open still returns true but starts LoginActivity,
        // and the wanted route travels in KEY_LOGIN_TARGET.
        Router.setLoginChecker(context -> false);
        assertTrue(Router.open(from, "account"));
        Intent login = shadowOf(from).getNextStartedActivity();
        assertEquals(com.ch999.user.LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("account", login.getStringExtra(Router.KEY_LOGIN_TARGET));

        // With the checker saying signed in, the same route opens its own activity directly.
        Router.setLoginChecker(context -> true);
        assertTrue(Router.open(from, "account"));
        assertEquals(AccountActivity.class.getName(),
                shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }
}
