/*
 * Shows only the product number taken from the "guid" extra, as text under the title bar.
 */
package com.belritro.jingmeihui.mall;

import android.os.Bundle;

public class ProductDetails extends TitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        show("商品编号：" + getIntent().getStringExtra("guid"));
    }
}
