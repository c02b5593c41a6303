// Stand-in for Tencent LiteAVSDK's TXLivePlayConfig (com.tencent.rtmp): the player's cache settings,
// kept as set (no stream is decoded here, see TXLivePlayer).
package com.tencent.rtmp;

public class TXLivePlayConfig {
    private boolean autoAdjustCacheTime = true;
    private float minAutoAdjustCacheTime = 1f;
    private float maxAutoAdjustCacheTime = 5f;

    public void setAutoAdjustCacheTime(boolean bAuto) {
        this.autoAdjustCacheTime = bAuto;
    }

    public void setMinAutoAdjustCacheTime(float time) {
        this.minAutoAdjustCacheTime = time;
    }

    public void setMaxAutoAdjustCacheTime(float time) {
        this.maxAutoAdjustCacheTime = time;
    }
}
