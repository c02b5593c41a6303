package com.ch999.product.data;


/** Why others chose a product, with the vote counts. */
public class ProSelectReasonBean {
    public String ppid;
    public VoteStatistics voteStatistics;

    public static class VoteStatistics {
        public int agree;
        public int disagree;
    }
}
