package com.telvolia.android.distribution.entity;

/**
 * A goods line on a ticket; named as a field type only.
 */
public class Goods {
}
