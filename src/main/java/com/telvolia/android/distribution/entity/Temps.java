package com.telvolia.android.distribution.entity;

import java.io.Serializable;

/**
 * Wraps one temp_detail string in a class that implements Serializable.
 */
public class Temps implements Serializable{
    private String temp_detail;

    public String getTemp_detail() {
        return temp_detail;
    }

    public void setTemp_detail(String temp_detail) {
        this.temp_detail = temp_detail;
    }
}
