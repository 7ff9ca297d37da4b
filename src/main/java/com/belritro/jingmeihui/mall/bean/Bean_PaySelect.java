/*
 * Holds one pay-type label, set in the constructor and read through getDiscount by
 * Adapter_PaySelect's rows.
 */
package com.belritro.jingmeihui.mall.bean;

/**
 * One pay type a shop can choose when it makes an order; the label is kept under discount.
 */
public class Bean_PaySelect {

    private String discount;

    public Bean_PaySelect(String discount) {
        this.discount = discount;
    }

    public String getDiscount() {
        return discount;
    }
}
