package com.ch999.product.view.baseview;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.ch999.product.view.fragment.ProductSearchListFragment;

/**
 * The search list as a screen of its own: the list fragment (its extras, such as "keyword" and
 * "searchType", become the fragment's arguments) under a popup layer that starts hidden.
 */
public class BaseViewSearchNewListActivity extends AppCompatActivity {
    LinearLayout popupLayout;
    protected ProductSearchListFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.setId(android.R.id.custom);
        popupLayout = new LinearLayout(this);
        popupLayout.setVisibility(View.GONE);
        setContentView(root);
        fragment = (ProductSearchListFragment) getSupportFragmentManager().findFragmentById(android.R.id.custom);
        if (fragment == null) {
            fragment = new ProductSearchListFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(android.R.id.custom, fragment).commitNow();
        }
        root.addView(popupLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void onBackPressed() {
        if (!fragment.handleBackPressed()) {
            super.onBackPressed();
        }
    }
}
