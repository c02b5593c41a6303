// Stand-in for a class of the app's ActivityRouter fork (com.github.mzule.activityrouter.router,
// minified a0_2): the intent-extra keys a routed activity reads.
package com.github.mzule.activityrouter.router;

public class a0_2 {
    /** The raw route URL the activity was opened with (Routers.KEY_RAW_URL). */
    public static final String a = Routers.KEY_RAW_URL;
    /** Where the jump came from, handed on to the page opened. */
    public static final String b = "com.github.mzule.activityrouter.router.KeyJumpFrom";
}
