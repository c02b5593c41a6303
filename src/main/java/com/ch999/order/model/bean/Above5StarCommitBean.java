package com.ch999.order.model.bean;

import java.io.Serializable;

/** A staff evaluation above five stars as it is committed. */
public class Above5StarCommitBean implements Serializable {
    private int staffId;
    private int score;
    private String content;

    public int getStaffId() {
        return staffId;
    }

    public int getScore() {
        return score;
    }

    public String getContent() {
        return content;
    }
}
