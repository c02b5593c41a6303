// Stand-in for the GoBelieve IM client's IMMessage (com.beetle.im): a peer or group message as it
// comes off the wire, its content the raw JSON string.
package com.beetle.im;

public class IMMessage {
    public long sender;
    public long receiver;
    public int timestamp;
    public long msgLocalID;
    public String content;

    @Override
    public String toString() {
        return "IMMessage{sender=" + sender + ", receiver=" + receiver + ", content=" + content + "}";
    }
}
