// Stand-in for ActivityRouter's Routers (com.github.mzule.activityrouter.router), which no registry
// serves: hands a route URL to the app's own router (com.scorpio.mylib.Routers.Router), which opens
// the activity whose route annotation names it.
package com.github.mzule.activityrouter.router;

import android.content.Context;

public class Routers {
    public static final String KEY_RAW_URL = "com.github.mzule.activityrouter.router.KeyRawUrl";

    /** Opens the activity of the app whose route names the URL, through the app's router; false if none does. */
    public static boolean open(Context context, String url) {
        return com.scorpio.mylib.Routers.Router.open(context, url);
    }
}
