/*
 * Loads the page whose address comes in the "date" extra, with a title chosen by the "type" extra.
 */
package com.belritro.jingmeihui.mall.activity;

import android.os.Bundle;

import com.belritro.jingmeihui.mall.TitleActivity;

/**
 * The wallet or settlement centre page, at the "date" extra.
 */
public class RechargeActivity extends TitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // named as the member centre names its two entries
        setTitle("balance".equals(getIntent().getStringExtra("type")) ? "结算中心" : "我的钱包");
        // setTitle runs before super.onCreate so that TitleActivity copies this title, not the
        // manifest label, into the title bar.
        super.onCreate(savedInstanceState);
        load(getIntent().getStringExtra("date"));
    }
}
