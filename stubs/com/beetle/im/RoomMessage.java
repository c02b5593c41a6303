// Stand-in for the GoBelieve IM client's RoomMessage (com.beetle.im): sender, receiver and the raw
// JSON content.
package com.beetle.im;

public class RoomMessage {
    public long sender;
    public long receiver;
    public String content;
}
