/*
 * Lists the signed-in member's offline orders, filtered by status, and lets the user switch
 * filter, open an order's detail screen or jump to the online order list. onCreate reads the login
 * name, highlights the tab named by the type extra and fetches the list. Meanwhile checkIsShop
 * asks the server whether the member is a shop; its answer arrives through handler, which sets
 * MemberType and fetches again. getData builds the query from name, the OderStatus extra and
 * MemberType, then refills beanList, which the adapter and the item click handler share. Changing
 * the status tab relaunches this activity with new extras and finishes the current instance.
 */
package com.belritro.jingmeihui.mall.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belritro.jingmeihui.mall.MallActivity;
import com.belritro.jingmeihui.mall.OrderAll;
import com.belritro.jingmeihui.mall.R;
import com.belritro.jingmeihui.mall.adapter.Adapter_OrderaAllLine;
import com.belritro.jingmeihui.mall.bean.Bean_OrderAllLine;
import com.belritro.jingmeihui.mall.http.CallBack;
import com.belritro.jingmeihui.mall.http.HttpClient;
import com.belritro.jingmeihui.mall.util.HttpConn;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderAll_line extends Activity {
    private HttpConn httpget = new HttpConn();
    private ListView listView;
    private Dialog pBar;
    private Dialog dialog;
    /**
     * The one list shared by the adapter and the item click handler; getData clears and refills
     * this same instance, so the adapter built over it sees every change.
     */
    private List<Bean_OrderAllLine.DataBean> beanList = new ArrayList<>();
    private Adapter_OrderaAllLine adapter;
    private DisplayImageOptions options;
    private String name;
    private String password;
    private String PayPW;
    private View view;
    /**
     * Sent as the MemberType query parameter: 1 until checkIsShop reports IsShop "true", then 0.
     * getData compares it with the value captured at request time to drop stale responses.
     */
    private int MemberType = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lineorderall);
        // Starts the shop check first so its answer can arrive early. checkIsShop reads the login
        // name itself, so it does not depend on the name field assigned below.
        checkIsShop();
        PayPW = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PayPW", "");
        // name must be set before any getData call, because the order query is built from it; it
        // is assigned here, before the switch fetches.
        name = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("name", "");
        listView = (ListView) findViewById(R.id.listview);

        findViewById(R.id.linearLayout1).setOnClickListener(mylistener);
        findViewById(R.id.linearLayout2).setOnClickListener(mylistener);
        findViewById(R.id.linearLayout3).setOnClickListener(mylistener);
        findViewById(R.id.linearLayout4).setOnClickListener(mylistener);
        // The type extra picks which of the four tabs looks selected: its textview turns red, its
        // img is shown and the other imgs are hidden. The extra is required, since switching on a
        // null String throws NullPointerException, and a value other than "0"–"3" leaves no tab
        // highlighted.
        switch (getIntent().getStringExtra("type")) {
            case "0":
                TextView textView = (TextView) findViewById(R.id.textview1);
                textView.setTextColor(Color.parseColor("#dc2827"));
                findViewById(R.id.linearLayout).setVisibility(View.VISIBLE);
                findViewById(R.id.img1).setVisibility(View.VISIBLE);
                findViewById(R.id.img2).setVisibility(View.INVISIBLE);
                findViewById(R.id.img3).setVisibility(View.INVISIBLE);
                findViewById(R.id.img4).setVisibility(View.INVISIBLE);
                listView.setAdapter(adapter);
                getData();
                break;
            case "1":
                TextView textView1 = (TextView) findViewById(R.id.textview2);
                textView1.setTextColor(Color.parseColor("#dc2827"));
                findViewById(R.id.linearLayout).setVisibility(View.VISIBLE);
                findViewById(R.id.img2).setVisibility(View.VISIBLE);
                findViewById(R.id.img1).setVisibility(View.INVISIBLE);
                findViewById(R.id.img3).setVisibility(View.INVISIBLE);
                findViewById(R.id.img4).setVisibility(View.INVISIBLE);
                listView.setAdapter(adapter);
                getData();
                break;
            case "2":
                TextView textView2 = (TextView) findViewById(R.id.textview3);
                textView2.setTextColor(Color.parseColor("#dc2827"));
                findViewById(R.id.linearLayout).setVisibility(View.VISIBLE);
                findViewById(R.id.img3).setVisibility(View.VISIBLE);
                findViewById(R.id.img1).setVisibility(View.INVISIBLE);
                findViewById(R.id.img2).setVisibility(View.INVISIBLE);
                findViewById(R.id.img4).setVisibility(View.INVISIBLE);
                getData();
                break;
            case "3":
                TextView textView3 = (TextView) findViewById(R.id.textview4);
                textView3.setTextColor(Color.parseColor("#dc2827"));
                findViewById(R.id.linearLayout).setVisibility(View.VISIBLE);
                findViewById(R.id.img4).setVisibility(View.VISIBLE);
                findViewById(R.id.img1).setVisibility(View.INVISIBLE);
                findViewById(R.id.img2).setVisibility(View.INVISIBLE);
                findViewById(R.id.img3).setVisibility(View.INVISIBLE);
                listView.setAdapter(adapter);
                getData();
                break;
        }

        view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.add_heard_line, null);
        TextView linedown = (TextView) findViewById(R.id.line_down);
        // Red on line_down marks the offline list as the current one.
        linedown.setTextColor(Color.RED);
        //返回
        LinearLayout back = (LinearLayout) findViewById(R.id.back);
        // Back launches MallActivity as a new activity instead of finishing this one.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), MallActivity.class);
                startActivity(intent);
            }
        });
        //线上
        TextView online = (TextView) findViewById(R.id.line_up);
        online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(getApplication(), "线上", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(getApplication(), OrderAll.class);
                intent.putExtra("type", "0");
                startActivity(intent);
            }
        });
        //线下
        linedown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(getApplication(), "线下", Toast.LENGTH_SHORT).show();
                // Reopens this screen on the all-orders tab (type "0", OderStatus "-1"); unlike
                // the tab listener, it does not finish the current instance.
                Intent intent = new Intent(getApplication(), OrderAll_line.class);
                intent.putExtra("type", "0");
                intent.putExtra("OderStatus", "-1");
                startActivity(intent);
            }
        });
        options = new DisplayImageOptions.Builder()
                .imageScaleType(ImageScaleType.EXACTLY)
                .showImageOnLoading(R.drawable.product_details_bg)
                .showImageForEmptyUri(R.drawable.product_details_bg)
                .showImageOnFail(R.drawable.product_details_bg)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        // The adapter wraps beanList itself, so the refresh path is getData's clear/addAll
        // followed by notifyDataSetChanged.
        adapter = new Adapter_OrderaAllLine(this, beanList);
        listView.setAdapter(adapter);
        // This fetch goes out with MemberType still at its default 1. If the shop check later
        // changes it, the handler fetches again and getData's guard discards this older response.
        getData();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes beanList directly, which matches the rows because the adapter
                // is built over the same list.
                String OrderStatus=beanList.get(position).getOrderStatus();
                Intent intent = new Intent(getApplicationContext(), Line_DetailedActivity.class);
                intent.putExtra("OrderStatus",OrderStatus);
                intent.putExtra("ShopName",beanList.get(position).getShopName());
                intent.putExtra("MemLoginID",beanList.get(position).getMemLoginID());
                intent.putExtra("Name",beanList.get(position).getName());
                intent.putExtra("ProductName",beanList.get(position).getProductName());
                intent.putExtra("ProductPrice",beanList.get(position).getProductPrice());
                intent.putExtra("Describe",beanList.get(position).getDescribe());
                intent.putExtra("OrderNumber",beanList.get(position).getOrderNumber());
                intent.putExtra("Mobile",beanList.get(position).getMobile());
                System.out.println();
                startActivity(intent);
            }
        });
    }

    private void checkIsShop() {
        final String name = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("name", "");
        new Thread() {
            @Override
            public void run() {
                StringBuffer result = httpget.getArray("/api/account/checkisshop/" + name);
                Message msg = Message.obtain();
                try {
                    // If the response does not parse, nothing is posted, so MemberType keeps its
                    // default 1 and no second fetch happens.
                    String isShop = new JSONObject(result.toString()).getString("IsShop");
                    msg.obj = isShop;
                    msg.what = 0;
                    handler.sendMessage(msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }.start();

    }

    /**
     * Built on the main thread with the no-argument constructor, so messages posted from
     * checkIsShop's worker thread are handled on the UI thread, where views and MemberType are
     * touched.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Only an exact "true" or "false" triggers a refetch; any other IsShop value
                    // leaves MemberType and the list as they are. MemberType is set before getData
                    // so that the new request captures the new value.
                    if (msg.obj.equals("true")) {
                        MemberType = 0;
                        listView.setAdapter(adapter);
                        getData();
                        System.out.println("Temp-1-" + msg.obj);
                    } else if (msg.obj.equals("false")) {
                        MemberType = 1;
                        listView.setAdapter(adapter);
                        getData();
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Each tab relaunches this activity with a type (the tab to highlight), a title and the
     * OderStatus sent to the server, then finishes the current instance so tabs do not pile up.
     * Mapping: linearLayout1 is all orders with status -1, 2 is pending payment with 0, 3 is paid
     * with 1, and 4 is settled with 2.
     */
    View.OnClickListener mylistener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.linearLayout1:
                    Intent i = new Intent(new Intent(getApplicationContext(), OrderAll_line.class));
                    i.putExtra("type", "0");
                    i.putExtra("title", "全部订单");
                    // The key is spelled OderStatus to match what getData reads; renaming only one
                    // side would send null as the status.
                    i.putExtra("OderStatus", "-1");
                    startActivityForResult(i, 0);
                    overridePendingTransition(android.R.anim.fade_in,
                            android.R.anim.fade_out);
                    finish();
                    break;
                case R.id.linearLayout2:
                    Intent ii = new Intent(new Intent(getApplicationContext(), OrderAll_line.class));
                    ii.putExtra("type", "1");
                    ii.putExtra("title", "待支付");
                    ii.putExtra("OderStatus", "0");
                    startActivityForResult(ii, 0);
                    overridePendingTransition(android.R.anim.fade_in,
                            android.R.anim.fade_out);
                    finish();
                    break;
                case R.id.linearLayout3:

                    getData();
                    Intent iii = new Intent(new Intent(getApplicationContext(), OrderAll_line.class));
                    iii.putExtra("type", "2");
                    iii.putExtra("title", "已支付");
                    iii.putExtra("OderStatus", "1");
                    startActivityForResult(iii, 0);
                    overridePendingTransition(android.R.anim.fade_in,
                            android.R.anim.fade_out);
                    finish();
                    break;
                case R.id.linearLayout4:
                    Intent iiii = new Intent(new Intent(getApplicationContext(), OrderAll_line.class));
                    iiii.putExtra("type", "3");
                    iiii.putExtra("title", "已结算");
                    iiii.putExtra("OderStatus", "2");
                    startActivityForResult(iiii, 0);
                    overridePendingTransition(android.R.anim.fade_in,
                            android.R.anim.fade_out);
                    finish();
                    break;
                default:
                    break;
            }
        }
    };

    private void getData() {
        // Captures MemberType at request time so onSuccess can drop answers for an older member
        // type. Example: the first fetch goes out with 1, IsShop then reports "true", and a second
        // fetch goes out with 0. If the first response arrives last, 1 != 0, so it is ignored.
        final int type = MemberType;
        // Requests only page 1 with up to 200 orders. The intent must carry extras, and OderStatus
        // is one of -1, 0, 1 or 2 according to the tab.
        String s = "/api/order/memberaddorder/OrderList?pageIndex=1&pageCount=200&memLoginID=" + name +
                "&OderStatus=" + getIntent().getExtras().getString("OderStatus") + "&MemberType=" + type;
        HttpClient.get(this, "http://app.mall.example" + s, new CallBack<Bean_OrderAllLine>() {
            @Override
            public void onSuccess(Bean_OrderAllLine result) {
                // 会员类型已变的旧请求结果不再显示
                if (result != null && type == MemberType) {
                    // The list is replaced rather than appended to, so the repeated fetches from
                    // onCreate, the switch and the handler never duplicate rows; a null result
                    // leaves the previous list on screen.
                    beanList.clear();
                    beanList.addAll(result.getData());
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }
}
