/*
 * Uses the same spinner setup as Adapter_PaySelect, but both the closed view and the dropdown rows
 * go through label. That way the selected entry always reads the same as its row in the list.
 */
package com.belritro.jingmeihui.mall.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.belritro.jingmeihui.mall.bean.Bean_LineDiscount;

import java.util.List;

/**
 * Spinner rows of a shop's discounts. It wraps the caller's list, so refilling that list and
 * calling notifyDataSetChanged shows the new rows.
 */
public class LineDiscountAdapter extends ArrayAdapter<Bean_LineDiscount.ShopBean> {

    public LineDiscountAdapter(Context context, List<Bean_LineDiscount.ShopBean> list) {
        super(context, android.R.layout.simple_spinner_item, list);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return label((TextView) super.getView(position, convertView, parent), position);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return label((TextView) super.getDropDownView(position, convertView, parent), position);
    }

    private TextView label(TextView view, int position) {
        Bean_LineDiscount.ShopBean shop = getItem(position);
        // Example: describe "members" with discount 0.9 gives "members (0.9)"; a null field prints
        // as "null" through string concatenation.
        view.setText(shop.getDescribe() + " (" + shop.getDiscount() + ")");
        return view;
    }
}
