package toast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.blankj.utilcode.util.Utils;

/**
 * Short toasts, shown on the main thread; an empty message shows nothing. ToastUtil, ToastUtils,
 * ToastUtils2 and com.ch999.lib.tools.base.util.ToastHelper are this same toast under other names.
 */
public final class ToastHelper {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ToastHelper() {
    }

    public static void show(String msg) {
        show(Utils.getApp(), msg);
    }

    public static void show(Context context, String msg) {
        if (TextUtils.isEmpty(msg)) return;
        final Context app = context != null ? context.getApplicationContext() : Utils.getApp();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(app, msg, Toast.LENGTH_SHORT).show();
        } else {
            MAIN.post(() -> Toast.makeText(app, msg, Toast.LENGTH_SHORT).show());
        }
    }
}
