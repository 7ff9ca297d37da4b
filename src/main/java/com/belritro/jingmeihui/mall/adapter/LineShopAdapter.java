/*
 * Binds shop records to list rows showing a banner image, address, shop name, phone and contact
 * name. It reads a list shared with its owner, so changes show after the owner notifies the
 * adapter. Rows are recycled through a ViewHolder stored in the row's tag, and images load
 * asynchronously through the ImageLoader singleton.
 */
package com.belritro.jingmeihui.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belritro.jingmeihui.mall.R;
import com.belritro.jingmeihui.mall.bean.ShopListBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class LineShopAdapter extends BaseAdapter{
    private List<ShopListBean.DataBean> list;
    private Context context;

    public LineShopAdapter(Context context, List<ShopListBean.DataBean> list) {
        this.list = list;
        this.context = context;
    }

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
    public View getView(int position, View convertView, ViewGroup parent) {
        notifyDataSetChanged(); //刷新
        ViewHolder holder;
        if (null == convertView) {
            // Inflating against parent without attaching keeps the row's layout params while
            // leaving attachment to the ListView.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_lineshop, parent, false);
            holder = new ViewHolder();
            //门店图片
            holder.shoppic = (ImageView) convertView.findViewById(R.id.item_lineshoppic);
            //门店地址
            holder.tv_address = (TextView) convertView.findViewById(R.id.item_shopadress);
            holder.tv_name = (TextView) convertView.findViewById(R.id.item_name);
            holder.tv_phone = (TextView) convertView.findViewById(R.id.item_phone);
            holder.tv_shopname = (TextView) convertView.findViewById(R.id.item_shopname);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Uses the global ImageLoader instance, which must be initialised before the first row is
        // bound. Because it loads asynchronously, a recycled row briefly keeps its old image.
        ImageLoader.getInstance().displayImage(list.get(position).getBanner(),holder.shoppic);
        holder.tv_address.setText(list.get(position).getAddressValue());
        holder.tv_shopname.setText(list.get(position).getShopName());
        // The phone number is prefixed with a bar and two tabs as a separator, so "123" is shown
        // as "|\t\t123".
        holder.tv_phone.setText("|\t\t"+list.get(position).getPhone());
        holder.tv_name.setText(list.get(position).getName());
        return convertView;
    }

    class ViewHolder {
        ImageView shoppic;
        TextView tv_address,tv_name,tv_phone,tv_shopname;
    }
}
