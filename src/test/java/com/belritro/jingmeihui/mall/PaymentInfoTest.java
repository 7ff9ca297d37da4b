/*
 * Opens Payment_InfoActivity for zhangsan with a shop's mobile, name and id, and checks the shop
 * fields, a spinner filled with two entries, and a price trimmed to two decimals and mirrored in
 * line_price. Pay starts ModePayment with the price, the Log extra, OrderType "0" and a generated
 * order number. A second pay click warns against resubmitting and a third adds no toast. The other
 * test makes the order fail with the server down, retries the same screen after serverUp, then
 * reads the member's order list through HttpConn to find the new order and check its Mobile.
 */
package com.belritro.jingmeihui.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.belritro.jingmeihui.mall.activity.Payment_InfoActivity;
import com.belritro.jingmeihui.mall.util.HttpConn;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 17: a member pays a shop. */
@RunWith(RobolectricTestRunner.class)
public class PaymentInfoTest extends Mall {

    private static String text(Payment_InfoActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void memberPaysAShopOnce() {
        Mall.logIn("zhangsan");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), Payment_InfoActivity.class)
                .putExtra("Mobile", "13700001111").putExtra("ShopName", "美食小馆").putExtra("ShopID", "meishi");
        Payment_InfoActivity screen = Mall.open(Payment_InfoActivity.class, start);
        assertEquals("美食小馆 13700001111", text(screen, R.id.line_shopname) + " " + text(screen, R.id.line_shopMobile));
        // The spinner's two entries arrive after the screen opens, so the test waits for them
        // before typing.
        Mall.await(() -> ((Spinner) screen.findViewById(R.id.spinner)).getCount() == 2);

        ((EditText) screen.findViewById(R.id.price)).setText("12.345");
        // Typing "12.345" leaves "12.34": the third decimal is dropped, not rounded up to "12.35".
        assertEquals("12.34", text(screen, R.id.price));
        assertEquals("12.34", text(screen, R.id.line_price));
        // The yuan sign shows once a price is present.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.yuan).getVisibility());

        ((EditText) screen.findViewById(R.id.TradeName)).setText("午餐");
        screen.findViewById(R.id.pay).performClick();
        Intent pay = Mall.next(screen);
        assertEquals(ModePayment.class.getName(), pay.getComponent().getClassName());
        // payNumber is the trimmed price "12.34", the Log extra holds the text "Log" and OrderType
        // is "0".
        assertEquals("12.34 Log 0", pay.getStringExtra("payNumber") + " " + pay.getStringExtra("Log") + " " + pay.getStringExtra("OrderType"));
        assertTrue(pay.getStringExtra("OrderNumber").length() > 0);

        screen.findViewById(R.id.pay).performClick();
        // The second click, after an order was already started, only raises the resubmit toast.
        assertEquals("请勿重复提交", ShadowToast.getTextOfLatestToast());
        int toasts = ShadowToast.shownToastCount();
        screen.findViewById(R.id.pay).performClick();
        // A third click shows no further toast, so the toast count stays where it was.
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    @Test
    public void anOrderThatFailsMayBeTriedAgainAndKeepsTheBuyersMobile() throws Exception {
        Mall.logIn("zhangsan");
        Mall.serverDown();
        Intent start = new Intent(RuntimeEnvironment.getApplication(), Payment_InfoActivity.class)
                .putExtra("Mobile", "13700001111").putExtra("ShopName", "美食小馆").putExtra("ShopID", "meishi");
        Payment_InfoActivity screen = Mall.open(Payment_InfoActivity.class, start);
        ((EditText) screen.findViewById(R.id.price)).setText("20");
        // Settling before the click lets the screen finish starting while the server is still
        // down.
        Mall.settle();
        screen.findViewById(R.id.pay).performClick();
        // The failed order toasts, and the screen stays usable for a second try.
        Mall.await(() -> "下单失败".equals(ShadowToast.getTextOfLatestToast()));

        Mall.serverUp();
        // After serverUp the same screen must accept pay again and start ModePayment.
        screen.findViewById(R.id.pay).performClick();
        String number = Mall.next(screen).getStringExtra("OrderNumber");
        // Queries zhangsan's orders with MemberType=1 and looks for the new number; that order
        // must hold mobile 13812345678, not the shop's 13700001111 passed to the screen.
        JSONArray orders = new JSONObject(new HttpConn().getArray(
                "/api/order/memberaddorder/OrderList?memLoginID=zhangsan&MemberType=1").toString()).getJSONArray("data");
        for (int i = 0; i < orders.length(); i++) {
            if (orders.getJSONObject(i).getString("OrderNumber").equals(number)) {
                assertEquals("13812345678", orders.getJSONObject(i).getString("Mobile"));
                return;
            }
        }
        // Reached only when the order number is missing from the returned list.
        throw new AssertionError("no order " + number);
    }
}
