package com.belritro.jingmeihui.mall.activity;

import android.os.Bundle;

import com.belritro.jingmeihui.mall.TitleActivity;

/**
 * The wallet or settlement centre page, at the "date" extra.
 */
public class RechargeActivity extends TitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        load(getIntent().getStringExtra("date"));
    }
}
