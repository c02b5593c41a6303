package com.ch999.order.model;

import java.io.Serializable;
import java.util.List;

/** The legacy logistics log of a waybill. */
public class WuliuLogs implements Serializable {
    private List<String> logs;

    public List<String> getLogs() {
        return logs;
    }
}
