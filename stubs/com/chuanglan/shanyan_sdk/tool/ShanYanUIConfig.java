// Stand-in for the chuanglan shanyan one-key login SDK's auth-page look (com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig):
// the custom views placed on the page.
package com.chuanglan.shanyan_sdk.tool;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ShanYanUIConfig {
    private final List<View> customViews = new ArrayList<>();

    public List<View> getCustomViews() {
        return customViews;
    }
}
