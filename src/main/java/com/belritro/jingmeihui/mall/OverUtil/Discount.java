/*
 * Holds one nullable Double discount value, with a plain getter and setter.
 */
package com.belritro.jingmeihui.mall.OverUtil;

public class Discount {
    public Double discount;

    public Double getDiscount() {
        return discount;
    }

    public void setDiscount(Double discount) {
        this.discount = discount;
    }

}
