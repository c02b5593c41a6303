package com.ch999.topic.model.iterface;

/**
 * Result sink of the location lookups and the top-up order.
 */
public interface TopicLocatInterface {
    void succs(Object data);

    void fail(String msg);
}
