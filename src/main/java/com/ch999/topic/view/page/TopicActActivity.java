/*
 * Opens TopicActFragment full-screen for the categoryId extra, which TopicActivity passes when a
 * category is tapped.
 */
package com.ch999.topic.view.page;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.ch999.jiujibase.view.PririlixBaseActivity;
import com.ch999.topic.view.fragment.TopicActFragment;

import router.RoutePath;

/**
 * Hosts the products of an activity category.
 */
@RoutePath(value = "topicAct", stringParams = "categoryId")
public class TopicActActivity extends PririlixBaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a recreation the fragment manager restores the fragment itself, so it is added
        // only on the first creation to avoid a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, TopicActFragment.newInstance(getIntent().getStringExtra("categoryId")))
                    .commit();
        }
    }
}
