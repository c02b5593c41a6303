package com.ch999.jiujibase.util;

import android.content.Context;

import com.google.gson.Gson;

import java.util.List;

import config.AgreementPreferences;

/**
 * The ppids of the products that are templates (served as a list and kept as JSON).
 */
public class TemplatePpidUtils {
    public static final String KEY_TEMPLATE_PPIDS = "templatePpidList";

    /** Keeps list in place of the stored one; a null list clears it. */
    public static void saveTemplatePpidList(Context context, List<String> list) {
        if (list == null) {
            AgreementPreferences.remove(KEY_TEMPLATE_PPIDS);
        } else {
            AgreementPreferences.putString(KEY_TEMPLATE_PPIDS, new Gson().toJson(list));
        }
    }
}
