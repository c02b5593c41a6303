package com.ch999.jiujibase.view;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import router.RoutePath;
import toast.ToastHelper;

/**
 * The account check a reply with code 1003 ("需要账号验证") asks for: the slide check; a finished
 * slide verifies and closes the page; a cancelled check closes it with RESULT_CANCELED.
 */
@RoutePath("safeVerify")
public class SafeVerifyActivity extends FragmentActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SwipeCaptchaDialog check;
        if (savedInstanceState != null) {
            check = (SwipeCaptchaDialog) getSupportFragmentManager()
                    .findFragmentByTag(SwipeCaptchaDialog.class.getName());
            if (check == null) {
                return;
            }
        } else {
            check = SwipeCaptchaDialog.newInstance();
        }
        check.setOnVerifiedListener(() -> {
            ToastHelper.show(this, "验证成功");
            setResult(RESULT_OK);
            finish();
        });
        check.setOnCancelListener(() -> {
            setResult(RESULT_CANCELED);
            finish();
        });
        if (savedInstanceState == null) {
            check.show(getSupportFragmentManager(), SwipeCaptchaDialog.class.getName());
        }
    }
}
