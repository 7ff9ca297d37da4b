/*
 * Shows the layout_sendidentifyingcode screen and, through Init during onCreate, binds four of its
 * views into fields; it attaches no listeners and starts no requests.
 */
package com.belritro.jingmeihui.mall.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.belritro.jingmeihui.mall.R;

public class SendIdentifyingCode2 extends Activity {
    private Button getCode;
    private Button send;
    private EditText ed_password;
    private TextView topay;
    private int recLen = 60;
    private TextView text;
    private boolean sendMessage = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_sendidentifyingcode);
        Init();
    }


    /**
     * Must run after setContentView, since findViewById searches the inflated layout; the button
     * with id yzm is stored in send.
     */
    private void Init() {
        topay = (TextView) findViewById(R.id.topay);
        send = (Button) findViewById(R.id.yzm);
        ed_password = (EditText) findViewById(R.id.ed_password);
        text = (TextView) findViewById(R.id.text);
    }
}
