/*
 * Runs UpgradeManager.checkForUpdate against the release the backend offers, with the app's own
 * version at 1.9.0 and the offered one at 1.10.0. The check helper turns the callback into a
 * return value by polling, and each test starts from a cleared UpgradeCache, so an answer recorded
 * in one test cannot change another. The tests cover the offer opening PririlixUpgradeActivity, a
 * declined answer holding the offer back, and the upgrade button downloading the package and
 * starting an install intent.
 */
package com.ch999.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.ch999.upgrade.entity.UpdateBean;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import backend.BackendStub;

/**
 * The upgrade check as the home tab starts it (UpgradeManager against the stand-in's release), and
 * the upgrade screen's download through the app's own downloader.
 */
@RunWith(RobolectricTestRunner.class)
public class UpgradeCheckTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startBackend() {
        BackendStub.start();
    }

    @Before
    public void setUp() {
        // Clears the recorded answers before each test; without it, the decline recorded in one
        // test would make the next test's check return FALSE.
        UpgradeCache.INSTANCE.clearRecord();
    }

    /**
     * Returns what the callback reported, or null if it has not called back within 5000 ms; the
     * first two tests compare against TRUE or FALSE, so a null fails them.
     */
    private Boolean check() throws InterruptedException {
        AtomicReference<Boolean> result = new AtomicReference<>();
        UpgradeManager.checkForUpdate(app, true, UpgradeManager.INSTANCE.getStrategyDayOne(), found -> {
            result.set(found);
            return null;
        });
        long end = System.currentTimeMillis() + 5000;
        while (result.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return result.get();
    }

    @Test
    public void version110IsNewerThanTheManifests19AndOpensTheUpgradeScreen() throws Exception {
        // Guards the premise: as plain strings 1.10.0 sorts before 1.9.0, so the TRUE below needs
        // the parts compared as numbers, 10 above 9.
        assertEquals("1.9.0", com.blankj.utilcode.util.AppUtils.getAppVersionName());
        assertEquals(Boolean.TRUE, check());
        assertTrue(UpgradeManager.INSTANCE.getHasNewVersion());
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(PririlixUpgradeActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("1.10.0", ((UpdateBean) started.getSerializableExtra("update_data")).getVersionName());
    }

    @Test
    public void aDeclinedVersionIsNotOfferedAgainTheSameDay() throws Exception {
        // With a no recorded for 1.10.0, the callback must report FALSE.
        UpgradeCache.INSTANCE.recordAnswer("1.10.0", false);
        assertEquals(Boolean.FALSE, check());
        // the home tab still learns that there is a newer version
        assertTrue(UpgradeManager.INSTANCE.getHasNewVersion());
    }

    @Test
    public void upgradeDownloadsThePackageAndHandsItToTheInstaller() throws Exception {
        check();
        Intent open = shadowOf(app).getNextStartedActivity();
        // The upgrade screen is built from the very intent the check started, so it carries the
        // update_data extra.
        PririlixUpgradeActivity screen = Robolectric.buildActivity(PririlixUpgradeActivity.class, open).setup().get();
        screen.findViewById(ch999.app.UI.R.id.btn_upgrade).performClick();
        Intent install = null;
        long end = System.currentTimeMillis() + 5000;
        // Polls every 10 ms for up to 5000 ms until the screen starts an activity, which is
        // expected to be the install intent.
        while (install == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            install = shadowOf(screen).getNextStartedActivity();
            Thread.sleep(10);
        }
        // The progress text is the failure message, so a stalled download shows how far it got.
        assertEquals(((android.widget.TextView) screen.findViewById(ch999.app.UI.R.id.tv_upgrade_progress)).getText().toString(), Intent.ACTION_VIEW, install == null ? null : install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The package is looked for in the external cache dir when there is one, otherwise in the
        // internal cache dir, under the name upgrade-1.10.0.apk.
        File apk = new File(screen.getExternalCacheDir() != null ? screen.getExternalCacheDir() : screen.getCacheDir(),
                "upgrade-1.10.0.apk");
        assertTrue(new String(Files.readAllBytes(apk.toPath()), "UTF-8").contains("APK 1.10.0"));
        // The upgrade tap must also record that the user agreed to update.
        assertTrue(UpgradeCache.INSTANCE.loadUpdateTime().getAgreeUpdate());
    }
}
