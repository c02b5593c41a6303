/*
 * Wraps one list of TopicCommData entries; the setter stores it and the getter returns that same
 * list.
 */
package com.ch999.topic.model;

import java.io.Serializable;
import java.util.List;

/**
 * One page of topics.
 */
public class TopicUnusualToCampData implements Serializable {
    private List<TopicCommData> list;

    public List<TopicCommData> getList() {
        return list;
    }

    public void setList(List<TopicCommData> list) {
        this.list = list;
    }
}
