/*
 * Shows the "order" number and the "total" amount from the extras as two lines of text; no page is
 * loaded and nothing is paid.
 */
package com.belritro.jingmeihui.mall;

import android.os.Bundle;

/**
 * The Alipay page of an order; nothing is paid here.
 */
public class WebActivity extends TitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        show("订单号：" + getIntent().getStringExtra("order") + "\n金额：￥" + getIntent().getStringExtra("total"));
    }
}
