/*
 * Maps JSON text onto a holder whose shopcatagory field is a list of ShopcatagoryBean records,
 * with Gson doing the mapping. Both classes offer the same four static parsers: whole text to one
 * object, whole text to a list, and keyed variants that first read str as a JSONObject and pass
 * the value at key to Gson. The keyed parsers catch only JSONException and print its trace. On
 * that failure the single-object parsers return null and the list parsers return a new empty
 * ArrayList. Each call builds its own Gson, so calls share no state.
 */
package com.belritro.jingmeihui.mall.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Bean_Allclassfily {


    /**
     * Gson fills this from the JSON key shopcatagory by exact, case-sensitive field name. It stays
     * null when that key is absent or when setShopcatagory is never called.
     */
    private List<ShopcatagoryBean> shopcatagory;

    /**
     * Gson returns null when str is null or empty. It throws JsonSyntaxException, which is not
     * caught here, when str does not match this shape.
     */
    public static Bean_Allclassfily objectFromData(String str) {

        return new Gson().fromJson(str, Bean_Allclassfily.class);
    }

    /**
     * Example: str "{}" with key "data" makes getString throw JSONException for the missing key,
     * so the trace is printed and null is returned. A Gson error in the text found at key is not a
     * JSONException and escapes the catch.
     */
    public static Bean_Allclassfily objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), Bean_Allclassfily.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static List<Bean_Allclassfily> arrayBean_AllclassfilyFromData(String str) {

        // The anonymous TypeToken subclass keeps the generic type ArrayList<Bean_Allclassfily>
        // that erasure would drop. With a bare ArrayList, Gson would build untyped maps instead of
        // beans.
        Type listType = new TypeToken<ArrayList<Bean_Allclassfily>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    /**
     * On JSONException this returns an empty, modifiable list rather than null. If the text at key
     * is empty, though, Gson still returns null.
     */
    public static List<Bean_Allclassfily> arrayBean_AllclassfilyFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);
            Type listType = new TypeToken<ArrayList<Bean_Allclassfily>>() {
            }.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new ArrayList<Bean_Allclassfily>();
    }

    public List<ShopcatagoryBean> getShopcatagory() {
        return shopcatagory;
    }

    public void setShopcatagory(List<ShopcatagoryBean> shopcatagory) {
        this.shopcatagory = shopcatagory;
    }

    /**
     * One record of the shopcatagory list, with the same parsers as the outer class. Field names
     * double as Gson's JSON keys, so renaming a field, even only changing its case, stops it from
     * being filled.
     */
    public static class ShopcatagoryBean {

        /**
         * ID is an int, so a missing key leaves it 0. A value Gson cannot read as an int, such as
         * 1.5, makes it throw JsonSyntaxException.
         */
        private int ID;
        private String Name;
        private String Keywords;
        private String Description;
        /**
         * This and the other String fields take a JSON number or boolean as its text, for example
         * 3 becomes "3", so compare them with equals.
         */
        private String OrderID;
        private String IsShow;
        private String CategoryLevel;
        private String FatherID;
        /**
         * Object fields take whatever Gson finds: a JSON object becomes a map, an array a list, a
         * number a Double and text a String. Check the runtime type before casting.
         */
        private Object Family;
        private Object CreateUser;
        private String CreateTime;
        private Object ModifyUser;
        private String ModifyTime;
        private String IsDeleted;
        private String Code;
        private String IsRecommend;
        /**
         * Because this is typed Object, a JSON array here arrives as a list of maps, not as
         * ShopcatagoryBean instances.
         */
        private Object ListEntityShopCategory;

        public static ShopcatagoryBean objectFromData(String str) {

            return new Gson().fromJson(str, ShopcatagoryBean.class);
        }

        public static ShopcatagoryBean objectFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);

                return new Gson().fromJson(jsonObject.getString(key), ShopcatagoryBean.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        public static List<ShopcatagoryBean> arrayShopcatagoryBeanFromData(String str) {

            Type listType = new TypeToken<ArrayList<ShopcatagoryBean>>() {
            }.getType();

            return new Gson().fromJson(str, listType);
        }

        public static List<ShopcatagoryBean> arrayShopcatagoryBeanFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);
                Type listType = new TypeToken<ArrayList<ShopcatagoryBean>>() {
                }.getType();

                return new Gson().fromJson(jsonObject.getString(key), listType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return new ArrayList<ShopcatagoryBean>();
        }

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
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

        public String getIsShow() {
            return IsShow;
        }

        public void setIsShow(String IsShow) {
            this.IsShow = IsShow;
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

        public Object getFamily() {
            return Family;
        }

        public void setFamily(Object Family) {
            this.Family = Family;
        }

        public Object getCreateUser() {
            return CreateUser;
        }

        public void setCreateUser(Object CreateUser) {
            this.CreateUser = CreateUser;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }

        public Object getModifyUser() {
            return ModifyUser;
        }

        public void setModifyUser(Object ModifyUser) {
            this.ModifyUser = ModifyUser;
        }

        public String getModifyTime() {
            return ModifyTime;
        }

        public void setModifyTime(String ModifyTime) {
            this.ModifyTime = ModifyTime;
        }

        public String getIsDeleted() {
            return IsDeleted;
        }

        public void setIsDeleted(String IsDeleted) {
            this.IsDeleted = IsDeleted;
        }

        public String getCode() {
            return Code;
        }

        public void setCode(String Code) {
            this.Code = Code;
        }

        public String getIsRecommend() {
            return IsRecommend;
        }

        public void setIsRecommend(String IsRecommend) {
            this.IsRecommend = IsRecommend;
        }

        public Object getListEntityShopCategory() {
            return ListEntityShopCategory;
        }

        public void setListEntityShopCategory(Object ListEntityShopCategory) {
            this.ListEntityShopCategory = ListEntityShopCategory;
        }
    }
}
