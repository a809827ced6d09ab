/*
 * Callback contract that passes a list position to whatever implements it.
 */
package com.telvolia.android.distribution.utils;

public interface FillIntheInfo {
    void FillIntheInfo(int position);
}
