/*
 * Product row filled by Gson. The capitalised private fields match the API's JSON keys, so
 * renaming one stops it from being filled, and every value, prices included, arrives as a string.
 */
package com.belritro.jingmeihui.mall.json;

/**
 * One product row of a product list. Field names follow the JSON keys.
 */
public class GroupData {

    private String Guid;
    private String Name;
    private String ShopPrice;
    private String MarketPrice;
    private String OriginalImage;

    public String getGuid() {
        return Guid;
    }

    public String getName() {
        return Name;
    }

    public String getShopPrice() {
        return ShopPrice;
    }

    public String getMarketPrice() {
        return MarketPrice;
    }

    public String getOriginalImage() {
        return OriginalImage;
    }
}
