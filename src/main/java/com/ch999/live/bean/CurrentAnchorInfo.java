package com.ch999.live.bean;

/**
 * The anchor now on air in a room (refreshAnchorInfo): portrait and nickname.
 */
public class CurrentAnchorInfo {
    private String portrait;
    private String nick;

    public String getPortrait() {
        return portrait;
    }

    public String getNick() {
        return nick;
    }
}
