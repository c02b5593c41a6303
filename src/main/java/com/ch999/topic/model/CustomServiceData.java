/*
 * Wraps the store's service staff list, given at construction and then only read, for a multi-type
 * list.
 */
package com.ch999.topic.model;

import com.ch999.jiujibase.data.StoreCustomerService;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * The store's customer-service card, item type 5: its service staff.
 */
public class CustomServiceData implements MultiItemEntity {
    private List<StoreCustomerService.Staff> data;

    public CustomServiceData(List<StoreCustomerService.Staff> data) {
        this.data = data;
    }

    public List<StoreCustomerService.Staff> getData() {
        return data;
    }

    /**
     * Type 5 must stay distinct from the other store page cards' values, 1 to 4 and 6.
     */
    @Override
    public int getItemType() {
        return 5;
    }
}
