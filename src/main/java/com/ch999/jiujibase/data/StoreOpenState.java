package com.ch999.jiujibase.data;

import android.text.TextUtils;

/** A store's open state (e.g. open / closing soon) with its tag colour and opening hours. */
public class StoreOpenState {
    public String statusText;
    public String statusColor;
    public String openTime;

    public boolean isDataEmpty() {
        return TextUtils.isEmpty(statusText) && TextUtils.isEmpty(openTime);
    }
}
