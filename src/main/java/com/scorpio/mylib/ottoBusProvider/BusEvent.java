package com.scorpio.mylib.ottoBusProvider;

/**
 * The event posted on {@link BusProvider}: an action code that subscribers switch on, plus an
 * optional text (content) and payloads (object, data).
 */
public class BusEvent {
    private int action;
    private String content;
    private Object object;
    private Object data;

    public BusEvent() {
    }

    public BusEvent(int action) {
        this.action = action;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "BusEvent{action=" + action + ", content=" + content + ", object=" + object + ", data=" + data + "}";
    }
}
