package toast;

import android.content.Context;

/** The app's toast under another name: {@link ToastHelper}. */
public final class ToastUtil {
    private ToastUtil() {
    }

    public static void show(String msg) {
        ToastHelper.show(msg);
    }

    public static void show(Context context, String msg) {
        ToastHelper.show(context, msg);
    }
}
