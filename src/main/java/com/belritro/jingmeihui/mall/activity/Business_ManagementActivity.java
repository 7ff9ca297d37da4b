/*
 * Shows a shop's order dashboard. On create it fetches order counts for the stored shop name on a
 * background thread, and handler writes the three counts into their text views. Five tiles open
 * other screens: four open SingleRecordActivity with a type and OderStatus pair, and one opens
 * BusinessActivity to create an order.
 */
package com.belritro.jingmeihui.mall.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belritro.jingmeihui.mall.R;
import com.belritro.jingmeihui.mall.util.HttpConn;

import org.json.JSONException;
import org.json.JSONObject;

public class Business_ManagementActivity extends Activity {
    /**
     * Used only from the background thread started in Init, because getArray returns its reply
     * directly.
     */
    private HttpConn httpget = new HttpConn();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_businessmanagement);
        // The counts arrive later through handler, so the tile listeners below are wired while the
        // request is still running.
        Init();

        ((ImageView)findViewById(R.id.image)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Business_ManagementActivity.this.finish();
			}
		});
        ((RelativeLayout) findViewById(R.id.daizhifu)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // type and OderStatus go as pairs: 1/0, 2/1 and 3/2 for the three status tiles,
                // and 0/-1 for the record tile. The extra key is OderStatus exactly as written
                // here.
                Intent intent = new Intent(getApplicationContext(), SingleRecordActivity.class);
                intent.putExtra("type", "1");
                intent.putExtra("OderStatus", "0");
                startActivity(intent);
            }
        });
        ((RelativeLayout) findViewById(R.id.yihzifu)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), SingleRecordActivity.class);
                intent.putExtra("type", "2");
                intent.putExtra("OderStatus", "1");
                startActivity(intent);
            }
        });
        ((RelativeLayout) findViewById(R.id.yijiesuan)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), SingleRecordActivity.class);
                intent.putExtra("type", "3");
                intent.putExtra("OderStatus", "2");
                startActivity(intent);
            }
        });
        ((RelativeLayout) findViewById(R.id.shangjiazuodan)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), BusinessActivity.class);
                startActivity(intent);
            }
        });
        ((RelativeLayout) findViewById(R.id.zuodanjilu)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), SingleRecordActivity.class);
                intent.putExtra("type", "0");
                intent.putExtra("OderStatus", "-1");
                startActivity(intent);
            }
        });
    }

    /**
     * 初始化
     */
    private void Init() {

        // Sends the whole reply body to handler as what 0, without parsing it on this thread.
        new Thread() {
            @Override
            public void run() {
                String name = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("name", "");
                // The stored shop name, defaulting to an empty string, is the shopID query value.
                String parms = "/api/order/memberaddorder/OrderList?shopID=" + name;
                StringBuffer bfOf = httpget.getArray(parms);
                Message msg = Message.obtain();
                msg.obj = bfOf.toString();
                msg.what = 0;
                handler.sendMessage(msg);
            }
        }.start();
    }

    /**
     * Written only in case 0 and shown right after; they are null until the first parse succeeds.
     */
    private String TOPAY_COUNT, PAIED_COUNT, SETTLED_COUNT;
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    try {
                        // If the body is not JSON or a field is missing, the catch keeps whatever
                        // counts were read so far. The three setText calls below still run with
                        // those values.
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        TOPAY_COUNT = jsonObject.getString("TOPAY_COUNT");
                        PAIED_COUNT = jsonObject.getString("PAIED_COUNT");
                        SETTLED_COUNT = jsonObject.getString("SETTLED_COUNT");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    ((TextView) findViewById(R.id.TOPAY_COUNT)).setText(TOPAY_COUNT);
                    ((TextView) findViewById(R.id.PAIED_COUNT)).setText(PAIED_COUNT);
                    ((TextView) findViewById(R.id.SETTLED_COUNT)).setText(SETTLED_COUNT);
                    break;
            }
            super.handleMessage(msg);
        }
    };
}
