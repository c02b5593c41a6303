// Stand-in for fastandroid's dialog SafeDialogUtil under its minified name (package
// com.monkeylu.fastandroid.safe.a_2, class c): g shows, e dismisses, safely.
package com.monkeylu.fastandroid.safe.a_2;

import android.app.Dialog;

import com.monkeylu.fastandroid.safe.dialog.SafeDialogUtil;

public class c {
    /** show */
    public static void g(Dialog dialog) {
        SafeDialogUtil.show(dialog);
    }

    /** dismiss */
    public static void e(Dialog dialog) {
        SafeDialogUtil.dismiss(dialog);
    }
}
