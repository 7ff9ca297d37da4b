/*
 * Covers a shop's detail page (its fields, call and map actions, and collecting the shop) and the
 * list of shops that leads to it. open starts the detail screen for a shop id and waits until the
 * shop name is filled in. text reads a TextView by id. collect clicks the collect button after
 * Mall.settle() and returns the button so callers can wait on its label.
 */
package com.belritro.jingmeihui.mall;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.belritro.jingmeihui.mall.activity.LineShopDetailed;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs 16 and 19: a shop's detail page, and the list of shops. */
@RunWith(RobolectricTestRunner.class)
public class ShopDetailTest extends Mall {

    private static LineShopDetailed open(String shopId) {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), LineShopDetailed.class).putExtra("ShopId", shopId);
        LineShopDetailed shop = Mall.open(LineShopDetailed.class, start);
        // An empty shop name means the detail request has not answered yet, so no field is read
        // before this condition holds.
        Mall.await(() -> text(shop, R.id.item_shopname).length() > 0);
        return shop;
    }

    private static String text(LineShopDetailed shop, int id) {
        return ((TextView) shop.findViewById(id)).getText().toString();
    }

    private static Button collect(LineShopDetailed shop) {
        Button button = shop.findViewById(R.id.but_colshop);
        // Mall.settle() runs before every click, so each toggle starts from the screen's current
        // state.
        Mall.settle();
        button.performClick();
        return button;
    }

    @Test
    public void showsTheShopAndCallsOrMapsIt() {
        LineShopDetailed shop = open("meishi");
        // The four fields are joined with | so that a single assertion shows all of them when it
        // fails.
        assertEquals("美食小馆|联系人 :\t王五|营业时间:\t09:00-21:00|浙江省杭州市西湖区文三路100号", text(shop, R.id.item_shopname) + "|"
                + text(shop, R.id.item_name) + "|" + text(shop, R.id.item_shopadress) + "|" + text(shop, R.id.adress));
        assertEquals(3, ((GridView) shop.findViewById(R.id.gridview)).getAdapter().getCount());
        // The meishi shop shows the web view, and the chaye shop hides it with GONE.
        assertEquals(View.VISIBLE, shop.findViewById(R.id.webview).getVisibility());

        shop.findViewById(R.id.call).performClick();
        Intent call = shadowOf(shop).getNextStartedActivity();
        // Calling uses ACTION_CALL with a tel: URI holding the shop's number.
        assertEquals(Intent.ACTION_CALL + " tel:057188886666", call.getAction() + " " + call.getData());
        shop.findViewById(R.id.map).performClick();
        Intent map = shadowOf(shop).getNextStartedActivity();
        // The map intent targets class test.maptest and carries the longitude and latitude as
        // string extras.
        assertEquals("test.maptest 120.13 30.28", map.getComponent().getClassName() + " " + map.getStringExtra("Longitude")
                + " " + map.getStringExtra("Latitude"));

        assertEquals(View.GONE, open("chaye").findViewById(R.id.webview).getVisibility());
    }

    @Test
    public void collectNeedsALoginAndAnotherShop() {
        LineShopDetailed shop = open("chaye");
        // Logged out, collecting shows the login toast and starts UserLogin.
        collect(shop);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(UserLogin.class.getName(), shadowOf(shop).getNextStartedActivity().getComponent().getClassName());

        // A member cannot collect their own shop: logged in as chaye, collecting chaye is refused
        // with a toast.
        Mall.logIn("chaye");
        collect(open("chaye"));
        assertEquals("不能收藏自家店铺", ShadowToast.getTextOfLatestToast());

        Mall.logIn("zhangsan");
        LineShopDetailed shop2 = open("chaye");
        // As another member, each click toggles the collected state, and the label flips between
        // its two texts.
        Button button = collect(shop2);
        Mall.await(() -> "已收藏".equals(button.getText().toString()));
        collect(shop2);
        Mall.await(() -> "收藏".equals(button.getText().toString()));
        collect(shop2);
        Mall.await(() -> "已收藏".equals(button.getText().toString()));
        // A newly opened page shows the state the server kept, and a click there removes the shop
        // from the collection.
        Button collected = open("chaye").findViewById(R.id.but_colshop);
        Mall.await(() -> "已收藏".equals(collected.getText().toString()));
        collected.performClick();
        Mall.await(() -> "收藏".equals(collected.getText().toString()));
    }

    @Test
    public void shopListOpensTheShopOfARow() {
        EntityshopActivity shops = Mall.open(EntityshopActivity.class, null);
        ListView list = shops.findViewById(R.id.listview);
        Mall.await(() -> list.getAdapter().getCount() == 2);
        // getView builds row 1 directly so its shop name can be read without a layout pass.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("茶叶铺子", ((TextView) row.findViewById(R.id.item_shopname)).getText().toString());
        // Position 1 maps to the shop id chaye.
        list.performItemClick(null, 1, 1);
        Intent detail = shadowOf(shops).getNextStartedActivity();
        assertEquals(LineShopDetailed.class.getName() + " chaye", detail.getComponent().getClassName() + " " + detail.getStringExtra("ShopId"));
    }
}
