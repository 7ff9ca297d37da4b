/*
 * Binds offline order records to list rows, reading a list it shares with its owner rather than
 * keeping a copy. Construction starts a background thread that fetches a quota value as JSON and
 * stores it in Quota. getView reuses rows through ViewHolder, then fills labels and a per-row
 * button according to the order status. For unpaid orders the button opens a choice of payment
 * method, and the choice starts SendIdentifyingCode with the order's number, price, mobile and
 * member id.
 */
package com.belritro.jingmeihui.mall.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.belritro.jingmeihui.mall.R;
import com.belritro.jingmeihui.mall.activity.SendIdentifyingCode;
import com.belritro.jingmeihui.mall.bean.Bean_OrderAllLine;
import com.belritro.jingmeihui.mall.util.HttpConn;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Adapter_OrderaAllLine extends BaseAdapter {

    private List<Bean_OrderAllLine.DataBean> list;
    private Context context;
    private String Quota;
    /**
     * Instance-owned HTTP helper; here it is used only by the background quota request.
     */
    private HttpConn httpget = new HttpConn();

    public Adapter_OrderaAllLine(Context context, List<Bean_OrderAllLine.DataBean> list) {
        this.list = list;
        this.context = context;
        //获取限额
        new Thread() {
            @Override
            public void run() {
                StringBuffer array = httpget.getArray("/api/quota/");
                try {
                    JSONObject jsonObject = new JSONObject(array.toString());
                    Quota = jsonObject.getString("Quota");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }.start();

    }

    @Override
    public int getCount() {
        // Size is read live from the shared list, so rows added or cleared by the owner appear
        // after notifyDataSetChanged.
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when there is none to recycle; its views are looked up once
        // and cached in the tag.
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_orderline, parent, false);
            holder = new ViewHolder();
            // 商品名称
            holder.ProductName = (TextView) convertView.findViewById(R.id.ProductName);
            // 商品价格
            holder.ProductPrice = (TextView) convertView.findViewById(R.id.ProductPrice);
            // 商店的名称
            holder.ShopName = (TextView) convertView.findViewById(R.id.ShopName);
            // 结算单价
            holder.PriceAll = (TextView) convertView.findViewById(R.id.price_All);
            // 优惠
            holder.Product_discount = (TextView) convertView.findViewById(R.id.Product_discount);

            holder.paid1 = (TextView) convertView.findViewById(R.id.paid1);
            holder.button = (Button) convertView.findViewById(R.id.btn);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The status must be non-null, since equals is called on it. Values other than "0", "1" or
        // "2" skip every branch, so the label and button keep whatever the recycled row last
        // showed.
        String orderStatus = list.get(position).getOrderStatus();
        if (orderStatus.equals("0")) {
            holder.paid1.setText("待支付");
            // 按钮
            holder.button.setVisibility(View.VISIBLE);
            holder.button.setText("立即支付");
            // A new listener is installed on every bind, so a recycled button always acts on the
            // current position and not on an earlier one.
            holder.button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //选择支付方式
                    final String[] select = {"会员现金", "会员动态口令"};
                    new AlertDialog.Builder(context).setTitle("").
                            setItems(select, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int which) {
                                    // Item 0 sends OrderType "0" plus a "Temp" marker extra, and
                                    // item 1 sends OrderType "1" plus a "TAG" marker extra. Both
                                    // pass the product price as payNumber.
                                    if (which == 0) {
                                            Intent intent = new Intent(context, SendIdentifyingCode.class);
                                            intent.putExtra("OrderType", "0"); // 线下支付方式（会员现金）
                                            intent.putExtra("payNumber", list.get(position).getProductPrice());
                                            intent.putExtra("OrderNumber", list.get(position).getOrderNumber());
                                            intent.putExtra("Mobile", list.get(position).getMobile());
                                            intent.putExtra("UserId", list.get(position).getMemLoginID());
                                            intent.putExtra("Temp", "Temp");
                                            context.startActivity(intent);

                                    } else if (which == 1) {
                                            Intent intent = new Intent(context, SendIdentifyingCode.class);
                                            intent.putExtra("OrderType", "1"); // 线下支付方式（动态口令）
                                            intent.putExtra("payNumber", list.get(position).getProductPrice());
                                            intent.putExtra("OrderNumber", list.get(position).getOrderNumber());
                                            intent.putExtra("Mobile", list.get(position).getMobile());
                                            intent.putExtra("TAG", "TAG");
                                            intent.putExtra("UserId", list.get(position).getMemLoginID());
                                            context.startActivity(intent);
                                    }

                                }
                            }).show();
                }
            });


        } else if (orderStatus.equals("1")) {
            holder.paid1.setText("已支付");
            // Status "1" hides the button, and its listener is replaced so an earlier pay action
            // no longer applies to this row.
            holder.button.setVisibility(View.GONE);
            holder.button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(context, "查看", Toast.LENGTH_SHORT).show();
                }
            });
        } else if (orderStatus.equals("2")) {
            holder.paid1.setText("已结算");
            holder.button.setVisibility(View.VISIBLE);
            holder.button.setText("查看订单");
            holder.button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(context, "查看", Toast.LENGTH_SHORT).show();
                }
            });
        }

        // Both the settlement price and the product price fields show the product price with a ￥
        // prefix, for example "￥99" when the price is 99.
        holder.PriceAll.setText("￥" + list.get(position).getProductPrice());
        holder.ProductPrice.setText("￥" + list.get(position).getProductPrice());
        holder.ShopName.setText(list.get(position).getShopName());
        holder.ProductName.setText(list.get(position).getProductName());
        // Concatenating with "" turns a null description into the text "null" rather than failing.
        holder.Product_discount.setText(""+list.get(position).getDescribe());

        return convertView;
    }


    class ViewHolder {

        TextView ProductPrice, ShopName, ProductName,paid1,PriceAll,Product_discount;
        Button button;

    }

    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * builds the adapter. Message 0 prints its obj, which must be non-null.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    System.out.println("Stringmobble" + msg.obj.toString());
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

}
