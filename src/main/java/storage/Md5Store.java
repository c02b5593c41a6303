package storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.EncryptUtils;

/** Flags kept under the MD5 of their key (so stored names don't reveal what they mark). */
public class Md5Store {
    private final SharedPreferences prefs;

    public Md5Store(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("md5_store", Context.MODE_PRIVATE);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(EncryptUtils.encryptMD5ToString(key), value).apply();
    }
}
