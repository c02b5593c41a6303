// Stand-in for the GoBelieve IM client's RTMessage (com.beetle.im): sender, receiver and the raw
// JSON content.
package com.beetle.im;

public class RTMessage {
    public long sender;
    public long receiver;
    public String content;
}
