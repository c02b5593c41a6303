package store;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import config.AgreementPreferences;

/**
 * The store the app is local to (the one nearest the located city, or the one chosen): its id is
 * sent with store-scoped requests as localStoreId. config.StoreIdHelper and common.StoreIdHelper
 * are this helper under other names.
 */
public final class StoreIdHelper {
    public static final String KEY_LOCAL_STORE_ID = "localStoreId";

    private StoreIdHelper() {
    }

    /** Whether someone is signed in (the home tab reloads when this changes). */
    public static boolean isLoggedIn() {
        return com.ch999.jiujibase.util.AppConfigUtils.isLogin();
    }

    /** The local store's id, or "" when none is set. */
    public static String getLocalStoreId() {
        return AgreementPreferences.getString(KEY_LOCAL_STORE_ID, "");
    }

    /** Keeps the store's id (its "id" field) as the local store; a null store clears it. */
    public static void saveStore(Context context, Object store) {
        String id = null;
        if (store != null) {
            JsonElement tree = new Gson().toJsonTree(store);
            if (tree.isJsonObject()) {
                JsonObject o = tree.getAsJsonObject();
                JsonElement v = o.has("id") ? o.get("id") : o.get("storeId");
                if (v != null && !v.isJsonNull()) id = v.getAsString();
            }
        }
        if (id == null || id.isEmpty()) {
            AgreementPreferences.remove(KEY_LOCAL_STORE_ID);
        } else {
            AgreementPreferences.putString(KEY_LOCAL_STORE_ID, id);
        }
    }
}
