package ch999.app.UI.View;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import ch999.app.UI.helper.BankCardHelper;
import ch999.app.UI.helper.DefaultShareHelper;
import ch999.app.UI.helper.PririlixJavascriptHelper;
import router.RoutePath;

/**
 * The in-app web page (route "web", the screen the login watcher knows as the web view): loads the
 * intent's URL, from its data or its "url" extra, keeps links inside and hosts the JS bridge
 * (PririlixJavascriptHelper) under the name the shop's pages call; the camera's answer for a bank
 * card goes back to the bridge.
 */
@RoutePath("web")
public class ExtrasActivity extends AppCompatActivity implements PririlixJavascriptHelper.JavascriptListener {
    private WebView webView;
    private PririlixJavascriptHelper bridge;
    /** Whether Back goes back in the page's history (the page may say no). */
    private boolean pageCanBack = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        bridge = new PririlixJavascriptHelper(this, webView);
        bridge.setListener(this);
        webView.addJavascriptInterface(bridge, PririlixJavascriptHelper.NATIVE_METHOD_TAG);
        setContentView(webView);
        Uri data = getIntent().getData();
        String url = data != null ? data.toString() : getIntent().getStringExtra("url");
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == BankCardHelper.REQUEST_CODE_BANKCARD && resultCode == RESULT_OK) {
            bridge.recognizeBankCard();
        }
    }

    @Override
    public void onBackPressed() {
        if (pageCanBack && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCanBackChanged(boolean canBack) {
        pageCanBack = canBack;
    }

    @Override
    public void onShare(@Nullable String json) {
        new DefaultShareHelper(this).shareFromJson(json);
    }

    @Override
    public void onBackToWebDialog() {
        webView.reload();
    }
}
