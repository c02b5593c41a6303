package com.ch999.live.bean;

/**
 * The outcome of a lottery draw: whether it won, the prize and the text to show.
 */
public class LiveLotteryResultBean {
    private boolean win;
    private String prizeName;
    private String text;

    public boolean isWin() {
        return win;
    }

    public String getPrizeName() {
        return prizeName;
    }

    public String getText() {
        return text;
    }
}
