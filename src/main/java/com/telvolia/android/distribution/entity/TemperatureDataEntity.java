/*
 * Holds the text fields of one temperature record: printing time, refrigerated goods, equipment
 * number, start and end time, and customer. Each field is a String with a plain getter and setter.
 */
package com.telvolia.android.distribution.entity;

public class TemperatureDataEntity {
    private String Printing_time;
    private String refrigerated_goods;
    private String equipment_number;
    private String end_time;
    private String start_time;

    public String getPrinting_time() {
        return Printing_time;
    }

    public void setPrinting_time(String printing_time) {
        // Assigned without this, which works because the parameter's lower-case name differs from
        // the field Printing_time.
        Printing_time = printing_time;
    }

    public String getRefrigerated_goods() {
        return refrigerated_goods;
    }

    public void setRefrigerated_goods(String refrigerated_goods) {
        this.refrigerated_goods = refrigerated_goods;
    }

    public String getEquipment_number() {
        return equipment_number;
    }

    public void setEquipment_number(String equipment_number) {
        this.equipment_number = equipment_number;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getCustomer() {
        return customer;
    }

    public void setCustomer(String customer) {
        this.customer = customer;
    }

    /**
     * Declared after its accessors, and like the other fields it stays null until set.
     */
    private String customer;
}
