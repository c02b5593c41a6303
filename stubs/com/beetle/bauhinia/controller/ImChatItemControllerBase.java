// Stand-in for the app's chat item controller base in its GoBelieve IMKit fork
// (com.beetle.bauhinia.controller): keeps the record of messages whose send failed, keyed by local
// id and uuid, in memory.
package com.beetle.bauhinia.controller;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ImChatItemControllerBase {
    private static final Set<String> sendFailures = ConcurrentHashMap.newKeySet();

    private static String key(String localId, String uuid) {
        return localId + "|" + uuid;
    }

    /** Records that the message with this local id and uuid failed to send. */
    public static void addSendFail(String localId, String uuid) {
        sendFailures.add(key(localId, uuid));
    }

    /** Drops the send-failure record of this local id and uuid; true if there was one. */
    public static boolean checkAndRemoveSendFail(String localId, String uuid) {
        return sendFailures.remove(key(localId, uuid));
    }
}
