package com.ch999.topic.model.iterface;

/**
 * Result sink of the city lists and the data-plan order.
 */
public interface SubmitInterFace {
    void isSucc(Object data);

    void isFail(String msg);
}
