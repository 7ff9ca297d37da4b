/*
 * Checks each static parse helper against small JSON literals in three forms: the whole text, a
 * member picked out by key first, and arrays. One rule runs through all of them. A key that is
 * absent gives null from the object helpers but an empty list from the array helpers. A field that
 * is absent inside an object that was found leaves its getter null.
 */
package com.belritro.jingmeihui.mall.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Job 20: the parse helpers of Bean_IsShop and Bean_Allclassfily, with and without a key. */
public class BeanHelpersTest {

    @Test
    public void isShopParsesObjectsAndArrays() {
        assertEquals("true", Bean_IsShop.objectFromData("{\"IsShop\":\"true\"}").getIsShop());
        // The keyed form reads the object nested under "a" rather than the top level.
        assertEquals("false", Bean_IsShop.objectFromData("{\"a\":{\"IsShop\":\"false\"}}", "a").getIsShop());
        // A missing key must give null, not an exception.
        assertNull(Bean_IsShop.objectFromData("{\"a\":{}}", "b"));

        assertEquals("false", Bean_IsShop.arrayBean_IsShopFromData("[{\"IsShop\":\"true\"},{\"IsShop\":\"false\"}]").get(1).getIsShop());
        assertEquals(1, Bean_IsShop.arrayBean_IsShopFromData("{\"list\":[{\"IsShop\":\"true\"}]}", "list").size());
        // A missing key must give an empty list, not null.
        assertTrue(Bean_IsShop.arrayBean_IsShopFromData("{\"list\":[]}", "other").isEmpty());
    }

    @Test
    public void categoriesParseWithTheirEntries() {
        String category = "{\"ID\":\"12\",\"Name\":\"茶叶\",\"Code\":\"003001\",\"IsShow\":1}";
        Bean_Allclassfily tree = Bean_Allclassfily.objectFromData("{\"shopcatagory\":[" + category + "]}");
        // The quoted "12" must come back from getID as the number 12.
        assertEquals(12, tree.getShopcatagory().get(0).getID());
        // The JSON number 1 must come back from getIsShow as the text "1".
        assertEquals("1", tree.getShopcatagory().get(0).getIsShow());
        // An empty object yields a tree whose list is null rather than an empty list.
        assertNull(Bean_Allclassfily.objectFromData("{}").getShopcatagory());
        assertEquals("茶叶", Bean_Allclassfily.objectFromData("{\"t\":{\"shopcatagory\":[" + category + "]}}", "t")
                .getShopcatagory().get(0).getName());
        assertNull(Bean_Allclassfily.objectFromData("{}", "t"));
        // Empty objects still count as entries, so two braces give two elements.
        assertEquals(2, Bean_Allclassfily.arrayBean_AllclassfilyFromData("[{},{}]").size());
        assertEquals(1, Bean_Allclassfily.arrayBean_AllclassfilyFromData("{\"t\":[{}]}", "t").size());
        assertTrue(Bean_Allclassfily.arrayBean_AllclassfilyFromData("{}", "t").isEmpty());

        assertEquals("003001", Bean_Allclassfily.ShopcatagoryBean.objectFromData(category).getCode());
        assertEquals("茶叶", Bean_Allclassfily.ShopcatagoryBean.objectFromData("{\"c\":" + category + "}", "c").getName());
        assertNull(Bean_Allclassfily.ShopcatagoryBean.objectFromData("{}", "c"));
        assertEquals(1, Bean_Allclassfily.ShopcatagoryBean.arrayShopcatagoryBeanFromData("[" + category + "]").size());
        assertEquals(12, Bean_Allclassfily.ShopcatagoryBean.arrayShopcatagoryBeanFromData("{\"c\":[" + category + "]}", "c").get(0).getID());
        assertTrue(Bean_Allclassfily.ShopcatagoryBean.arrayShopcatagoryBeanFromData("{}", "c").isEmpty());
    }
}
