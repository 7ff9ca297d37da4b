/*
 * Opens SingleRecordActivity, OrderAll_line and Line_DetailedActivity with intents holding "type"
 * and "OderStatus" or a set of order fields, then reads list rows through the adapter once rows
 * has waited for the expected count. The record and detail screens offer payment through an alert
 * dialog whose item index becomes the OrderType of a SendIdentifyingCode start. Item clicks start
 * Line_DetailedActivity with the row's fields. The four tabs restart the same list with type i and
 * status i - 1. One test counts adapter change notifications to prove one reload at start and one
 * per drag.
 */
package com.belritro.jingmeihui.mall;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belritro.jingmeihui.mall.activity.Line_DetailedActivity;
import com.belritro.jingmeihui.mall.activity.OrderAll_line;
import com.belritro.jingmeihui.mall.activity.SendIdentifyingCode;
import com.belritro.jingmeihui.mall.activity.SingleRecordActivity;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 13, 14 and 15: the shop's order records, the member's offline orders, an order's detail. */
@RunWith(RobolectricTestRunner.class)
public class OrderRecordsTest extends Mall {

    /**
     * Builds the start intent from the application context, so the screen is opened fresh for
     * whoever Mall.logIn last set.
     */
    private static <T extends Activity> T open(Class<T> screen, String type, String status) {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("type", type).putExtra("OderStatus", status);
        return Mall.open(screen, start);
    }

    /**
     * Waits for exactly count rows: fewer keeps the wait going and so does an extra row, so
     * duplicated rows also fail.
     */
    private static ListView rows(Activity screen, int id, int count) {
        ListView list = screen.findViewById(id);
        Mall.await(() -> list.getAdapter().getCount() == count);
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Clicks each tab and checks the list it opens instead of this one. */
    private static void assertTabs(Activity screen, Class<?> list) {
        // Tab i must start the given list with type i and OderStatus i - 1: tab 0 gives "0 -1" and
        // tab 3 gives "3 2".
        int[] tabs = {R.id.linearLayout1, R.id.linearLayout2, R.id.linearLayout3, R.id.linearLayout4};
        for (int i = 0; i < 4; i++) {
            screen.findViewById(tabs[i]).performClick();
            // Each getNextStartedActivity call consumes one start, so every tab is checked against
            // its own intent.
            Intent next = shadowOf(screen).getNextStartedActivity();
            assertEquals(list.getName(), next.getComponent().getClassName());
            assertEquals(i + " " + (i - 1), next.getStringExtra("type") + " " + next.getStringExtra("OderStatus"));
        }
    }

    @Test
    public void shopRecordsShowTheOrdersAndOfferPayment() {
        Mall.logIn("chaye");
        // Type "0" with status "-1" is the pair tab 0 starts, and for chaye it lists three
        // records.
        SingleRecordActivity records = open(SingleRecordActivity.class, "0", "-1");
        ListView list = rows(records, R.id.swipe_target, 3);
        // getView with a null convertView builds a new row, and the pay click below goes through
        // that row's own button listener.
        View unpaid = list.getAdapter().getView(1, null, list);
        assertEquals("茶具 ￥30.00 茶叶铺子 待支付 立即支付", text(unpaid, R.id.ProductName) + " " + text(unpaid, R.id.ProductPrice)
                + " " + text(unpaid, R.id.ShopName) + " " + text(unpaid, R.id.paid1) + " " + text(unpaid, R.id.btn));
        // Row 0 is shown as settled and row 2 hides its pay button, so only the unpaid row offers
        // payment.
        assertEquals("已结算", text(list.getAdapter().getView(0, null, list), R.id.paid1));
        assertEquals(View.GONE, list.getAdapter().getView(2, null, list).findViewById(R.id.btn).getVisibility());

        // The two dialog items are indices 0 and 1; each starts SendIdentifyingCode with OrderType
        // equal to the index, order 201611220002, amount 30.00 and user lisi.
        for (int payType = 0; payType < 2; payType++) {
            unpaid.findViewById(R.id.btn).performClick();
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(payType);
            Intent sms = shadowOf(records).getNextStartedActivity();
            assertEquals(SendIdentifyingCode.class.getName(), sms.getComponent().getClassName());
            assertEquals("201611220002 30.00 lisi " + payType, sms.getStringExtra("OrderNumber") + " " + sms.getStringExtra("payNumber")
                    + " " + sms.getStringExtra("UserId") + " " + sms.getStringExtra("OrderType"));
            // Item 0 adds an extra keyed "Temp" and item 1 one keyed "TAG", each holding its own
            // key as value.
            assertEquals(payType == 0 ? "Temp" : "TAG", payType == 0 ? sms.getStringExtra("Temp") : sms.getStringExtra("TAG"));
        }

        // Position 1 is the unpaid row, so the detail intent carries OrderStatus "0" with that
        // order's buyer, product, price, discount and mobile.
        list.performItemClick(null, 1, 1);
        Intent detail = shadowOf(records).getNextStartedActivity();
        assertEquals(Line_DetailedActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("0 lisi 李四 茶具 30.00 九五折 201611220002 13987654321", detail.getStringExtra("OrderStatus") + " "
                + detail.getStringExtra("MemLoginID") + " " + detail.getStringExtra("Name") + " " + detail.getStringExtra("ProductName")
                + " " + detail.getStringExtra("ProductPrice") + " " + detail.getStringExtra("Describe") + " "
                + detail.getStringExtra("OrderNumber") + " " + detail.getStringExtra("Mobile"));

        assertTabs(records, SingleRecordActivity.class);
        // Type "1" with status "0" narrows the list to one record.
        rows(open(SingleRecordActivity.class, "1", "0"), R.id.swipe_target, 1);
    }

    @Test
    public void refreshesWhenTheScreenStartsAndWhenTheUserPulls() {
        Mall.logIn("chaye");
        SingleRecordActivity records = open(SingleRecordActivity.class, "2", "1");
        ListView list = rows(records, R.id.swipe_target, 1);
        AtomicInteger loads = new AtomicInteger();
        // The observer is added after the first rows arrived, so the counter only sees later
        // notifyDataSetChanged calls.
        list.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                loads.incrementAndGet();
            }
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // One notification with no gesture shows the screen reloads once more by itself after
        // starting.
        Mall.await(() -> loads.get() == 1);

        // A positive drag of 300 must trigger exactly one reload, raising the count to 2.
        Mall.drag(records.findViewById(R.id.swipeToLoadLayout), 300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Mall.await(() -> loads.get() == 2);

        // A negative drag also counts one reload; after it and another positive drag the list
        // still holds one row, so neither direction appends duplicates.
        Mall.drag(records.findViewById(R.id.swipeToLoadLayout), -300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Mall.await(() -> loads.get() == 3);
        Mall.drag(records.findViewById(R.id.swipeToLoadLayout), 300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Mall.await(() -> loads.get() == 4);
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void membersOfflineOrdersListAndSwitch() {
        Mall.logIn("lisi");
        // lisi's offline orders with type "0" and status "-1" hold two rows.
        OrderAll_line orders = open(OrderAll_line.class, "0", "-1");
        ListView list = rows(orders, R.id.listview, 2);
        list.performItemClick(null, 0, 0);
        Intent detail = shadowOf(orders).getNextStartedActivity();
        assertEquals(Line_DetailedActivity.class.getName(), detail.getComponent().getClassName());
        // The detail intent for row 0 carries the order number and the shop name.
        assertEquals("201611220002 茶叶铺子", detail.getStringExtra("OrderNumber") + " " + detail.getStringExtra("ShopName"));

        assertTabs(orders, OrderAll_line.class);
        // Type "3" with status "2" leaves one offline order.
        rows(open(OrderAll_line.class, "3", "2"), R.id.listview, 1);

        // line_up starts the online OrderAll list with type "0", and back starts MallActivity.
        orders.findViewById(R.id.line_up).performClick();
        Intent online = shadowOf(orders).getNextStartedActivity();
        assertEquals(OrderAll.class.getName() + " 0", online.getComponent().getClassName() + " " + online.getStringExtra("type"));
        orders.findViewById(R.id.back).performClick();
        assertEquals(MallActivity.class.getName(), shadowOf(orders).getNextStartedActivity().getComponent().getClassName());
        // line_down restarts the offline list at "0 -1" both from OrderAll_line and from OrderAll.
        orders.findViewById(R.id.line_down).performClick();
        assertEquals("0 -1", offline(shadowOf(orders).getNextStartedActivity()));
        OrderAll onlineOrders = Mall.open(OrderAll.class, null);
        onlineOrders.findViewById(R.id.line_down).performClick();
        assertEquals("0 -1", offline(shadowOf(onlineOrders).getNextStartedActivity()));

        Mall.logIn("chaye");
        // The same type and status give chaye three rows, so the list depends on the logged-in
        // member.
        rows(open(OrderAll_line.class, "0", "-1"), R.id.listview, 3);
    }

    /**
     * Asserts the started class first, then returns "type OderStatus" for the caller to compare.
     */
    private static String offline(Intent started) {
        assertEquals(OrderAll_line.class.getName(), started.getComponent().getClassName());
        return started.getStringExtra("type") + " " + started.getStringExtra("OderStatus");
    }

    @Test
    public void orderDetailShowsTheOrderAndPaysAnUnpaidOne() {
        // Each entry is the OrderStatus digit, a space, then the label iv1 should show;
        // substring(0, 1) and substring(2) split it.
        String[] states = {"0 待支付", "1 已支付", "2 已结算"};
        for (String state : states) {
            Intent start = new Intent(RuntimeEnvironment.getApplication(), Line_DetailedActivity.class)
                    .putExtra("OrderStatus", state.substring(0, 1)).putExtra("ShopName", "茶叶铺子").putExtra("MemLoginID", "lisi")
                    .putExtra("Name", "李四").putExtra("ProductName", "茶具").putExtra("ProductPrice", "30.00")
                    .putExtra("Describe", "九五折").putExtra("OrderNumber", "201611220002").putExtra("Mobile", "13987654321");
            Line_DetailedActivity detail = Mall.open(Line_DetailedActivity.class, start);
            String shown = "";
            // Joins iv1 to iv7 each followed by a space, which is why the expected string ends
            // with a space.
            for (int id : new int[]{R.id.iv1, R.id.iv2, R.id.iv3, R.id.iv4, R.id.iv5, R.id.iv6, R.id.iv7}) {
                shown += ((TextView) detail.findViewById(id)).getText() + " ";
            }
            assertEquals(state.substring(2) + " 茶叶铺子 lisi 李四 茶具 30.00 九五折 ", shown);
            View pay = detail.findViewById(R.id.regist_next);
            // The pay button is VISIBLE only for status "0" and GONE for paid and settled orders.
            assertEquals(state.startsWith("0") ? View.VISIBLE : View.GONE, pay.getVisibility());
            if (state.startsWith("0")) {
                for (int payType = 0; payType < 2; payType++) {
                    pay.performClick();
                    // The pay click must raise a showing alert dialog before an item can be chosen
                    // from it.
                    Mall.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
                    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(payType);
                    Intent sms = shadowOf(detail).getNextStartedActivity();
                    assertEquals(SendIdentifyingCode.class.getName(), sms.getComponent().getClassName());
                    // Unlike the record list, the detail screen also passes the order's mobile to
                    // SendIdentifyingCode.
                    assertEquals("201611220002 30.00 lisi 13987654321 " + payType, sms.getStringExtra("OrderNumber") + " "
                            + sms.getStringExtra("payNumber") + " " + sms.getStringExtra("UserId") + " "
                            + sms.getStringExtra("Mobile") + " " + sms.getStringExtra("OrderType"));
                }
                // With the server down the pay click ends in the payment-failed toast; serverUp
                // restores it for the later states.
                Mall.serverDown();
                pay.performClick();
                Mall.await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
                Mall.serverUp();
            }
        }
    }
}
