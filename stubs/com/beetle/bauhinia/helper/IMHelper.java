// Stand-in for the app's IM helper in its GoBelieve IMKit fork (com.beetle.bauhinia.helper): the log
// tag and the messages that arrived while offline messages were syncing.
package com.beetle.bauhinia.helper;

import com.beetle.bauhinia.db.IMessage;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class IMHelper {
    public static final String IMOA_LOG_TAG = "IMOA";

    /** Filled while IMService syncs; read and handled once syncing ends. */
    public static final List<IMessage> offlineMessage = new CopyOnWriteArrayList<>();
}
