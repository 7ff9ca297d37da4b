/*
 * Holds one ShopBean record under the field Shop, with plain getters and setters and no parsing or
 * validation. ShopBean stores every value as a String except a few fields typed as Object. Counts,
 * times, flags and coordinates therefore all arrive and leave as text, and callers must parse
 * them. Every field is null until its setter runs, and each getter returns the stored reference
 * unchanged.
 */
package com.belritro.jingmeihui.mall.bean;

public class Bean_LineShopDetailed {


    /**
     * Null until setShop is called. getShop returns this same instance, so edits made through it
     * change this bean.
     */
    private ShopBean Shop;

    public ShopBean getShop() {
        return Shop;
    }

    public void setShop(ShopBean Shop) {
        this.Shop = Shop;
    }

    /**
     * Each getter and setter pair reads or writes exactly one field, with no conversion, trimming
     * or null check.
     */
    public static class ShopBean {

        private String Guid;
        private String Name;
        /**
         * Name and ShopName are separate fields with no rule linking them, so setting one never
         * changes the other.
         */
        private String ShopName;
        private String SalesRange;
        private String Email;
        private String Tel;
        private String Phone;
        private String Address;
        /**
         * AddressCode and AddressValue are independent strings. Nothing here keeps them
         * consistent, so updating one leaves the other as it was.
         */
        private String AddressCode;
        private String AddressValue;
        private String Banner;
        /**
         * ClickCount and CollectCount are text, not numbers. Before doing arithmetic a caller must
         * parse them and handle bad input: Integer.parseInt(null) throws NumberFormatException, as
         * does parsing "abc".
         */
        private String ClickCount;
        private String CollectCount;
        /**
         * ApplyTime, OpenTime, ModifyTime and AuditTime hold raw text with no format enforced
         * here. Ordering them as strings only works if every value uses one fixed-width format.
         */
        private String ApplyTime;
        private String OpenTime;
        private String ModifyUser;
        private String ModifyTime;
        /**
         * IsAudit, IsDeleted, IsExpires and IsClose are Strings, not booleans. Test them with
         * equals against the exact text in use, since null, "1" and "true" are all distinct values
         * here.
         */
        private String IsAudit;
        private String ShopCategory;
        private String MemLoginID;
        private String Memo;
        /**
         * ShopCategory and ShopCategoryID are stored separately, so changing one does not update
         * the other.
         */
        private String ShopCategoryID;
        private String IsDeleted;
        /**
         * IdentityCard, BusinessLicense and CardImage are plain Strings with no format check in
         * this class.
         */
        private String IdentityCard;
        private String BusinessLicense;
        private String CardImage;
        private String PostalCode;
        private String MainGoods;
        private String ShopIntroduce;
        private String IsExpires;
        private String IsClose;
        private String ShopReputation;
        /**
         * ShopBrandName and ShopBrandGuid are typed Object, so they accept any value. Check them
         * with instanceof before casting, or a wrong cast fails with ClassCastException.
         */
        private Object ShopBrandName;
        private Object ShopBrandGuid;
        /**
         * Longitude and Latitude are text. Double.parseDouble turns "120.5" into 120.5, but it
         * throws NumberFormatException on non-numeric text and NullPointerException on null.
         */
        private String Longitude;
        private String Latitude;
        private String ShopType;
        /**
         * AuditFailedReason is kept apart from IsAudit, and nothing here clears it when the audit
         * flag changes.
         */
        private String AuditFailedReason;
        private String AuditTime;
        private String OperateUser;
        private String SubstationID;
        /**
         * QRCode, SpecialtyProducts and BusinessHours are also typed Object and have no structure
         * defined in this class.
         */
        private Object QRCode;
        private Object SpecialtyProducts;
        private Object BusinessHours;

        public String getGuid() {
            return Guid;
        }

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

        /**
         * The text is stored exactly as passed, with no check that it is a number or within any
         * range.
         */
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
         * Accepts any Object, including null, and stores it as is.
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

        public Object getBusinessHours() {
            return BusinessHours;
        }

        /**
         * Stores the argument without copying it, so later changes to a mutable argument show
         * through getBusinessHours.
         */
        public void setBusinessHours(Object BusinessHours) {
            this.BusinessHours = BusinessHours;
        }
    }
}
