// Stand-in for the GoBelieve IM client's RoomMessageObserver callback (com.beetle.im).
package com.beetle.im;

public interface RoomMessageObserver {
    void onRoomMessage(RoomMessage rm);
}
