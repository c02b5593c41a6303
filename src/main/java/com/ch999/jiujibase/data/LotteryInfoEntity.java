package com.ch999.jiujibase.data;

import java.io.Serializable;

/**
 * The share answer of a lottery: the prompt to show (empty when there is none) and the share link.
 */
public class LotteryInfoEntity implements Serializable {
    private String prompt;
    private String link;

    public String getPrompt() {
        return prompt;
    }

    public String getLink() {
        return link;
    }
}
