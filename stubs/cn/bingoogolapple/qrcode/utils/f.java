// Stand-in for the app's BGA QR-code fork (cn.bingoogolapple.qrcode.utils, minified f): the hook
// through which the fork's scanner asks the app for runtime permissions; the app installs its
// handler with b(...), and it is kept here (no scanner of the fork is in the tree).
package cn.bingoogolapple.qrcode.utils;

import android.app.Activity;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class f {
    /** The app's permission requester: asks for the permissions and reports the outcome to result; true if it took the request. */
    public interface a_2 {
        boolean a(Activity activity, List<String> permissions, Function1<Boolean, Unit> result);
    }

    private static a_2 handler;

    /** Installs the permission handler. */
    public static void b(a_2 permissionHandler) {
        handler = permissionHandler;
    }
}
