// Stand-in for the GoBelieve IM client's RTMessageObserver callback (com.beetle.im): real-time
// (not stored) messages such as read receipts and recalls.
package com.beetle.im;

public interface RTMessageObserver {
    void onRTMessage(RTMessage rt);

    void onGroupRTMessage(RTMessage rt);
}
