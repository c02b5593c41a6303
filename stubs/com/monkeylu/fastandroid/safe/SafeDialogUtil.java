// Stand-in for fastandroid's Kotlin SafeDialogUtil (com.monkeylu.fastandroid.safe), which no
// registry serves, in the three forms the app's Java calls it: SafeDialogUtil.INSTANCE,
// SafeDialogUtil.instance and SafeDialogUtil.Companion, all one object whose show/dismiss do what
// the static dialog.SafeDialogUtil does.
package com.monkeylu.fastandroid.safe;

import android.app.Dialog;

public final class SafeDialogUtil {
    public static final SafeDialogUtil INSTANCE = new SafeDialogUtil();
    public static final SafeDialogUtil instance = INSTANCE;
    public static final SafeDialogUtil Companion = INSTANCE;

    private SafeDialogUtil() {
    }

    public void show(Dialog dialog) {
        com.monkeylu.fastandroid.safe.dialog.SafeDialogUtil.show(dialog);
    }

    public void dismiss(Dialog dialog) {
        com.monkeylu.fastandroid.safe.dialog.SafeDialogUtil.dismiss(dialog);
    }
}
