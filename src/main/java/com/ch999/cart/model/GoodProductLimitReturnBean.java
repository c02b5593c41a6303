/*
 * Holds a content text, a rule title with its rule link, and a black flag as plain serializable
 * fields; the getters and setters store and return values unchanged.
 */
package com.ch999.cart.model;

import java.io.Serializable;

public class GoodProductLimitReturnBean implements Serializable {
    private String content;
    private String ruleTitle;
    private String ruleLink;
    /**
     * Defaults to false until setBlack(true) runs.
     */
    private boolean black;

    public String getContent() {
        return content;
    }

    public String getRuleTitle() {
        return ruleTitle;
    }

    public String getRuleLink() {
        return ruleLink;
    }

    public boolean isBlack() {
        return black;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setRuleTitle(String ruleTitle) {
        this.ruleTitle = ruleTitle;
    }

    public void setRuleLink(String ruleLink) {
        this.ruleLink = ruleLink;
    }

    public void setBlack(boolean black) {
        this.black = black;
    }
}
