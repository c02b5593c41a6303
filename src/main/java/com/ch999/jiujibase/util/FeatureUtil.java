package com.ch999.jiujibase.util;

import config.AgreementPreferences;

/** Server-side features the app may switch to: the second version of the recommend feed. */
public class FeatureUtil {
    public static final String KEY_RECOMMEND_V2 = "feature_recommend_v2";

    public static boolean useRecommendV2() {
        return AgreementPreferences.getBoolean(KEY_RECOMMEND_V2, false);
    }
}
