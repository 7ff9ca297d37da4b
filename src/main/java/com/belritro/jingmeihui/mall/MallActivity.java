/*
 * Shows the signed-in member's account page: profile, balance, score, order badges and
 * unread-message count, plus entry points to orders, favourites, settings, wallet and the shop
 * screens. onCreate binds the shop row and starts a background check of shop status. Every
 * onResume checks connectivity, rebinds all click listeners through initLayout, then starts
 * getInfo and getMessage. Each network call runs on its own Thread and never touches views; it
 * only posts a numbered Message to handler, which updates views on the main thread. The login name
 * stored under "name" in default SharedPreferences keys every request, and the order badge counts
 * pass through static fields on HttpConn.
 */
package com.belritro.jingmeihui.mall;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.belritro.jingmeihui.mall.activity.Business_ManagementActivity;
import com.belritro.jingmeihui.mall.activity.RechargeActivity;
import com.belritro.jingmeihui.mall.util.HttpConn;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.orhanobut.logger.Logger;

import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps no saved instance state, so everything displayed is fetched again on each resume. Every
 * findViewById result is cast straight to a widget type, so the layout must hold views of exactly
 * those types.
 */
public class MallActivity extends Activity {

    /**
     * Sum of the unread counts from two message lists. The getMessage thread writes it before
     * posting message 3, and the main thread reads it only inside case 3.
     */
    private int messageCount;
    private ImageView userhead;
    /**
     * Built once in onCreate and reused for every avatar load in case 1.
     */
    private DisplayImageOptions options;
    /**
     * One instance shared by every worker thread started here; each thread passes getArray a path
     * beginning with /api/.
     */
    private HttpConn httpget = new HttpConn();
    /**
     * Assigned in initLayout, not onCreate. Cases 1, 3 and 9 call onRefreshComplete on it, which
     * works because onResume runs initLayout before it starts the threads that post those
     * messages.
     */
    private PullToRefreshScrollView scrollView;

    /**
     * Masked phone number built in case 1; it is set to an empty string when the reply's Mobile is
     * empty or "null".
     */
    String managePhone;
    /**
     * Bound in onCreate before checkIsShop starts its thread, so the case 5 reply always finds it
     * set.
     */
    RelativeLayout relativeLayout5;

    /**
     * Receives every result the worker threads post, keyed by msg.what. It is created along with
     * the activity, so it runs on the main thread, and all view changes happen here.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Case 1 carries the AccoutInfo JSONObject from getInfo as msg.obj.
                case 1:
                /*
                 * 接收org.JSONObject对象，展示用户信息
				 */
                    try {
                        // Stops the pull-to-refresh indicator first, so it stops even if a later
                        // getString throws.
                        scrollView.onRefreshComplete();
                        // A JSON null read through getString comes back as the text "null", so
                        // both that and an empty string count as no phone.
                        if (!("".equals(((JSONObject) msg.obj).getString("Mobile")))
                                && !("null".equals(((JSONObject) msg.obj).getString("Mobile")))) {
                            // Keeps the first three characters and everything from index 7 on,
                            // with four stars in between: "13812345678" becomes "138****5678".
                            // This needs at least seven characters; a shorter value makes
                            // substring throw StringIndexOutOfBoundsException, which is not a
                            // JSONException.
                            managePhone = ((JSONObject) msg.obj).getString("Mobile")
                                    .substring(0, 3)
                                    + "****"
                                    + ((JSONObject) msg.obj).getString("Mobile")
                                    .substring(7,
                                            ((JSONObject) msg.obj).getString(
                                                    "Mobile").length());
                        } else {
                            managePhone = "";
                        }
                        // Replaces the name read from preferences with the server's MemLoginID,
                        // which the wallet and balance threads then put in their URLs. The balance
                        // below always shows two decimals: 12.5 becomes "￥12.50".
                        UserName = ((JSONObject) msg.obj).getString("MemLoginID");
                        ((TextView) findViewById(R.id.username)).setText(UserName);
                        ((TextView) findViewById(R.id.money)).setText("￥"
                                + new DecimalFormat("0.00")
                                .format(((JSONObject) msg.obj)
                                        .getDouble("AdvancePayment")));
                        ((TextView) findViewById(R.id.score))
                                .setText(((JSONObject) msg.obj).getString("Score"));
                        // The avatar loads only when Photo is not the text "null". Otherwise
                        // userhead keeps its current image, and the options show pic1 while
                        // loading or on failure.
                        if (!((JSONObject) msg.obj).getString("Photo").equals("null")) {
                            ImageLoader.getInstance().displayImage(
                                    ((JSONObject) msg.obj).getString("Photo"), userhead,
                                    options);
                        }
                    } catch (JSONException e) {
                        // A missing key stops the update part-way: fields set earlier stay set and
                        // later ones keep their old text. The refresh indicator has already been
                        // stopped above.
                        e.printStackTrace();
                    }
                    break;
                // Case 2 carries no obj. It reads the three order counts that getInfo's second
                // thread stored in the static HttpConn fields just before posting.
                case 2:
                    /*
                     * 接收业务数量，显示订单数量
					 */
                    if (HttpConn.Num1 > 0) {
                        ((TextView) findViewById(R.id.num1)).setVisibility(View.VISIBLE);
                        // Badges show at most two digits: 150 displays "99+" and 42 displays "42".
                        // A count of zero hides the badge, and a negative count leaves its
                        // visibility as it was.
                        if (HttpConn.Num1 > 99) {
                            ((TextView) findViewById(R.id.num1)).setText("99+");
                        } else {
                            ((TextView) findViewById(R.id.num1)).setText(HttpConn.Num1
                                    + "");
                        }
                    } else if (HttpConn.Num1 == 0) {
                        ((TextView) findViewById(R.id.num1)).setVisibility(View.GONE);
                    }
                    // Same display rule as num1, applied to the second order count.
                    if (HttpConn.Num2 > 0) {
                        ((TextView) findViewById(R.id.num2)).setVisibility(View.VISIBLE);
                        if (HttpConn.Num2 > 99) {
                            ((TextView) findViewById(R.id.num2)).setText("99+");
                        } else {
                            ((TextView) findViewById(R.id.num2)).setText(HttpConn.Num2
                                    + "");
                        }
                    } else if (HttpConn.Num2 == 0) {
                        ((TextView) findViewById(R.id.num2)).setVisibility(View.GONE);
                    }
                    // Same display rule, applied to the third order count.
                    if (HttpConn.Num3 > 0) {
                        ((TextView) findViewById(R.id.num3)).setVisibility(View.VISIBLE);
                        if (HttpConn.Num3 > 99) {
                            ((TextView) findViewById(R.id.num3)).setText("99+");
                        } else {
                            ((TextView) findViewById(R.id.num3)).setText(HttpConn.Num3
                                    + "");
                        }
                    } else if (HttpConn.Num3 == 0) {
                        ((TextView) findViewById(R.id.num3)).setVisibility(View.GONE);
                    }
                    break;
                // Case 3 follows getMessage. messageCount was written on the worker thread before
                // the send, so it holds the new total here.
                case 3:
                    /*
                     * 获取消息数量
					 */
                    if (messageCount == 0) {
                        ((TextView) findViewById(R.id.circle)).setVisibility(View.GONE);
                    } else {
                        ((TextView) findViewById(R.id.circle)).setVisibility(View.VISIBLE);
                        // Same "99+" cap as the order badges; a total of zero hides the circle.
                        if (messageCount > 99) {
                            ((TextView) findViewById(R.id.circle)).setText("99+");
                        } else {
                            ((TextView) findViewById(R.id.circle)).setText(messageCount
                                    + "");
                        }
                    }
                    // Case 1 also stops the indicator, so it stops on whichever of the profile and
                    // message replies arrives first.
                    scrollView.onRefreshComplete();
                    break;
                // Shows the shop row when obj is the text "true"; unlike case 5, it never hides
                // the row.
                case 4:
                    if (msg.obj.equals("true")) {
                        RelativeLayout r = (RelativeLayout) findViewById(R.id.RelativeLayout05);
                        r.setVisibility(View.VISIBLE);
                    }
                    break;

                // Case 5 carries the IsShop string from checkIsShop. Only the exact text "true"
                // shows the shop row; any other value, such as "True" or "1", hides it.
                case 5:
                    if (msg.obj.equals("true")) {
                        relativeLayout5.setVisibility(View.VISIBLE);
                    } else {
                        relativeLayout5.setVisibility(View.GONE);
                    }
                    break;

                // Cases 6 and 7 receive the data string from a LoginUrl reply whose status was "1"
                // and pass it to RechargeActivity under the "date" key. Only the "type" extra
                // differs between the two cases.
                case 6:
                    Intent intent = new Intent(getApplicationContext(), RechargeActivity.class);
                    intent.putExtra("date", msg.obj.toString());
                    intent.putExtra("type", "wallet");
                    startActivity(intent);
                    break;

                case 7:
                    Intent intent1 = new Intent(getApplicationContext(), RechargeActivity.class);
                    intent1.putExtra("date", msg.obj.toString());
                    intent1.putExtra("type", "balance");
                    startActivity(intent1);
                    break;
                // Case 8 is the shared failure path for both the wallet and balance threads: a
                // status other than "1", or a reply that cannot be parsed.
                case 8:
                    Toast.makeText(getApplicationContext(), "暂不支持该服务", Toast.LENGTH_SHORT).show();
                    break;
                case 9:
                    // 账户或消息未取到，结束下拉刷新，可再次下拉
                    scrollView.onRefreshComplete();
                    break;
            }
            super.handleMessage(msg);
        }
    };
    private Dialog dialog;
    String UserName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall);

        relativeLayout5 = (RelativeLayout) findViewById(R.id.RelativeLayout05);
        // UserName starts as the stored login name, so wallet and balance requests have a value
        // before case 1 replaces it. It is an empty string when nothing is stored.
        UserName = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("name", "");
        // Runs once per creation, not on every resume, so shop status changes only show after the
        // activity is recreated.
        checkIsShop();

        userhead = (ImageView) findViewById(R.id.userhead);
        // Every load state falls back to pic1. Images are scaled exactly to the view and cached
        // both in memory and on disk. RGB_565 uses two bytes per pixel instead of four and drops
        // transparency.
        options = new DisplayImageOptions.Builder()
                .imageScaleType(ImageScaleType.EXACTLY)
                .showImageOnLoading(R.drawable.pic1)
                .showImageForEmptyUri(R.drawable.pic1)
                .showImageOnFail(R.drawable.pic1)
                .cacheInMemory(true)
                .cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    /**
     * Queries shop status for the stored login name on a worker thread and posts the IsShop value
     * as message 5.
     */
    private void checkIsShop() {
        // The name is read on the calling thread and captured as final so that run can use it.
        final String name = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                .getString("name", "");
        new Thread() {
            public void run() {
                // 获取实体店铺开通状态
                StringBuffer result = httpget.getArray("/api/account/checkisshop/"
                        + name);
                Message m = Message.obtain();
                try {
                    // If the reply is not JSON or lacks IsShop, the exception is only printed and
                    // no message is sent, so the shop row keeps the visibility set in the layout.
                    JSONObject obj = new JSONObject(result.toString());
                    m.obj = obj.getString("IsShop");
                    m.what = 5;
                    handler.sendMessage(m);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    @Override
    protected void onResume() {
        // Order matters here. The network check may show a dialog but does not stop the rest.
        // initLayout runs before the fetches so that scrollView is assigned before their replies
        // need it.
        getNetwork();
        initLayout();
        getInfo();
        getMessage();
        super.onResume();
    }

    /**
     * Two cases are handled differently. No active network at all shows a modal dialog; a network
     * that exists but is not connected only shows a short toast. Either way, onResume goes on to
     * start its requests.
     */
    private void getNetwork() {
        ConnectivityManager mConnectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
        if (mNetworkInfo != null) {
            if (!mNetworkInfo.isConnected()) {
                Toast.makeText(getApplicationContext(), "网络不通", Toast.LENGTH_SHORT).show();
            }
        } else {
            // A new dialog is created each time this path runs, and the field then points to the
            // newest one so the button listeners dismiss it.
            dialog = new Dialog(this, R.style.dialog);
            dialog.setContentView(R.layout.dialog_internet);
            dialog.getWindow().setGravity(Gravity.CENTER);
            ((Button) dialog.findViewById(R.id.ok))
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            // Retry: dismisses the dialog and calls onResume directly. That checks
                            // the network again, rebinds the listeners and restarts both fetches,
                            // and if still offline, another dialog appears.
                            dialog.dismiss();
                            onResume();
                        }
                    });
            ((Button) dialog.findViewById(R.id.no))
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            dialog.dismiss();
                            // Opens the system settings screen by its action string; returning
                            // from it triggers the normal onResume.
                            Intent intent = new Intent("android.settings.SETTINGS");
                            startActivity(intent);
                        }
                    });
            dialog.show();
        }
    }

    /**
     * Runs on every onResume, so each listener is replaced rather than stacked. It also assigns
     * scrollView, which the handler relies on.
     */
    public void initLayout() {
        scrollView = (PullToRefreshScrollView) findViewById(R.id.scrollView);
        scrollView
                .setOnRefreshListener(new OnRefreshListener<ScrollView>() {
                    @Override
                    public void onRefresh(
                            PullToRefreshBase<ScrollView> refreshView) {
                        // Pull-down reloads profile, order counts and messages, but not shop
                        // status.
                        getInfo();
                        getMessage();
                    }
                });
        ((LinearLayout) findViewById(R.id.set)).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The outer Intent is a copy of the inner one, so it targets the same screen.
                Intent intent = new Intent(new Intent(
                        getApplicationContext(), Setting.class));
                startActivity(intent);
            }
        });
        ((ImageButton) findViewById(R.id.imagebutton1))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {// 线上
                        Intent intent1 = new Intent(getApplicationContext(),
                                MainActivity.class);
                        startActivity(intent1);
                        overridePendingTransition(android.R.anim.fade_in,
                                android.R.anim.fade_out);
                    }
                });
        ((RelativeLayout) findViewById(R.id.RelativeLayout05)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {// 实体店铺
                Intent intent2 = new Intent(getApplicationContext(),
                        Business_ManagementActivity.class);
                startActivity(intent2);
                overridePendingTransition(android.R.anim.fade_in,
                        android.R.anim.fade_out);
            }
        });
        ((ImageButton) findViewById(R.id.imagebutton2))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {// 店铺
                        Intent intent2 = new Intent(getApplicationContext(),
                                EntityshopActivity.class);
                        startActivity(intent2);
                        overridePendingTransition(android.R.anim.fade_in,
                                android.R.anim.fade_out);
                    }
                });
        ((ImageButton) findViewById(R.id.imagebutton3))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {// 购物车
                        Intent intent3 = new Intent(getApplicationContext(),
                                CartActivity2.class);
                        startActivity(intent3);
                        overridePendingTransition(android.R.anim.fade_in,
                                android.R.anim.fade_out);
                    }
                });
        ((RelativeLayout) findViewById(R.id.relativeLayout1))
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        Intent intent = new Intent(new Intent(
                                getApplicationContext(), UserInfo.class));
                        startActivity(intent);
                    }
                });
        ((RelativeLayout) findViewById(R.id.linearLayout1))
                .setOnClickListener(new OnClickListener() {
                    // Order lists all open OrderAll with a numeric type string and a title. They
                    // start for a result so that onActivityResult can refresh or close this
                    // screen.
                    @Override
                    public void onClick(View arg0) {
                        Intent intent = new Intent(new Intent(
                                getApplicationContext(), OrderAll.class));
                        intent.putExtra("type", "1");
                        intent.putExtra("title", "待付款");
                        startActivityForResult(intent, 0);
                    }
                });
        ((RelativeLayout) findViewById(R.id.linearLayout2))
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        Intent intent = new Intent(new Intent(
                                getApplicationContext(), OrderAll.class));
                        intent.putExtra("type", "2");
                        intent.putExtra("title", "待发货");
                        startActivityForResult(intent, 0);
                    }
                });
        ((RelativeLayout) findViewById(R.id.linearLayout3))
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        Intent intent = new Intent(new Intent(
                                getApplicationContext(), OrderAll.class));
                        intent.putExtra("type", "3");
                        intent.putExtra("title", "待收货");
                        startActivityForResult(intent, 0);
                    }
                });
        ((LinearLayout) findViewById(R.id.linearLayout4))
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        Intent intent = new Intent(new Intent(
                                getApplicationContext(), OrderAll.class));
                        // Type codes are not in sequence: the review list uses "8", refunds use
                        // "7", and all orders use "0".
                        intent.putExtra("type", "8");
                        intent.putExtra("title", "待评价");
                        startActivityForResult(intent, 0);
                    }
                });
        ((LinearLayout) findViewById(R.id.linearLayout5))
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        Intent intent = new Intent(new Intent(
                                getApplicationContext(), OrderAll.class));
                        intent.putExtra("type", "7");
                        intent.putExtra("title", "退款/退货");
                        startActivityForResult(intent, 0);
                    }
                });
        ((RelativeLayout) findViewById(R.id.relativeLayout2))
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        Intent intent = new Intent(new Intent(
                                getApplicationContext(), OrderAll.class));
                        intent.putExtra("type", "0");
                        intent.putExtra("title", "全部订单");
                        startActivityForResult(intent, 0);
                    }
                });
        ((RelativeLayout) findViewById(R.id.relativeLayout3))
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        Intent intent = new Intent(new Intent(
                                getApplicationContext(), CollectProduct.class));
                        startActivity(intent);
                    }
                });
        ((RelativeLayout) findViewById(R.id.relativeLayout4))
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        Intent intent = new Intent(new Intent(
                                getApplicationContext(), CollectShop.class));
                        startActivity(intent);
                    }
                });
        ((RelativeLayout) findViewById(R.id.relativeLayout5))
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        Intent intent = new Intent(new Intent(
                                getApplicationContext(), MyMessage.class));
                        startActivity(intent);
                    }
                });
        ((RelativeLayout) findViewById(R.id.relativeLayout6))
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        // Also started for a result, so its result code 1 or 2 is handled the same
                        // way as for the order screens.
                        Intent intent = new Intent(new Intent(getApplicationContext(),
                                SafeManager.class));
                        startActivityForResult(intent, 0);
                    }
                });

        //构造钱包数据,跳转

        ((RelativeLayout) findViewById(R.id.My_wallet))
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The wallet link is fetched fresh on each click, on a worker thread,
                        // using the current UserName.
                        new Thread() {
                            @Override
                            public void run() {
                                StringBuffer result = httpget.getArray("/api/account/LoginUrl?MemLoginID=" + UserName);
                                try {
                                    // data is read before status, so a reply without data goes to
                                    // the catch and posts 8, even when its status is "1".
                                    String data = new JSONObject(result.toString()).getString("data");
                                    if (new JSONObject(result.toString()).getString("status").equals("1")) {
                                        Message m = new Message();
                                        m.obj = data;
                                        m.what = 6;
                                        handler.sendMessage(m);
                                    } else {
                                        Message m = new Message();
                                        m.what = 8;
                                        handler.sendMessage(m);
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    // A parse failure ends in the same toast as a rejected status.
                                    handler.sendEmptyMessage(8);
                                }
                            }
                        }.start();

                    }
                });


        // 预付款中心
        ((RelativeLayout) findViewById(R.id.balance))
                .setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        new Thread() {
                            @Override
                            public void run() {
                                // Same flow as the wallet, with type=SettlementCenterUrl added to
                                // the query; a "1" status posts 7, so RechargeActivity gets type
                                // "balance".
                                StringBuffer result = httpget.getArray("/api/account/LoginUrl?MemLoginID=" + UserName + "&type=SettlementCenterUrl");
                                try {
                                    String data = new JSONObject(result.toString()).getString("data");
                                    String  status = new JSONObject(result.toString()).getString("status");
                                    // Logs the status through Logger before it is compared.
                                    Logger.d("date" + status);
                                    if (new JSONObject(result.toString()).getString("status").equals("1")) {
                                        Message m = new Message();
                                        m.obj = data;
                                        m.what = 7;
                                        handler.sendMessage(m);
                                    } else {
                                        Message m = new Message();
                                        m.what = 8;
                                        handler.sendMessage(m);
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    handler.sendEmptyMessage(8);
                                }
                            }
                        }.start();
                    }
                });
    }

    /**
     * Adds the unread counts from two message endpoints for the stored name and posts 3. On a
     * parse failure it posts 9 so the refresh indicator still stops.
     */
    private void getMessage() {
        new Thread() {
            public void run() {
                // 获取未读消息数量
                StringBuffer result = httpget.getArray("/api/membermessage/list/1/"
                        + PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                        .getString("name", ""));

                // Second source: the first page of five entries from the tomember list; only its
                // Count field is used.
                StringBuffer result1 = httpget.getArray("/api/membermessage/tomember/list?pageIndex=1&pageSize=5&ReLoginID="
                        + PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                        .getString("name", ""));

                // Prints both request paths to standard output.
                System.out.println("Temp--01" + "/api/membermessage/list/1/"
                        + PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                        .getString("name", ""));

                System.out.println("Temp--02" + "/api/membermessage/tomember/list?pageIndex=1&pageSize=5&ReLoginID="
                        + PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                        .getString("name", ""));

                try {
                    // Example: noread 3 and Count 2 give messageCount 5. If either reply lacks its
                    // field, messageCount keeps its previous value.
                    messageCount = new JSONObject(result.toString()).getInt("noread")
                            + new JSONObject(result1.toString()).getInt("Count");
                    Message m = Message.obtain();
                    m.what = 3;
                    handler.sendMessage(m);
                } catch (JSONException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(9);
                }
            }
        }.start();
    }

    /**
     * Starts two independent threads, so the profile and the order counts can arrive in either
     * order.
     */
    public void getInfo() {
        final String name = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                .getString("name", "");
        new Thread() {
            public void run() {
                // 获取用户信息
                StringBuffer result = httpget.getArray("/api/account/" + name);
                try {
                    // The profile is read from the nested object under the key AccoutInfo.
                    JSONObject obj = new JSONObject(result.toString())
                            .getJSONObject("AccoutInfo");
                    Message m = Message.obtain();
                    m.obj = obj;
                    m.what = 1;
                    handler.sendMessage(m);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Posts 9 so pull-to-refresh ends even when the profile request fails.
                    handler.sendEmptyMessage(9);
                }
            }
        }.start();
        // Three count requests run one after another on this thread; t=1, t=2 and t=3 feed num1,
        // num2 and num3.
        new Thread() {
            public void run() {
                // 获取业务数量
                StringBuffer result1 = httpget
                        .getArray("/api/order/member/OrderList?pageIndex=0&pageCount=0&memLoginID="
                                + name + "&t=1");
                StringBuffer result2 = httpget
                        .getArray("/api/order/member/OrderList?pageIndex=0&pageCount=0&memLoginID="
                                + name + "&t=2");
                StringBuffer result3 = httpget
                        .getArray("/api/order/member/OrderList?pageIndex=0&pageCount=0&memLoginID="
                                + name + "&t=3");
                try {
                    // The counts are written to static fields, so any code reading HttpConn.Num1
                    // to Num3 sees them. If the second reply fails to parse, Num1 is already
                    // updated, Num2 and Num3 stay as they were, and no message is posted.
                    HttpConn.Num1 = new JSONObject(result1.toString())
                            .getInt("Count");
                    HttpConn.Num2 = new JSONObject(result2.toString())
                            .getInt("Count");
                    HttpConn.Num3 = new JSONObject(result3.toString())
                            .getInt("Count");
                    Message m = Message.obtain();

                    m.what = 2;
                    handler.sendMessage(m);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * resultCode 1 reloads the profile and order counts, resultCode 2 closes this screen, and any
     * other code does nothing here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 1) {
            getInfo();
        } else if (resultCode == 2) {
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Starts MainActivity before the default back handling finishes this one, so back leads
        // there rather than to whatever lay below in the task.
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
        super.onBackPressed();
    }
}
