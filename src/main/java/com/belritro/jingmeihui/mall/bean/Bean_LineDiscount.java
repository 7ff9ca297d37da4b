/*
 * Holds a list of ShopBean records, each with string identifiers, a double Discount and a Describe
 * text. Access is through plain getters and setters, with no parsing or checks.
 */
package com.belritro.jingmeihui.mall.bean;

import java.util.List;

public class Bean_LineDiscount {


    /**
     * Null until setShop is called. getShop returns this same list, so changes made through it
     * alter the bean.
     */
    private List<ShopBean> Shop;

    public List<ShopBean> getShop() {
        return Shop;
    }

    public void setShop(List<ShopBean> Shop) {
        this.Shop = Shop;
    }

    public static class ShopBean {

        private String Guid;
        private String MemLoginID;
        private String EntityShopGUID;
        /**
         * Defaults to 0.0 when never set. The setter accepts any double without a range check.
         */
        private double Discount;
        private String Describe;

        public String getGuid() {
            return Guid;
        }

        public void setGuid(String Guid) {
            this.Guid = Guid;
        }

        public String getMemLoginID() {
            return MemLoginID;
        }

        public void setMemLoginID(String MemLoginID) {
            this.MemLoginID = MemLoginID;
        }

        public String getEntityShopGUID() {
            return EntityShopGUID;
        }

        public void setEntityShopGUID(String EntityShopGUID) {
            this.EntityShopGUID = EntityShopGUID;
        }

        public double getDiscount() {
            return Discount;
        }

        public void setDiscount(double Discount) {
            this.Discount = Discount;
        }

        public String getDescribe() {
            return Describe;
        }

        public void setDescribe(String Describe) {
            this.Describe = Describe;
        }
    }
}
