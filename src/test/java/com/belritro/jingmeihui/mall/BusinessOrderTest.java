/*
 * Robolectric tests of the shop-side order flow, run against the local mall server that Mall
 * starts. open logs in as shop "meishi" and waits for BusinessActivity's startup data. member
 * types an id and moves the focus away to start the member lookup. shopOrder reads back from the
 * server what was stored. The tests cover the price field's rules, the lookup messages, the extras
 * handed to the SMS screen, the refusal of repeated submits, that no order goes out without a
 * confirmed member, and the counts and links of a shop's order menu.
 */
package com.belritro.jingmeihui.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.belritro.jingmeihui.mall.activity.BusinessActivity;
import com.belritro.jingmeihui.mall.activity.Business_ManagementActivity;
import com.belritro.jingmeihui.mall.activity.SendIdentifyingCode;
import com.belritro.jingmeihui.mall.activity.SingleRecordActivity;
import com.belritro.jingmeihui.mall.util.HttpConn;

import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Jobs 11 and 12: a shop makes an order for a member; the shop's order menu. */
@RunWith(RobolectricTestRunner.class)
public class BusinessOrderTest extends Mall {

    /**
     * Waiting until R.id.spinner holds two rows means the screen's startup request has been
     * answered, so later steps don't race it.
     */
    private static BusinessActivity open() {
        Mall.logIn("meishi");
        BusinessActivity screen = Mall.open(BusinessActivity.class, null);
        Mall.await(() -> ((Spinner) screen.findViewById(R.id.spinner)).getCount() == 2);
        return screen;
    }

    private static String text(BusinessActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Types the member's id and leaves the field, which looks the member up. */
    private static void member(BusinessActivity screen, String id) {
        EditText userId = screen.findViewById(R.id.line_UserId);
        userId.setText(id);
        // Focusing the id field first makes the move to TradeName a real focus change away from
        // it, even if the field did not have focus before.
        userId.requestFocus();
        screen.findViewById(R.id.TradeName).requestFocus();
    }

    /** The order of shop meishi with that number, as the mall API has stored it. */
    private static JSONObject shopOrder(String number) throws Exception {
        // Reads the list straight from the server on the test thread, not through the screen;
        // pageCount=200 gets it in one page, so only the first 200 orders are searched.
        JSONArray orders = new JSONObject(new HttpConn().getArray(
                "/api/order/memberaddorder/OrderList?pageIndex=1&pageCount=200&memLoginID=meishi&MemberType=0").toString()).getJSONArray("data");
        for (int i = 0; i < orders.length(); i++) {
            if (orders.getJSONObject(i).getString("OrderNumber").equals(number)) {
                return orders.getJSONObject(i);
            }
        }
        // Fails the test instead of returning null when no order has that number.
        throw new AssertionError("no order " + number);
    }

    @Test
    public void amountRulesAndMemberLookup() {
        BusinessActivity screen = open();
        // Two pay types are offered; generatesTheOrderForEachPayTypeOnce goes through both, as
        // index 0 and index 1.
        assertEquals(2, ((Spinner) screen.findViewById(R.id.payspinner)).getCount());
        EditText price = screen.findViewById(R.id.price);
        // A lone "0" or "." is not accepted at the start of a price, and the field is cleared at
        // once.
        for (String lone : new String[]{"0", "."}) {
            price.setText(lone);
            assertEquals("", price.getText().toString());
        }
        // Digits after the second decimal place are cut off, not rounded: 25.678 shows as 25.67 in
        // line_price, and the yuan label is visible once there is an amount.
        price.setText("25.678");
        assertEquals("25.67", text(screen, R.id.line_price));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.yuan).getVisibility());

        // Three lookups in turn. An unknown id gives the "member does not exist" toast. A known
        // member fills line_UserName with the name and the phone joined by "--". The shop's own id
        // is refused with a "cannot order for yourself" toast, and the name is cleared.
        member(screen, "nobody");
        Mall.await(() -> "该会员不存在".equals(ShadowToast.getTextOfLatestToast()));
        member(screen, "zhangsan");
        Mall.await(() -> "张三--13812345678".equals(text(screen, R.id.line_UserName)));
        member(screen, "meishi");
        Mall.await(() -> "自己不能给自己做单".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", text(screen, R.id.line_UserName));
    }

    @Test
    public void generatesTheOrderForEachPayTypeOnce() throws Exception {
        // Each pass opens a new screen and resets the toasts, so a toast left over from the
        // previous pay type can't satisfy this pass's waits.
        for (int payType = 0; payType < 2; payType++) {
            ShadowToast.reset();
            BusinessActivity screen = open();
            ((Spinner) screen.findViewById(R.id.payspinner)).setSelection(payType);
            ((EditText) screen.findViewById(R.id.TradeName)).setText("晚餐&饮料");
            ((EditText) screen.findViewById(R.id.price)).setText("30");
            member(screen, "zhangsan");
            // Waits for the lookup's answer, so the order is made for a confirmed member.
            Mall.await(() -> text(screen, R.id.line_UserName).length() > 0);

            screen.findViewById(R.id.Generateorder).performClick();
            // next waits because the SMS screen may be started from the answer of a background
            // request, not at once on the click.
            Intent sms = Mall.next(screen);
            assertEquals(SendIdentifyingCode.class.getName(), sms.getComponent().getClassName());
            // The pay type decides which extra carries the marker: type 0 sends "Temp" with the
            // value "Temp", and type 1 sends "TAG" with "TAG". Both also send OrderType as the
            // index, payNumber 30, the member id and the member's phone. For type 1 the expected
            // line begins "TAG 1 30 zhangsan".
            assertEquals((payType == 0 ? "Temp" : "TAG") + " " + payType + " 30 zhangsan 13812345678",
                    (payType == 0 ? sms.getStringExtra("Temp") : sms.getStringExtra("TAG")) + " " + sms.getStringExtra("OrderType")
                            + " " + sms.getStringExtra("payNumber") + " " + sms.getStringExtra("UserId") + " " + sms.getStringExtra("Mobile"));
            JSONObject order = shopOrder(sms.getStringExtra("OrderNumber"));
            // The server stored ProductName with its '&' intact, a discount of 0.9 and OrderType
            // equal to the pay index; for type 0 this reads "晚餐&饮料 0.9 0".
            assertEquals("晚餐&饮料 0.9 " + payType, order.getString("ProductName") + " " + order.getDouble("Discount") + " " + order.getInt("OrderType"));

            // A second click on the same screen is refused with the "do not submit twice" toast. A
            // third click must show no toast at all: after settle lets any request finish, the
            // toast count is unchanged.
            screen.findViewById(R.id.Generateorder).performClick();
            Mall.await(() -> "请勿重复提交".equals(ShadowToast.getTextOfLatestToast()));
            int toasts = ShadowToast.shownToastCount();
            screen.findViewById(R.id.Generateorder).performClick();
            Mall.settle();
            assertEquals(toasts, ShadowToast.shownToastCount());
        }
    }

    @Test
    public void withoutAKnownMemberNoOrderIsMade() {
        // With no member typed, the click gives the "order failed" toast instead of opening the
        // SMS screen.
        BusinessActivity screen = open();
        ((EditText) screen.findViewById(R.id.price)).setText("30");
        screen.findViewById(R.id.Generateorder).performClick();
        Mall.await(() -> "下单失败".equals(ShadowToast.getTextOfLatestToast()));

        // A member who was found and then replaced by an unknown id must not be kept: the name is
        // cleared and the order fails.
        BusinessActivity changed = open();
        ((EditText) changed.findViewById(R.id.price)).setText("30");
        member(changed, "zhangsan");
        Mall.await(() -> text(changed, R.id.line_UserName).length() > 0);
        member(changed, "nobody");
        Mall.await(() -> "该会员不存在".equals(ShadowToast.getTextOfLatestToast()));
        changed.findViewById(R.id.Generateorder).performClick();
        Mall.await(() -> "下单失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", text(changed, R.id.line_UserName));

        member(changed, "zhangsan");
        Mall.await(() -> text(changed, R.id.line_UserName).length() > 0);
        // With the server unreachable, the lookup of lisi cannot succeed, yet the earlier member's
        // name is still cleared; a failed lookup also forgets the previous member.
        Mall.serverDown();
        member(changed, "lisi");
        Mall.await(() -> text(changed, R.id.line_UserName).isEmpty());
        // Toasts are reset before each click, so the wait sees the toast from that click and not
        // an earlier identical one.
        ShadowToast.reset();
        changed.findViewById(R.id.Generateorder).performClick();
        Mall.await(() -> "下单失败".equals(ShadowToast.getTextOfLatestToast()));
        // Even with the server back, the click still fails, because no member was confirmed after
        // the failed lookup; only a new successful lookup of zhangsan lets the order through.
        Mall.serverUp();
        ShadowToast.reset();
        changed.findViewById(R.id.Generateorder).performClick();
        Mall.await(() -> "下单失败".equals(ShadowToast.getTextOfLatestToast()));
        member(changed, "zhangsan");
        Mall.await(() -> text(changed, R.id.line_UserName).length() > 0);
        changed.findViewById(R.id.Generateorder).performClick();
        assertEquals(SendIdentifyingCode.class.getName(), Mall.next(changed).getComponent().getClassName());
    }

    @Test
    public void orderMenuCountsTheShopsOrdersAndOpensEachList() {
        // Shop chaye has one order in each of the three states, as the three counts of 1 show.
        // Waiting on SETTLED_COUNT first makes sure the counts request has been answered.
        Mall.logIn("chaye");
        Business_ManagementActivity menu = Mall.open(Business_ManagementActivity.class, null);
        Mall.await(() -> "1".equals(((TextView) menu.findViewById(R.id.SETTLED_COUNT)).getText().toString()));
        assertEquals("1", ((TextView) menu.findViewById(R.id.TOPAY_COUNT)).getText().toString());
        assertEquals("1", ((TextView) menu.findViewById(R.id.PAIED_COUNT)).getText().toString());

        // Each row holds an entry's view id, then the "type" and "OderStatus" extras it must pass
        // to SingleRecordActivity. For example, daizhifu gives "1 0", and zuodanjilu gives type 0
        // with status -1.
        int[][] entries = {{R.id.daizhifu, 1, 0}, {R.id.yihzifu, 2, 1}, {R.id.yijiesuan, 3, 2}, {R.id.zuodanjilu, 0, -1}};
        for (int[] entry : entries) {
            menu.findViewById(entry[0]).performClick();
            // getNextStartedActivity removes the intent it returns, so each click is checked
            // against its own intent.
            Intent records = shadowOf(menu).getNextStartedActivity();
            assertEquals(SingleRecordActivity.class.getName(), records.getComponent().getClassName());
            assertEquals(entry[1] + " " + entry[2], records.getStringExtra("type") + " " + records.getStringExtra("OderStatus"));
        }
        menu.findViewById(R.id.shangjiazuodan).performClick();
        assertEquals(BusinessActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        // R.id.image acts as back here: clicking it finishes the menu.
        menu.findViewById(R.id.image).performClick();
        assertTrue(menu.isFinishing());
    }
}
