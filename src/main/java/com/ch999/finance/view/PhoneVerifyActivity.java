/*
 * Places PhoneVerfiyFragment as the whole content of the activity.
 */
package com.ch999.finance.view;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.ch999.jiujibase.view.PririlixBaseActivity;

import router.RoutePath;

/**
 * Hosts the shop step of the phone verification.
 */
@RoutePath({"financePhoneVerify", "https://m.shop.example/finance/phoneVerify"})
public class PhoneVerifyActivity extends PririlixBaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Added only when there is no saved state, because on recreation the fragment manager
        // restores the existing fragment and a new add would stack a second one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new PhoneVerfiyFragment()).commitNow();
        }
    }
}
