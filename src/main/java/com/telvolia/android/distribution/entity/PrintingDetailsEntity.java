package com.telvolia.android.distribution.entity;

/**
 * A row of the printing details; named as a field type only.
 */
public class PrintingDetailsEntity {
}
