/*
 * Opens the page given by the "Url" extra in TitleActivity's web view.
 */
package com.belritro.jingmeihui.mall;

import android.os.Bundle;

/**
 * A web page, at the "Url" extra.
 */
public class WebActivity1 extends TitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        load(getIntent().getExtras().getString("Url"));
    }
}
