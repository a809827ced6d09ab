package com.telvolia.android.distribution.entity;

import java.util.List;

/**
 * One order: its number, its fast-order text and its goods lines.
 */
public class SingleOrderDetailsEntity {
    private String erp_order_num;
    private String erp_is_fast;
    private List<SingleOrderDetails> order_goods;

    public String getErp_order_num() {
        return erp_order_num;
    }

    public String getErp_is_fast() {
        return erp_is_fast;
    }

    public List<SingleOrderDetails> getOrder_goods() {
        return order_goods;
    }
}
