/*
 * Collects an amount, remarks, a product name and a shop discount for an order at a shop, submits
 * it, then opens the payment screen. The steps are chained through handler message codes. The pay
 * button fetches an order number on a worker thread (0). postData submits the order and reports
 * its status (1). A successful status triggers a quota request whose reply (2) opens ModePayment.
 * getuserinfo delivers the buyer's mobile (3). Discount rules load into the spinner by shop ID,
 * and a selection sets Discount, while postOrder lets only one submission chain run at a time.
 */
package com.belritro.jingmeihui.mall.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.belritro.jingmeihui.mall.ModePayment;
import com.belritro.jingmeihui.mall.R;
import com.belritro.jingmeihui.mall.adapter.LineDiscountAdapter;
import com.belritro.jingmeihui.mall.bean.Bean_LineDiscount;
import com.belritro.jingmeihui.mall.http.CallBack;
import com.belritro.jingmeihui.mall.http.HttpClient;
import com.belritro.jingmeihui.mall.util.HttpConn;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Payment_InfoActivity extends Activity {
    private HttpConn httpget = new HttpConn();
    EditText price;
    TextView line_price,yuan;
    EditText orderremarks;
    String OrderNumber;
    String Mobile;
    String ShopName;
    String ShopID;
    private Spinner spinner;
    private LineDiscountAdapter adapter;
    private List<Bean_LineDiscount.ShopBean> shopBeanList = new ArrayList<>();
    /**
     * Buyer's mobile, filled by message 3 from getuserinfo; postData fetches it itself if the pay
     * tap comes first.
     */
    private String phone;
    /**
     * Cleared by the first pay tap and set back to true only when the order step reports failure;
     * after a success it stays false, so this screen cannot submit again.
     */
    private Boolean postOrder = true;
    /**
     * Limits the repeat-tap warning to a single toast for the activity's lifetime, since nothing
     * sets it back to true.
     */
    private Boolean showToast = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paymentinfo);
        // Init binds spinner, so it must run before setAdapter; getDiscount then fills the
        // adapter's list asynchronously.
        Init();
        adapter = new LineDiscountAdapter(this, shopBeanList);
        spinner.setAdapter(adapter);
        getDiscount();
        //商家手机号
        Mobile = getIntent().getExtras().getString("Mobile");
        //商家名字
        ShopName = getIntent().getExtras().getString("ShopName");
        //商家id
        ShopID = getIntent().getExtras().getString("ShopID");
    }

    private void getuserinfo() {
        new Thread() {
            @Override
            public void run() {
                String name = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("name", "");
                StringBuffer result = httpget.getArray("/api/account/" + name);
                try {
                    // On success, posts code 3 with the mobile. On a parse failure nothing is
                    // sent, and phone stays null until postData fetches it.
                    String mobile = new JSONObject(result.toString()).getJSONObject("AccoutInfo").getString("Mobile");
                    Message message = new Message();
                    message.obj = mobile;
                    message.what = 3;
                    handler.sendMessage(message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    private void Init() {
        spinner = (Spinner) findViewById(R.id.spinner);
        price = (EditText) findViewById(R.id.price);
        line_price = (TextView) findViewById(R.id.line_price);
        yuan= (TextView) findViewById(R.id.yuan);
        orderremarks = (EditText) findViewById(R.id.orderremarks);
        ((TextView) findViewById(R.id.line_shopMobile)).setText(getIntent().getStringExtra("Mobile"));
        ((TextView) findViewById(R.id.line_shopname)).setText(getIntent().getStringExtra("ShopName"));
        getuserinfo();
        price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Mirrors the raw text into line_price on every edit, before afterTextChanged
                // trims it.
                yuan.setVisibility(View.VISIBLE);
                line_price.setText(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
                String temp = s.toString();
                int posDot = temp.indexOf(".");
                // Keeps at most two decimals by deleting the digit just past the second one.
                // Example: "12.345" gives posDot 2 and 6-2-1 = 3 > 2, so index 5 is deleted,
                // leaving "12.34". Editing s runs the watchers again, so a longer pasted fraction
                // loses one digit per pass until two remain. A leading dot (posDot 0) is not
                // trimmed.
                if (posDot > 0) {
                    if (temp.length() - posDot - 1 > 2) {
                        s.delete(posDot + 3, posDot + 4);
                        line_price.setText(s.toString());
                    }
                }
            }
        });
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Discount comes from the selected shop rule, so it stays null until the spinner
                // reports a selection; postData sends whatever value is current at submit time.
                Discount = shopBeanList.get(position).getDiscount();
                Toast.makeText(getApplicationContext(), "" + Discount, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                Toast.makeText(getApplicationContext(), "没数据", Toast.LENGTH_SHORT).show();
            }
        });
        ((ImageView)findViewById(R.id.back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((Button) findViewById(R.id.pay)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first tap blocks further submissions and fetches an order number off the
                // main thread; later taps only warn.
                if (postOrder) {
                    postOrder = false;
                    new Thread() {
                        @Override
                        public void run() {
                            StringBuffer result = httpget.getArray("/api/getorderno?X=0");
                            try {
                                // OrderNumber is written on this worker thread and read by
                                // postData and by case 2 after the handler hop.
                                OrderNumber = new JSONObject(result.toString()).getString("OrderNumber");
                                Message msg = Message.obtain();
                                msg.what = 0;
                                handler.sendMessage(msg);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // A parse failure is reported as status "" on code 1, which takes
                                // the failure branch and re-enables paying.
                                handler.obtainMessage(1, "").sendToTarget();
                            }
                        }
                    }.start();
                } else {
                    if (showToast) {
                        Toast.makeText(getApplicationContext(), "请勿重复提交", Toast.LENGTH_SHORT).show();
                        showToast=false;
                    }
                }
            }
        });
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    postData();

                    break;
                case 1:
                    // Status "1" means the order was accepted: the quota is fetched, and only a
                    // successful parse of it moves on to payment. Any other status, including ""
                    // from parse failures, shows an order-failed toast and re-enables paying. If
                    // the quota reply fails to parse, no message follows, so the screen stays and
                    // postOrder stays false.
                    if (msg.obj.equals("1")) {
                        new Thread() {
                            @Override
                            public void run() {
                                StringBuffer buffer = httpget.getArray("/api/quota/");
                                try {
                                    String quota = new JSONObject(buffer.toString()).getString("Quota");
                                    Message message = new Message();
                                    message.obj = quota;
                                    message.what = 2;
                                    handler.sendMessage(message);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }.start();
                    } else {
                        Toast.makeText(getApplicationContext(), "下单失败", Toast.LENGTH_SHORT).show();
                        postOrder = true;
                    }
                    break;
                case 2:
                    // Passes the order number and the amount as typed. The Mobile passed on is the
                    // shop's number from this screen's intent, not the buyer's phone.
                    Intent intent = new Intent(getApplication(), ModePayment.class);
                    intent.putExtra("OrderNumber", OrderNumber);
                    intent.putExtra("payNumber", price.getText().toString());
                    intent.putExtra("OrderType", "0");
                    intent.putExtra("Mobile", getIntent().getStringExtra("Mobile"));
                    intent.putExtra("Log", "Log");
                    startActivity(intent);
                    break;
                case 3:
                    phone = msg.obj.toString();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    private void postData() {
        new Thread() {
            @Override
            public void run() {
                JSONObject Param = new JSONObject();
                try {
                    // The login ID is lowercased before it goes into the order.
                    String memLoginID = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("name", "").toLowerCase();
                    Param.put("MemLoginID", memLoginID);
                    Param.put("ShopID", ShopID);
                    Param.put("OrderNumber", OrderNumber);
                    Param.put("ProductPrice", price.getText().toString());
                    // JSONObject.put with a null value removes the key, so without a spinner
                    // selection the order has no Discount field.
                    Param.put("Discount", Discount);
                    Param.put("OrderType", "1");
                    Param.put("Name", "");
                    Param.put("ProductName", ((EditText) findViewById(R.id.TradeName)).getText().toString());
                    Param.put("Email", "");
                    Param.put("Tel", "");
                    if (phone == null) {
                        // 打开页面时未取到买家手机号
                        phone = new JSONObject(httpget.getArray("/api/account/" + memLoginID).toString()).getJSONObject("AccoutInfo").getString("Mobile");
                    }
                    // phone is the buyer's mobile. The fallback lookup above blocks this thread,
                    // and a parse failure there jumps to the catch before AddOrder is sent.
                    Param.put("Mobile", phone);
                    Param.put("ClientToSellerMsg", orderremarks.getText().toString());
                    Param.put("SellerToClientMsg", "");
                    // The whole order travels as one form field, model, holding the URL-encoded
                    // JSON. UTF-8 is always available, so the encoding exception is not expected
                    // in practice.
                    StringBuffer result = httpget.postArray("/api/order/memberaddorder/AddOrder", "model=" + URLEncoder.encode(Param.toString(), "UTF-8"));
                    Log.i("iiii", "" + Param);
                    Message msg = Message.obtain();
                    // The server's status string is passed to code 1 unchanged; only "1" counts as
                    // success there.
                    String s = new JSONObject(result.toString()).getString("status");
                    msg.obj = s;
                    msg.what = 1;
                    handler.sendMessage(msg);
                } catch (JSONException | UnsupportedEncodingException e) {
                    e.printStackTrace();
                    handler.obtainMessage(1, "").sendToTarget();
                }
            }
        }.start();
    }

    /**
     * Boxed, so it remains null until a spinner selection assigns it.
     */
    private Double Discount;

    private void getDiscount() {
        // Discount rules are looked up by the ShopID extra, sent as the MemberLoginID parameter.
        String s = "/api/entityshopinfo/Discount?MemberLoginID=" + getIntent().getStringExtra("ShopID");
        System.out.println("Parms--" + s);
        HttpClient.get(this, "http://app.mall.example" + s, new CallBack<Bean_LineDiscount>() {
            @Override
            public void onSuccess(Bean_LineDiscount bean) {
                // A null bean keeps the spinner's current entries. Otherwise the list is replaced
                // in place, so the adapter built over shopBeanList sees the change.
                if (bean != null) {
                    shopBeanList.clear();
                    shopBeanList.addAll(bean.getShop());
                    adapter.notifyDataSetChanged();
                }

            }

        });
    }
}
