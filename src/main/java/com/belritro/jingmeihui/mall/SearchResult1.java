/*
 * Shows a paged, sortable product list for a search, a category or a typed query. Each page is
 * loaded from the server by a GetDataTask and shown in both a list view and a grid view, which
 * read the same backing list. onCreate reads the intent extras, starts the first load, wires
 * pull-down (restart at page 1) and pull-up (next page) on both views, and sets up the popup menu
 * and the image loader. addList adds row clicks, the three sort headers and the list/grid switch.
 * Every reload path clears list and sets pageIndex before starting a task, and onPostExecute
 * appends the page on the main thread.
 */
package com.belritro.jingmeihui.mall;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.belritro.jingmeihui.mall.json.GroupData;
import com.belritro.jingmeihui.mall.json.fResult;
import com.belritro.jingmeihui.mall.util.HttpConn;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class SearchResult1 extends Activity {

	private HttpConn httpget = new HttpConn();
	private String searchstr;
	private ImageAdapter adapter;
	private ImageAdapter adapter1;
	private Dialog pBar;
	private String type;
	private String shopid;
	/**
	 * Server sort key sent with every request; the three sort headers set it to one of three
	 * values, and it starts at the sales count.
	 */
	private String sorts = "SaleNumber";
	/**
	 * One direction flag shared by all three sort keys, so switching to another header still flips
	 * whatever direction the previous header left.
	 */
	private Boolean isASC = true;
	/**
	 * Rows shown by both adapters; each successful page is appended here, so the list grows with
	 * every pull-up.
	 */
	private List<GroupData> list = new ArrayList<GroupData>();
	/**
	 * Holds the most recent page as parsed by Gson, not the accumulated rows.
	 */
	private List<GroupData> all = new ArrayList<GroupData>();
	private Gson gson = new Gson();
	private boolean hasData = true;
	/**
	 * One-based page number sent to the server; pull-up increments it before loading.
	 */
	private int pageIndex = 1;
	/**
	 * Total reported by the last server response; zero makes onPostExecute show the empty state
	 * and hide both views.
	 */
	private int Count;

	/** ListView with Pull to Refresh support in the app. */
	private PullToRefreshListView mPullRefreshListView;
	private PullToRefreshGridView mPullRefreshgridView;
	private LinearLayout nocontent, linearLayout;
	private DisplayImageOptions options;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.search_result1);
		TextView title = (TextView) this.findViewById(R.id.title);
		title.setText("商品列表");
		nocontent = (LinearLayout) this.findViewById(R.id.nocontent);
		linearLayout = (LinearLayout) this.findViewById(R.id.linearLayout);

		mPullRefreshListView = (PullToRefreshListView) this
				.findViewById(R.id.pull_refresh_list);

		// BOTH enables the two gestures wired below: pulling down restarts at page 1 and pulling
		// up asks for the next page.
		mPullRefreshListView.setMode(Mode.BOTH);

		mPullRefreshgridView = (PullToRefreshGridView) this
				.findViewById(R.id.pull_refresh_gird);

		mPullRefreshgridView.setMode(Mode.BOTH);
		// The list view is shown first; the linearLayout4 switch swaps which of the two views is
		// visible.
		mPullRefreshgridView.setVisibility(View.GONE);
		type = this.getIntent().getStringExtra("type");
		shopid = this.getIntent().getStringExtra("shopid");

		// The "searchstr" extra is required here; if it is missing, replace throws a
		// NullPointerException before any data loads. Spaces are removed, and the rest is encoded
		// as a query parameter's value.
		try {
			searchstr = URLEncoder.encode(this.getIntent().getStringExtra("searchstr")
					.replace(" ", ""), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}

		// Runs before the adapters exist; they are created in onPostExecute on the first non-null
		// result.
		new GetDataTask().execute(); // 加载数据
		// 刷新事件
		mPullRefreshListView
				.setOnRefreshListener(new OnRefreshListener2<ListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {

						clearList();
						// clearList runs first so old rows vanish before page 1 is fetched again;
						// without it the new first page would be appended after the old rows.
						pageIndex = 1;
						new GetDataTask().execute();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {

						// No guard against a second pull-up while a task is still running, so each
						// gesture requests the next page number.
						pageIndex++;
						new GetDataTask().execute();
					}
				});

		// 刷新事件
		mPullRefreshgridView
				.setOnRefreshListener(new OnRefreshListener2<GridView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<GridView> refreshView) {

						clearList();
						pageIndex = 1;
						new GetDataTask().execute();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<GridView> refreshView) {

						pageIndex++;
						new GetDataTask().execute();
					}
				});

		LinearLayout back = (LinearLayout) this.findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// The launching intent is reused as result data, so the caller gets back every
				// extra it sent, together with result code 1.
				Intent it = getIntent();
				it.putExtra("shopid", getIntent().getStringExtra("shopid"));
				setResult(1, it);
				SearchResult1.this.finish();
			}
		});
		final LinearLayout more = (LinearLayout) this.findViewById(R.id.more);
		more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				LayoutInflater layoutinflater = LayoutInflater
						.from(getApplicationContext());
				View view = layoutinflater.inflate(R.layout.window_short, null);

				// 设置对话框布局文件
				PopupWindow mPopWindow = new PopupWindow(view,
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				// A background drawable together with setFocusable lets the popup close on an
				// outside touch or the back key.
				mPopWindow.setBackgroundDrawable(new BitmapDrawable());
				mPopWindow.setFocusable(true); // 设置PopupWindow可获得焦点
				Rect frame = new Rect();// 确定状态条的高度，下拉状态条获取Rect,然后可以的到top
				SearchResult1.this.getWindow().getDecorView()
						.getWindowVisibleDisplayFrame(frame);
				final int statusBarHeight = frame.top;
				// Drops the popup 50 dp minus 5 px below the status bar; at density 2.0 this is 95
				// px, so with a 48 px status bar the top lands at y = 143.
				final int yOffset = (int) (getResources().getDisplayMetrics().density
						* 50 - 5);

				Display display = getWindowManager().getDefaultDisplay();
				int windowWidth = display.getWidth();// 取得当前屏幕宽度
				LinearLayout linearLayout = (LinearLayout) view
						.findViewById(R.id.linearLayout); // 先取得布局的宽度
				linearLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
				// The layout is measured unconstrained only to learn its natural width for
				// centring, since the popup has not been laid out yet.
				int Width = linearLayout.getMeasuredWidth();

				// 显示居中
				mPopWindow.showAtLocation(
						(View) SearchResult1.this.findViewById(R.id.search_result),
						Gravity.TOP, (windowWidth - Width) / 2, statusBarHeight
								+ yOffset);
				LinearLayout menu1 = (LinearLayout) view
						.findViewById(R.id.menu1);
				menu1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						Intent intent = new Intent(getApplicationContext(),
								MainActivity.class);
						startActivity(intent);
						// Each menu entry starts its target screen and then finishes this one, so
						// back does not return to these results.
						SearchResult1.this.finish();
					}
				});
				LinearLayout menu2 = (LinearLayout) view
						.findViewById(R.id.menu2);
				menu2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						boolean islogin = PreferenceManager
								.getDefaultSharedPreferences(
										getApplicationContext()).getBoolean(
										"islogin", false);
						// The stored "islogin" flag decides the route; without it the user goes to
						// the login screen, with an empty extra whose name is the only thing that
						// differs from the cart entry.
						if (islogin) {
							Intent intent = new Intent(getApplicationContext(),
									MallActivity.class);
							startActivity(intent);
						} else {
							Intent intent = new Intent(getApplicationContext(),
									UserLogin.class);
							intent.putExtra("mall", "");
							startActivity(intent);
						}
						SearchResult1.this.finish();
					}
				});
				LinearLayout menu3 = (LinearLayout) view
						.findViewById(R.id.menu3);
				menu3.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						boolean islogin = PreferenceManager
								.getDefaultSharedPreferences(
										getApplicationContext()).getBoolean(
										"islogin", false);
						if (islogin) {
							Intent intent = new Intent(getApplicationContext(),
									CartActivity2.class);
							startActivity(intent);
						} else {
							Intent intent = new Intent(getApplicationContext(),
									UserLogin.class);
							intent.putExtra("cart", "");
							startActivity(intent);
						}
						SearchResult1.this.finish();
					}
				});
				LinearLayout menu4 = (LinearLayout) view
						.findViewById(R.id.menu4);
				menu4.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						Intent intent = new Intent(getApplicationContext(),
								EntityshopActivity.class);
						startActivity(intent);
						SearchResult1.this.finish();
					}
				});
			}
		});

		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				this)
				.threadPoolSize(3).threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory() // 不缓存同一图片的多种尺寸
				.build();
		// The loader and the display options are set up before any getView runs, because
		// onPostExecute is posted to the main thread and cannot run until onCreate returns.
		ImageLoader.getInstance().init(config);

		options = new DisplayImageOptions.Builder()
				.imageScaleType(ImageScaleType.EXACTLY) // 设置图片以
														// EXACTLY方式解码
				.showImageOnLoading(R.drawable.pic1).showImageForEmptyUri(
						R.drawable.pic1).showImageOnFail(R.drawable.pic1)
				.cacheInMemory(true) // 缓存内存
				.cacheOnDisc(true) // 缓存磁盘
				.bitmapConfig(Bitmap.Config.RGB_565) // 设置图片格式
				.build();

		addList();
	}

	private void addList() {
		mPullRefreshListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {

				arg0.getSelectedItemPosition();

				Intent intent = new Intent(getApplicationContext(),
						ProductDetails.class);
				// 列表带有下拉刷新头部，位置需减一
				intent.putExtra("guid", adapter.getItem(position - 1));
				startActivity(intent);

			}
		});
		mPullRefreshgridView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {

				Intent intent = new Intent(getApplicationContext(),
						ProductDetails.class);

				// The grid has no header row, so its position is used unchanged; adapter and
				// adapter1 read the same list, so either one yields the same guid.
				intent.putExtra("guid", adapter.getItem(arg2));
				startActivity(intent);

			}
		});
		final LinearLayout linearLayout1 = (LinearLayout) this
				.findViewById(R.id.linearLayout1);
		linearLayout1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				((ImageView) findViewById(R.id.img1))
						.setVisibility(View.VISIBLE);
				((ImageView) findViewById(R.id.arrow1))
						.setVisibility(View.VISIBLE);
				((ImageView) findViewById(R.id.img2))
						.setVisibility(View.INVISIBLE);
				((ImageView) findViewById(R.id.arrow2))
						.setVisibility(View.INVISIBLE);
				((ImageView) findViewById(R.id.img3))
						.setVisibility(View.INVISIBLE);
				((ImageView) findViewById(R.id.arrow3))
						.setVisibility(View.INVISIBLE);

				// Tapping this header again only flips the direction. Tapping it after another
				// header keeps the shared isASC value and flips that, e.g. ascending, then sales
				// (descending), then price (ascending).
				sorts = "SaleNumber";
				if (isASC) {
					isASC = false;
					((ImageView) findViewById(R.id.arrow1))
							.setBackgroundResource(R.drawable.sort_down);
				} else {
					isASC = true;
					((ImageView) findViewById(R.id.arrow1))
							.setBackgroundResource(R.drawable.sort_up);
				}
				clearList();
				// Clears the last Gson page; list already copied its elements through addAll, so
				// clearing the shown rows is left to clearList.
				all.clear();
				// The sort order changed, so paging restarts at 1 and the rows are rebuilt from
				// scratch.
				pageIndex = 1;
				new GetDataTask().execute();
			}
		});
		final LinearLayout linearLayout2 = (LinearLayout) this
				.findViewById(R.id.linearLayout2);
		linearLayout2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				((ImageView) findViewById(R.id.img1))
						.setVisibility(View.INVISIBLE);
				((ImageView) findViewById(R.id.arrow1))
						.setVisibility(View.INVISIBLE);
				((ImageView) findViewById(R.id.img2))
						.setVisibility(View.VISIBLE);
				((ImageView) findViewById(R.id.arrow2))
						.setVisibility(View.VISIBLE);
				((ImageView) findViewById(R.id.img3))
						.setVisibility(View.INVISIBLE);
				((ImageView) findViewById(R.id.arrow3))
						.setVisibility(View.INVISIBLE);

				sorts = "Price";
				if (isASC) {
					isASC = false;
					((ImageView) findViewById(R.id.arrow2))
							.setBackgroundResource(R.drawable.sort_down);
				} else {
					isASC = true;
					((ImageView) findViewById(R.id.arrow2))
							.setBackgroundResource(R.drawable.sort_up);
				}
				clearList();
				all.clear();
				pageIndex = 1;
				new GetDataTask().execute();
			}
		});
		final LinearLayout linearLayout3 = (LinearLayout) this
				.findViewById(R.id.linearLayout3);
		linearLayout3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				((ImageView) findViewById(R.id.img1))
						.setVisibility(View.INVISIBLE);
				((ImageView) findViewById(R.id.arrow1))
						.setVisibility(View.INVISIBLE);
				((ImageView) findViewById(R.id.img2))
						.setVisibility(View.INVISIBLE);
				((ImageView) findViewById(R.id.arrow2))
						.setVisibility(View.INVISIBLE);
				((ImageView) findViewById(R.id.img3))
						.setVisibility(View.VISIBLE);
				((ImageView) findViewById(R.id.arrow3))
						.setVisibility(View.VISIBLE);

				sorts = "ModifyTime";
				if (isASC) {
					isASC = false;
					((ImageView) findViewById(R.id.arrow3))
							.setBackgroundResource(R.drawable.sort_down);
				} else {
					isASC = true;
					((ImageView) findViewById(R.id.arrow3))
							.setBackgroundResource(R.drawable.sort_up);
				}
				clearList();
				all.clear();
				pageIndex = 1;
				new GetDataTask().execute();
			}
		});
		final LinearLayout linearLayout4 = (LinearLayout) this
				.findViewById(R.id.linearLayout4);
		// The switch button is always shown here, and its selection marker stays hidden.
		linearLayout4.setVisibility(View.VISIBLE);
		((ImageView) findViewById(R.id.img4)).setVisibility(View.INVISIBLE);
		linearLayout4.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// isShown tells which view is current, and the label and icon are set to name the
				// mode the user can switch to next.
				if (mPullRefreshListView.isShown()) {

					((TextView) findViewById(R.id.textview_big)).setText("列表");
					((ImageView) findViewById(R.id.arrow4))
							.setBackgroundResource(R.drawable.list2);
					mPullRefreshListView.setVisibility(View.GONE);
					mPullRefreshgridView.setVisibility(View.VISIBLE);
				} else {
					((TextView) findViewById(R.id.textview_big)).setText("大图");
					((ImageView) findViewById(R.id.arrow4))
							.setBackgroundResource(R.drawable.list);
					mPullRefreshgridView.setVisibility(View.GONE);
					mPullRefreshListView.setVisibility(View.VISIBLE);
				}

			}
		});
	}

	/**
	 * Empties the list, on the main thread, and tells both views that read it.
	 */
	private void clearList() {
		list.clear();
		// Both adapters are created together in onPostExecute, so checking one covers the other;
		// before the first result there is nothing to notify.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
			adapter1.notifyDataSetChanged();
		}
	}

	static class ViewHolder {
		TextView text1;
		TextView text2;
		TextView text22;
		ImageView imageview;
	}

	/**
	 * ListView列表适配器
	 * 
	 */
	public class ImageAdapter extends BaseAdapter {
		/**
		 * 1 selects the list-row layout; any other value selects the grid-cell layout.
		 */
		private int id;

		public ImageAdapter(int id) {
			this.id = id;
		}

		public int getCount() {
			// Reads the shared activity list directly, so both adapters always report the same
			// count.
			return list.size();
		}

		// 得到Item
		public String getItem(int position) {
			// Returns the product guid rather than the row object; the click handlers pass it
			// straight to ProductDetails.
			return list.get(position).getGuid();
		}

		// 得到ItemID
		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;

			// 根据类型加载列表或网格的布局
			if (convertView == null) {
				// Inflation and findViewById happen only for new rows; recycled rows reuse the
				// holder stored in their tag.
				if (id == 1) {
					convertView = LayoutInflater
							.from(getApplicationContext()).inflate(
									R.layout.search_itemgoods, parent, false);
				} else {
					convertView = LayoutInflater
							.from(getApplicationContext()).inflate(
									R.layout.main_item1, parent, false);
				}
				holder = new ViewHolder();
				holder.text1 = (TextView) convertView
						.findViewById(R.id.textView1);
				holder.text2 = (TextView) convertView
						.findViewById(R.id.textView2);
				holder.text22 = (TextView) convertView
						.findViewById(R.id.textView22);
				holder.imageview = (ImageView) convertView
						.findViewById(R.id.imageView1);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// 在ListView中添加文本标签
			holder.text1.setText(list.get(position).getName());
			// Both prices are shown as plain text behind a full-width yen sign, with no formatting
			// of the number.
			holder.text2.setText("￥" + list.get(position).getShopPrice());
			holder.text22.setText("￥" + list.get(position).getMarketPrice());

			// The image request uses the shared options, so loading, empty-URI and failed images
			// all show pic1, and results are cached in memory and on disc.
			ImageLoader.getInstance().displayImage(
					list.get(position).getOriginalImage(), holder.imageview,
					options);

			return convertView; // 返回View对象
		}
	}

	/**
	 * ListView异步加载数据
	 * 
	 */
	private class GetDataTask extends AsyncTask<Void, Void, List<GroupData>> {

		@Override
		protected List<GroupData> doInBackground(Void... params) {
			StringBuffer ss;
			// The extras are checked in order: "logo" first, then "classification", then the
			// type-based path; only the first match is used.
			if ("1".equals(getIntent().getStringExtra("logo"))) {
				// shopid is appended with no separator right after pageCount, so its string
				// continues the query exactly as the caller gave it.
				ss = httpget.getArray("/api/product/search/-1?sorts="
						+ sorts
						+ "&isASC="
						+ String.valueOf(isASC)
						+ "&pageIndex="
						+ pageIndex
						+ "&pageCount=20"
						+ shopid
						+ "&name="
						+ searchstr
						+ "&CityDomainName="
						+ PreferenceManager.getDefaultSharedPreferences(
								getApplicationContext()).getString("cityName",
								""));
			}

			else if ("1".equals(getIntent().getStringExtra(
					"classification"))) {
				// The category path pages by 100 rows and sends neither the name nor shopid, only
				// the category code and the city.
				ss = httpget.getArray("/api/product/list/"
						+ getIntent().getStringExtra("code")
						+ "?sorts=" + sorts + "&isASC=" + String.valueOf(isASC)
						+ "&pageIndex=" + pageIndex + "&pageCount=100"
						+ "&CityDomainName="
						+ PreferenceManager.getDefaultSharedPreferences(
								getApplicationContext()).getString("cityName",
								""));

				System.out.println("more2 :" + "/api/product/list/"
						+ getIntent().getStringExtra("code") + "?sorts=" + sorts
						+ "&isASC=" + String.valueOf(isASC) + "&pageIndex="
						+ pageIndex + "&pageCount=100" + "&CityDomainName="
						+ PreferenceManager.getDefaultSharedPreferences(
								getApplicationContext()).getString("cityName",
								""));
			} else {
				ss = httpget.getArray("/api/product/" + type
						+ "/-1?sorts=" + sorts + "&isASC=" + String.valueOf(isASC)
						+ "&pageIndex=" + pageIndex + "&pageCount=20" + shopid
						+ "&name=" + searchstr);
			}
			System.out.println("more 3 :" + "/api/product/" + type
					+ "/-1?sorts=" + sorts + "&isASC=" + String.valueOf(isASC)
					+ "&pageIndex=" + pageIndex + "&pageCount=20" + shopid
					+ "&name=" + searchstr);

			// Gson parses the whole response into one fResult holding a page of rows and the total
			// count.
			fResult fr = gson.fromJson(ss.toString(), fResult.class);
			// A null result is returned only when the first page fails to parse; onPostExecute
			// treats that as "no content". A later page that fails adds no rows and is asked for
			// again on the next pull-up.
			if (fr == null && pageIndex == 1) {
				return null;
			}
			if (fr == null) {
				pageIndex--;
				return new ArrayList<GroupData>();
			}

			// Replaces all with the new page; the earlier page has already been copied into list.
			all = fr.getData();
			Count = fr.getCount();

			// An empty page or a zero total both return an empty list, so no rows are added, and a
			// zero total also triggers the empty state in onPostExecute.
			if (all == null || all.size() == 0 || Count == 0) {

				// hasData drops only when the server reports a nonzero total but sends no rows,
				// the usual sign of paging past the end.
				if (Count != 0)
					hasData = false;
				return new ArrayList<GroupData>();
			}

			// The page is returned, and onPostExecute adds it to list on the main thread, where the
			// adapters read list. Pages accumulate in list, so every caller that starts over must
			// clear list and reset pageIndex first.
			return all;
		}

		/**
		 * handler异步接口请求返回的数据
		 * */
		@Override
		protected void onPostExecute(List<GroupData> result) {
			// Null only comes from a failed first page: the empty-state panel is shown and the
			// content layout is hidden.
			if (result == null) {
				nocontent.setVisibility(View.VISIBLE);
				linearLayout.setVisibility(View.GONE);

			} else {
				// Runs on the main thread, so the adapters never see list change while drawing.
				list.addAll(result);
				if (adapter == null) {
					// Both adapters are created once on the first result; later pages only notify
					// them, since they read list directly.
					adapter = new ImageAdapter(1);
					mPullRefreshListView.setAdapter(adapter);

					adapter1 = new ImageAdapter(2);
					mPullRefreshgridView.setAdapter(adapter1);
				} else {
					adapter.notifyDataSetChanged();
					adapter1.notifyDataSetChanged();
				}
				// Count is the total from this response, so a zero total hides both views even
				// when rows from earlier pages remain in list.
				if (Count == 0) {
					((LinearLayout) SearchResult1.this
							.findViewById(R.id.nocontent))
							.setVisibility(View.VISIBLE);

					// The "iamgeview" extra switches the empty state to the shopping bag image and
					// the no-matching-goods text.
					if ("1".equals(getIntent().getStringExtra("iamgeview"))) {
						((ImageView) SearchResult1.this
								.findViewById(R.id.imageview_search))
								.setBackgroundResource(R.drawable.shopping_bag);
						((TextView) SearchResult1.this
								.findViewById(R.id.textview_search))
								.setText("没有相关商品");
					}
					((LinearLayout) SearchResult1.this
							.findViewById(R.id.linearLayout))
							.setVisibility(View.INVISIBLE);
					mPullRefreshListView.setVisibility(View.INVISIBLE);
					mPullRefreshgridView.setVisibility(View.INVISIBLE);
				}
			}

			// Call onRefreshComplete when the list has been refreshed.
			mPullRefreshListView.onRefreshComplete();
			// Both views are completed because either one may have started the refresh, and the
			// gesture that did not start it is unaffected.
			mPullRefreshgridView.onRefreshComplete();
		}
	}
}
