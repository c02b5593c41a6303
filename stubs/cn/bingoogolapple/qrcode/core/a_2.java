// Stand-in for the app's BGA QR-code fork (cn.bingoogolapple.qrcode.core, minified a_2; upstream
// BGAQRCodeUtil): e(String) logs a message of the QR-code module.
package cn.bingoogolapple.qrcode.core;

import android.util.Log;

public class a_2 {
    public static void e(String msg) {
        Log.e("BGAQRCode", String.valueOf(msg));
    }
}
