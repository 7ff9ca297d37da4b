/*
 * Maps JSON text onto a bean holding the single String IsShop, using Gson. The keyed variants
 * first read str as a JSONObject and parse the value found at key. On JSONException the keyed
 * single-object parser returns null and the keyed list parser returns a new empty list.
 */
package com.belritro.jingmeihui.mall.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Bean_IsShop {

    /**
     * Gson fills this by exact field name. A JSON true or 1 is stored as the text "true" or "1".
     */
    private String IsShop;


    public static Bean_IsShop objectFromData(String str) {
        return new Gson().fromJson(str, Bean_IsShop.class);
    }

    public static Bean_IsShop objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);
            return new Gson().fromJson(jsonObject.getString(key), Bean_IsShop.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static List<Bean_IsShop> arrayBean_IsShopFromData(String str) {
        Type listType = new TypeToken<ArrayList<Bean_IsShop>>() {
        }.getType();
        return new Gson().fromJson(str, listType);
    }

    public static List<Bean_IsShop> arrayBean_IsShopFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);
            Type listType = new TypeToken<ArrayList<Bean_IsShop>>() {
            }.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new ArrayList<Bean_IsShop>();
    }


    public String getIsShop() {
        return IsShop;
    }

    public void setIsShop(String IsShop) {
        this.IsShop = IsShop;
    }
}
