/*
 * Gson target for one page of a product list; a missing Count reads as 0 and a missing Data as
 * null.
 */
package com.belritro.jingmeihui.mall.json;

import java.util.List;

/**
 * One page of a product list: Count is the total over all pages, Data the rows of this page.
 */
public class fResult {

    private int Count;
    private List<GroupData> Data;

    public int getCount() {
        return Count;
    }

    public List<GroupData> getData() {
        return Data;
    }
}
