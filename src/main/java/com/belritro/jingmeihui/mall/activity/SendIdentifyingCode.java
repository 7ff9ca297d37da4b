/*
 * Lets a logged-in member ask for an SMS verification code for an order payment, then submit that
 * code to complete the payment. Intent extras pick one of several request variants, tested in a
 * fixed order: a non-null TAG extra, then a "Temp" extra, then a "Log" extra, then the
 * PaymentAmount extra compared with "A", "C" and "B". All network calls run on background threads
 * and report back to the single handler through message codes. Code 0 reports whether the code was
 * sent, 3 carries the bound mobile number, 4, 8 and 10 carry payment results, and 5 reports an
 * empty response. A successful send starts a 60-second countdown on the code button, and some
 * payment variants call UpdatePayment before moving to PayFinished.
 */
package com.belritro.jingmeihui.mall.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belritro.jingmeihui.mall.MallActivity;
import com.belritro.jingmeihui.mall.ModePayment;
import com.belritro.jingmeihui.mall.OrderAll;
import com.belritro.jingmeihui.mall.PayFinished;
import com.belritro.jingmeihui.mall.R;
import com.belritro.jingmeihui.mall.util.HttpConn;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发送手机短信验证码并完成支付
 * 接口采用json返回数据
 */

public class SendIdentifyingCode extends Activity
{
    /**
     * Input for the SMS verification code; its text is sent as ValidateCode, and toPay sends
     * nothing while it is empty.
     */
    private EditText ed_password;
    /**
     * Seconds left in the countdown. The timer in sendtime lowers it once a second and sets it
     * back to 60 when it drops below 1, so each new countdown starts from 60 again.
     */
    private int recLen = 60;// 倒计时60秒
    /**
     * Refers to the same R.id.yzm button as send; sendtime looks it up again before disabling it.
     */
    private Button getCode;
    /**
     * Set back to true when a countdown finishes.
     */
    private boolean sendMessage = true;
    private Button send;
    /**
     * Clicking this view calls toPay.
     */
    private TextView topay;
    private View view;
    private TextView text;
    /**
     * Login name read from the default shared preferences under "name", or an empty string if none
     * is stored; URL-encoded before use in the "A", "B" and "C" payment paths and in
     * UpdatePayment.
     */
    private String namelogin;// 登录用户名称
    /**
     * All five come from intent extras in init: OrderNumber is the single order, Money comes from
     * "payNumber" and is sent as dmPayMoney, MemberMobile comes from "Mobile", OrderType is sent
     * as paymentMode, and PaymentAmount chooses the branch in both request paths.
     */
    private String OrderNumber, Money, MemberMobile, OrderType, PaymentAmount;
    /**
     * Taken from the "UserId" extra; used as the path segment of the payment request in the TAG
     * branch.
     */
    private String UserId;
    /**
     * Both become path segments of the UpdatePayment request, where payName is URL-encoded as
     * UTF-8 first.
     */
    private String payName,payNameGuid;
    private Boolean phone_exists = false;// 帐号是否存在
    /**
     * One shared instance used by every background thread in this activity.
     */
    private HttpConn httpget = new HttpConn();
    /**
     * Taken from the "password" extra and sent as PayPwd in the Log, "A", "B" and "C" payment
     * branches; the printed copies of those requests show *** in its place.
     */
    private String password;
    /**
     * The empty list set here is replaced in init by the "OrderNumberList" extra, so the launching
     * intent must supply it whenever PaymentAmount leads to the per-order loops.
     */
    private ArrayList<String> OrderNumberList = new ArrayList<String>();
    /**
     * Taken from the "TAG" extra. A non-null value takes precedence over every other extra when
     * choosing how to request the code, how to pay and which mobile number to show.
     */
    private String TAG;

    /**
     * setContentView must run before init, because init finds its views by id in this layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sendidentifyingcode);
        init();
    }

    /**
     * Binds the views, copies the launch parameters into fields, starts the mobile-number lookup
     * and attaches the click handlers for going back, requesting a code and paying.
     */
    @SuppressLint("InflateParams")
    private void init()
    {
        topay = (TextView) findViewById(R.id.topay);
        send = (Button) findViewById(R.id.yzm);
        ed_password = (EditText) findViewById(R.id.ed_password);
        text = (TextView) findViewById(R.id.text);

        // The same preference key is read again inside several request URLs below, so every
        // request uses the name stored at that moment.
        namelogin = PreferenceManager.getDefaultSharedPreferences(
                getApplicationContext()).getString("name", "");
        // Every payment parameter comes from the launching intent, and getStringExtra returns null
        // for any extra that is missing.
        password = getIntent().getStringExtra("password");
        payNameGuid = getIntent().getStringExtra("payNameGuid");
        payName = getIntent().getStringExtra("payName");
        PaymentAmount = getIntent().getStringExtra("PaymentAmount");
        OrderNumberList = getIntent().getStringArrayListExtra("OrderNumberList");
        OrderNumber = getIntent().getStringExtra("OrderNumber");
        Money = getIntent().getStringExtra("payNumber");
        MemberMobile = getIntent().getStringExtra("Mobile");
        OrderType = getIntent().getStringExtra("OrderType");
        TAG = getIntent().getStringExtra("TAG");
        UserId = getIntent().getStringExtra("UserId");
        Log.e("TAG--", OrderNumber + "--" + Money + "--" + MemberMobile + "--"
                + OrderType);

        view = LayoutInflater.from(getApplicationContext()).inflate(
                R.layout.add_heard_line, null);
        // Sets the header title and hides the header's "more" area on this screen.
        TextView title = (TextView) findViewById(R.id.title);
        title.setText("短信验证安全");
        LinearLayout add = (LinearLayout) findViewById(R.id.more);
        add.setVisibility(View.GONE);
        // 返回待付款
        LinearLayout Back = (LinearLayout) findViewById(R.id.back);
        // Back opens OrderAll with type "1" and the pending-payment title, then finishes so this
        // screen is removed from the back stack.
        Back.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                Intent i = new Intent(new Intent(getApplicationContext(),
                        OrderAll.class));
                i.putExtra("type", "1");
                i.putExtra("title", "待付款");
                startActivityForResult(i, 0);

                finish();

            }
        });

        // 获取用户手机号
        getuserinfo();
        // getuserinfo has already started its lookup by this point. Each click runs the code
        // request on a new thread because Android forbids network access on the main thread, and
        // the reply returns through the handler as message 0.
        send.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                new Thread()
                {
                    @Override
                    public void run()
                    {
                        // The branch chosen below fills result. The test order matches toPay, so
                        // the code request and the payment always take the same branch.
                        StringBuffer result = null;
                        Message msg = Message.obtain();
                        // TAG branch: memLoginID comes from the "UserId" extra and paymentMode is
                        // fixed at 2.
                        if (TAG != null)
                        {
                            Log.i("log", "---001");
                            result = httpget
                                    .getArray("/api/order/SendSMSVerificationCode?&dmPayMoney="
                                            + Money
                                            + "&memLoginID="
                                            + getIntent()
                                            .getStringExtra(
                                                    "UserId")
                                            + "&paymentMode=2&strOrderNo="
                                            + OrderNumber);

                        }
                        else if (getIntent().getStringExtra("Temp") != null)
                        {
                            // Temp branch: same request as the TAG branch, but with paymentMode
                            // fixed at 1.
                            Log.i("log", "---002");
                            result = httpget
                                    .getArray("/api/order/SendSMSVerificationCode?&dmPayMoney="
                                            + Money
                                            + "&memLoginID="
                                            + getIntent()
                                            .getStringExtra(
                                                    "UserId")
                                            + "&paymentMode=1&strOrderNo="
                                            + OrderNumber);
                        }
                        else if (getIntent().getStringExtra("Log")!=null)
                        {
                            // Log branch: memLoginID comes from the stored login name and
                            // paymentMode is fixed at 0.
                            Log.i("log", "---003扫码超额");
                            result = httpget
                                    .getArray("/api/order/SendSMSVerificationCode?&dmPayMoney="
                                            + Money
                                            + "&memLoginID="
                                            + PreferenceManager
                                            .getDefaultSharedPreferences(
                                                    getApplicationContext())
                                            .getString("name", "")
                                            + "&paymentMode=0&strOrderNo="
                                            + OrderNumber);
                            System.out
                                    .println("/api/order/SendSMSVerificationCode?&dmPayMoney="
                                            + Money
                                            + "&memLoginID="
                                            + PreferenceManager
                                            .getDefaultSharedPreferences(getApplicationContext())
                                            .getString("name", "")
                                            + "&paymentMode=1&strOrderNo="
                                            + OrderNumber);
                        } else {
                            Log.i("log", "---003");
                            // "A" and "C" send identical requests, using OrderType as paymentMode
                            // and the single OrderNumber.
                            if (PaymentAmount.equals("A")) {
                                result = httpget
                                        .getArray("/api/order/SendSMSVerificationCode?&dmPayMoney="
                                                + Money
                                                + "&memLoginID="
                                                + PreferenceManager
                                                .getDefaultSharedPreferences(
                                                        getApplicationContext())
                                                .getString("name",
                                                        "")
                                                + "&paymentMode="
                                                + OrderType
                                                + "&strOrderNo="
                                                + OrderNumber);
                            } else if (PaymentAmount.equals("C")) {
                                result = httpget
                                        .getArray("/api/order/SendSMSVerificationCode?&dmPayMoney="
                                                + Money
                                                + "&memLoginID="
                                                + PreferenceManager
                                                .getDefaultSharedPreferences(
                                                        getApplicationContext())
                                                .getString("name",
                                                        "")
                                                + "&paymentMode="
                                                + OrderType
                                                + "&strOrderNo="
                                                + OrderNumber);
                            } else {
                                // Any other value sends one request per order number, and result
                                // keeps only the last reply. For example, a list of three orders
                                // sends three requests, and the status shown comes from the third.
                                for (int i = 0; i < OrderNumberList.size(); i++) {
                                    result = httpget
                                            .getArray("/api/order/SendSMSVerificationCode?&dmPayMoney="
                                                    + Money
                                                    + "&memLoginID="
                                                    + PreferenceManager
                                                    .getDefaultSharedPreferences(
                                                            getApplicationContext())
                                                    .getString("name",
                                                            "")
                                                    + "&paymentMode="
                                                    + OrderType
                                                    + "&strOrderNo="
                                                    + OrderNumberList
                                                    .get(i));
                                    System.out
                                            .println("TAG--002"
                                                    + OrderNumberList
                                                    .get(i));
                                }
                            }
                        }
                        System.out
                                .println("TAG--002/api/order/SendSMSVerificationCode?&dmPayMoney="
                                        + Money
                                        + "&memLoginID="
                                        + PreferenceManager
                                        .getDefaultSharedPreferences(
                                                getApplicationContext())
                                        .getString("name", "")
                                        + "&paymentMode="
                                        + OrderType
                                        + "&strOrderNo=");


                        try
                        {
                            // The reply's "status" field travels as a String in message 0, and the
                            // handler treats only "1" as sent.
                            JSONObject ob = new JSONObject(result.toString());
                            msg.obj = ob.getString("status");
                            msg.what = 0;
                            handler.sendMessage(msg);
                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                            // A reply that cannot be parsed still sends message 0, but with an
                            // empty string, which the handler reports as a failed send.
                            handler.obtainMessage(0, "").sendToTarget();
                        }
                    }
                }.start();
            }

        });
        // 提交支付
        topay.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // toPay checks that a code has been typed before it starts any request.
                toPay();
            }
        });

    }

    // 验证码倒计时
    private void sendtime()
    {
        // Starts the countdown only while recLen is positive; the button stays unclickable until
        // the countdown ends, which keeps a second timer from starting during a running one.
        if (recLen > 0)
        {
            getCode = (Button) findViewById(R.id.yzm);
            getCode.setClickable(false);
            final Timer timer = new Timer();
            TimerTask task = new TimerTask()
            {
                @Override
                public void run()
                {
                    // Timer tasks run on the timer's own thread, so the label updates are posted
                    // to the UI thread.
                    runOnUiThread(new Runnable()
                    {
                        public void run()
                        {
                            // Trace: the first tick lowers 60 to 59 and shows 59; after 60 ticks
                            // recLen is 0, and the 61st tick resets the label, cancels the timer,
                            // restores 60 and makes the button clickable again, about 61 seconds
                            // after the start.
                            if (recLen < 1)
                            {
                                getCode.setText("再次获取 ");
                                timer.cancel();
                                recLen = 60;
                                getCode.setClickable(true);
                                sendMessage = true;
                            }
                            else
                            {
                                recLen--;
                                getCode.setText(recLen + "秒后可再次获取");
                            }
                        }
                    });
                }
            };
            // First tick after one second, then once every second.
            timer.schedule(task, 1000, 1000);
        }
    }

    /**
     * Created as a field on the main thread, so it is bound to the main looper; every background
     * thread in this activity posts its results here, and all view changes happen in this method.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                // Message 0 comes from the code request; "1" starts the countdown, and any other
                // status, including the empty string sent after a parse error, shows the failure
                // toast.
                case 0:
                    if (msg.obj.toString().equals("1"))
                    {
                        Toast.makeText(getApplication(), "验证码已发送至手机", Toast.LENGTH_SHORT).show();
                        /** 调用倒计时 */
                        sendtime();
                    }
                    else
                    {
                        Toast.makeText(getApplication(), "验证码发送失败", Toast.LENGTH_SHORT).show();
                    }

                    break;

                case 1:
                    if (msg.obj.toString().equals(""))
                    {

                    }
                    break;
                // Masks a number by keeping characters 0–2 and everything from index 7 on, with
                // four asterisks in between. For example, 13812345678 becomes 138****5678. The
                // string must have at least 7 characters.
                case 2:
                    String result = msg.obj.toString().substring(0, 3)
                            + "****"
                            + msg.obj.toString().substring(7,
                            msg.obj.toString().length());
                    text.setText("\t\taaaaaaaa" + result);
                    System.out.println("result--" + result);
                    break;
                // Message 3 carries the mobile number fetched by getuserinfo. The TAG and Temp
                // paths mask the Mobile extra instead, but use the fetched number's length as the
                // end index, so both strings must have the same length.
                case 3:
                    if (TAG != null) {
                        text.setText("\t\t您的帐号"
                                + MemberMobile.substring(0, 3)
                                + "****"
                                + MemberMobile.substring(7,
                                msg.obj.toString().length())
                                + "正在支付一笔订单，请进行短信验证完成此次交易");
                    } else if (getIntent().getStringExtra("Temp") != null) {
                        text.setText("\t\t您的帐号"
                                + MemberMobile.substring(0, 3)
                                + "****"
                                + MemberMobile.substring(7,
                                msg.obj.toString().length())
                                + "正在支付一笔订单，请进行短信验证完成此次交易");
                    } else {
                        text.setText("\t\t您的帐号"
                                + msg.obj.toString().substring(0, 3)
                                + "****"
                                + msg.obj.toString().substring(7,
                                msg.obj.toString().length())
                                + "正在支付一笔订单，请进行短信验证完成此次交易");
                    }

                    break;
                // Message 4 comes from the "A" and "C" payments; "1" leads to UpdatePayment(1) and
                // then to message 6.
                case 4:
                    if (msg.obj.toString().equals("1"))
                    {
                        UpdatePayment(1);
                    }
                    else
                    {
                        Toast.makeText(getApplicationContext(), "付款失败", Toast.LENGTH_SHORT).show();
                        Log.i("TAG", "付款失败、验证码错误");
                    }

                    break;
                // Sent when a payment reply is the empty string or the text "null".
                case 5:
                    Toast.makeText(getApplicationContext(), "支付失败", Toast.LENGTH_SHORT).show();
                    Log.i("TAG", "付款失败02");

                    break;

                // Reached after UpdatePayment(1); finish keeps the user from returning to this
                // screen from PayFinished.
                case 6:
                    startActivity(new Intent(getApplicationContext(),
                            PayFinished.class));

                    finish();
                    break;
                // Same as case 6, but marks the finished screen with the "offpay" extra; it is
                // reached when UpdatePayment gets any value other than 1.
                case 7:
                    Intent j = new Intent(getApplicationContext(),
                            PayFinished.class);
                    j.putExtra("offpay", "offpay");
                    startActivity(j);
                    finish();
                    break;

                // Message 8 comes from the "B" loop in toPay. msg1 is final so the thread below
                // can send it, and both "true" and "1" count as success.
                case 8:
                    final Message msg1 = new Message();
                    if (msg.obj.equals("true") || msg.obj.equals("1"))
                    {
                        new Thread() {
                            @Override
                            public void run() {
                                // Updates each order in turn. An encoding error only skips that
                                // order's update, and message 9 is sent after the loop no matter
                                // what the update replies were, because none of them is read.
                                for (int i = 0; i < OrderNumberList.size(); i++) {
                                    try {
                                        httpget.getArray("/api/order/UpdatePayment/"
                                                + OrderNumberList.get(i)
                                                + "/"
                                                + payNameGuid
                                                + "/"
                                                + URLEncoder.encode(payName,
                                                "utf-8")
                                                + "/"
                                                + URLEncoder
                                                .encode(namelogin,
                                                        "UTF-8")
                                        );

                                    } catch (UnsupportedEncodingException e) {
                                        e.printStackTrace();
                                    }
                                }

                                msg1.what = 9;
                                handler.sendMessage(msg1);
                            }
                        }.start();

                    }
                    else
                    {
                        Toast.makeText(getApplicationContext(), "付款失败", Toast.LENGTH_SHORT).show();
                        Log.i("TAG", "付款失败03");
                    }

                    break;
                // Ends the "B" flow: opens PayFinished and closes this activity.
                case 9:
                    startActivity(new Intent(getApplicationContext(),
                            PayFinished.class));

                    finish();
                    break;
                // Message 10 comes from the TAG and Log payments. On "1" it opens MallActivity
                // without calling finish, and it makes no UpdatePayment call.
                case 10:

                    if (msg.obj.toString().equals("1")) {
                        Toast.makeText(SendIdentifyingCode.this, "支付成功",
                                Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(
                                SendIdentifyingCode.this,
                                MallActivity.class));
                    } else {
                        Toast.makeText(getApplicationContext(), "付款失败", Toast.LENGTH_SHORT).show();
                        Log.i("TAG", "付款失败、验证码错误");
                    }

                    break;

                default:
                    break;
            }

            super.handleMessage(msg);
        }
    };

    // 获取用户绑定的手机号
    private void getuserinfo()
    {
        // Fetches /api/account/ followed by the stored name, reads AccoutInfo.Mobile and sends it
        // as message 3. If the reply cannot be parsed, no message is sent and the description text
        // keeps its layout value.
        new Thread()
        {
            @Override
            public void run()
            {
                StringBuffer buffer = httpget.getArray("/api/account/"
                        + PreferenceManager.getDefaultSharedPreferences(
                        getApplicationContext()).getString("name", ""));
                try
                {
                    JSONObject object = new JSONObject(buffer.toString());
                    String mobile = object.getJSONObject("AccoutInfo")
                            .getString("Mobile");
                    Message message = new Message();
                    message.obj = mobile;
                    message.what = 3;
                    handler.sendMessage(message);

                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Sends the typed code to pay, using the same branch order as the code request. TAG and Log
     * replies go to message 10, "A" and "C" replies go to message 4, and the "B" loop reports
     * through message 8.
     */
    private void toPay()
    {
        // An empty code only shows a toast; no request is made.
        if (ed_password.getText().toString().equals(""))
        {
            Toast.makeText(getApplicationContext(), "请输入验证码", Toast.LENGTH_SHORT).show();
        }
        else if (TAG != null) {
            // TAG branch: the UserId extra is the path segment, PayPwd is sent empty and
            // PaymentMode is 2.
            new Thread() {
                StringBuffer payresult;

                @Override
                public void run() {
                    payresult = httpget
                            .getArray("/api/order/BuyAdvancePayment/"
                                    + UserId
                                    + "?OrderNumber="
                                    + OrderNumber
                                    + "&PayPwd=&ValidateCode="
                                    + ed_password.getText().toString()
                                    + "&PaymentMode=2");

                    System.out.println("payresult--"
                            + "/api/order/BuyAdvancePayment/" + UserId
                            + "?OrderNumber=" + OrderNumber
                            + "&PayPwd=&ValidateCode="
                            + ed_password.getText().toString()
                            + "&PaymentMode=2");

                    // An empty or "null" reply becomes message 5. A reply that cannot be parsed is
                    // only printed, so the screen shows nothing for it.
                    if (!"".equals(payresult.toString())
                            && !"null".equals(payresult.toString())) {
                        try {
                            Log.i("payresult", "00000000001");
                            Message message = Message.obtain();
                            JSONObject obj = new JSONObject(payresult
                                    .toString());
                            message.obj = obj.getString("RESULT");
                            message.what = 10;
                            handler.sendMessage(message);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        Message msg = Message.obtain();
                        msg.what = 5;
                        handler.sendMessage(msg);
                    }
                }
            }.start();
        }
        else if (getIntent().getStringExtra("Temp") != null)
        {
            // Temp branch: no request is made here. The order number, amount and typed code go to
            // ModePayment with OrderType "1", and this activity stays open.
            Intent intent = new Intent(getApplicationContext(),
                    ModePayment.class);
            intent.putExtra("OrderNumber", OrderNumber);
            intent.putExtra("payNumber", Money);
            intent.putExtra("ValidateCode", ed_password.getText().toString());
            intent.putExtra("Temp", "Temp");
            intent.putExtra("OrderType", "1");
            startActivity(intent);

        }
        else if (getIntent().getStringExtra("Log")!=null)
        {
            // Log branch: the stored name goes into the path without URL encoding, and PaymentMode
            // is 0.
            Log.i("log", "log---33saoma");

            new Thread()
            {
                StringBuffer payresult;

                @Override
                public void run()
                {
                    payresult=httpget
                            .getArray("/api/order/BuyAdvancePayment/"
                                    + PreferenceManager
                                    .getDefaultSharedPreferences(
                                            getApplicationContext())
                                    .getString("name", "")
                                    + "?OrderNumber="
                                    + OrderNumber
                                    + "&PayPwd="
                                    + password
                                    + "&ValidateCode="
                                    + ed_password.getText().toString()
                                    + "&PaymentMode=0");
                    System.out.println("logsaoma" + "/api/order/BuyAdvancePayment/"
                            + PreferenceManager
                            .getDefaultSharedPreferences(
                                    getApplicationContext())
                            .getString("name", "")
                            + "?OrderNumber="
                            + OrderNumber
                            + "&PayPwd="
                            + "***"
                            + "&ValidateCode="
                            + ed_password.getText().toString()
                            + "&PaymentMode=1");

                    if (!"".equals(payresult.toString())
                            && !"null".equals(payresult.toString())) {
                        try {
                            Log.i("payresult", "00000000001");
                            Message message = Message.obtain();
                            JSONObject obj = new JSONObject(payresult
                                    .toString());
                            message.obj = obj.getString("RESULT");
                            message.what = 10;
                            handler.sendMessage(message);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        Message msg = Message.obtain();
                        msg.what = 5;
                        handler.sendMessage(msg);
                    }
                }
            }.start();
        } else {
            // "A" branch: the URL-encoded login name is the path segment, and PaymentMode is taken
            // straight from the "OrderType" extra.
            if (PaymentAmount.equals("A")) {
                new Thread() {
                    StringBuffer payresult;

                    @Override
                    public void run() {

                        // UnsupportedEncodingException is checked, so it must be caught, but UTF-8
                        // is a charset every Java platform has to support.
                        try {
                            payresult = httpget
                                    .getArray("/api/order/BuyAdvancePayment/"
                                            + URLEncoder.encode(
                                            namelogin,
                                            "UTF-8")
                                            + "?OrderNumber="
                                            + OrderNumber
                                            + "&PayPwd="

                                            + password
                                            + "&ValidateCode="
                                            + ed_password.getText()
                                            .toString()
                                            + "&PaymentMode="
                                            + getIntent()
                                            .getStringExtra(
                                                    "OrderType"));

                            System.out
                                    .println("payresult--"
                                            + "/api/order/BuyAdvancePayment/"
                                            + URLEncoder
                                            .encode(namelogin,
                                                    "UTF-8")
                                            + "?OrderNumber="
                                            + OrderNumber
                                            + "&PayPwd="

                                            + "***"
                                            + "&ValidateCode="
                                            + ed_password
                                            .getText()
                                            .toString()
                                            + "&PaymentMode="
                                            + getIntent()
                                            .getStringExtra(
                                                    "OrderType"));

                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }

                        if (!"".equals(payresult.toString())
                                && !"null".equals(payresult.toString())) {
                            try {
                                Message message = Message.obtain();
                                JSONObject obj = new JSONObject(payresult
                                        .toString());
                                message.obj = obj.getString("RESULT");
                                message.what = 4;
                                handler.sendMessage(message);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            Message msg = Message.obtain();
                            msg.what = 5;
                            handler.sendMessage(msg);
                        }
                    }
                }.start();
            } else if (PaymentAmount.equals("C")) {
                // "C" branch: calls the TradeID endpoint with OrderNumber as TradeID and no
                // PaymentMode, and its reply goes to message 4 just like "A".
                Log.i("payresult---", "payresult---CCC");

                new Thread() {
                    StringBuffer payresult;

                    @Override
                    public void run() {

                        try {
                            payresult = httpget
                                    .getArray("/api/order/BuyAdvancePaymentByTradeID/"
                                            + URLEncoder.encode(namelogin,
                                            "UTF-8")
                                            + "?TradeID="
                                            + OrderNumber
                                            + "&PayPwd="
                                            + password
                                            + "&ValidateCode="
                                            + ed_password.getText().toString());

                            System.out
                                    .println("payresult---"
                                            + "/api/order/BuyAdvancePaymentByTradeID"
                                            + URLEncoder
                                            .encode(namelogin,
                                                    "UTF-8")

                                            + "?TradeID="
                                            + OrderNumber
                                            + "&PayPwd="
                                            + "***"
                                            + "&ValidateCode="
                                            + ed_password.getText()
                                            .toString());

                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }

                        if (!"".equals(payresult.toString())
                                && !"null".equals(payresult.toString())) {
                            try {
                                Message message = Message.obtain();
                                JSONObject obj = new JSONObject(payresult
                                        .toString());
                                message.obj = obj.getString("RESULT");
                                message.what = 4;
                                handler.sendMessage(message);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            Message msg = Message.obtain();
                            msg.what = 5;
                            handler.sendMessage(msg);
                        }
                    }
                }.start();
            } else {

                // "B" pays each listed order in turn on one thread; any value other than "A", "B"
                // or "C" sends no request at all.
                if (PaymentAmount.equals("B")) {
                    new Thread() {
                        @Override
                        public void run() {

                            for (int i = 0; i < OrderNumberList.size(); i++) {
                                StringBuffer payresult = null;

                                try {
                                    payresult = httpget
                                            .getArray("/api/order/BuyAdvancePayment/"
                                                    + URLEncoder
                                                    .encode(namelogin,
                                                            "UTF-8")
                                                    + "?OrderNumber="
                                                    + OrderNumberList
                                                    .get(i)
                                                    + "&PayPwd="

                                                    + password
                                                    + "&ValidateCode="
                                                    + ed_password
                                                    .getText()
                                                    .toString()
                                                    + "&PaymentMode="
                                                    + getIntent()
                                                    .getStringExtra(
                                                            "OrderType"));

                                    System.out
                                            .println("payresult--001"
                                                    + "/api/order/BuyAdvancePayment/"
                                                    + URLEncoder
                                                    .encode(namelogin,
                                                            "UTF-8")
                                                    + "?OrderNumber="
                                                    + OrderNumberList
                                                    .get(i)
                                                    + "&PayPwd="

                                                    + "***"
                                                    + "&ValidateCode="
                                                    + ed_password
                                                    .getText()
                                                    .toString()
                                                    + "&PaymentMode="
                                                    + getIntent()
                                                    .getStringExtra(
                                                            "OrderType"));

                                } catch (UnsupportedEncodingException e1) {
                                    e1.printStackTrace();
                                }

                                // A null reply sends message 5, and the loop goes on to the next
                                // order.
                                if (payresult != null) {

                                    // 第一笔未付成功的订单结束本次支付并提示，最后一笔提示成功
                                    try {
                                        Message message = Message.obtain();
                                        JSONObject obj = new JSONObject(
                                                payresult.toString());

                                        // Trace with orders o1, o2, o3: o1 returns "1" and is not
                                        // last, so the loop continues; if o2 returns "0", message
                                        // 8 carries "0", the failure toast shows and o3 is never
                                        // paid. If all three succeed, o3 is last and its RESULT
                                        // triggers updates for the whole list.
                                        if (i == OrderNumberList.size() - 1
                                                || !(obj.getString("RESULT").equals("true") || obj.getString("RESULT").equals("1"))) {
                                            message.obj = obj
                                                    .getString("RESULT");
                                            message.what = 8;
                                            handler.sendMessage(message);
                                            return;
                                        }

                                    } catch (JSONException e) {
                                        System.out
                                                .println("JSONException--001"
                                                        + e);
                                        e.printStackTrace();
                                        // A reply that cannot be parsed ends the loop with an
                                        // empty message 8, which the handler shows as a failed
                                        // payment.
                                        handler.obtainMessage(8, "").sendToTarget();
                                        return;
                                    }

                                } else {
                                    handler.sendEmptyMessage(5);
                                }
                            }
                        }
                    }.start();
                }

            }

        }
    }

    // 付款成功后修改订单支付状态
    public void UpdatePayment(final int pay)
    {
        // Marks OrderNumber as paid using the payNameGuid and payName path segments. The reply is
        // not read, so the follow-up message depends only on pay: 1 sends message 6, and any other
        // value sends message 7.
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                Message msg = new Message();
                try
                {
                    httpget.getArray("/api/order/UpdatePayment/" + OrderNumber
                            + "/" + payNameGuid + "/" + URLEncoder.encode(payName, "utf-8") + "/"
                            + URLEncoder.encode(namelogin, "UTF-8"));
                }
                catch (UnsupportedEncodingException e)
                {
                    e.printStackTrace();
                }
                if (pay == 1)
                {
                    msg.what = 6;
                }
                else
                {
                    msg.what = 7;
                }
                handler.sendMessage(msg);

            }
        }).start();

    }
}
