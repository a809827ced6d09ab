/*
 * Callback contract that passes a list position to whatever implements it.
 */
package com.telvolia.android.distribution.utils;

public interface StateInfo {
    void StateInfo(int position);
}
