// Stand-in for the GoBelieve IM client's PeerMessageObserver callback (com.beetle.im).
package com.beetle.im;

public interface PeerMessageObserver {
    void onPeerMessage(IMMessage msg, boolean isSyncing);

    void onPeerSecretMessage(IMMessage msg);

    void onPeerMessageACK(IMMessage msg);

    void onPeerMessageFailure(IMMessage msg);
}
