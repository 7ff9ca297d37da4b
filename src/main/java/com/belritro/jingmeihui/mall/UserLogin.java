/*
 * Signs a member in to the mall, either with a login ID and password posted to the server or with
 * a third-party account obtained through ShareSDK. Button handlers and SDK callbacks run the HTTP
 * calls on new threads and post each outcome to handler1 as a numbered message. The cases of
 * handler1 show dialogs and toasts, store results and chain the next request. On success the
 * member ID, pay password and login flag are written to the default shared preferences, and
 * password login also writes a salted hash of the password. The activity then opens the cart or
 * mall screen if its intent carried the matching extra, returns result code 3 and finishes.
 */
package com.belritro.jingmeihui.mall;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.belritro.jingmeihui.mall.util.HttpConn;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.HashMap;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

public class UserLogin extends Activity implements PlatformActionListener{
	/**
	 * Holds the member ID returned by update for a third-party login; message 5 saves it under
	 * "name".
	 */
	private String name;//name:登录ID    PayPW:支付密码
	private EditText name_edit,pwd_edit;
	/**
	 * Holds the pay password from the account record, or "" when the record has none; messages 0,
	 * 1 and 5 copy it to the "PayPW" preference.
	 */
	private String PayPW = "";
	/**
	 * Progress dialog created by messages 3 and 6; it is dismissed on success, by message 8, or by
	 * handler.
	 */
	private Dialog pBar;
	private Dialog dialog;
	private HttpConn httpget = new HttpConn();
	/**
	 * Set by whichever login button was pressed last and sent to the server by onComplete; it
	 * stays -1 until a button is pressed.
	 */
	private int type = -1;//0:QQ登录   1:微信登录   2:新浪微博登录
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.userlogin);
		// Initialises the SDK here, before any button can ask it for a platform.
		ShareSDK.initSDK(this);
	}
	
	@Override
	protected void onResume() {
		// Runs on every resume, so the listeners are bound again and the network check repeats
		// after the retry button or a return from settings.
		initLayout();
		getNetwork();
		super.onResume();
	}
	
	/**
	 * A network that exists but is not connected only gets a toast. No active network at all opens
	 * a dialog whose OK button retries through onResume and whose other button opens the system
	 * settings.
	 */
	private void getNetwork(){
		ConnectivityManager mConnectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
		if (mNetworkInfo != null) {
			if(mNetworkInfo.isConnected()==false)
				Toast.makeText(getApplicationContext(), "网络不通", Toast.LENGTH_SHORT).show();
		}
		else{
			dialog = new Dialog(this, R.style.dialog);
			dialog.setContentView(R.layout.dialog_internet);
	        dialog.getWindow().setGravity(Gravity.CENTER);
	        ((Button)dialog.findViewById(R.id.ok)).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					onResume();
				}
			});
	        ((Button)dialog.findViewById(R.id.no)).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);  
		            startActivity(intent);  
				}
			});
	        dialog.show();
		}
	}
	
	public void initLayout() {
		//标题
		((TextView)findViewById(R.id.title)).setText("登录");
		
		//返回
		((LinearLayout)findViewById(R.id.back)).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		//更多
		((LinearLayout)findViewById(R.id.more)).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 更多按钮弹出窗口
				LayoutInflater mLayoutInflater = LayoutInflater.from(getApplicationContext());
				// 获取弹出式窗口视图
				View mPopupView = mLayoutInflater.inflate(R.layout.window_short, null);
				final PopupWindow mPopupWindow = new PopupWindow(mPopupView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				mPopupWindow.setBackgroundDrawable(new BitmapDrawable()); 
				mPopupWindow.setFocusable(true);

				// 获取高度，位置属性
				Rect frame = new Rect();
				getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
				// Places the popup just below a 50 dp title bar; at density 2.0 this is 50*2-5 =
				// 95 px, and the status bar height is added to it.
				int yOffset = (int) (50 * getResources().getDisplayMetrics().density - 5); // 标题栏下方的纵向偏移
				int statusBarHeight = frame.top; // 获取状态栏高度
				int phoneWidth = getWindowManager().getDefaultDisplay().getWidth(); // 获取手机宽度
				LinearLayout viewGroup = (LinearLayout) mPopupView.findViewById(R.id.linearLayout);
				viewGroup.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
				int w = viewGroup.getMeasuredWidth();

				// 设置位置并显示
				mPopupWindow.showAtLocation((View) findViewById(R.id.user_login), Gravity.TOP, (phoneWidth - w) / 2, yOffset + statusBarHeight);
				
				// 设置每个条目的事件 
				LinearLayout menu1 = (LinearLayout) mPopupView.findViewById(R.id.menu1);
				menu1.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						startActivity(new Intent(getApplicationContext(), MainActivity.class));
						finish();
					}
				});
				LinearLayout menu2 = (LinearLayout) mPopupView.findViewById(R.id.menu2);
				menu2.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// When no one is logged in, this screen is reopened with a "mall" extra so
						// that a later successful login continues to the mall screen; menu3 does
						// the same with "cart".
						boolean islogin = PreferenceManager.getDefaultSharedPreferences(
								getApplicationContext()).getBoolean("islogin", false);
						if(islogin == true)
						{
							startActivity(new Intent(getApplicationContext(),MallActivity.class));
						}
						else{
							Intent intent = new Intent(getApplicationContext(), UserLogin.class);
							intent.putExtra("mall", "");
							startActivity(intent);
						}
						finish();
					}
				});
				LinearLayout menu3 = (LinearLayout) mPopupView.findViewById(R.id.menu3);
				menu3.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						boolean islogin = PreferenceManager.getDefaultSharedPreferences(
								getApplicationContext()).getBoolean("islogin", false);
						if(islogin == true)
						{
							Intent intent = new Intent(getApplicationContext(), CartActivity2.class);
							startActivity(intent);
						}
						else{
							Intent intent = new Intent(getApplicationContext(), UserLogin.class);
							intent.putExtra("cart", "");
							startActivity(intent);
						}
						finish();
					}
				});
				LinearLayout menu4 = (LinearLayout) mPopupView.findViewById(R.id.menu4);
				menu4.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						startActivity(new Intent(getApplicationContext(), EntityshopActivity.class));
						finish();
					}
				});
			}
		});
		
		//登录相关
		((ImageButton)findViewById(R.id.imagebutton1)).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The outcome arrives through onComplete, onError or onCancel, because this
				// activity is the listener.
				Platform qq = ShareSDK.getPlatform(QQ.NAME);
				qq.SSOSetting(false);
				qq.setPlatformActionListener(UserLogin.this);
				qq.showUser(null);
				type = 0;
			}
		});
		((ImageButton)findViewById(R.id.imagebutton2)).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
				wechat.SSOSetting(false);
				wechat.setPlatformActionListener(UserLogin.this);
				// WeChat calls authorize before showUser, while QQ and Sina Weibo only call
				// showUser.
				wechat.authorize();
				wechat.showUser(null);
				type = 1;
			}
		});
		((ImageButton)findViewById(R.id.imagebutton3)).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Platform sinaWeibo = ShareSDK.getPlatform(SinaWeibo.NAME);
				// Only Sina Weibo enables SSO.
				sinaWeibo.SSOSetting(true);
				sinaWeibo.setPlatformActionListener(UserLogin.this);
				sinaWeibo.showUser(null);
				type = 2;
			}
		});		
		
		//忘记密码
		findViewById(R.id.forget).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),ForgetPsw.class);
				startActivity(intent);
				finish();
			}
		});

		//注册
		findViewById(R.id.regist).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),WebActivity1.class);
				Bundle bundle = new Bundle();
				// The registration page is handed to WebActivity1 under the bundle key "Url".
				bundle.putString("Url", "http://203.0.113.10:8098/AppPage/Register");
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});

		//账号密码登录
		name_edit = (EditText)findViewById(R.id.name);
		pwd_edit = (EditText)findViewById(R.id.pwd);
		((Button)findViewById(R.id.login)).setOnClickListener(new OnClickListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {
				final String name = name_edit.getText().toString();
				final String pwd = pwd_edit.getText().toString();
				// Empty fields are refused before any request starts.
				if(name.equals("") || pwd.equals(""))
					Toast.makeText(getApplicationContext(), "请输入用户名和密码", Toast.LENGTH_SHORT).show();
				else{
					new Thread(){
						public void run() {
							// Both credentials are URL-encoded into a form body with
							// RememberMe=true. A return of 200 or 201 sends message 6 with the raw
							// response, any other value sends message 7, and unparsable JSON sends
							// message 8.
							StringBuffer result = httpget.postArray("/api/account/login" , "MemLoginID="+encode(name)+"&Pwd="+encode(pwd)+"&RememberMe=true");
							try {
								if(!(new JSONObject(result.toString()).getString("return")).equals("200") && !(new JSONObject(result.toString()).getString("return")).equals("201")){
									Message message = new Message();
									message.obj = result;
									message.what = 7;
									handler1.sendMessage(message);
								}
								else{
									Message message = new Message();
									message.obj = result;
									message.what = 6;
									handler1.sendMessage(message);
								}
							} catch (JSONException e) {
								handler1.sendEmptyMessage(8);
								e.printStackTrace();
							}						
						}
					}.start();
				}
			}
		});
	}
	/**
	 * Runs on the caller's thread, which is the SDK callback in onComplete. It asks the server to
	 * match the platform user ID and nickname to a member, and on a match it hands the member ID
	 * to getUserInfo with loginType 2.
	 */
	public void update(String openId,String userName,int type){
		StringBuffer result = httpget.getArray("/api/ThreeLoginCheck2?LogingId="+encode(openId)+"&type="+type+"&nickName="+encode(userName));
		try {
			// The return field doubles as the member ID, and "417" is the only value treated as
			// failure.
			name = new JSONObject(result.toString()).getString("return");
			if(name.equals("417"))
				handler1.sendEmptyMessage(8);
			else
				getUserInfo(name,2);
		} catch (JSONException e) {
			handler1.sendEmptyMessage(8);
			e.printStackTrace();
		}
	}
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			pBar.dismiss();
			Toast.makeText(UserLogin.this, "用户名或密码错误", Toast.LENGTH_SHORT).show();
			super.handleMessage(msg);
		};
	};
	@SuppressLint("HandlerLeak")
	Handler handler1 = new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch(msg.what){
				case 0:
					// The account lookup after password login failed, so the stored pay password
					// is overwritten with an empty string.
					PayPW = "";
					SharedPreferences.Editor editor2 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
					editor2.putString("PayPW", PayPW);
					editor2.commit();
				break;
				case 1:
					JSONObject object = (JSONObject)msg.obj;
					try {
						PayPW = object.getString("PayPwd");
					} catch (JSONException e) {
						PayPW = "";
						e.printStackTrace();
					}
					SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
					editor.putString("PayPW", PayPW);
					editor.commit();
				break;
				case 2:
					Toast.makeText(UserLogin.this, "取消授权！", Toast.LENGTH_SHORT).show();
				break;
				case 3:
					pBar = new Dialog(UserLogin.this, R.style.dialog);
					pBar.setContentView(R.layout.progress);
					pBar.show();
				break;
				case 4:
					Toast.makeText(UserLogin.this, "授权出错！", Toast.LENGTH_SHORT).show();
				break;
				case 5:
					JSONObject object2 = (JSONObject)msg.obj;
					try {
						PayPW = object2.getString("PayPwd");
					} catch (JSONException e) {
						PayPW = "";
						e.printStackTrace();
					}
					SharedPreferences.Editor editor3 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
					editor3.putString("PayPW", PayPW);
					// A third-party login stores the ID, the pay password and the login flag, but
					// no password.
					editor3.putBoolean("islogin", true);
					editor3.putString("name", name);
					editor3.commit();
					// The extras are tested only for presence, so an empty string still counts.
					// The two checks are independent, so if both extras are set both screens
					// start.
					if(getIntent().getStringExtra("cart") != null)
					startActivity(new Intent(getApplicationContext(),CartActivity2.class));
					if(getIntent().getStringExtra("mall") != null)
					startActivity(new Intent(getApplicationContext(),MallActivity.class));
					// Result code 3 tells the calling activity that login succeeded.
					setResult(3,getIntent());
					pBar.dismiss();
					finish();
				break;
				case 6:
					pBar = new Dialog(UserLogin.this, R.style.dialog);
					pBar.setContentView(R.layout.progress);
					pBar.show();
					// Captured as final so the thread below can check the login response again.
					final String result = msg.obj.toString();
					new Thread(){
						public void run() {
							// The account is fetched by the login ID as typed, and the MemLoginID
							// from the returned record is what gets stored.
							StringBuffer result1 = httpget.getArray("/api/account/"+name_edit.getText().toString());
							try {
								String name = new JSONObject(result1.toString()).getJSONObject("AccoutInfo").getString("MemLoginID");
								if((new JSONObject(result).getString("return")).equals("200") || (new JSONObject(result).getString("return")).equals("201"))
								{
									// Starts its own thread, so the pay password arrives later
									// through message 1 or 0, independently of the preference
									// writes below.
									getUserInfo(name,1);
									SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
									editor.putString("name", name);
									// Only the salted hash is saved; a fresh salt means the stored
									// value differs on every login, even for the same password.
									editor.putString("pwd", hash(pwd_edit.getText().toString()));
									editor.putBoolean("islogin", true);
									editor.commit();
									if(getIntent().getStringExtra("cart") != null)
									startActivity(new Intent(getApplicationContext(),CartActivity2.class));
									if(getIntent().getStringExtra("mall") != null)
									startActivity(new Intent(getApplicationContext(),MallActivity.class));
									setResult(3,getIntent());
									pBar.dismiss();
									finish();
								}
								else
								{
									Message message = Message.obtain();
									handler.sendMessage(message);
								}
							} catch (JSONException e) {
								handler1.sendEmptyMessage(8);
								e.printStackTrace();
							}
						}

					}.start();
				break;
				case 7:
					Toast.makeText(getApplicationContext(), "用户名、密码不正确", Toast.LENGTH_SHORT).show();
				break;
				case 8:
					// pBar is still null if message 8 arrives before any progress dialog has been
					// created, for example when the password-login response cannot be parsed.
					if(pBar != null)
						pBar.dismiss();
					Toast.makeText(getApplicationContext(), "登录失败", Toast.LENGTH_SHORT).show();
				break;
				default:break;		
			}
			super.handleMessage(msg);
		};
	};
	
	/**
	 * loginType 1 (password login) maps to message 1 on success and 0 on failure, and any other
	 * value maps to 5 or 8. A failed lookup therefore ends a third-party login with an error, but
	 * after password login it only clears the pay password.
	 */
	public void getUserInfo(final String name,final int loginType){
		new Thread() {
			public void run() {
				StringBuffer result = httpget.getArray("/api/account/"+name);
				Message msg = Message.obtain();
				try {
					JSONObject object = new JSONObject(result.toString()).getJSONObject("AccoutInfo");
					if(loginType == 1){
						msg.obj = object;
						msg.what = 1;
					}
					else{
						msg.obj = object;
						msg.what = 5;
					}
				} catch (JSONException e) {
					msg.obj = "";
					msg.what = loginType == 1 ? 0 : 8;
					e.printStackTrace();
				}
				handler1.sendMessage(msg);
			}
		}.start();
	}
	
	/** A value as it stands in a form field or a query parameter. */
	private static String encode(String value){
		try {
			// Form-encodes as UTF-8, so "a b&c" becomes "a+b%26c". String.valueOf turns a null
			// value into the text "null".
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The password as it is kept on the device: a salted PBKDF2 hash ("salt:hash" in Base64), never the password. */
	private static String hash(String pwd){
		// A 16-byte salt and a 256-bit key with 10000 iterations give Base64 parts of 24 and 44
		// characters, so the result is 69 characters in total.
		byte[] salt = new byte[16];
		new SecureRandom().nextBytes(salt);
		try {
			byte[] key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
					.generateSecret(new PBEKeySpec(pwd.toCharArray(), salt, 10000, 256)).getEncoded();
			return Base64.encodeToString(salt, Base64.NO_WRAP) + ":" + Base64.encodeToString(key, Base64.NO_WRAP);
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}
	
	/**
	 * Besides islogin it also sets autologin. It stores no ID or password and leaves the progress
	 * dialog alone.
	 */
	public void loginSuccess(){
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(
				getApplicationContext()).edit();
		editor.putBoolean("islogin", true);
		editor.putBoolean("autologin", true);
		editor.commit();
		if(getIntent().getStringExtra("cart") != null)
		startActivity(new Intent(getApplicationContext(),CartActivity2.class));
		if(getIntent().getStringExtra("mall") != null)
		startActivity(new Intent(getApplicationContext(),MallActivity.class));
		setResult(3,getIntent());
		finish();
	}

	@Override
	public void onCancel(Platform arg0, int arg1) {
		// Cancellation only produces a toast through message 2, and type keeps its value.
		Message message = Message.obtain();
		message.what = 2;
		handler1.sendMessage(message);
	}

	@Override
	public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
		// Message 3 is posted before update so that the progress dialog is queued ahead of
		// update's own messages. The user ID and nickname come from the platform's stored data,
		// and the platform account is removed afterwards.
		Message message = Message.obtain();
		message.what = 3;
		handler1.sendMessage(message);
		update(arg0.getDb().getUserId(), arg0.getDb().getUserName(), type);
		arg0.removeAccount();
	}

	@Override
	public void onError(Platform arg0, int arg1, Throwable arg2) {
		// Errors are reported through message 4, and the Throwable is not used.
		Message message = Message.obtain();
		message.what = 4;
		handler1.sendMessage(message);
	}
}
