/*
 * ArrayAdapter over Bean_PaySelect that uses the platform spinner layouts for both the closed
 * spinner and its dropdown. In both views it writes each item's getDiscount label into the row.
 */
package com.belritro.jingmeihui.mall.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.belritro.jingmeihui.mall.bean.Bean_PaySelect;

import java.util.List;

/**
 * Spinner rows of the pay types, each showing its label.
 */
public class Adapter_PaySelect extends ArrayAdapter<Bean_PaySelect> {

    public Adapter_PaySelect(Context context, List<Bean_PaySelect> list) {
        super(context, android.R.layout.simple_spinner_item, list);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The platform spinner row layouts are a single TextView, which is why the cast holds;
        // setText then replaces the toString text that ArrayAdapter put in the row.
        TextView view = (TextView) super.getView(position, convertView, parent);
        view.setText(getItem(position).getDiscount());
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getDropDownView(position, convertView, parent);
        view.setText(getItem(position).getDiscount());
        return view;
    }
}
