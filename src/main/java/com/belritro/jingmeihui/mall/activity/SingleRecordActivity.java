/*
 * Shows the signed-in member's offline order records as a pull-to-refresh, load-more list,
 * filtered by one of four status tabs. onCreate reads the tab choice from the launching intent's
 * extras, highlights that tab, wires the shared list into Adapter_OrderaAllLine and fetches the
 * first page. getData builds the query from the stored member name, the current pageIndex and the
 * "OderStatus" extra, then either replaces or appends to beanList, which the adapter reads
 * directly. Tapping a tab does not filter in place: it starts a fresh copy of this activity with
 * new extras and finishes the current one. Tapping a row opens Line_DetailedActivity with that
 * order's fields.
 */
package com.belritro.jingmeihui.mall.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.belritro.jingmeihui.mall.R;
import com.belritro.jingmeihui.mall.adapter.Adapter_OrderaAllLine;
import com.belritro.jingmeihui.mall.bean.Bean_OrderAllLine;
import com.belritro.jingmeihui.mall.http.CallBack;
import com.belritro.jingmeihui.mall.http.HttpClient;

import java.util.ArrayList;
import java.util.List;

/**
 * 做单记录
 */
public class SingleRecordActivity extends Activity implements OnRefreshListener, OnLoadMoreListener {

    /**
     * Backing list shared by reference with the adapter; getData mutates it and then notifies the
     * adapter, so it must never be reassigned.
     */
    private List<Bean_OrderAllLine.DataBean> beanList = new ArrayList<>();
    private ListView listView;
    private Adapter_OrderaAllLine adapter;

    private View view;

    private SwipeToLoadLayout swipeToLoadLayout;
    private String name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_singlerecord);
        // Member login name from default shared preferences, empty string when none is stored; it
        // is sent as memLoginID on every request.
        name = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("name", "");
        listView = (ListView) findViewById(R.id.swipe_target);

        swipeToLoadLayout = (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);

        //查找订单类型
        findViewById(R.id.linearLayout1).setOnClickListener(mylistener);
        findViewById(R.id.linearLayout2).setOnClickListener(mylistener);
        findViewById(R.id.linearLayout3).setOnClickListener(mylistener);
        findViewById(R.id.linearLayout4).setOnClickListener(mylistener);

        view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.add_heard_line, null);
        ((TextView) findViewById(R.id.title)).setText("线下订单");
        ((LinearLayout) findViewById(R.id.back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((LinearLayout) findViewById(R.id.more)).setVisibility(View.GONE);

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // The launching intent must carry extras with a "type" string, because switching on a null
        // String throws NullPointerException.
        String s = bundle.getString("type");
        // Types "0" to "3" pick tabs 1 to 4: the chosen tab's label gets the highlight colour and
        // only its indicator image stays visible. Any other value leaves the tab strip as laid
        // out.
        switch (s) {
            case "0":
                ((TextView) findViewById(R.id.textview1)).setTextColor(Color.parseColor("#dc2827"));
                findViewById(R.id.linearLayout).setVisibility(View.VISIBLE);
                findViewById(R.id.img1).setVisibility(View.VISIBLE);
                findViewById(R.id.img2).setVisibility(View.INVISIBLE);
                findViewById(R.id.img3).setVisibility(View.INVISIBLE);
                findViewById(R.id.img4).setVisibility(View.INVISIBLE);
                break;
            case "1":
                ((TextView) findViewById(R.id.textview2)).setTextColor(Color.parseColor("#dc2827"));
                findViewById(R.id.linearLayout).setVisibility(View.VISIBLE);
                findViewById(R.id.img2).setVisibility(View.VISIBLE);
                findViewById(R.id.img1).setVisibility(View.INVISIBLE);
                findViewById(R.id.img3).setVisibility(View.INVISIBLE);
                findViewById(R.id.img4).setVisibility(View.INVISIBLE);

                break;
            case "2":
                ((TextView) findViewById(R.id.textview3)).setTextColor(Color.parseColor("#dc2827"));
                findViewById(R.id.linearLayout).setVisibility(View.VISIBLE);
                findViewById(R.id.img3).setVisibility(View.VISIBLE);
                findViewById(R.id.img1).setVisibility(View.INVISIBLE);
                findViewById(R.id.img2).setVisibility(View.INVISIBLE);
                findViewById(R.id.img4).setVisibility(View.INVISIBLE);
                break;
            case "3":
                ((TextView) findViewById(R.id.textview4)).setTextColor(Color.parseColor("#dc2827"));
                findViewById(R.id.linearLayout).setVisibility(View.VISIBLE);
                findViewById(R.id.img4).setVisibility(View.VISIBLE);
                findViewById(R.id.img1).setVisibility(View.INVISIBLE);
                findViewById(R.id.img2).setVisibility(View.INVISIBLE);
                findViewById(R.id.img3).setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }

        view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.add_heard_line, null);
        ((TextView) findViewById(R.id.title)).setText("做单记录");
        // Adapter and list view are set up before the first fetch, so the callback's
        // notifyDataSetChanged always has a view to refresh.
        adapter = new Adapter_OrderaAllLine(this, beanList);
        listView.setAdapter(adapter);
        getData();
        // The refresh indicator is started by a posted runnable.
        autoRefresh();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // position indexes beanList directly, which matches the rows because the adapter
                // shows the same list in the same order.
                String s = beanList.get(position).getOrderStatus();

                Intent intent = new Intent(getApplicationContext(), Line_DetailedActivity.class);
                intent.putExtra("OrderStatus",s);
                intent.putExtra("ShopName", beanList.get(position).getShopName()); //门店名称
                intent.putExtra("MemLoginID", beanList.get(position).getMemLoginID());
                intent.putExtra("Name", beanList.get(position).getName());
                intent.putExtra("ProductName", beanList.get(position).getProductName());
                intent.putExtra("ProductPrice", beanList.get(position).getProductPrice());
                intent.putExtra("Describe", beanList.get(position).getDescribe());
                intent.putExtra("OrderNumber", beanList.get(position).getOrderNumber());
                intent.putExtra("Mobile", beanList.get(position).getMobile());
                System.out.println("Mobile"+beanList.get(position).getMobile());
                startActivity(intent);
            }
        });
    }

    /**
     * Page counter, 1-based; page 1 means the response replaces the list, and any higher page
     * means it is appended.
     */
    int pageIndex = 1;

    private void getData() {
        // With the "all orders" tab on page 1 this yields
        // pageIndex=1&pageCount=200&memLoginID=<name>&OderStatus=-1&MemberType=0. The status value
        // comes from the "OderStatus" extra set by mylistener.
        String parms = "/api/order/memberaddorder/OrderList?pageIndex=" + pageIndex + "&pageCount=200&memLoginID=" + name + "&OderStatus=" + getIntent().getExtras().getString("OderStatus") + "&MemberType=0";
        Log.i("parms--", parms);
        HttpClient.get(this, "http://app.mall.example" + parms, new CallBack<Bean_OrderAllLine>() {
            @Override
            public void onSuccess(Bean_OrderAllLine result) {
                // A null result changes nothing, so the list keeps its previous rows.
                if (null != result) {
                    // Page 1 clears first, so a refresh never duplicates rows; later pages keep
                    // what is already shown.
                    if (pageIndex == 1) {
                        beanList.clear();
                    }
                    beanList.addAll(result.getData());
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onLoadMore() {
        // After a 2000 ms delay the load-more indicator is stopped, the page counter advances and
        // the next page is fetched and appended. For example, from page 1 the request asks for
        // pageIndex=2.
        swipeToLoadLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeToLoadLayout.setLoadingMore(false);
                pageIndex++;
                getData();
            }
        }, 2000);
    }

    @Override
    public void onRefresh() {
        // After a 2000 ms delay the refresh indicator is stopped, the counter is reset to 1 and
        // the first page is fetched again, replacing the list.
        swipeToLoadLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeToLoadLayout.setRefreshing(false);
                pageIndex = 1;
                getData();
            }
        }, 2000);
    }

    private void autoRefresh() {
        // Posting to the layout defers the call until the view has been attached and laid out.
        swipeToLoadLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeToLoadLayout.setRefreshing(true);
            }
        });
    }

    /**
     * Shared by all four tabs. Each one relaunches this activity with a matching type and status:
     * type 0 with OderStatus -1, type 1 with 0, type 2 with 1, and type 3 with 2. It then finishes
     * the current instance so only one copy stays on the back stack.
     */
    View.OnClickListener mylistener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //全部订单, 待付款订单, 待发货订单, 待收货订单
            switch (v.getId()) {
                case R.id.linearLayout1: {
                    Intent intent = new Intent(new Intent(getApplicationContext(), SingleRecordActivity.class));
                    intent.putExtra("type", "0");
                    intent.putExtra("title", "全部订单");
                    intent.putExtra("OderStatus", "-1");
                    startActivityForResult(intent, 0);
                    // Called right after starting the new instance so the switch fades instead of
                    // using the default transition.
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);//页面切换动画
                    finish();
                }
                break;
                case R.id.linearLayout2: {
                    Intent intent = new Intent(new Intent(getApplicationContext(), SingleRecordActivity.class));
                    intent.putExtra("type", "1");
                    intent.putExtra("title", "待付款订单");
                    intent.putExtra("OderStatus", "0");
                    startActivityForResult(intent, 0);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);//页面切换动画
                    finish();
                }
                break;
                case R.id.linearLayout3: {
                    Intent intent = new Intent(new Intent(getApplicationContext(), SingleRecordActivity.class));
                    intent.putExtra("type", "2");
                    intent.putExtra("title", "待发货订单");
                    intent.putExtra("OderStatus", "1");
                    startActivityForResult(intent, 0);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);//页面切换动画
                    finish();
                }
                break;
                case R.id.linearLayout4: {
                    Intent intent = new Intent(new Intent(getApplicationContext(), SingleRecordActivity.class));
                    intent.putExtra("type", "3");
                    intent.putExtra("title", "待收货订单");
                    intent.putExtra("OderStatus", "2");
                    startActivityForResult(intent, 0);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);//页面切换动画
                    finish();
                }
                break;
                default:
                    break;
            }
        }
    };


}
