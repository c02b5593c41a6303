package com.ch999.commonModel;

import java.io.Serializable;
import java.util.List;

/**
 * One node of the area tree (province, city or county) with its children.
 */
public class ProvinceData implements Serializable {
    private int id;
    private String name;
    private List<ProvinceData> children;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<ProvinceData> getChildren() {
        return children;
    }
}
