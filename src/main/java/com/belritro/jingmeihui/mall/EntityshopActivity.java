/*
 * Shows the physical shops in a list that starts empty and is filled when the background GET of
 * the shop list answers. Tapping a row opens LineShopDetailed, passing that shop's member login id
 * as the "ShopId" extra. The click handler reads shopList by the clicked position, so the rows
 * shown and shopList must stay in step.
 */
package com.belritro.jingmeihui.mall;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belritro.jingmeihui.mall.activity.LineShopDetailed;
import com.belritro.jingmeihui.mall.adapter.LineShopAdapter;
import com.belritro.jingmeihui.mall.bean.ShopListBean;
import com.belritro.jingmeihui.mall.http.CallBack;
import com.belritro.jingmeihui.mall.http.HttpClient;

import java.util.ArrayList;
import java.util.List;

/**
 * The list of physical shops; a row opens that shop.
 */
public class EntityshopActivity extends TitleActivity {
    /**
     * Refilled in place by the request's answer; the click listener indexes into it by row
     * position.
     */
    private List<ShopListBean.DataBean> shopList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView listView = (ListView) findViewById(R.id.listview);
        final LineShopAdapter adapter = new LineShopAdapter(this, shopList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getApplicationContext(), LineShopDetailed.class);
                intent.putExtra("ShopId", shopList.get(position).getMemLoginID());
                startActivity(intent);
            }
        });
        HttpClient.get(this, "http://app.mall.example/api/entityshopinfos/list", new CallBack<ShopListBean>() {
            @Override
            public void onSuccess(ShopListBean result) {
                // A failed request arrives here as null (HttpClient hands on null for any
                // failure), and the rows already shown are then left as they are.
                if (result != null) {
                    shopList.clear();
                    shopList.addAll(result.getData());
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    protected int layout() {
        return R.layout.activity_entityshop;
    }
}
