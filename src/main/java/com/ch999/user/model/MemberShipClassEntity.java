/*
 * Wraps the partitions as a list of MembershipDivisionEntity, each carrying its own page number;
 * the list is null until setPartition is called.
 */
package com.ch999.user.model;

import java.io.Serializable;
import java.util.List;

/**
 * The partitions of the members' products.
 */
public class MemberShipClassEntity implements Serializable {
    private List<MembershipDivisionEntity> partition;

    public List<MembershipDivisionEntity> getPartition() {
        return partition;
    }

    public void setPartition(List<MembershipDivisionEntity> partition) {
        this.partition = partition;
    }
}
