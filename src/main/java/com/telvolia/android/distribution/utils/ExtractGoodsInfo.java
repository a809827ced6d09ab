package com.telvolia.android.distribution.utils;

import com.telvolia.android.distribution.entity.SingleOrderDetailsEntity;

import java.util.List;

/**
 * What the task list reports to its screen: a group chosen as a whole, or the orders ticked in a
 * group.
 */
public interface ExtractGoodsInfo {
    void SendExtractGoodsInfo(List<SingleOrderDetailsEntity> list, int mPosition, Boolean bl);

    void SingleOrderDetailsInfo(List<SingleOrderDetailsEntity> singleList, int mPosition, Boolean bl);
}
