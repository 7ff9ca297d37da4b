/*
 * Shows the "Longitude" and "Latitude" extras as two lines of text; an absent extra is shown as
 * "null".
 */
package test;

import android.os.Bundle;

import com.belritro.jingmeihui.mall.TitleActivity;

/**
 * Where a shop is. A map is a renderer that is not rebuilt here: the coordinates are shown as text.
 */
public class maptest extends TitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        show("经度：" + getIntent().getStringExtra("Longitude") + "\n纬度：" + getIntent().getStringExtra("Latitude"));
    }
}
