/*
 * Holds a list of category records as plain mutable data with no logic, validation or copying; a
 * caller fills it through the setters and reads it back through the getters in any order. Each
 * ProductcatagoryBean keeps its ids, order, level and parent id as text, plus a boolean last-level
 * flag and an untyped sub-category slot.
 */
package com.belritro.jingmeihui.mall.bean;

import java.util.List;

public class PopShop1Bean {


    /**
     * Null until setProductcatagory runs; the setter keeps the caller's list reference, so later
     * changes to that list show through getProductcatagory.
     */
    private List<ProductcatagoryBean> productcatagory;

    public List<ProductcatagoryBean> getProductcatagory() {
        return productcatagory;
    }

    public void setProductcatagory(List<ProductcatagoryBean> productcatagory) {
        this.productcatagory = productcatagory;
    }

    public static class ProductcatagoryBean {

        private String ID;
        private String Name;
        private String Keywords;
        private String Description;
        /**
         * Kept as a String, so text comparison orders "10" before "9"; numeric order needs parsing
         * first.
         */
        private String OrderID;
        private String CategoryLevel;
        private String FatherID;
        private String Code;
        /**
         * Defaults to false when never set; JavaBeans introspection reads isIsLastLevel as a
         * property named isLastLevel.
         */
        private boolean IsLastLevel;
        private String Phonelogoimg;
        /**
         * Typed Object, so getSubCategory returns whatever was stored, or null; a caller must
         * check its runtime type before casting or the cast throws ClassCastException.
         */
        private Object SubCategory;

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getKeywords() {
            return Keywords;
        }

        public void setKeywords(String Keywords) {
            this.Keywords = Keywords;
        }

        public String getDescription() {
            return Description;
        }

        public void setDescription(String Description) {
            this.Description = Description;
        }

        public String getOrderID() {
            return OrderID;
        }

        public void setOrderID(String OrderID) {
            this.OrderID = OrderID;
        }

        public String getCategoryLevel() {
            return CategoryLevel;
        }

        public void setCategoryLevel(String CategoryLevel) {
            this.CategoryLevel = CategoryLevel;
        }

        public String getFatherID() {
            return FatherID;
        }

        public void setFatherID(String FatherID) {
            this.FatherID = FatherID;
        }

        public String getCode() {
            return Code;
        }

        public void setCode(String Code) {
            this.Code = Code;
        }

        public boolean isIsLastLevel() {
            return IsLastLevel;
        }

        public void setIsLastLevel(boolean IsLastLevel) {
            this.IsLastLevel = IsLastLevel;
        }

        public String getPhonelogoimg() {
            return Phonelogoimg;
        }

        public void setPhonelogoimg(String Phonelogoimg) {
            this.Phonelogoimg = Phonelogoimg;
        }

        public Object getSubCategory() {
            return SubCategory;
        }

        public void setSubCategory(Object SubCategory) {
            this.SubCategory = SubCategory;
        }
    }
}
