package com.telvolia.android.distribution.entity;

import java.util.List;

/**
 * The driver's delivery tasks: name, plate number and the groups of orders.
 */
public class ExtractGoodsEntityList {
    private String name;
    private String plateNumber;
    private List<ExtractGoodsEntity> orderlist;

    public String getName() {
        return name;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public List<ExtractGoodsEntity> getOrderlist() {
        return orderlist;
    }
}
