package com.telvolia.android.distribution.entity;

/**
 * Holds two string fields, ids and xhwk, plus an int isclick flag that starts at 0, each with a
 * plain getter and setter.
 */
public class PrintingSortingEntity {

    private String ids;
    private String xhwk;

    public String getXhwk() {
        return xhwk;
    }

    public void setXhwk(String xhwk) {
        this.xhwk = xhwk;
    }

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    /**
     * Defaults to 0 until setIsclick changes it.
     */
    private int isclick=0;

    public int getIsclick() {
        return isclick;
    }

    public void setIsclick(int isclick) {
        this.isclick = isclick;
    }
}
