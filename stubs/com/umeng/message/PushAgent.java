// Stand-in for Umeng push's PushAgent (com.umeng.message), whose SDK loads native libraries and
// keeps a connection to Umeng's push servers. No push arrives here; the agent only records that
// the app started.
package com.umeng.message;

import android.content.Context;

public class PushAgent {
    private static PushAgent instance;
    private boolean started;

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    /** Counts the app's start for push statistics; here it only marks the agent started. */
    public void onAppStart() {
        started = true;
    }
}
