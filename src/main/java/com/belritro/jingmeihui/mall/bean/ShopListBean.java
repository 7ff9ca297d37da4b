/*
 * Carries an int Count and a list of DataBean shop records, each a flat set of attributes with
 * accessors and no behaviour. Nothing ties Count to the list size, so a Count of 25 with a Data
 * list of 10 entries is stored as given. Almost every attribute is text, including counts,
 * coordinates, flags and times, so callers convert values themselves, and a few are Object slots
 * that hold whatever was assigned. Setters store references as passed and getters hand back the
 * same objects.
 */
package com.belritro.jingmeihui.mall.bean;

import java.util.List;

public class ShopListBean {


    /**
     * Defaults to 0; setCount does no check against Data and accepts negative values.
     */
    private int Count;
    /**
     * Null until setData runs; getData returns the stored list itself, so adding or removing
     * through it changes this bean.
     */
    private List<DataBean> Data;

    public int getCount() {
        return Count;
    }

    public void setCount(int Count) {
        this.Count = Count;
    }

    public List<DataBean> getData() {
        return Data;
    }

    public void setData(List<DataBean> Data) {
        this.Data = Data;
    }

    /**
     * One shop record whose getters and setters map one-to-one onto the fields below with no
     * conversion. JavaBeans naming lowercases a single leading capital, so getName exposes a
     * property "name" while the field is Name, whereas getQRCode keeps "QRCode" because its first
     * two letters are capitals.
     */
    public static class DataBean {

        /**
         * Held as plain text; no format check is applied to this or any other identifier in the
         * record.
         */
        private String Guid;
        private String Name;
        /**
         * Name and ShopName are separate fields; setting one leaves the other unchanged.
         */
        private String ShopName;
        private String SalesRange;
        private String Email;
        private String Tel;
        private String Phone;
        /**
         * Address, AddressCode and AddressValue are three independent strings, and nothing keeps
         * them consistent with one another.
         */
        private String Address;
        private String AddressCode;
        private String AddressValue;
        private String Banner;
        /**
         * ClickCount and CollectCount are text, so arithmetic needs Integer.parseInt first; in
         * Java "12" + 1 concatenates to "121", not 13.
         */
        private String ClickCount;
        private String CollectCount;
        /**
         * ApplyTime, OpenTime, ModifyTime and AuditTime stay as unparsed strings; any date
         * arithmetic needs the caller to parse them.
         */
        private String ApplyTime;
        private String OpenTime;
        private String ModifyUser;
        private String ModifyTime;
        /**
         * IsAudit is a String, not a boolean, so a test must compare text with equals and treat
         * null as unset; the same holds for IsDeleted, IsExpires and IsClose.
         */
        private String IsAudit;
        private String ShopCategory;
        private String MemLoginID;
        private String Memo;
        private String ShopCategoryID;
        private String IsDeleted;
        private String IdentityCard;
        private String BusinessLicense;
        private String CardImage;
        /**
         * PostalCode is text, so leading zeros survive; "012345" held as an int would become
         * 12345.
         */
        private String PostalCode;
        private String MainGoods;
        private String ShopIntroduce;
        private String IsExpires;
        private String IsClose;
        private String ShopReputation;
        /**
         * ShopBrandName and ShopBrandGuid are Object, so their getters return the stored value
         * untyped; check with instanceof before casting, since a wrong cast throws
         * ClassCastException.
         */
        private Object ShopBrandName;
        private Object ShopBrandGuid;
        /**
         * Longitude and Latitude are text; distance math needs Double.parseDouble, which throws
         * NumberFormatException on non-numeric text and NullPointerException on null.
         */
        private String Longitude;
        private String Latitude;
        private String ShopType;
        private String AuditFailedReason;
        private String AuditTime;
        private String OperateUser;
        private String SubstationID;
        /**
         * QRCode and SpecialtyProducts are also untyped Object slots that stay null until set.
         */
        private Object QRCode;
        private Object SpecialtyProducts;
        /**
         * Free text, with no parsing into opening and closing times.
         */
        private String BusinessHours;

        public String getGuid() {
            return Guid;
        }

        /**
         * Like every setter in DataBean, overwrites the field with the argument as passed, null
         * included.
         */
        public void setGuid(String Guid) {
            this.Guid = Guid;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getShopName() {
            return ShopName;
        }

        public void setShopName(String ShopName) {
            this.ShopName = ShopName;
        }

        public String getSalesRange() {
            return SalesRange;
        }

        public void setSalesRange(String SalesRange) {
            this.SalesRange = SalesRange;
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

        public String getPhone() {
            return Phone;
        }

        public void setPhone(String Phone) {
            this.Phone = Phone;
        }

        public String getAddress() {
            return Address;
        }

        public void setAddress(String Address) {
            this.Address = Address;
        }

        public String getAddressCode() {
            return AddressCode;
        }

        public void setAddressCode(String AddressCode) {
            this.AddressCode = AddressCode;
        }

        public String getAddressValue() {
            return AddressValue;
        }

        public void setAddressValue(String AddressValue) {
            this.AddressValue = AddressValue;
        }

        public String getBanner() {
            return Banner;
        }

        public void setBanner(String Banner) {
            this.Banner = Banner;
        }

        public String getClickCount() {
            return ClickCount;
        }

        public void setClickCount(String ClickCount) {
            this.ClickCount = ClickCount;
        }

        public String getCollectCount() {
            return CollectCount;
        }

        public void setCollectCount(String CollectCount) {
            this.CollectCount = CollectCount;
        }

        public String getApplyTime() {
            return ApplyTime;
        }

        public void setApplyTime(String ApplyTime) {
            this.ApplyTime = ApplyTime;
        }

        public String getOpenTime() {
            return OpenTime;
        }

        public void setOpenTime(String OpenTime) {
            this.OpenTime = OpenTime;
        }

        public String getModifyUser() {
            return ModifyUser;
        }

        public void setModifyUser(String ModifyUser) {
            this.ModifyUser = ModifyUser;
        }

        public String getModifyTime() {
            return ModifyTime;
        }

        public void setModifyTime(String ModifyTime) {
            this.ModifyTime = ModifyTime;
        }

        public String getIsAudit() {
            return IsAudit;
        }

        public void setIsAudit(String IsAudit) {
            this.IsAudit = IsAudit;
        }

        public String getShopCategory() {
            return ShopCategory;
        }

        public void setShopCategory(String ShopCategory) {
            this.ShopCategory = ShopCategory;
        }

        public String getMemLoginID() {
            return MemLoginID;
        }

        public void setMemLoginID(String MemLoginID) {
            this.MemLoginID = MemLoginID;
        }

        public String getMemo() {
            return Memo;
        }

        public void setMemo(String Memo) {
            this.Memo = Memo;
        }

        public String getShopCategoryID() {
            return ShopCategoryID;
        }

        public void setShopCategoryID(String ShopCategoryID) {
            this.ShopCategoryID = ShopCategoryID;
        }

        public String getIsDeleted() {
            return IsDeleted;
        }

        public void setIsDeleted(String IsDeleted) {
            this.IsDeleted = IsDeleted;
        }

        public String getIdentityCard() {
            return IdentityCard;
        }

        public void setIdentityCard(String IdentityCard) {
            this.IdentityCard = IdentityCard;
        }

        public String getBusinessLicense() {
            return BusinessLicense;
        }

        public void setBusinessLicense(String BusinessLicense) {
            this.BusinessLicense = BusinessLicense;
        }

        public String getCardImage() {
            return CardImage;
        }

        public void setCardImage(String CardImage) {
            this.CardImage = CardImage;
        }

        public String getPostalCode() {
            return PostalCode;
        }

        public void setPostalCode(String PostalCode) {
            this.PostalCode = PostalCode;
        }

        public String getMainGoods() {
            return MainGoods;
        }

        public void setMainGoods(String MainGoods) {
            this.MainGoods = MainGoods;
        }

        public String getShopIntroduce() {
            return ShopIntroduce;
        }

        public void setShopIntroduce(String ShopIntroduce) {
            this.ShopIntroduce = ShopIntroduce;
        }

        public String getIsExpires() {
            return IsExpires;
        }

        public void setIsExpires(String IsExpires) {
            this.IsExpires = IsExpires;
        }

        public String getIsClose() {
            return IsClose;
        }

        public void setIsClose(String IsClose) {
            this.IsClose = IsClose;
        }

        public String getShopReputation() {
            return ShopReputation;
        }

        public void setShopReputation(String ShopReputation) {
            this.ShopReputation = ShopReputation;
        }

        public Object getShopBrandName() {
            return ShopBrandName;
        }

        public void setShopBrandName(Object ShopBrandName) {
            this.ShopBrandName = ShopBrandName;
        }

        public Object getShopBrandGuid() {
            return ShopBrandGuid;
        }

        public void setShopBrandGuid(Object ShopBrandGuid) {
            this.ShopBrandGuid = ShopBrandGuid;
        }

        public String getLongitude() {
            return Longitude;
        }

        public void setLongitude(String Longitude) {
            this.Longitude = Longitude;
        }

        public String getLatitude() {
            return Latitude;
        }

        public void setLatitude(String Latitude) {
            this.Latitude = Latitude;
        }

        public String getShopType() {
            return ShopType;
        }

        public void setShopType(String ShopType) {
            this.ShopType = ShopType;
        }

        public String getAuditFailedReason() {
            return AuditFailedReason;
        }

        public void setAuditFailedReason(String AuditFailedReason) {
            this.AuditFailedReason = AuditFailedReason;
        }

        public String getAuditTime() {
            return AuditTime;
        }

        public void setAuditTime(String AuditTime) {
            this.AuditTime = AuditTime;
        }

        public String getOperateUser() {
            return OperateUser;
        }

        public void setOperateUser(String OperateUser) {
            this.OperateUser = OperateUser;
        }

        public String getSubstationID() {
            return SubstationID;
        }

        public void setSubstationID(String SubstationID) {
            this.SubstationID = SubstationID;
        }

        public Object getQRCode() {
            return QRCode;
        }

        /**
         * Accepts an object of any type, which getQRCode later returns unchanged.
         */
        public void setQRCode(Object QRCode) {
            this.QRCode = QRCode;
        }

        public Object getSpecialtyProducts() {
            return SpecialtyProducts;
        }

        public void setSpecialtyProducts(Object SpecialtyProducts) {
            this.SpecialtyProducts = SpecialtyProducts;
        }

        public String getBusinessHours() {
            return BusinessHours;
        }

        /**
         * Stores the string with no trimming or validation, so an empty value and null stay
         * distinct.
         */
        public void setBusinessHours(String BusinessHours) {
            this.BusinessHours = BusinessHours;
        }
    }
}
