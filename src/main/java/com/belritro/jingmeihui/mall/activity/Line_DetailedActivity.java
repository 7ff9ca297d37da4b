/*
 * Displays one offline purchase order whose fields all come from the launching intent, and starts
 * payment for it. Init fills seven text views from the extras and, when OrderStatus is "0", shows
 * the pay button. Tapping it starts a thread that fetches a quota value and posts it to the
 * main-thread handler as code 0, or posts an empty string if the reply will not parse. The handler
 * accepts only a numeric quota; it then offers two payment methods and opens SendIdentifyingCode
 * with the order extras and a method-specific OrderType.
 */
package com.belritro.jingmeihui.mall.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belritro.jingmeihui.mall.R;
import com.belritro.jingmeihui.mall.util.HttpConn;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 线下购买订单
 */
public class Line_DetailedActivity extends Activity {
    /**
     * In order, iv1 to iv7 show the status text, shop name, member login id, name, product name,
     * price and description.
     */
    private TextView iv1, iv2, iv3, iv4, iv5, iv6, iv7;
    private Button topay;//支付按钮
    private View view;
    /**
     * Read from the "ProductPrice" extra in onCreate; it is shown in iv6 and passed on as
     * "payNumber".
     */
    private String ProductPrice;
    private HttpConn httpget = new HttpConn();

    /**
     * Written by the pay thread and read only through the message it posts.
     */
    private String Quota;

    /**
     * Created on the main thread, so the dialog and toast in handleMessage are shown from there.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // 额度须为数字，否则提示支付失败
                    try {
                        // The parsed value is discarded, so the quota is only checked for being
                        // numeric and is never compared with ProductPrice. For example, "500"
                        // passes, while the empty string sent on a JSON error throws and shows the
                        // failure toast.
                        Double.parseDouble(msg.obj.toString());
                    } catch (NumberFormatException e) {
                        Toast.makeText(getApplicationContext(), "支付失败", Toast.LENGTH_SHORT).show();
                        break;
                    }

                    System.out.println("LimitAmount"+msg.obj.toString());

                    // Option 0 and option 1 map to OrderType "0" and "1" in the click handler
                    // below, so their order in this array matters.
                    String select[] = {"会员现金", "会员动态口令"};
                    AlertDialog.Builder builder = new AlertDialog.Builder(Line_DetailedActivity.this);
                    builder.setItems(select, new DialogInterface.OnClickListener() {//第一个参数为选项的文字数组，第二个为选项被选中时的回调
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == 0) {
                                // Member cash: OrderType "0" plus the marker extra "Temp"; the
                                // user id is taken from the "MemLoginID" extra.
                                Intent intent = new Intent(getApplicationContext(), SendIdentifyingCode.class);
                                intent.putExtra("OrderType", "0");
                                intent.putExtra("payNumber", ProductPrice);
                                intent.putExtra("OrderNumber", getIntent().getStringExtra("OrderNumber"));
                                intent.putExtra("Mobile", getIntent().getStringExtra("Mobile"));
                                intent.putExtra("UserId", getIntent().getStringExtra("MemLoginID"));
                                intent.putExtra("Temp", "Temp");

                                startActivity(intent);

                            } else if (which == 1) {
                                // Dynamic password: OrderType "1" plus the marker extra "TAG"; the
                                // price, order number, mobile and user id extras are the same as
                                // for option 0.
                                Intent intent = new Intent(getApplicationContext(), SendIdentifyingCode.class);
                                intent.putExtra("OrderType", "1");

                                intent.putExtra("payNumber", ProductPrice);
                                intent.putExtra("OrderNumber", getIntent().getStringExtra("OrderNumber"));
                                intent.putExtra("Mobile", getIntent().getStringExtra("Mobile"));
                                intent.putExtra("TAG", "TAG");
                                intent.putExtra("UserId", getIntent().getStringExtra("MemLoginID"));//UserId
                                startActivity(intent);
                            }

                        }

                    });
                    builder.show();
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_line_detailed);
        // Read before Init because Init shows the price in iv6.
        ProductPrice = getIntent().getStringExtra("ProductPrice");

        Init();
    }

    private void Init() {
        iv1 = (TextView) findViewById(R.id.iv1);
        iv2 = (TextView) findViewById(R.id.iv2);
        iv3 = (TextView) findViewById(R.id.iv3);
        iv4 = (TextView) findViewById(R.id.iv4);
        iv5 = (TextView) findViewById(R.id.iv5);
        iv6 = (TextView) findViewById(R.id.iv6);
        iv7 = (TextView) findViewById(R.id.iv7);
        topay = (Button) findViewById(R.id.regist_next);
        //第一个参数,布局文件，第二个参数,布局要使用的ViewGroup。

        view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.add_heard_line, null);
        ((TextView) findViewById(R.id.title)).setText("线下订单");
        ((LinearLayout) findViewById(R.id.back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((LinearLayout) findViewById(R.id.more)).setVisibility(View.INVISIBLE);
        // The value "0" means unpaid and shows the pay button, "1" means paid and "2" means
        // settled. Any other value leaves iv1 and the button as they are in the layout.
        String OrderStatus = getIntent().getStringExtra("OrderStatus");
        if (OrderStatus.equals("0")) {
            iv1.setText("待支付");
            topay.setVisibility(View.VISIBLE);
        } else if (OrderStatus.equals("1")) {
            iv1.setText("已支付");
        } else if (OrderStatus.equals("2")) {
            iv1.setText("已结算");
        }
        iv2.setText(getIntent().getStringExtra("ShopName"));
        iv3.setText(getIntent().getStringExtra("MemLoginID"));
        iv4.setText(getIntent().getStringExtra("Name"));
        iv5.setText(getIntent().getStringExtra("ProductName"));
        iv6.setText(ProductPrice);
        iv7.setText(getIntent().getStringExtra("Describe"));

        topay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new Thread() {
                    @Override
                    public void run() {
                        // The quota request takes no order or user parameters; the reply must hold
                        // a "Quota" field.
                        StringBuffer result = httpget.getArray("/api/quota/");

                        try {
                            Message msg = Message.obtain();
                            Quota = new JSONObject(result.toString()).getString("Quota");
                            msg.obj = Quota;
                            msg.what = 0;
                            handler.sendMessage(msg);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Posting an empty string still wakes the handler, so a bad reply ends
                            // in the "payment failed" toast instead of doing nothing.
                            handler.obtainMessage(0, "").sendToTarget();
                        }

                    }
                }.start();

            }
        });

    }
}
