/*
 * Exercises BankCardHelper, PririlixJavascriptHelper and NoCacheUrlHelper on a plain
 * AppCompatActivity that activity() builds with camera and image-reading permissions already
 * granted. The bank-card tests keep a fixed order: start the camera, write a photo to the file
 * path the camera intent names, queue the OCR answer, then ask for recognition and drain the main
 * looper so the JSON callback runs. The web tests start the backend first so ApiUrls' host points
 * at it. The no-cache test sets the global NoCacheFlags and turns them off again at its end.
 */
package ch999.app.UI.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.model.BankCardResult;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.ch999.jiujibase.util.NoCacheFlags;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The shell's web-page helpers: the bank-card reading the JS bridge asks for (camera, then the OCR
 * stand-in) and the no-cache parameters for web pages.
 */
@RunWith(RobolectricTestRunner.class)
public class ShellHelpersTest {

    private AppCompatActivity activity() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        // Granted ahead of time, so the helper can go straight to the camera without a permission
        // prompt.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA, "android.permission.READ_MEDIA_IMAGES");
        return activity;
    }

    @Test
    public void bankCardIsPhotographedThenReadIntoTheCardJson() throws Exception {
        AppCompatActivity activity = activity();
        BankCardHelper helper = new BankCardHelper(activity);
        helper.requestCameraPermission();
        // Drains main-looper work, so the camera start has been recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        assertEquals("bankCard", camera.getStringExtra("contentType"));
        // the camera writes its photo where the helper asked
        File photo = new File(camera.getStringExtra("outputFilePath"));
        // The bytes only need to exist at that path; the recognised values come from the answer
        // queued on OCR next.
        Files.write(photo.toPath(), new byte[]{1, 2, 3});

        OCR.getInstance(activity).answerBankCardWith(
                new BankCardResult("6222 0000 1111 2222", "工商银行", BankCardResult.BankCardType.Debit));
        AtomicReference<String> card = new AtomicReference<>();
        // The callback returns null to fit the function type; only its string argument is used.
        helper.recognizeBankCard2(json -> {
            card.set(json);
            return null;
        });
        shadowOf(Looper.getMainLooper()).idle();
        JSONObject json = new JSONObject(card.get());
        assertEquals("6222 0000 1111 2222", json.getString("cardNum"));
        // A Debit card comes back with type 1 in the JSON.
        assertEquals("1", json.getString("type"));
    }

    @Test
    public void anUnreadableCardIsToldAndNothingIsReturned() {
        AppCompatActivity activity = activity();
        BankCardHelper helper = new BankCardHelper(activity);
        AtomicReference<String> card = new AtomicReference<>();
        // no photo taken yet
        helper.recognizeBankCard2(json -> {
            card.set(json);
            return null;
        });
        shadowOf(Looper.getMainLooper()).idle();
        // With no photo the callback never runs, and a toast says the photo could not be saved and
        // to try again later.
        assertNull(card.get());
        assertEquals("照片保存失败，请稍后再试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void webPageAsksForFaceVerifyOnTheSitesOwnPage() {
        backend.BackendStub.start(); // ApiUrls keeps the host it loads with: the stand-in's, for the tests after this one
        AppCompatActivity activity = activity();
        com.tencent.smtt.sdk.WebView page = new com.tencent.smtt.sdk.WebView(activity);
        activity.setContentView(page);
        PririlixJavascriptHelper bridge = new PririlixJavascriptHelper(activity, page);
        // needFinish=1 from the JSON argument is carried into the verify page's query, and
        // needResult=1 is added after it.
        bridge.appFaceVerify("{\"needFinish\":1}");
        shadowOf(Looper.getMainLooper()).idle();
        Intent verify = shadowOf(activity).getNextStartedActivity();
        assertEquals(ch999.app.UI.View.ExtrasActivity.class.getName(), verify.getComponent().getClassName());
        // Built on ApiUrls' current host, so the expected URL follows whatever host the backend
        // start set.
        assertEquals(config.ApiUrls.getHost() + "/member/face-verify?needFinish=1&needResult=1",
                verify.getStringExtra("url"));
    }

    @Test
    public void shopLinkOpensTheInAppPageWhoseBridgeReadsABankCard() throws Exception {
        backend.BackendStub.start();
        AppCompatActivity activity = activity();
        String link = config.ApiUrls.getHost() + "/member/bank-card";
        // A link on the app's own host starts ExtrasActivity; that started intent is then used to
        // build the page.
        com.ch999.jiujibase.util.LinkOpener.open(activity, link);
        ch999.app.UI.View.ExtrasActivity page = Robolectric.buildActivity(ch999.app.UI.View.ExtrasActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        // The page's WebView wraps a platform WebView reached through getView(), which is where
        // Robolectric's shadow records loads and scripts.
        android.webkit.WebView web = (android.webkit.WebView) ((com.tencent.smtt.sdk.WebView)
                ((android.view.ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0)).getView();
        assertEquals(link, shadowOf(web).getLastLoadedUrl());

        ((PririlixJavascriptHelper) shadowOf(web).getJavascriptInterface(PririlixJavascriptHelper.NATIVE_METHOD_TAG)).scanBankCard();
        shadowOf(Looper.getMainLooper()).idle();
        Intent camera = shadowOf(page).getNextStartedActivityForResult().intent;
        Files.write(new File(camera.getStringExtra("outputFilePath")).toPath(), new byte[]{1, 2, 3});
        OCR.getInstance(page).answerBankCardWith(
                new BankCardResult("6222 0000 1111 2222", "工商银行", BankCardResult.BankCardType.Credit));
        // Returning RESULT_OK from the camera to the page's activity is what starts recognition.
        shadowOf(page).receiveResult(camera, android.app.Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        String js = shadowOf(web).getLastEvaluatedJavascript();
        // The card reaches the page as a javascript: URL that calls scanBankCardCallback with the
        // card number inside.
        assertTrue(js, js.startsWith("javascript:scanBankCardCallback(") && js.contains("6222 0000 1111 2222"));
    }

    @Test
    public void noCacheParametersAreAddedOrReplacedByTheSwitches() {
        activity();
        NoCacheFlags.setWebNoCache(false);
        NoCacheFlags.setFrontEndNoCache(false);
        // With both switches off the URL comes back unchanged and no no-cache parameters are
        // needed.
        assertEquals("https://m.shop.example/a?x=1", new NoCacheUrlHelper().appendNoCacheParams("https://m.shop.example/a?x=1"));
        assertFalse(new NoCacheUrlHelper().isNoCacheRequired("https://m.shop.example/a"));

        NoCacheFlags.setWebNoCache(true);
        NoCacheUrlHelper web = new NoCacheUrlHelper();
        // With web no-cache on, an existing mdev value is replaced by 1 in place, so mdev=0&x=1
        // becomes mdev=1&x=1.
        assertEquals("https://m.shop.example/a?mdev=1&x=1", web.appendNoCacheParams("https://m.shop.example/a?mdev=0&x=1"));
        // A URL that already carries mdev=1 needs nothing more.
        assertFalse(web.isNoCacheRequired("https://m.shop.example/a?mdev=1"));

        NoCacheFlags.setFrontEndNoCache(true);
        String both = new NoCacheUrlHelper().appendNoCacheParams("https://m.shop.example/a");
        // With both switches on, mdev=1 comes first and a numeric t parameter follows it.
        assertTrue(both, both.matches("https://m\\.shop\\.example/a\\?mdev=1&t=\\d+"));
        // Turned off again so the global flags do not carry into later tests.
        NoCacheFlags.setWebNoCache(false);
        NoCacheFlags.setFrontEndNoCache(false);
    }
}
