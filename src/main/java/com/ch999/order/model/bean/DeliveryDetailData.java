package com.ch999.order.model.bean;

import java.io.Serializable;
import java.util.List;

/** An order's logistics (order/logistics/v2): the carrier, the number and its traces. */
public class DeliveryDetailData implements Serializable {
    private String company;
    private String number;
    private List<String> traces;

    public String getCompany() {
        return company;
    }

    public String getNumber() {
        return number;
    }

    public List<String> getTraces() {
        return traces;
    }
}
