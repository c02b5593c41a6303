/*
 * Shows a page where the signed-in user confirms a login to the app's PC client, then sends that
 * confirmation to the server. onCreate binds the views and calls setUp. setUp copies the query
 * parameters of the URI in the launching intent into params, then asks loginApi for page content
 * that may replace the default title, texts, image and button labels. Tapping login sends params
 * through confirmLogin, and the submitting flag blocks a second request until a callback clears
 * it. Success shows a dialog that posts a bus event and closes the page, and every onResume checks
 * for a stored user id.
 */
package com.ch999.user.authorization;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cc.c_2;

import com.ch999.View.LoadingDialog;
import com.ch999.View.MDToolbar;
import com.ch999.commonUI.ConfirmDialog;
import com.ch999.commonUI.ToastUtil;
import com.ch999.jiujibase.data.BaseInfo;
import com.ch999.jiujibase.util.ActivityJsonCallback;
import com.ch999.jiujibase.view.PririlixBaseActivity;
import com.ch999.user.R;
import com.ch999.user.authorization.model.ScanningBackgroundData;
import com.github.mzule.activityrouter.router.a0_2;
import com.scorpio.baselib.http.callback.ResponseSerializer;
import com.scorpio.mylib.Tools.StringUtil;
import com.scorpio.mylib.ottoBusProvider.BusEvent;
import com.scorpio.mylib.ottoBusProvider.BusProvider;
import com.scorpio.mylib.utils.ImageLoader;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@c_2(value = {"https://m.9ji.com/account/pc-login"})
public class AuthorizationLoginActivity extends PririlixBaseActivity implements View.OnClickListener {

    // Set to this activity in onCreate before setUp runs, because setUp builds the loading dialog
    // and both requests with it.
    private Context activityContext;
    // Query parameters of the launching URI, one entry per name. They are sent unchanged with
    // confirmLogin, and the map stays empty if the URI could not be read.
    private Map<String, String> params = new HashMap<>();
    private control.AuthorizationControl loginApi;
    // True from the moment a confirm request is sent until its success or error callback runs.
    // submitLogin returns early while it is set, so repeated taps send one request.
    private boolean submitting;
    private LoadingDialog loadingDialog;
    private MDToolbar toolbar;
    private TextView hintText;
    private Button loginButton;
    private Button cancelButton;
    private ImageView invalidImage;
    private TextView explainText;
    // Lets checkLoginState tell the resume that follows onCreate apart from later resumes.
    private boolean firstResume = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewById. The views must exist before setUp, whose
        // background request ends in bindData writing to them.
        setContentView(R.layout.activity_authorization_login);
        activityContext = this;
        findViewById();
        setUp();
    }

    @Override
    public void findViewById() {
        toolbar = findViewById(R.id.toolbar);
        // Only the left action is handled, and it just finishes the page.
        toolbar.getRightTitleView().setVisibility(View.GONE);
        toolbar.setMainTitle("登录确认");
        toolbar.setOnMenuClickListener(new MDToolbar.OnMenuClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {

            }
        });
        hintText = findViewById(R.id.tv_delivery_speed);
        loginButton = findViewById(R.id.btn_user_login);
        loginButton.setOnClickListener(this);
        cancelButton = findViewById(R.id.btn_user_cancel_login);
        cancelButton.setOnClickListener(this);
        invalidImage = findViewById(R.id.iv_invalid);
        explainText = findViewById(R.id.tv_explain);
        // Default heading shown until bindData replaces it with the server's head content.
        hintText.setText("登录" + context.getString(R.string.app_name) + "PC端");
    }

    @Override
    public void refreshView() {

    }

    @Override
    public void onClick(View v) {
        // Both buttons share this listener, and the action is chosen by view id, not by the labels
        // bindData may set.
        int id = v.getId();
        if (id == R.id.btn_user_login) {
            submitLogin();
        } else if (id == R.id.btn_user_cancel_login) {
            finish();
        }
    }

    @Override
    public void setUp() {
        loginApi = new control.AuthorizationControl();
        loadingDialog = new LoadingDialog(activityContext);
        try {
            // Collect the query parameters of the routed URI for the login request.
            Uri uri = Uri.parse(getIntent().getStringExtra(a0_2.a));
            // Uri.getQueryParameterNames throws UnsupportedOperationException for an opaque URI,
            // so an empty set is used instead and params stays empty.
            Set<String> params = uri.isHierarchical() ? uri.getQueryParameterNames() : new HashSet<String>();
            for (String key : params) {
                // For a repeated name only the first value is kept, e.g. the query "?k=1&k=2"
                // stores k=1.
                String value = uri.getQueryParameter(key);
                this.params.put(key, value);
            }
        } catch (Exception e) {
            // A failure while reading the URI is only logged. The page still loads its background,
            // and confirmLogin later sends whatever params holds.
            e.printStackTrace();
        }
        loadBackground();
    }

    private void submitLogin() {
        if (submitting) {
            return;
        }
        submitting = true;
        loadingDialog.show();
        loginApi.confirmLogin(activityContext, params, new ActivityJsonCallback<String>(activityContext, new ResponseSerializer()) {
            @Override
            public void onSucc(@NotNull Object response, @Nullable String hintMsg, @Nullable String start, int end) {
                // The flag is cleared first in both callbacks so the user can tap login again once
                // a response has arrived.
                submitting = false;
                loadingDialog.dismiss();
                // Confirming this dialog is the step that posts event 10112 to BusProvider
                // subscribers and closes the page.
                ConfirmDialog confirmDialog = ToastUtil.showConfirmDialog(activityContext, "温馨提示", "登录成功", "确定", false, (dialog, which) ->
                        {
                            BusEvent authority = new BusEvent(10112);
                            BusProvider.getInstance().post(authority);
                            AuthorizationLoginActivity.this.finish();
                        }
                );
                if (confirmDialog != null) {
                    Dialog dialog = confirmDialog.getDialog();
                    // Back press and outside taps are disabled, so the page cannot be left through
                    // this dialog without the event being posted.
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                }
            }

            @Override
            public void onError(@NotNull Call call, @NotNull Exception e, int code) {
                submitting = false;
                loadingDialog.dismiss();
                // On failure the page stays open with params unchanged, so the login button can
                // resend the same request.
                ToastUtil.showToast(activityContext, e.getMessage());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the one right after onCreate.
        checkLoginState();
    }

    // The first resume triggers a login check; a later resume still without a user closes the page.
    private void checkLoginState() {
        String userId = BaseInfo.getInstance(context).getInfo().getUserId();
        if (firstResume) {
            firstResume = false;
            if (StringUtil.isEmpty(userId)) {
                // The check result goes to onLoginChecked, which does nothing with it. The page is
                // instead closed on a later resume if the user id is still empty.
                BaseInfo.getInstance(activityContext).checkLogin().subscribe(AuthorizationLoginActivity::onLoginChecked);
            }
        } else {
            if (StringUtil.isEmpty(userId)) {
                finish();
            }
        }
    }

    private static void onLoginChecked(Boolean hasLogin) {

    }

    private void loadBackground() {
        // Errors are ignored, so the layout keeps its default title and heading and both buttons
        // stay visible.
        loginApi.getScanningBackground(activityContext, new ActivityJsonCallback<ScanningBackgroundData>(activityContext, new ResponseSerializer()) {
            @Override
            public void onSucc(@NotNull Object response, @Nullable String hintMsg, @Nullable String start, int end) {
                ScanningBackgroundData data = (ScanningBackgroundData) response;
                bindData(data);
            }

            @Override
            public void onError(@NotNull Call call, @NotNull Exception e, int code) {

            }
        });
    }

    private void bindData(ScanningBackgroundData data) {
        // A null response leaves every default in place.
        if (data != null) {
            hintText.setText(data.getHeadContent());
            toolbar.setMainTitle(data.getTitle());
            ImageLoader.loadImage(data.getImagePath(), invalidImage);
            explainText.setText(data.getExplain());
            List<ScanningBackgroundData.BtnsBean> btns = data.getBtns();
            // The button list decides the layout. Null or empty hides both buttons, and one entry
            // shows only login with that entry's text. Two or more show both buttons using entries
            // 0 and 1, e.g. three entries label login with the first and cancel with the second
            // and ignore the third.
            if (btns != null && btns.size() >= 1) {
                if (btns.size() < 2) {
                    cancelButton.setVisibility(View.GONE);
                    loginButton.setVisibility(View.VISIBLE);
                    ScanningBackgroundData.BtnsBean login = btns.get(0);
                    loginButton.setText(login.getText());
                } else {
                    cancelButton.setVisibility(View.VISIBLE);
                    loginButton.setVisibility(View.VISIBLE);
                    ScanningBackgroundData.BtnsBean login = btns.get(0);
                    ScanningBackgroundData.BtnsBean cancel = btns.get(1);
                    loginButton.setText(login.getText());
                    cancelButton.setText(cancel.getText());
                }
            } else {
                cancelButton.setVisibility(View.GONE);
                loginButton.setVisibility(View.GONE);
            }
        }
    }
}
