package com.telvolia.android.distribution.entity;

import java.util.List;

/**
 * One group of orders; select_click marks a group that has been expanded.
 */
public class ExtractGoodsEntity {
    private List<SingleOrderDetailsEntity> content;
    private boolean select_click;

    public List<SingleOrderDetailsEntity> getContent() {
        return content;
    }

    public void setSelect_click(boolean select_click) {
        this.select_click = select_click;
    }
}
