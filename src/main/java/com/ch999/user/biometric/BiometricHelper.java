package com.ch999.user.biometric;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.hardware.biometrics.BiometricManager;
import android.hardware.biometrics.BiometricPrompt;
import android.os.Build;
import android.os.CancellationSignal;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.ch999.commonUI.ToastUtil;

import java.security.SecureRandom;

/**
 * Biometric sign-in through the system's BiometricPrompt (Android 10+). A successful match hands
 * over this device's biometric key (random, made once, kept in the app's settings as hex), which
 * the server stores as the user's biometric credential.
 */
public final class BiometricHelper {
    private static final String KEY = "biometricKey";
    /** Error code reported when the prompt's negative (cancel) button is tapped. */
    private static final int ERROR_NEGATIVE_BUTTON = 13;

    private BiometricHelper() {
    }

    /** Whether the device has biometric hardware at all. */
    public static boolean isSupported() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return false;
        }
        int state = manager(Utils.getApp()).canAuthenticate();
        return state != BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE
                && state != BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE;
    }

    /** Whether a biometric is enrolled and usable now; with showTip the reason it is not is shown. */
    public static boolean checkAvailable(Context context, boolean showTip) {
        int state = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                ? BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE : manager(context).canAuthenticate();
        if (state == BiometricManager.BIOMETRIC_SUCCESS) {
            return true;
        }
        if (showTip) {
            ToastUtil.showWarning(context, state == BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED
                    ? "请先在系统设置中录入指纹或面容" : "当前设备不支持生物识别");
        }
        return false;
    }

    /** Shows the prompt; forLogin only changes its title. */
    public static void authenticate(boolean forLogin, Activity activity, BiometricCallback callback) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            callback.onError(BiometricPrompt.BIOMETRIC_ERROR_HW_NOT_PRESENT, "当前设备不支持生物识别");
            return;
        }
        BiometricPrompt prompt = new BiometricPrompt.Builder(activity)
                .setTitle(forLogin ? "生物识别登录" : "验证生物识别")
                .setNegativeButton("取消", activity.getMainExecutor(), (DialogInterface dialog, int which) ->
                        callback.onError(ERROR_NEGATIVE_BUTTON, "取消"))
                .build();
        prompt.authenticate(new CancellationSignal(), activity.getMainExecutor(), new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                callback.onError(errorCode, errString == null ? "" : errString.toString());
            }

            @Override
            public void onAuthenticationFailed() {
                callback.onFailed();
            }

            @Override
            public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                callback.onSucceeded(deviceKey());
            }
        });
    }

    private static BiometricManager manager(Context context) {
        return context.getSystemService(BiometricManager.class);
    }

    private static String deviceKey() {
        String key = SPUtils.getInstance().getString(KEY, "");
        if (key.isEmpty()) {
            byte[] bytes = new byte[16];
            new SecureRandom().nextBytes(bytes);
            key = EncryptionKt.bytesToHexString(bytes);
            SPUtils.getInstance().put(KEY, key);
        }
        return key;
    }
}
