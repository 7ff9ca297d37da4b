/*
 * Shows one offline shop's details and lets a logged-in member add the shop to, or remove it from,
 * their collection. onCreate looks up the views and reads ShopId, then starts two worker threads:
 * one fetches the shop record and one asks whether this member has already collected the shop.
 * Each thread only fetches and parses the reply, then posts the result to the handler under a
 * message code (0 collection status, 1 add result, 2 remove result, 6 shop JSON). The handler runs
 * on the main thread and fills the views, the image grid, the introduction WebView and the call
 * and map buttons. After every add or remove it queries the status again, and that rebinds the
 * collect button.
 */
package com.belritro.jingmeihui.mall.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.belritro.jingmeihui.mall.R;
import com.belritro.jingmeihui.mall.UserLogin;
import com.belritro.jingmeihui.mall.bean.Bean_LineShopDetailed;
import com.belritro.jingmeihui.mall.util.HttpConn;
import com.belritro.jingmeihui.mall.util.MyGridView_TWO;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import test.maptest;

/**
 * 线下店铺详细
 */
public class LineShopDetailed extends Activity{

    /**
     * One connection object serves the detail, status, add and remove threads; the text of each
     * StringBuffer it returns is parsed as a JSON object.
     */
    HttpConn httpget = new HttpConn();
    private String isloggin;
    private List<Bean_LineShopDetailed.ShopBean> shopBeanList = new ArrayList<>();
    private String ShopId;// 店铺ID
    private String Banner;// 店铺banner
    private String ShopIntroduce;// 商家简介，以网页形式展现
    /**
     * Set in case 6 by splitting SpecialtyProducts on '|'; it stays null until the detail reply
     * arrives.
     */
    private String[] picurl = null;
    /**
     * Relative image paths behind ImageAdapter; case 6 adds to the list without clearing it first,
     * so each detail message appends its paths again.
     */
    private List<String> list = new ArrayList<>();
    private MyGridView_TWO gridView;
    private WebView webView;
    private String Name;
    private String Phone;
    /**
     * Longitude and Latitude are kept as the raw JSON strings and passed unchanged to the map
     * screen.
     */
    private String Longitude;
    private  String Latitude;
    /**
     * Written by the detail thread and used only for logging.
     */
    String name;
    private Button but_colshop;//加入收藏&& 已设为收藏
    private String contactsname;

    private ImageView ShopPic;
    private ImageView Call;// 打电话
    private ImageView Map;// 点击地图

    /**
     * Built on the main thread while the activity is constructed, so handleMessage runs there and
     * may touch views; worker threads reach it only through sendMessage.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 0:

                    System.out.println("status"+msg.obj.toString());
                    // Only the exact status text "false" counts as not collected; any other value
                    // wires the button to remove. Case 0 runs again after every add or remove, and
                    // each run replaces the button's previous listener.
                    if (msg.obj.toString().equals("false")){
                        but_colshop.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Login is checked at click time, so a user who logs in on
                                // UserLogin and comes back can use the same listener without
                                // reloading.
                                boolean islogin = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                                        .getBoolean("islogin", false);
                                if (!islogin) {
                                    Toast.makeText(getApplication(), "请先登录", Toast.LENGTH_SHORT).show();
                                    Intent intent = new Intent(getApplicationContext(), UserLogin.class);
                                    startActivity(intent);
                                } else {
                                    // The member id is the "name" preference (empty if unset);
                                    // when it equals ShopId, no request is made and a toast
                                    // refuses the action.
                                    if (ShopId.equals(PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("name",""))){
                                        Toast.makeText(getApplication(), "不能收藏自家店铺", Toast.LENGTH_SHORT).show();
                                    }else {

                                        new Thread() {

                                            @Override
                                            public void run() {
                                                // YN=1 asks the server to add the collection. The
                                                // status goes back as code 1 so the label is changed
                                                // on the main thread; a reply that is not JSON with
                                                // a status sends nothing, and the button stays as it
                                                // was.
                                                StringBuffer result = httpget.getArray("/api/entityshopinfos/Collection?ShopId=" + ShopId + "&MemberId=" +
                                                        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("name","") +
                                                        "&YN=1");
                                                try {
                                                    String status = new JSONObject(result.toString()).getString("status");
                                                    Message message = new Message();
                                                    message.obj = status;
                                                    message.what = 1;
                                                    handler.sendMessage(message);
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }

                                            }
                                        }.start();
                                    }

                                }
                            }
                        });}else {
                        // The collected branch changes the label itself; the not-collected branch
                        // leaves it alone, because case 2 already resets it to "收藏" after a
                        // removal.
                        but_colshop.setText("已收藏");
                        but_colshop.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                new Thread(){
                                    @Override
                                    public void run() {
                                        // YN=0 asks the server to remove the collection; the reply
                                        // comes back as code 2.
                                        StringBuffer result = httpget.getArray("/api/entityshopinfos/Collection?ShopId=" + ShopId + "&MemberId=" +
                                                PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("name","") +
                                                "&YN=0");
                                        try {
                                            String status = new JSONObject(result.toString()).getString("status");
                                            Message message = new Message();
                                            message.obj = status;
                                            message.what = 2;
                                            handler.sendMessage(message);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }.start();
                            }
                        });
                    }

                    break;
                case 1:
                    // Only the status "1" changes the label. In every case the status is queried
                    // again, and the code 0 that follows rebinds the button so the next click does
                    // the opposite.
                    if (msg.obj.toString().equals("1")) {
                        but_colshop.setText("已收藏");
                    }
                    checkCollectionStatus();

                    break;
                case 2:
                    // A removal reported as "1" restores the add label; the status query that
                    // follows wires the add listener back on.
                    if (msg.obj.toString().equals("1")) {
                        but_colshop.setText("收藏");
                    }
                    checkCollectionStatus();
                    break;
                case 3:
                    System.out.println("Name+++++" + msg.obj.toString());
                    break;
                case 6:
                    // The raw shop JSON string from loadShopDetails, parsed again for each field
                    // it reads.
                    String json = msg.obj.toString();
                    try {
                        Name = new JSONObject(json).getString("ShopName");
                        Phone = new JSONObject(json).getString("Phone");
                        Longitude = new JSONObject(json).getString("Longitude");
                        Latitude = new JSONObject(json).getString("Latitude");
                        Banner = new JSONObject(json).getString("Banner");
                        ShopIntroduce = new JSONObject(json).getString("ShopIntroduce");
                        String picuri = new JSONObject(json).getString("SpecialtyProducts");
                        contactsname = new JSONObject(json).getString("Name");
                        // split takes a regex, so the bar must be escaped. For example,
                        // "/a.jpg|/b.jpg" gives two paths and two grid cells, while an empty value
                        // gives one empty entry and one cell.
                        picurl = picuri.split("\\|");
                        System.out.println("----" + picurl[0]);
                        ((TextView) findViewById(R.id.item_shopadress)).setText("营业时间:\t" + new JSONObject(json).getString("BusinessHours"));
                        ((TextView) findViewById(R.id.adress)).setText(new JSONObject(json).getString("AddressValue") +
                                new JSONObject(json).getString("Address"));
                        ((TextView) findViewById(R.id.item_name)).setText("联系人 :\t" + contactsname);
                        ((TextView) findViewById(R.id.item_shopname)).setText(Name);
                        // Banner is a path on the site, added to the fixed host address.
                        Glide.with(getApplicationContext()).load("http://www.mall.example" + Banner).into(ShopPic);

                        // Every split path is appended, then a new adapter is set so the grid is
                        // laid out again from the whole list.
                        for (int i =0;i<picurl.length;i++){
                            list.add(picurl[i]);
                        }

                        ImageAdapter imageAdapter = new ImageAdapter();
                        gridView.setAdapter(imageAdapter);

                        // JavaScript is enabled for the merchant's introduction HTML, and the
                        // client keeps clicked links inside this WebView.
                        webView.getSettings().setJavaScriptEnabled(true);
                        webView.setWebViewClient(new WebViewClient() {
                            @Override
                            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                // The clicked link is loaded in this same view, so it does not
                                // open in another app.
                                view.loadUrl(url);
                                return super.shouldOverrideUrlLoading(view, url);
                            }

                            @Override
                            public void onPageStarted(WebView view, String url, Bitmap
                                    favicon) {
                                super.onPageStarted(view, url, favicon);
                            }

                            @Override
                            public void onPageFinished(WebView view, String url) {
                                super.onPageFinished(view, url);
                            }
                        });
                        // An empty introduction hides the WebView so no blank area is shown.
                        if (!ShopIntroduce.equals("")&&ShopIntroduce!=null) {

                            // The site base URL lets relative image and link paths inside the
                            // introduction HTML resolve against the site.
                            webView.loadDataWithBaseURL("http://www.mall.example", ShopIntroduce, "text/html", "utf-8", "");
                        } else {
                            webView.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        // A missing key stops parsing at that field; views filled before it keep
                        // their new values, and later ones stay as laid out.
                        e.printStackTrace();
                    }
                    // These listeners are set even when parsing failed, so Phone and the
                    // coordinates then hold whatever was read before the failure, which may be
                    // null.
                    Call.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // ACTION_CALL places the call at once without showing the dialer,
                            // which Android allows only when the app holds the CALL_PHONE
                            // permission.
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+Phone));
                            startActivity(intent);
                        }
                    });
                    Map.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The map screen gets the coordinates as the string extras "Longitude"
                            // and "Latitude".
                            Intent intent = new Intent(getApplication(), maptest.class);
                            intent.putExtra("Longitude",Longitude);
                            intent.putExtra("Latitude", Latitude);
                            startActivity(intent);
                        }
                    });
                    System.out.println("phoenooo"+ShopIntroduce+"----"+Longitude);
                    break;
                case 7:
                    // Sets a new adapter over the current list so the grid redraws from it.
                    ImageAdapter imageAdapter = new ImageAdapter();
                    gridView.setAdapter(imageAdapter);
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: initLayout reads ShopId, and both requests put it into their URLs, so
        // the network threads must start after it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lineshopdetailed);
        initLayout();
        loadShopDetails();
        checkCollectionStatus();
    }
    /**
     * 加载店铺详情页面的请求
     */

    private void loadShopDetails() {
        new Thread(){
            @Override
            public void run() {
                // The shop id becomes a path segment. If ShopId is "12", the request is
                // /api/entityshopinfo/12.
                StringBuffer result = httpget.getArray("/api/entityshopinfo/" + ShopId);
                try {
                    // The reply wraps the shop in a "Shop" field. Its raw text is passed on as
                    // code 6, so that reading fields into views happens on the main thread.
                    String shopJson = new JSONObject(result.toString()).getString("Shop");

                    name = new JSONObject(shopJson).getString("ShopName");
                    Message message = new Message();
                    message.obj = shopJson;
                    message.what = 6;
                    handler.sendMessage(message);
                    System.out.println("Name----" + name);
                } catch (JSONException e) {
                    // On a malformed reply nothing is posted, and the page keeps its layout
                    // defaults.
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Serves the paths in list one cell at a time; getCount reads the list live, so appended paths
     * show up after the adapter is set again.
     */
    class ImageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            ViewHolder holder;
            if (view == null) {
                // A new cell layout is inflated only when there is no recycled view; its ImageView
                // is cached in the tag so rows that are reused skip findViewById.
                view = LayoutInflater.from(getApplication()).inflate(R.layout.item_lineshopdetailed, parent, false);
                holder = new ViewHolder();
                holder.image = (ImageView) view.findViewById(R.id.item_linepic);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // Each list entry is a path relative to the site and is added to the same host address
            // that the banner uses.
            Glide.with(getApplicationContext()).load("http://www.mall.example" + list.get(position)).into(holder.image);
            ImageLoader.getInstance().displayImage("http://www.mall.example" + list.get(position), holder.image);
            return view;
        }

        class ViewHolder {
            ImageView image;
        }
    }
    private void initLayout(){
        Call = (ImageView)findViewById(R.id.call);
        Map = (ImageView)findViewById(R.id.map);
        gridView = (MyGridView_TWO)findViewById(R.id.gridview);
        webView = (WebView)findViewById(R.id.webview);
        ShopPic = (ImageView)findViewById(R.id.item_lineshoppic);
        but_colshop = (Button)findViewById(R.id.but_colshop);
        // The caller must pass the shop id as the "ShopId" extra; every request and the
        // self-collect check depend on it.
        ShopId = getIntent().getExtras().getString("ShopId");

        ((LinearLayout)findViewById(R.id.back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
/**
 * 查询当前用户是否已收藏该店铺
 */
private void checkCollectionStatus(){
    // Asks whether the member in the "name" preference has collected ShopId. It runs at startup
    // and after each add or remove, and its reply always arrives as code 0 so the button can be
    // rebound.
    new Thread(){
        @Override
        public void run() {
            StringBuffer result = httpget.getArray("/api/entityshopinfos/ISCollection?ShopId=" +
                    ShopId + "&MemberId=" + PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("name", ""));
            System.out.println("status---/api/entityshopinfos/ISCollection?ShopId=" + ShopId + "&MemberId=" + PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("name", ""));
            try {
                // Only the "status" field is used; if the body does not parse, no message is sent
                // and the button keeps its current listener.
                String status = new JSONObject(result.toString()).getString("status");
                Message message = new Message();
                message.obj = status;
                message.what = 0;
                handler.sendMessage(message);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }.start();
}

}
