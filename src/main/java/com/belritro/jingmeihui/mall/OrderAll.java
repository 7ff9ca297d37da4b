/*
 * Order screen whose title can be replaced by a "title" extra. Its line_down button opens
 * OrderAll_line to list the offline orders, passing type "0" and status "-1".
 */
package com.belritro.jingmeihui.mall;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belritro.jingmeihui.mall.activity.OrderAll_line;

/**
 * The member's online orders; its switch opens the offline ones.
 */
public class OrderAll extends TitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the extra, the title stays the activity label that TitleActivity.onCreate has
        // already written.
        if (getIntent().getStringExtra("title") != null) {
            ((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("title"));
        }
        findViewById(R.id.line_down).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplication(), OrderAll_line.class);
                // Both extras are passed as strings, and the key is spelt "OderStatus" exactly as
                // written here.
                intent.putExtra("type", "0");
                intent.putExtra("OderStatus", "-1");
                startActivity(intent);
            }
        });
    }

    @Override
    protected int layout() {
        return R.layout.activity_orderall;
    }
}
