/*
 * A plain holder of an area's numeric id and its name, with a getter and setter for each; a new
 * instance has id 0 and a null name.
 */
package com.ch999.home.model.bean;

/** Area id of a location (legacy handler). */
public class AreaIdData {
    private int areaId;
    private String areaName;

    public int getAreaId() {
        return areaId;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }
}
