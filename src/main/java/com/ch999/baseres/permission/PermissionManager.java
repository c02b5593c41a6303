package com.ch999.baseres.permission;

import android.app.Activity;

/**
 * The permission requester under the name the home screen uses: request(code, callback) asks for
 * the permissions registered under that code.
 */
public class PermissionManager extends PermissionHelper {

    public PermissionManager(Activity activity) {
        super(activity);
    }
}
