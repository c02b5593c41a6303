/*
 * Keeps page-lifecycle, click and order-process events in one shared in-memory list. Every public
 * method builds its event through record(), which stores a type, a name, the current time and
 * optional params as a map. getEvents() hands back a copy of that list.
 */
package com.ch999.statistics;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the analytics service, which can't be had here: page and click events are kept in
 * memory, newest last, where a debug screen or a test can read them.
 */
public class Statistics {
    private static final Statistics INSTANCE = new Statistics();
    private final List<Map<String, Object>> events = Collections.synchronizedList(new ArrayList<>());

    public static Statistics getInstance() {
        return INSTANCE;
    }

    private void record(String type, String name, Map<String, ?> params) {
        Map<String, Object> event = new HashMap<>();
        event.put("type", type);
        event.put("name", name);
        event.put("time", System.currentTimeMillis());
        // The params are copied, so later changes to the caller's map leave the stored event as it
        // was; when params is null the event has no "params" key at all.
        if (params != null) event.put("params", new HashMap<>(params));
        events.add(event);
    }

    public void onCreate(Activity activity) {
        record("pageCreate", activity.getClass().getName(), null);
    }

    public void onRestart(Activity activity) {
        record("pageRestart", activity.getClass().getName(), null);
    }

    public void onStop(Activity activity) {
        record("pageStop", activity.getClass().getName(), null);
    }

    public void recordClickView(Context context, String name) {
        record("click", name, null);
    }

    public void recordClickView(Context context, String name, Map<String, ?> params) {
        record("click", name, params);
    }

    public void recordOrderProcess(Class<?> page, Map<String, ?> params) {
        record("orderProcess", page.getName(), params);
    }

    public void recordOrderProcessEvent(Context context, String name, String id, Map<String, ?> params) {
        Map<String, Object> all = new HashMap<>();
        if (params != null) all.putAll(params);
        // The id is put after the caller's params, so it replaces any "id" entry those params
        // carried.
        all.put("id", id);
        record("orderProcessEvent", name, all);
    }

    /** The events recorded so far, oldest first. */
    public List<Map<String, Object>> getEvents() {
        // The list is copied, so the caller gets a snapshot that events recorded later don't
        // change.
        return new ArrayList<>(events);
    }
}
