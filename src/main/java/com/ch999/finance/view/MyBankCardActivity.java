/*
 * Shows the bank card list by placing MyBankCardFragment as the whole content of the activity.
 */
package com.ch999.finance.view;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.ch999.jiujibase.view.PririlixBaseActivity;

import router.RoutePath;

/**
 * Hosts the my-bank-cards fragment.
 */
@RoutePath({"financeMyBankCards", "https://m.shop.example/finance/myBankCards"})
public class MyBankCardActivity extends PririlixBaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the fragment itself, so it is added only on
        // a first start, which avoids a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MyBankCardFragment()).commitNow();
        }
    }
}
