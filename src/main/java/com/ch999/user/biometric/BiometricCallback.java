package com.ch999.user.biometric;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The outcome of one biometric prompt: success with the device's biometric key, a failed match,
 * an error (code and message as the system gives them, 13 = cancelled), or a changed enrolment.
 */
public interface BiometricCallback {
    void onFailed();

    void onSucceeded(@Nullable String password);

    void onChange();

    void onError(int code, @NonNull String msg);
}
