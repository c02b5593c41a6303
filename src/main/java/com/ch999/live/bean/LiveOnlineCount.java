package com.ch999.live.bean;

/**
 * A room's viewer count and its like count (fakeCount).
 */
public class LiveOnlineCount {
    private int onlineCount;
    private int fakeCount;

    public int getOnlineCount() {
        return onlineCount;
    }

    public int getFakeCount() {
        return fakeCount;
    }
}
