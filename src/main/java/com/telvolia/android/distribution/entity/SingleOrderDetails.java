/*
 * Describes one goods line of an order, with ERP order, name, spec, quantity, count and state
 * strings plus image and exception text. SingleOrderSubroutineAdapter shows the name, spec,
 * quantity and count fields. Two flags hold per-item UI state, isClick starting at 0 and is_add
 * starting at false.
 */
package com.telvolia.android.distribution.entity;

public class SingleOrderDetails {
    private String id;
    private String erp_order_ix;
    private String erp_goods_name;
    private String erp_goods_spec;
    private String erp_goods_qty;
    private String erp_goods_count;
    private String max_length;
    private String erp_state;
    private String exceptions;
    /**
     * A boxed Integer, so unlike isClick it stays null until set, and unboxing it to int before
     * then would throw.
     */
    private Integer cb_id;
    private String name;
    private String good_image;
    private boolean is_add;

    /**
     * Uses is_add() as the getter name rather than a get-prefixed form; it returns false until
     * setIs_add is called.
     */
    public boolean is_add() {
        return is_add;
    }

    public void setIs_add(boolean is_add) {
        this.is_add = is_add;
    }

    public String getExceptions() {
        return exceptions;
    }

    public void setExceptions(String exceptions) {
        this.exceptions = exceptions;
    }

    /**
     * Leaves every String and cb_id null, is_add false and isClick 0.
     */
    public SingleOrderDetails() {

    }

    //正在编辑的按钮状态
    private int isClick=0;

    public String getId() {
        return id;
    }

    public int getIsClick() {
        return isClick;
    }

    public void setIsClick(int isClick) {
        this.isClick = isClick;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getErp_order_ix() {
        return erp_order_ix;
    }

    public void setErp_order_ix(String erp_order_ix) {
        this.erp_order_ix = erp_order_ix;
    }

    public String getErp_goods_name() {
        return erp_goods_name;
    }

    public void setErp_goods_name(String erp_goods_name) {
        this.erp_goods_name = erp_goods_name;
    }

    public String getErp_goods_spec() {
        return erp_goods_spec;
    }

    public void setErp_goods_spec(String erp_goods_spec) {
        this.erp_goods_spec = erp_goods_spec;
    }

    public String getErp_goods_qty() {
        return erp_goods_qty;
    }

    public void setErp_goods_qty(String erp_goods_qty) {
        this.erp_goods_qty = erp_goods_qty;
    }

    public String getErp_goods_count() {
        return erp_goods_count;
    }

    public void setErp_goods_count(String erp_goods_count) {
        this.erp_goods_count = erp_goods_count;
    }

    public String getMax_length() {
        return max_length;
    }

    public void setMax_length(String max_length) {
        this.max_length = max_length;
    }

    public String getErp_state() {
        return erp_state;
    }

    public void setErp_state(String erp_state) {
        this.erp_state = erp_state;
    }

    public Integer getCb_id() {
        return cb_id;
    }

    public void setCb_id(Integer cb_id) {
        this.cb_id = cb_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGood_image() {
        return good_image;
    }

    public void setGood_image(String good_image) {
        this.good_image = good_image;
    }
}
