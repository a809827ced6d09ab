/*
 * Callback contract that hands a list of single-order detail entities to whatever implements it.
 */
package com.telvolia.android.distribution.utils;

import com.telvolia.android.distribution.entity.SingleOrderDetailsEntity;

import java.util.List;

public interface SingleOrderInfo {
    void SingleOrderDetailsInfo(List<SingleOrderDetailsEntity> list);
}
