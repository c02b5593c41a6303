import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

import backend.BackendStub;

/**
 * The app's start (README): the backend stand-in on 127.0.0.1 with the API host pointed at it,
 * the manifest's LAUNCHER activity through the app's Application, the splash let run out, then
 * the view tree (ids, texts) printed after selecting each tab in turn.
 * Run: mvn -q test -Dtest=StartApp (surefire's default includes skip it).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        System.out.println("== backend stand-in " + BackendStub.start());
        Context ctx = RuntimeEnvironment.getApplication();
        Intent launch = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
        if (launch == null) throw new AssertionError("no LAUNCHER activity in the manifest");
        Class<? extends Activity> cls =
            Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, launch).setup().get();
        settle(Duration.ofSeconds(6));
        print(activity, "start (" + ctx.getClass().getName() + ")");
        for (int tab = 1; tab <= 5; tab++) {
            activity.findViewById(ctx.getResources().getIdentifier("ll_tab_" + tab, "id", ctx.getPackageName()))
                .performClick();
            settle(Duration.ofSeconds(2));
            print(activity, "tab " + tab);
        }
    }

    /** Lets the main looper and the HTTP answers run for the given time. */
    private static void settle(Duration time) throws InterruptedException {
        for (long waited = 0; waited < time.toMillis(); waited += 100) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
    }

    private static void print(Activity activity, String title) {
        StringBuilder out = new StringBuilder("== " + activity.getClass().getName() + ": " + title + "\n");
        dump(activity.getWindow().getDecorView(), 0, out);
        System.out.print(out);
    }

    private static void dump(View v, int depth, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) return;
        out.append("  ".repeat(depth)).append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            try { out.append(" #").append(v.getResources().getResourceEntryName(v.getId())); }
            catch (Resources.NotFoundException e) { out.append(" #").append(v.getId()); }
        }
        if (v instanceof TextView) out.append(" \"").append(((TextView) v).getText()).append('"');
        out.append(" [").append(v.getWidth()).append('x').append(v.getHeight()).append("]\n");
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), depth + 1, out);
        }
    }
}
