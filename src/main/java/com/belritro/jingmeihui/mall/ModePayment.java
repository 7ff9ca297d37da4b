/*
 * Lets the user pick a payment method for one or more pending orders and runs the payment flow
 * that method selects. ImageAdapter fetches the method list from /api/payment/ on a worker thread
 * into the shared array, then posts what 1 so the list redraws. A click dispatches on the row's
 * PaymentType. Network calls always run on worker threads and report back through the handler's
 * what codes, which chain the stored-value path: 4 opens the password popup, 8 checks the balance,
 * 13 fetches the quota, and 14 picks code verification, 9 for one order or 7 for several. Codes
 * 10, 11 and 2 then open PayFinished.
 */
package com.belritro.jingmeihui.mall;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.belritro.jingmeihui.mall.activity.SendIdentifyingCode;
import com.belritro.jingmeihui.mall.http.CallBack;
import com.belritro.jingmeihui.mall.http.HttpClient;
import com.belritro.jingmeihui.mall.util.HttpConn;
import com.belritro.jingmeihui.mall.wxapi.BasicNameValuePair;
import com.belritro.jingmeihui.mall.wxapi.WXUtils;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

public class ModePayment extends Activity {
	/**
	 * One HttpConn is shared by every worker thread below; getArray takes a server path and its
	 * StringBuffer result is parsed as JSON.
	 */
	private HttpConn httpget = new HttpConn();
	private ListView listview;
	private ImageAdapter adapter;
	private Dialog pBar;
	private IWXAPI msgApi;
	private String[] paymentGuid;
	private String[] paymentName;
	private String namelogin;
	private String money;
	private String OrderNumber;
	private String PaymentAmount;
	private ArrayList<Map<String, String>> PaymentList;
	/**
	 * Overwritten in init from the launching Intent; when PaymentAmount is set, a size of 1 means
	 * OrderNumberList is used and any other size means TradeID is used.
	 */
	private ArrayList<String> shopname = new ArrayList<String>();
	/**
	 * Bound each time prePayment inflates the popup, then read when its ok button is pressed.
	 */
	EditText editText;
	/**
	 * Password typed in the popup; sent to BuyAdvancePayment in cases 7 and 9 and forwarded to
	 * SendIdentifyingCode in case 14.
	 */
	private String password;
	/**
	 * Set together with payName on every list click, before any thread reads them to build
	 * UpdatePayment URLs.
	 */
	private String payNameGuid;
	private String PayPW;
	private LinearLayout back;
	/**
	 * Guards against submitting twice: the popup's ok sets it false, and only the failure codes 3,
	 * 5, 6 and 12 set it back to true.
	 */
	private Boolean toPay = true;
	private ArrayList<String> OrderNumberList = new ArrayList<String>();
	private String TradeID;
	private String TAG;
	private String payName = null;
	/**
	 * Starts empty so the list shows no rows; replaced from the adapter's worker thread before
	 * what 1 asks the list to redraw.
	 */
	private JSONArray array = new JSONArray();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modepayment);
		init();
	}

	/**
	 * Reads the login name and extras once, and every later step depends on them. A null
	 * PaymentAmount makes the code use OrderNumber as the single order; otherwise it uses
	 * OrderNumberList or TradeID.
	 */
	private void init() {
		((LinearLayout) findViewById(R.id.more)).setVisibility(View.INVISIBLE);
		back = (LinearLayout) findViewById(R.id.backback);
		PayPW = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PayPW", "");
		namelogin = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("name", "");
		money = getIntent().getStringExtra("payNumber");
		OrderNumber = getIntent().getStringExtra("OrderNumber");
		PaymentAmount = getIntent().getStringExtra("PaymentAmount");
		OrderNumberList = getIntent().getStringArrayListExtra("OrderNumberList");
		shopname = getIntent().getStringArrayListExtra("shopname");
		TradeID = getIntent().getStringExtra("TradeID");
		TAG = getIntent().getStringExtra("TAG");
		msgApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
		System.out.println("shopname---" + TradeID + "---" + shopname);
		((TextView) findViewById(R.id.textview1)).setText(money);
		// The back row sends the user to OrderAll with type "1" and closes this screen, the same
		// as onBackPressed.
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.i("---", "+++");
				Intent intent = new Intent(new Intent(getApplicationContext(), OrderAll.class));
				intent.putExtra("type", "1");
				intent.putExtra("title", "待付款");
				startActivityForResult(intent, 0);
				finish();
			}
		});
		// 绑定定义的BaseAdapter
		listview = (ListView) findViewById(R.id.listview);
		// Creating the adapter also starts the payment-method fetch, so the list is empty until
		// what 1 arrives.
		adapter = new ImageAdapter(this);
		listview.setAdapter(adapter);
		// 为ListView设置监听事件
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(final AdapterView<?> parent, View view, int position, long id) {
				try {
					// Each branch keys on the row's PaymentType; a type matching none of the four
					// strings does nothing when clicked.
					if (((JSONObject) parent.getItemAtPosition(position)).getString("PaymentType").equals("Alipay.aspx")) {
						payNameGuid = ((JSONObject) parent.getItemAtPosition(position)).getString("Guid");
						payName = ((JSONObject) parent.getItemAtPosition(position)).getString("NAME");
						// Picks the order identifier for the web payment page: OrderNumber when
						// PaymentAmount is null, otherwise the first OrderNumberList entry for one
						// shop or TradeID for several.
						if (PaymentAmount == null) {
							Intent intent = new Intent(getApplicationContext(), WebActivity.class);
							intent.putExtra("order", OrderNumber);
							intent.putExtra("flush", "flush");
							intent.putExtra("type", "1");
							intent.putExtra("total", money);
							startActivity(intent);
						} else {
							Intent intent = new Intent(getApplicationContext(), WebActivity.class);
							if (shopname.size() == 1) {
								intent.putExtra("order", OrderNumberList.get(0));
								intent.putExtra("total", money);
								intent.putExtra("flush", "flush");
								intent.putExtra("type", "1");
							} else {
								intent.putExtra("order", TradeID);
								intent.putExtra("flush", "flush");
								intent.putExtra("type", "1");
								intent.putExtra("total", money);
							}
							startActivity(intent);
						}
					} else if (((JSONObject) parent.getItemAtPosition(position)).getString("PaymentType").equals("WxPay.aspx")) {
						payNameGuid = ((JSONObject) parent.getItemAtPosition(position)).getString("Guid");
						payName = ((JSONObject) parent.getItemAtPosition(position)).getString("NAME");
						WxPay2();
					} else if (((JSONObject) parent.getItemAtPosition(position)).getString("PaymentType").equals("PreDeposits.aspx")) {
						payNameGuid = ((JSONObject) parent.getItemAtPosition(position)).getString("Guid");
						payName = ((JSONObject) parent.getItemAtPosition(position)).getString("NAME");
						// The stored-value path goes through the handler (case 4) so that the
						// popup is shown on the UI thread.
						Message message = Message.obtain();
						message.what = 4;
						handler.sendMessage(message);
					} else if (((JSONObject) parent.getItemAtPosition(position)).getString("PaymentType").equals("BankTransfer.aspx")) {
						payNameGuid = ((JSONObject) parent.getItemAtPosition(position)).getString("Guid");
						payName = ((JSONObject) parent.getItemAtPosition(position)).getString("NAME");
						// With no single OrderNumber, each order in OrderNumberList is marked with
						// this method in turn and then code 11 opens PayFinished with "offpay".
						// Otherwise UpdatePayment(2) does the same for OrderNumber.
						if (OrderNumber == null) {
							new Thread() {
								public void run() {
									for (int i = 0; i < OrderNumberList.size(); i++) {
										try {
											httpget.getArray("/api/order/UpdatePayment/" + OrderNumberList.get(i) + "/" + payNameGuid + "/"
													+ URLEncoder.encode(payName, "utf-8") + "/" + URLEncoder.encode(namelogin, "UTF-8"));
										} catch (UnsupportedEncodingException e) {
											e.printStackTrace();
										}
									}
									Message msg = new Message();
									msg.what = 11;
									handler.sendMessage(msg);
								}
							}.start();
						} else {
							UpdatePayment(2);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Builds and signs the unified-order parameters, posts them as XML, and on a reply carrying
	 * prepay_id builds a second signed PayReq and hands it to the WeChat app through msgApi. When
	 * the app is missing or unsupported, the user only gets a toast.
	 */
	private void WxPay2() {
		boolean sIsWXAppInstalledAndSupported = msgApi.isWXAppInstalled() && msgApi.isWXAppSupportAPI();
		if (!sIsWXAppInstalledAndSupported) {
			Toast.makeText(this, "请先安装微信哦..", Toast.LENGTH_SHORT).show();
		} else {
			// Uses the same choice as the web path, except that several orders always use TradeID
			// here, whatever the shop count.
			String finalOrderNumber = null;
			if (PaymentAmount == null) {
				finalOrderNumber = OrderNumber;
			} else {
				finalOrderNumber = TradeID;
			}
			List<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
			list.add(new BasicNameValuePair("appid", "YOUR_WX_APP_ID")); // APPID
			list.add(new BasicNameValuePair("body", "订单号:" + finalOrderNumber));
			list.add(new BasicNameValuePair("mch_id", "YOUR_MCH_ID")); // 向商户平台所申请的商户号
			list.add(new BasicNameValuePair("nonce_str", WXUtils.genNonceStr())); // 随机字符串，不长于32位。推荐随机数生成算法
			list.add(new BasicNameValuePair("notify_url", ""));
			list.add(new BasicNameValuePair("out_trade_no", finalOrderNumber)); // 商户系统内部的订单号
			list.add(new BasicNameValuePair("spbill_create_ip", "127.0.0.1")); // APP和网页支付提交用户端ip
			// For example, money "12.34" times 100 can land a hair below or at 1234 in floating
			// point, and Math.round still gives 1234. A money value that is not a number throws
			// NumberFormatException.
			list.add(new BasicNameValuePair("total_fee", "" + Math.round(Double.parseDouble(money) * 100))); // 支付总金额，单位为分
			list.add(new BasicNameValuePair("trade_type", "APP"));
			// 将以上参数签名
			String sign = WXUtils.genPackageSign(list);
			BasicNameValuePair signPair = (new BasicNameValuePair("sign", sign));
			list.add(signPair);
			// 将支付的参数以xml的形式提交给微信
			String xmlStr = toXml(list);
			HttpClient.postStr(this, "https://api.mch.weixin.qq.com/pay/unifiedorder", xmlStr, new CallBack<String>() {
				@Override
				public void onSuccess(String result) {
					// A null result or a reply without prepay_id ends here silently, with no
					// message to the user.
					if (result != null) {
						String prepayId = "";
						try {
							prepayId = decodeXml(result).get("prepay_id");
						} catch (Exception e) {
							e.printStackTrace();
						}
						if (!TextUtils.isEmpty(prepayId)) {
							// 获取到了预订单
							PayReq req = new PayReq();
							req.appId = "YOUR_WX_APP_ID";
							req.partnerId = "YOUR_MCH_ID"; // 商户号
							req.prepayId = prepayId; // 统一下单成功返回的prepayid
							req.nonceStr = WXUtils.genNonceStr(); // 随机字符串
							// Seconds, not milliseconds: currentTimeMillis 1700000000123 gives
							// "1700000000".
							req.timeStamp = (System.currentTimeMillis() / 1000) + ""; // 生成时间戳，单位为秒
							req.packageValue = "Sign=WXPay"; // 固定值
							List<BasicNameValuePair> finalList = new ArrayList<BasicNameValuePair>();
							finalList.add(new BasicNameValuePair("appid", req.appId));
							finalList.add(new BasicNameValuePair("noncestr", req.nonceStr));
							finalList.add(new BasicNameValuePair("package", req.packageValue));
							finalList.add(new BasicNameValuePair("partnerid", req.partnerId));
							finalList.add(new BasicNameValuePair("prepayid", req.prepayId));
							finalList.add(new BasicNameValuePair("timestamp", req.timeStamp));
							// This second signature covers exactly these six fields, with the new
							// nonce and timestamp, so the sign from the unified order cannot be
							// reused.
							req.sign = WXUtils.genPackageSign(finalList);
							msgApi.sendReq(req);
						}
					}
				}
			});
		}
	}

	/**
	 * Wraps each pair in an element named after the pair, in list order, inside a single xml root.
	 * For example, ("trade_type","APP") becomes <trade_type>APP</trade_type>.
	 */
	private String toXml(List<BasicNameValuePair> params) {
		Log.e("toXml", "params" + params.iterator());
		StringBuilder sb = new StringBuilder();
		sb.append("<xml>");
		for (int i = 0; i < params.size(); i++) {
			sb.append("<" + params.get(i).getName() + ">");
			sb.append(params.get(i).getValue());
			sb.append("</" + params.get(i).getName() + ">");
		}
		sb.append("</xml>");
		Log.e("orion", sb.toString());
		return sb.toString();
	}

	/**
	 * Walks the reply with a pull parser and keeps only the prepay_id element's text. Any other
	 * element is skipped, so a reply without it gives an empty map and get returns null.
	 */
	public static Map<String, String> decodeXml(String xml) throws Exception {
		Map<String, String> resultMap = new HashMap<String, String>();
		XmlPullParser pullParser = Xml.newPullParser();
		pullParser.setInput(new StringReader(xml));
		int event = pullParser.getEventType();
		while (event != XmlPullParser.END_DOCUMENT) {
			String nodeName = pullParser.getName();
			switch (event) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					if ("prepay_id".equals(nodeName)) {
						// nextText consumes the element's text and moves to its end tag, so the
						// following next call continues after the element.
						String nodeValue = pullParser.nextText();
						Log.d("iii", "prepay id:" + nodeValue);
						resultMap.put(nodeName, nodeValue);
					}
					break;
				case XmlPullParser.END_TAG:
					break;
				default:
					break;
			}
			event = pullParser.next();
		}
		return resultMap;
	}

	/**
	 * Shows a full-width password popup centred over the screen root; nothing is sent until ok
	 * passes the toPay check and the password is not empty.
	 */
	public void prePayment() {
		LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
		View pop = inflater.inflate(R.layout.pre_pay, null);
		final PopupWindow window = new PopupWindow(pop, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Gives the popup a background so that, together with setFocusable, the EditText can take
		// input and outside touches can dismiss it.
		window.setBackgroundDrawable(new BitmapDrawable());
		window.setFocusable(true);
		window.showAtLocation((View) findViewById(R.id.modepayment), Gravity.CENTER, 0, 0);
		editText = (EditText) pop.findViewById(R.id.edit);
		TextView cancel = (TextView) pop.findViewById(R.id.cancel);
		TextView ok = (TextView) pop.findViewById(R.id.ok);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				window.dismiss();
			}
		});
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (toPay) {
					password = editText.getText().toString();
					if (!password.equals("")) {
						toPay = false;
						Message msg = Message.obtain();
						// Case 8 proceeds only when this obj's toString is "1".
						msg.obj = 1;
						msg.what = 8;
						handler.sendMessage(msg);
					} else {
						Toast.makeText(getApplicationContext(), "请设置交易密码", Toast.LENGTH_SHORT).show();
						toPay = true;
					}
				} else {
					Toast.makeText(getApplication(), "请勿重复提交", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * Records the chosen method for OrderNumber on a worker thread, then posts 10 when pay is 1 or
	 * 11 otherwise. Both codes open PayFinished, and 11 adds the "offpay" extra. The server reply
	 * is not read.
	 */
	public void UpdatePayment(final int pay) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = new Message();
				try {
					httpget.getArray("/api/order/UpdatePayment/" + OrderNumber + "/" + payNameGuid + "/" + URLEncoder.encode(payName, "utf-8")
							+ "/" + URLEncoder.encode(namelogin, "UTF-8"));
					System.out.println("StringBuffer--/api/order/UpdatePayment/" + OrderNumber + "/" + payNameGuid + "/"
							+ URLEncoder.encode(payName, "utf-8") + "/" + URLEncoder.encode(namelogin, "UTF-8"));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				if (pay == 1) {
					msg.what = 10;
				} else {
					msg.what = 11;
				}
				handler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * Runs on the thread that created the activity, so every what code that touches views or
	 * starts activities is handled on the UI thread.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			switch (msg.what) {
				case 1:// 获取支付类型
					adapter.notifyDataSetChanged();
					break;
				case 2:// 支付成功
					startActivity(new Intent(getApplicationContext(), PayFinished.class));
					finish();
					break;
				case 3:// 预存款支付结果
					final Message msg1 = new Message();
					// Only "true" or "1" count as paid. Then each order in OrderNumberList is
					// marked with this method and code 2 opens PayFinished. Anything else,
					// including the "" sent on parse errors, toasts and re-enables ok.
					if (msg.obj.equals("true") || msg.obj.equals("1")) {
						new Thread() {
							public void run() {
								for (int i = 0; i < OrderNumberList.size(); i++) {
									try {
										httpget.getArray("/api/order/UpdatePayment/" + OrderNumberList.get(i) + "/" + payNameGuid + "/"
												+ URLEncoder.encode(payName, "utf-8") + "/" + URLEncoder.encode(namelogin, "UTF-8"));
									} catch (UnsupportedEncodingException e) {
										e.printStackTrace();
									}
								}
								msg1.what = 2;
								handler.sendMessage(msg1);
							}
						}.start();
					} else {
						Toast.makeText(getApplicationContext(), "付款失败", Toast.LENGTH_SHORT).show();
						Log.i("TAG", "付款失败01");
						toPay = true;
					}
					break;
				case 4:// 使用预存款
					prePayment();
					break;
				case 5:
					// The single-order counterpart of case 3: a RESULT of "1" leads to
					// UpdatePayment(1) and then code 10; any other value fails.
					if (msg.obj.toString().equals("1")) {
						UpdatePayment(1);
					} else {
						Toast.makeText(getApplicationContext(), "付款失败", Toast.LENGTH_SHORT).show();
						Log.i("TAG", "付款失败02");
						toPay = true;
					}
					break;
				case 6:
					Toast.makeText(getApplicationContext(), "余额不足", Toast.LENGTH_SHORT).show();
					toPay = true;
					break;
				case 7:// 提交订单
					// Pays the orders one by one with the same password. A worker stops at the
					// first order whose RESULT is neither "true" nor "1", or at the last order,
					// and reports that RESULT through code 3. For example, with three orders where
					// the second returns "false", the third is never tried.
					new Thread() {
						public void run() {
							for (int i = 0; i < OrderNumberList.size(); i++) {
								StringBuffer payresult = null;
								try {
									payresult = httpget.getArray("/api/order/BuyAdvancePayment/" + URLEncoder.encode(namelogin, "UTF-8")
											+ "?OrderNumber=" + OrderNumberList.get(i) + "&PayPwd=" + URLEncoder.encode(password, "UTF-8")
											+ "&ValidateCode=null&PaymentMode=0");
									System.out.println("payresult--001" + "/api/order/BuyAdvancePayment/" + URLEncoder.encode(namelogin, "UTF-8")
											+ "?OrderNumber=" + OrderNumberList.get(i) + "&PayPwd=***");
								} catch (UnsupportedEncodingException e1) {
									e1.printStackTrace();
								}
								if (payresult != null) {
									// The first order that is not paid ends the payment and is reported; the last one reports success.
									try {
										JSONObject json = new JSONObject(payresult.toString());
										if (i == OrderNumberList.size() - 1 || !(json.getString("RESULT").equals("true") || json.getString("RESULT").equals("1"))) {
											Message message = Message.obtain();
											message.obj = json.getString("RESULT");
											message.what = 3;
											handler.sendMessage(message);
											return;
										}
									} catch (JSONException e) {
										System.out.println("JSONException--001" + e);
										e.printStackTrace();
										// A reply that is not JSON reports "" to case 3, which
										// treats it as a failure.
										handler.obtainMessage(3, "").sendToTarget();
										return;
									}
								} else {
									// A null reply toasts and moves on to the next order without
									// posting code 3.
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											Toast.makeText(getApplicationContext(), "支付失败01", Toast.LENGTH_SHORT).show();
										}
									});
								}
							}
						}
					}.start();
					break;
				case 8:
					if (msg.obj.toString().equals("1")) {
						new Thread() {
							@Override
							public void run() {
								// Compares the account's AdvancePayment with money: a balance of
								// 80.0 against "100" posts 6 (insufficient), while 150.0 posts 13
								// to check the quota.
								StringBuffer result = httpget.getArray("/api/account/" + namelogin);
								try {
									Double AdvancePayment = new JSONObject(result.toString()).getJSONObject("AccoutInfo").getDouble("AdvancePayment");
									Double totalPrice = Double.parseDouble(money);
									System.out.println("AdvancePayment--" + AdvancePayment + "--" + totalPrice);
									if (AdvancePayment < totalPrice) {
										Message message = Message.obtain();
										message.what = 6;
										handler.sendMessage(message);
									} else {
										Message message = Message.obtain();
										message.what = 13;
										handler.sendMessage(message);
									}
								} catch (JSONException e1) {
									e1.printStackTrace();
									handler.obtainMessage(3, "").sendToTarget();
								}
							};
						}.start();
					} else {
						Toast.makeText(getApplicationContext(), "222", Toast.LENGTH_SHORT).show();
					}
					break;
				case 9:
					// 使用预存款支付当前订单
					new Thread() {
						public void run() {
							StringBuffer payresult = null;
							try {
								payresult = httpget.getArray("/api/order/BuyAdvancePayment/" + URLEncoder.encode(namelogin, "UTF-8") + "?OrderNumber="
										+ OrderNumber + "&PayPwd=" + URLEncoder.encode(password, "UTF-8") + "&ValidateCode="
										+ getIntent().getStringExtra("ValidateCode") + "&PaymentMode=" + getIntent().getStringExtra("OrderType"));
								System.out.println("aaaaa" + "/api/order/BuyAdvancePayment/" + URLEncoder.encode(namelogin, "UTF-8") + "?OrderNumber="
										+ OrderNumber + "&PayPwd=***" + "&ValidateCode=" + getIntent().getStringExtra("ValidateCode")
										+ "&PaymentMode=" + getIntent().getStringExtra("OrderType"));
							} catch (UnsupportedEncodingException e1) {
								System.out.println("UnsupportedEncodingException" + e1);
								e1.printStackTrace();
							}
							if (!"".equals(payresult.toString()) && !"null".equals(payresult.toString())) {
								try {
									JSONObject json = new JSONObject(payresult.toString());
									Message message = Message.obtain();
									message.obj = json.getString("RESULT");
									message.what = 5;
									handler.sendMessage(message);
								} catch (JSONException e) {
									e.printStackTrace();
									handler.obtainMessage(5, "").sendToTarget();
								}
							} else {
								Message msg = Message.obtain();
								msg.what = 12;
								handler.sendMessage(msg);
							}
						}
					}.start();
					break;
				case 10:
					startActivity(new Intent(getApplicationContext(), PayFinished.class));
					finish();
					break;
				case 11:
					Intent intent = new Intent(getApplicationContext(), PayFinished.class);
					intent.putExtra("offpay", "offpay");
					startActivity(intent);
					finish();
					break;
				case 12:
					Toast.makeText(getApplicationContext(), "支付失败02", Toast.LENGTH_SHORT).show();
					toPay = true;
					break;
				case 13:
					// 获取预存款额度
					new Thread() {
						public void run() {
							// The Quota string is passed unparsed to case 14. A non-JSON reply
							// goes to case 3 with "", which fails and re-enables ok.
							StringBuffer result = httpget.getArray("/api/quota/");
							try {
								JSONObject json = new JSONObject(result.toString());
								String Quota = json.getString("Quota");
								Message message = Message.obtain();
								message.obj = Quota;
								message.what = 14;
								handler.sendMessage(message);
							} catch (JSONException e) {
								e.printStackTrace();
								handler.obtainMessage(3, "").sendToTarget();
							}
						};
					}.start();
					break;
				case 14:
					String quota = msg.obj.toString();
					System.out.println("price--" + quota + "---" + money);
					// A Temp extra skips the quota check and pays at once through 9. Otherwise,
					// when money exceeds the quota, the user goes to SendIdentifyingCode. For
					// example, money "500" with quota "300" sends them there, while quota "800"
					// continues to 9 for one order or to 7 for several.
					if (getIntent().getStringExtra("Temp") != null) {
						Log.i("log", "log---001");
						Message message = Message.obtain();
						message.what = 9;
						handler.sendMessage(message);
					} else if (getIntent().getStringExtra("Log") != null) {
						if (Double.parseDouble(money) > Double.parseDouble(quota)) {
							Intent it = new Intent(getApplicationContext(), SendIdentifyingCode.class);
							it.putExtra("OrderNumber", OrderNumber);
							it.putExtra("payNumber", money);
							it.putExtra("password", password);
							it.putExtra("OrderType", "0");
							it.putExtra("payNameGuid", payNameGuid);
							it.putExtra("payName", payName);
							it.putExtra("Log", "Log");
							startActivity(it);
							finish();
						} else {
							Log.i("log", "log---扫码支付");
							Message message = Message.obtain();
							message.what = 9;
							handler.sendMessage(message);
						}
					} else {
						// 非扫码支付
						if (PaymentAmount == null) {
							// 非多个商品的
							if (Double.parseDouble(money) > Double.parseDouble(quota)) {
								Log.i("log", "log---002");
								Intent it = new Intent(getApplicationContext(), SendIdentifyingCode.class);
								Log.i("send-----001", "非购物车超额");
								// The PaymentAmount marker "A", "B" or "C" tells
								// SendIdentifyingCode which identifier was passed: OrderNumber,
								// OrderNumberList for one shop, or TradeID for several.
								it.putExtra("PaymentAmount", "A");
								it.putExtra("OrderNumber", OrderNumber);
								it.putExtra("payNumber", money);
								it.putExtra("password", password);
								it.putExtra("OrderType", "0");
								it.putExtra("payNameGuid", payNameGuid);
								it.putExtra("payName", payName);
								startActivity(it);
								finish();
							} else {
								Log.i("log", "log---003");
								Message message = Message.obtain();
								message.what = 9;
								handler.sendMessage(message);
							}
						} else if (PaymentAmount != null) {
							// 多个商品的订单
							if (Double.parseDouble(money) > Double.parseDouble(quota)) {
								Log.i("log", "log---004");
								if (shopname.size() == 1) {
									Intent it = new Intent(getApplicationContext(), SendIdentifyingCode.class);
									it.putStringArrayListExtra("OrderNumberList", OrderNumberList);
									it.putExtra("payNumber", money);
									it.putExtra("password", password);
									it.putExtra("PaymentAmount", "B");
									it.putExtra("OrderType", "0");
									it.putExtra("payNameGuid", payNameGuid);
									it.putExtra("payName", payName);
									startActivity(it);
									finish();
								} else {
									Intent it = new Intent(getApplicationContext(), SendIdentifyingCode.class);
									it.putExtra("OrderNumber", TradeID);
									it.putExtra("payNumber", money);
									it.putExtra("password", password);
									it.putExtra("PaymentAmount", "C");
									it.putExtra("OrderType", "0");
									it.putExtra("payNameGuid", payNameGuid);
									it.putExtra("payName", payName);
									startActivity(it);
									finish();
								}
							} else {
								Log.i("log", "log---005");
								Message message = new Message();
								System.out.println("----PaymentAmount" + PaymentAmount);
								message.what = 7;
								handler.sendMessage(message);
							}
						}
					}
					break;
			}
		}
	};

	/**
	 * Caches a row's views in its tag so that recycled rows skip findViewById.
	 */
	static class ViewHolder {
		ImageView imageview1;
		TextView textview1;
		LinearLayout mode;
	}

	/**
	 * Reads the shared array directly, so its count and rows follow whatever the fetch thread last
	 * stored there.
	 */
	public class ImageAdapter extends BaseAdapter {

		public ImageAdapter(Context c) {
			new Thread() {
				public void run() {
					StringBuffer result = null;
					try {
						result = httpget.getArray("/api/payment/");
						JSONObject jsonObject = new JSONObject(result.toString());
						array = jsonObject.getJSONArray("PaymentList");
						Message msg = Message.obtain();
						msg.what = 1;
						handler.sendMessage(msg);
					} catch (JSONException e) {
						e.printStackTrace();
					}

				};
			}.start();
		}

		@Override
		public int getCount() {
			// Zero until the fetch completes, and stays zero if the fetch reply cannot be parsed.
			return array.length();
		}

		@Override
		public JSONObject getItem(int position) {
			// Returns null when the entry cannot be read as an object; the item click casts this
			// value and reads PaymentType from it.
			JSONObject result = null;
			try {
				result = array.getJSONObject(position);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final ViewHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.pay_item, parent, false);
				holder = new ViewHolder();
				holder.imageview1 = (ImageView) convertView.findViewById(R.id.imageview1);
				holder.textview1 = (TextView) convertView.findViewById(R.id.textview1);
				holder.mode = (LinearLayout) convertView.findViewById(R.id.mode);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			try {
				// Picks the icon by PaymentType. For other types nothing is set, so a recycled row
				// keeps its previous icon and text.
				if (array.getJSONObject(position).getString("PaymentType").equals("BankTransfer.aspx")) {
					holder.imageview1.setBackgroundResource(R.drawable.linepay);
					holder.textview1.setText(array.getJSONObject(position).getString("NAME"));
				} else if (array.getJSONObject(position).getString("PaymentType").equals("Alipay.aspx")) {
					holder.imageview1.setBackgroundResource(R.drawable.zhifu02);
					holder.textview1.setText(array.getJSONObject(position).getString("NAME"));
				} else if (array.getJSONObject(position).getString("PaymentType").equals("PreDeposits.aspx")) {
					holder.imageview1.setBackgroundResource(R.drawable.zhifu01);
					holder.textview1.setText(array.getJSONObject(position).getString("NAME"));
				} else if (array.getJSONObject(position).getString("PaymentType").equals("WxPay.aspx")) {
					holder.imageview1.setBackgroundResource(R.drawable.zhifu03);// WeChat
					holder.textview1.setText(array.getJSONObject(position).getString("NAME"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return convertView;
		}

	}

	/**
	 * Opens OrderAll on the unpaid-orders tab the same way the back row does, then lets super
	 * close this screen.
	 */
	@Override
	public void onBackPressed() {
		Intent intent = new Intent(new Intent(getApplicationContext(), OrderAll.class));
		intent.putExtra("type", "1");
		intent.putExtra("title", "待付款");
		startActivityForResult(intent, 0);
		super.onBackPressed();
	}

}
