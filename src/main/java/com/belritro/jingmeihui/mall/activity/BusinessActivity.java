/*
 * Lets a shop place an order for a member. The shop picks a discount line and a payment type,
 * types an amount and a member ID, and presses the generate button. When the ID field loses focus,
 * a background lookup reports back to handler, which fills or clears line_UserName. The button
 * starts a chain of background requests: quota, then order number, then the order post. Each step
 * hands off to the next through a message to handler on the main thread. OrderNumber, MemberName,
 * MemberMobile and the two flags are written on one side and read on the other.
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

import com.belritro.jingmeihui.mall.R;
import com.belritro.jingmeihui.mall.adapter.Adapter_PaySelect;
import com.belritro.jingmeihui.mall.adapter.LineDiscountAdapter;
import com.belritro.jingmeihui.mall.bean.Bean_LineDiscount;
import com.belritro.jingmeihui.mall.bean.Bean_PaySelect;
import com.belritro.jingmeihui.mall.http.CallBack;
import com.belritro.jingmeihui.mall.http.HttpClient;
import com.belritro.jingmeihui.mall.util.HttpConn;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BusinessActivity extends Activity {
    /**
     * Used for the account, quota, order-number and order requests, each given only a path and
     * each run on its own thread because the reply is returned directly.
     */
    HttpConn httpget = new HttpConn();
    private Spinner spinner, payspinner;
    private LineDiscountAdapter adapter;
    private Adapter_PaySelect adapter_paySelect;
    private EditText price;
    /**
     * 0 for the first pay option and 1 for the other. It is set by payspinner and sent both in the
     * order and, as a string, to SendIdentifyingCode.
     */
    private int OrderType;
    /**
     * Copied from shopBeanList when a discount line is selected, or 1.0 when nothing is selected,
     * and sent as-is in the order.
     */
    private Double Discount;
    /**
     * Written by the quota thread and only logged by the handler; the order is gated by postOrder,
     * not by this value.
     */
    private String Quota;
    TextView line_price;
    TextView yuan;
    /**
     * Backs the discount spinner and is indexed by spinner position; getDiscount's callback
     * replaces its contents in place.
     */
    private List<Bean_LineDiscount.ShopBean> shopBeanList = new ArrayList<>();
    /**
     * Filled with two fixed labels in Init, before the adapter is built in onCreate.
     */
    private List<Bean_PaySelect> paySelectslist = new ArrayList<>();
    /**
     * Set by handler case 3 from the looked-up account; both go into the order, and the mobile is
     * also passed to SendIdentifyingCode.
     */
    private String MemberName, MemberMobile;
    /**
     * Starts true and is set false on the first quota reply. After that, presses of the generate
     * button only reach the duplicate-submit branch, until an attempt fails and sets it back.
     */
    private Boolean postOrder = true;
    /**
     * Lets the duplicate-submit toast show once; nothing in this class sets it back to true.
     */
    private Boolean showToast = true;
    TextView line_UserName;
    /**
     * Written by the order-number thread before it sends what 0, then read by postData and by the
     * success branch of case 1.
     */
    String OrderNumber;
    private EditText UserId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business);
        // Init must run first so spinner and payspinner are found before the adapters are
        // attached.
        Init();
        adapter = new LineDiscountAdapter(BusinessActivity.this, shopBeanList);
        spinner.setAdapter(adapter);
        // The reply arrives later; the adapter already holds shopBeanList, so notifyDataSetChanged
        // in the callback is enough to show the new lines.
        getDiscount();
        adapter_paySelect = new Adapter_PaySelect(BusinessActivity.this, paySelectslist);
        payspinner.setAdapter(adapter_paySelect);

    }

    private void Init() {
        spinner = (Spinner) findViewById(R.id.spinner);
        payspinner = (Spinner) findViewById(R.id.payspinner);
        line_price = (TextView) findViewById(R.id.line_price);
        yuan = (TextView) findViewById(R.id.yuan);
        price = (EditText) findViewById(R.id.price);
        line_UserName = (TextView) findViewById(R.id.line_UserName);
        // The payspinner listener matches on this exact first label, so changing it changes which
        // option gives OrderType 0.
        paySelectslist.add(new Bean_PaySelect("会员现金"));
        paySelectslist.add(new Bean_PaySelect("会员动态口令"));
        UserId = (EditText) findViewById(R.id.line_UserId);
        ((ImageView) findViewById(R.id.back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BusinessActivity.this.finish();
            }
        });
        ((TextView) findViewById(R.id.line_shopname))
                .setText(PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("name", ""));
        // Mirrors the typed amount into line_price and trims the input: a lone "0" or "." is
        // cleared, and a third decimal digit is removed.
        price.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // yuan becomes visible on the first edit and is not hidden again here, even if the
                // field is emptied.
                yuan.setVisibility(View.VISIBLE);
                line_price.setText(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                String temp = s.toString();

                int posDot = temp.indexOf(".");

                int len = temp.length();

                // Typing "0" as the first character clears the field, so a typed amount cannot
                // start with a lone zero; "10" passes because len is 2.
                if (len == 1 && temp.equals("0")) {

                    s.clear();

                }

                if (len == 1 && temp.equals(".")) {

                    s.clear();

                }

                // With "12.345", posDot is 2 and the length is 6, so 6 - 2 - 1 = 3 decimals, which
                // is more than 2. delete(5, 6) then removes the "5", leaving "12.34".
                if (posDot > 0) {

                    if (temp.length() - posDot - 1 > 2) {

                        s.delete(posDot + 3, posDot + 4);

                        line_price.setText(s.toString());

                    }

                }

            }
        });
        // Looks up the typed member when the ID field loses focus. Results go back through handler
        // as what 1 or 3.
        UserId.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    new Thread() {
                        @Override
                        public void run() {
                            // An empty field still sends a request for the bare path.
                            StringBuffer buffer = httpget.getArray("/api/account/" + UserId.getText().toString());
                            Message msg = Message.obtain();
                            // A body of exactly "null" means the ID is unknown. It is forwarded as
                            // obj "null", so case 1 shows the not-found toast and clears
                            // line_UserName.
                            if (buffer.toString().equals("null")) {
                                msg.obj = buffer.toString();
                                msg.what = 1;
                                handler.sendMessage(msg);
                            } else {
                                Log.i("Temp--", "---");
                                try {
                                    // AccoutInfo is read as a string and parsed again to reach
                                    // MemLoginID; the full AccoutInfo text is what case 3 later
                                    // parses for Name and Mobile.
                                    String AccoutInfo = new JSONObject(buffer.toString()).getString("AccoutInfo");
                                    String usermemloginid = new JSONObject(AccoutInfo).getString("MemLoginID");
                                    String userid = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("name", "");
                                    // The stored shop name is compared unchanged with the member's
                                    // login ID. A match is reported as "0", the self-order case.
                                    if (usermemloginid.equals(userid)) {
                                        Log.i("Temp--001", "---");
                                        msg.obj = "0";
                                        msg.what = 1;
                                        handler.sendMessage(msg);
                                    } else {
                                        Log.i("Temp--002", "---");
                                        msg.obj = AccoutInfo;
                                        msg.what = 3;
                                        handler.sendMessage(msg);
                                    }

                                } catch (JSONException e) {
                                    // On malformed JSON the member counts as unknown, and
                                    // line_UserName is cleared.
                                    e.printStackTrace();
                                    handler.obtainMessage(1, "null").sendToTarget();
                                }

                            }

                        }
                    }.start();
                }
            }
        });
        ((ImageView) findViewById(R.id.back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BusinessActivity.this.finish();
            }
        });
        // position indexes shopBeanList directly, so the adapter must list the same items in the
        // same order.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Discount = shopBeanList.get(position).getDiscount();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                Toast.makeText(getApplicationContext(), "没数据", Toast.LENGTH_SHORT).show();
                Discount = 1.0;
            }
        });
        payspinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Only the first label added in Init gives type 0; any other label gives 1.
                if (paySelectslist.get(position).getDiscount().equals("会员现金")) {
                    OrderType = 0;
                } else {
                    OrderType = 1;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        ((Button) findViewById(R.id.Generateorder)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each press sends one quota request. Only handler case 4 decides whether an order
                // is actually attempted.
                new Thread() {
                    @Override
                    public void run() {
                        StringBuffer bfOf = httpget.getArray("/api/quota/");
                        try {
                            JSONObject object = new JSONObject(bfOf.toString());
                            // A reply that is not JSON or lacks Quota goes to case 1 with an empty
                            // obj, which shows the failure toast and sets postOrder back to true.
                            Quota = object.getString("Quota");
                            Message msg = Message.obtain();
                            msg.obj = Quota;
                            msg.what = 4;
                            handler.sendMessage(msg);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            handler.obtainMessage(1, "").sendToTarget();
                        }
                    }
                }.start();
            }
        });
    }

    /**
     * Message codes: 0 means the order number is ready, so post the order. 1 is a member lookup
     * result or an order status: obj "null" is an unknown member, "0" a self-order, "1" an
     * accepted order, and anything else a failure, after which the button may be pressed again.
     * 3 carries the account JSON, and 4 means the quota arrived.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    postData();
                    break;
                case 1:
                    // msg.obj is a String from every sender of what 1: the lookup body, "0",
                    // "null", "" or the order status.
                    if (msg.obj.equals("null")) {
                        Toast.makeText(getApplicationContext(), "该会员不存在", Toast.LENGTH_SHORT).show();
                        line_UserName.setText("");
                    } else {
                        // The break leaves the whole switch, skipping the order-status checks.
                        if (msg.obj.equals("0") ){
                            Toast.makeText(getApplicationContext(), "自己不能给自己做单", Toast.LENGTH_SHORT).show();
                            line_UserName.setText("");
                            break;
                        }
                        // Status "1" from the order post opens SendIdentifyingCode with the order
                        // number, amount text, type, mobile and member ID. The two branches differ
                        // only in the OrderType string and the marker extra: "Temp" for type 0 and
                        // "TAG" for type 1.
                        if (msg.obj.equals("1")) {
                            if (OrderType == 0) {
                                Intent intent = new Intent(getApplicationContext(), SendIdentifyingCode.class);
                                intent.putExtra("OrderNumber", OrderNumber);
                                intent.putExtra("payNumber", price.getText().toString());
                                intent.putExtra("OrderType", "0");
                                intent.putExtra("Mobile", MemberMobile);
                                intent.putExtra("UserId",UserId.getText().toString());
                                intent.putExtra("Temp","Temp");
                                startActivity(intent);
                            } else if (OrderType == 1) {
                                Intent intent = new Intent(getApplicationContext(), SendIdentifyingCode.class);
                                intent.putExtra("OrderNumber", OrderNumber);
                                intent.putExtra("payNumber", price.getText().toString());
                                intent.putExtra("OrderType", "1");
                                intent.putExtra("Mobile", MemberMobile);
                                intent.putExtra("TAG","TAG");
                                intent.putExtra("UserId",UserId.getText().toString());
                                Log.i("MemberMoible---",MemberMobile+"--"+OrderNumber+"--"+price.getText().toString());
                                startActivity(intent);
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), "下单失败", Toast.LENGTH_SHORT).show();
                            postOrder = true;
                        }
                    }
                    break;
                case 3:
                    System.out.println("aaa" + MemberName + "/api/account/" + msg.obj.toString());

                    try {
                        // obj is the AccoutInfo text. If parsing stops part-way, any field not yet
                        // read keeps its earlier value and the label is not updated.
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        MemberName = jsonObject.getString("Name");
                        MemberMobile = jsonObject.getString("Mobile");
                        ((TextView) findViewById(R.id.line_UserName)).setText(MemberName+"--"+MemberMobile);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 4:
                    System.out.println("Temp:---"+Quota);
                    if (postOrder) {
                        // Cleared before the member check; an attempt that fails sets it back.
                        postOrder = false;
                        // line_UserName is filled only by case 3 and cleared by the not-found and
                        // self-order branches, so a non-empty label stands for a member already
                        // looked up.
                        if (!line_UserName.getText().toString().equals("")) {
                            new Thread() {
                                @Override
                                public void run() {
                                    // postData sends OrderNumber, so the number is fetched first.
                                    // what=0 triggers postData only after the field is set.
                                    StringBuffer buffer = httpget.getArray("/api/getorderno?X=0");
                                    try {
                                        JSONObject jsonObject = new JSONObject(buffer.toString());
                                        OrderNumber = jsonObject.getString("OrderNumber");
                                        Message msg = Message.obtain();
                                        msg.what = 0;
                                        handler.sendMessage(msg);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        // A failed order-number reply reaches case 1 with an empty
                                        // obj, so the failure branch rearms postOrder.
                                        handler.obtainMessage(1, "").sendToTarget();
                                    }
                                }
                            }.start();
                        } else {
                            // With no member shown, the attempt fails at once and postOrder is set
                            // back so the next press can try again.
                            Toast.makeText(getApplicationContext(), "下单失败", Toast.LENGTH_SHORT).show();
                            Log.i("TEMP---", "该会员不存在");
                            postOrder = true;
                        }
                    } else {
                        if (showToast) {
                            Toast.makeText(getApplicationContext(), "请勿重复提交", Toast.LENGTH_SHORT).show();
                            showToast = false;
                        }
                    }



                    break;
            }
            super.handleMessage(msg);
        }
    };

    //下单
    private void postData() {
        // Builds the order as JSON on a background thread, sends it as the single form field
        // model, and reports the reply's status to case 1. The view fields are read on this thread
        // at send time.
        new Thread() {
            @Override
            public void run() {
                JSONObject Param = new JSONObject();
                try {
                    Param.put("MemLoginID", UserId.getText().toString());
                    // ShopID is the stored shop name lowercased, while the self-order check
                    // compares the name unchanged.
                    Param.put("ShopID", PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("name", "").toLowerCase());
                    Param.put("OrderNumber", OrderNumber);
                    Param.put("ProductPrice", price.getText().toString());
                    // Discount goes in as a number and OrderType as an int, while the price is
                    // sent as the raw typed text.
                    Param.put("Discount", Discount);
                    Param.put("OrderType", OrderType);
                    Param.put("ProductName", ((EditText) findViewById(R.id.TradeName)).getText().toString());
                    Param.put("Name", MemberName);
                    Param.put("Mobile", MemberMobile);
                    // URLEncoder percent-encodes the JSON text in UTF-8 so it travels as one form
                    // value. Its checked encoding exception shares the catch with the JSON errors.
                    StringBuffer bf = httpget.postArray("/api/order/memberaddorder/AddOrder", "model=" + URLEncoder.encode(Param.toString(), "UTF-8"));
                    Log.i("iiii",""+Param);
                    Message msg = Message.obtain();
                    JSONObject jsonObject = new JSONObject(bf.toString());
                    // Only status is forwarded. A reply without it goes to the catch and becomes
                    // an empty obj, which counts as a failure in case 1.
                    msg.obj = jsonObject.getString("status");
                    msg.what = 1;
                    handler.sendMessage(msg);
                } catch (JSONException | UnsupportedEncodingException e) {
                    e.printStackTrace();
                    handler.obtainMessage(1, "").sendToTarget();
                }
            }
        }.start();
    }

    //请求折扣
    private void getDiscount() {
        // The stored shop name selects which discount lines the server returns.
        String parms = "/api/entityshopinfo/Discount?MemberLoginID=" + PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("name", "");
        HttpClient.get(this, "http://app.mall.example" + parms, new CallBack<Bean_LineDiscount>() {
            @Override
            public void onSuccess(Bean_LineDiscount result) {
                // A null result leaves the previous lines, and the current Discount, unchanged.
                if (result != null) {
                    shopBeanList.clear();
                    shopBeanList.addAll(result.getShop());
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

}
