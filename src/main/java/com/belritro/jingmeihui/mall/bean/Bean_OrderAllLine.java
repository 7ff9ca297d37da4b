/*
 * Holds a list of DataBean records under the field data, each with plain getters and setters and
 * no logic. DataBean keeps prices, times, statuses and identifiers as Strings, Discount as a
 * double and CancelReason as an Object. Callers must therefore parse the text before doing
 * arithmetic or comparisons. Fields are null until set, except Discount, which starts at 0.0.
 */
package com.belritro.jingmeihui.mall.bean;

import java.util.List;

public class Bean_OrderAllLine {


    /**
     * Null until setData is called. getData returns this same list reference, so adding or
     * removing items through it changes the bean.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Each getter returns its field unchanged and each setter stores its argument as given, with
     * no trimming, conversion or null check.
     */
    public static class DataBean {

        private String Guid;
        private String MemLoginID;
        private String OrderNumber;
        /**
         * OrderStatus, RefundStatus and OrderType are plain text with no set of allowed values
         * enforced here. Compare them with equals on the exact strings in use.
         */
        private String OrderStatus;
        private String Name;
        private String Email;
        private String Tel;
        private String Mobile;
        private String RefundStatus;
        private String ClientToSellerMsg;
        private String SellerToClientMsg;
        private String PaymentName;
        /**
         * ProductPrice, PaymentPrice and ScorePrice are text. new BigDecimal("0.10") holds exactly
         * 0.10, whereas Double.parseDouble gives the nearest double to 0.1, which is not exact.
         * Both throw NumberFormatException on non-numeric text.
         */
        private String ProductPrice;
        private String PaymentPrice;
        private String ScorePrice;
        /**
         * CreateTime, PayTime, EndTime and BalanceTime are raw text with no enforced format. Parse
         * them with a pattern that matches the actual values.
         */
        private String CreateTime;
        private String PayTime;
        private String PayMemo;
        /**
         * ShopID and ShopName are separate strings, and no link between them is enforced.
         */
        private String ShopID;
        /**
         * CancelReason is typed Object, so it may hold any value, including null. Check its type
         * before casting to avoid ClassCastException.
         */
        private Object CancelReason;
        private String EndTime;
        /**
         * Discount is the only numeric field and starts at 0.0. The price fields are Strings, so
         * combining a price with Discount needs a parse first.
         */
        private double Discount;
        private String ShopName;
        private String IsDeleted;
        private String OrderType;
        private String SubstationID;
        private String ProductName;
        private String BalanceTime;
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

        public String getOrderNumber() {
            return OrderNumber;
        }

        public void setOrderNumber(String OrderNumber) {
            this.OrderNumber = OrderNumber;
        }

        public String getOrderStatus() {
            return OrderStatus;
        }

        public void setOrderStatus(String OrderStatus) {
            this.OrderStatus = OrderStatus;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getEmail() {
            return Email;
        }

        public void setEmail(String Email) {
            this.Email = Email;
        }

        public String getTel() {
            return Tel;
        }

        public void setTel(String Tel) {
            this.Tel = Tel;
        }

        public String getMobile() {
            return Mobile;
        }

        public void setMobile(String Mobile) {
            this.Mobile = Mobile;
        }

        public String getRefundStatus() {
            return RefundStatus;
        }

        public void setRefundStatus(String RefundStatus) {
            this.RefundStatus = RefundStatus;
        }

        public String getClientToSellerMsg() {
            return ClientToSellerMsg;
        }

        public void setClientToSellerMsg(String ClientToSellerMsg) {
            this.ClientToSellerMsg = ClientToSellerMsg;
        }

        public String getSellerToClientMsg() {
            return SellerToClientMsg;
        }

        public void setSellerToClientMsg(String SellerToClientMsg) {
            this.SellerToClientMsg = SellerToClientMsg;
        }

        public String getPaymentName() {
            return PaymentName;
        }

        public void setPaymentName(String PaymentName) {
            this.PaymentName = PaymentName;
        }

        public String getProductPrice() {
            return ProductPrice;
        }

        public void setProductPrice(String ProductPrice) {
            this.ProductPrice = ProductPrice;
        }

        public String getPaymentPrice() {
            return PaymentPrice;
        }

        public void setPaymentPrice(String PaymentPrice) {
            this.PaymentPrice = PaymentPrice;
        }

        public String getScorePrice() {
            return ScorePrice;
        }

        public void setScorePrice(String ScorePrice) {
            this.ScorePrice = ScorePrice;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }

        public String getPayTime() {
            return PayTime;
        }

        public void setPayTime(String PayTime) {
            this.PayTime = PayTime;
        }

        public String getPayMemo() {
            return PayMemo;
        }

        public void setPayMemo(String PayMemo) {
            this.PayMemo = PayMemo;
        }

        public String getShopID() {
            return ShopID;
        }

        public void setShopID(String ShopID) {
            this.ShopID = ShopID;
        }

        public Object getCancelReason() {
            return CancelReason;
        }

        public void setCancelReason(Object CancelReason) {
            this.CancelReason = CancelReason;
        }

        public String getEndTime() {
            return EndTime;
        }

        public void setEndTime(String EndTime) {
            this.EndTime = EndTime;
        }

        public double getDiscount() {
            return Discount;
        }

        /**
         * Accepts any double, including negative values or NaN, with no range check.
         */
        public void setDiscount(double Discount) {
            this.Discount = Discount;
        }

        public String getShopName() {
            return ShopName;
        }

        public void setShopName(String ShopName) {
            this.ShopName = ShopName;
        }

        public String getIsDeleted() {
            return IsDeleted;
        }

        public void setIsDeleted(String IsDeleted) {
            this.IsDeleted = IsDeleted;
        }

        public String getOrderType() {
            return OrderType;
        }

        public void setOrderType(String OrderType) {
            this.OrderType = OrderType;
        }

        public String getSubstationID() {
            return SubstationID;
        }

        public void setSubstationID(String SubstationID) {
            this.SubstationID = SubstationID;
        }

        public String getProductName() {
            return ProductName;
        }

        public void setProductName(String ProductName) {
            this.ProductName = ProductName;
        }

        public String getBalanceTime() {
            return BalanceTime;
        }

        public void setBalanceTime(String BalanceTime) {
            this.BalanceTime = BalanceTime;
        }

        public String getDescribe() {
            return Describe;
        }

        /**
         * Stores the reference as given. A null passed here is later returned by getDescribe.
         */
        public void setDescribe(String Describe) {
            this.Describe = Describe;
        }
    }
}
