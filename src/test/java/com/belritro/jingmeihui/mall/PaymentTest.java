/*
 * Logs in zhangsan before each test, opens ModePayment with extras built by open, and waits for
 * its four payment rows, then picks a row by the PaymentType of its JSONObject. Alipay starts
 * WebActivity with the order or the trade id, and bank transfer starts PayFinished marked
 * "offpay". Advance payment opens a password popup whose outcome depends on the password, the
 * balance and the amount: a toast, PayFinished, or SendIdentifyingCode with a code for single,
 * one-shop or two-shop payment. WeChat pay only toasts, and both back paths start OrderAll for
 * orders awaiting payment.
 */
package com.belritro.jingmeihui.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belritro.jingmeihui.mall.activity.SendIdentifyingCode;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs 9 and 10: choosing how to pay, and WeChat pay. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest extends Mall {

    @Before
    public void logIn() {
        // Tests that need another member, such as lisi, log in again after this.
        Mall.logIn("zhangsan");
    }

    /** ModePayment with extras; a value holding "|" is a string list. */
    private static ModePayment open(String... extras) {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ModePayment.class);
        // Extras come as key and value pairs; an odd count makes extras[i + 1] throw
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < extras.length; i += 2) {
            // A value with "|" becomes a string list; "美食小馆|" splits to one element because
            // String.split drops trailing empty strings, which is how one-shop payments are built.
            if (extras[i + 1].contains("|")) {
                start.putStringArrayListExtra(extras[i], new ArrayList<>(Arrays.asList(extras[i + 1].split("\\|"))));
            } else {
                start.putExtra(extras[i], extras[i + 1]);
            }
        }
        ModePayment pay = Mall.open(ModePayment.class, start);
        // Four rows mean the method list has loaded, so choose always finds its row.
        Mall.await(() -> ((ListView) pay.findViewById(R.id.listview)).getCount() == 4);
        return pay;
    }

    private static void choose(ModePayment pay, String type) throws Exception {
        ListView list = pay.findViewById(R.id.listview);
        // Every row whose PaymentType matches is clicked; with no match nothing is clicked and the
        // caller's next wait or assertion fails.
        for (int i = 0; i < list.getCount(); i++) {
            if (((JSONObject) list.getItemAtPosition(i)).getString("PaymentType").equals(type)) {
                list.performItemClick(null, i, i);
            }
        }
    }

    /** Chooses advance payment and submits the pay password. */
    private static View submitPassword(ModePayment pay, String password) throws Exception {
        choose(pay, "PreDeposits.aspx");
        // Waits for the application's latest popup window, since the password popup appears only
        // after the row is chosen.
        View popup = Mall.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()).getContentView();
        ((EditText) popup.findViewById(R.id.edit)).setText(password);
        popup.findViewById(R.id.ok).performClick();
        return popup;
    }

    private static void assertOpens(Class<?> screen, Intent started) {
        assertEquals(screen.getName(), started.getComponent().getClassName());
    }

    @Test
    public void listsTheMethodsWithTheirIcons() {
        ModePayment pay = open("OrderNumber", "201612010001", "payNumber", "120.00");
        ListView list = pay.findViewById(R.id.listview);
        // The rows must keep this order, and each one carries an icon background.
        String[] names = {"支付宝", "预存款支付", "银行转账", "微信支付"};
        for (int i = 0; i < 4; i++) {
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(names[i], ((TextView) row.findViewById(R.id.textview1)).getText().toString());
            assertNotNull(row.findViewById(R.id.imageview1).getBackground());
        }
        // The screen's own textview1 shows the payNumber extra.
        assertEquals("120.00", ((TextView) pay.findViewById(R.id.textview1)).getText().toString());
    }

    @Test
    public void alipayOpensItsPageForTheOrderOrTheTrade() throws Exception {
        ModePayment single = open("OrderNumber", "201612010001", "payNumber", "120.00");
        choose(single, "Alipay.aspx");
        Intent page = shadowOf(single).getNextStartedActivity();
        assertOpens(WebActivity.class, page);
        // A single order sends its own number and total to the Alipay page.
        assertEquals("201612010001 120.00", page.getStringExtra("order") + " " + page.getStringExtra("total"));

        ModePayment oneShop = open("PaymentAmount", "1", "OrderNumberList", "201612010006|201612010007",
                "shopname", "美食小馆|", "TradeID", "T20161206", "payNumber", "110.00");
        choose(oneShop, "Alipay.aspx");
        // With one shop listed, the page is given the first order number of the list.
        assertEquals("201612010006", shadowOf(oneShop).getNextStartedActivity().getStringExtra("order"));

        ModePayment twoShops = open("PaymentAmount", "1", "OrderNumberList", "201612010006|201612010007",
                "shopname", "美食小馆|茶叶铺子", "TradeID", "T20161206", "payNumber", "110.00");
        choose(twoShops, "Alipay.aspx");
        // With two shops, the page is given the TradeID instead of an order number.
        assertEquals("T20161206", shadowOf(twoShops).getNextStartedActivity().getStringExtra("order"));
    }

    @Test
    public void bankTransferRecordsTheMethodAndWaitsForOfflinePayment() throws Exception {
        ModePayment single = open("OrderNumber", "201612010003", "payNumber", "35.00");
        choose(single, "BankTransfer.aspx");
        Intent finished = Mall.next(single);
        assertOpens(PayFinished.class, finished);
        // Bank transfer starts PayFinished with offpay set, both for one order and for several.
        assertEquals("offpay", finished.getStringExtra("offpay"));

        ModePayment several = open("PaymentAmount", "1", "OrderNumberList", "201612010003|201612010004",
                "shopname", "美食小馆|茶叶铺子", "payNumber", "303.00");
        choose(several, "BankTransfer.aspx");
        assertEquals("offpay", Mall.next(several).getStringExtra("offpay"));
    }

    @Test
    public void advancePaymentChecksPasswordBalanceAndPaysUnderTheQuota() throws Exception {
        ModePayment pay = open("OrderNumber", "201612010001", "payNumber", "120.00", "OrderType", "0");
        // An empty password only raises the set-password toast, and the popup stays open for
        // another try.
        View popup = submitPassword(pay, "");
        assertEquals("请设置交易密码", ShadowToast.getTextOfLatestToast());

        ((EditText) popup.findViewById(R.id.edit)).setText("111111");
        popup.findViewById(R.id.ok).performClick();
        // A second submit while the first is pending raises the resubmit toast; the first then
        // fails with password 111111.
        popup.findViewById(R.id.ok).performClick();
        assertEquals("请勿重复提交", ShadowToast.getTextOfLatestToast());
        Mall.await(() -> "付款失败".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) popup.findViewById(R.id.edit)).setText("888888");
        // 888888 pays 120.00 at once and starts PayFinished without the offpay extra.
        popup.findViewById(R.id.ok).performClick();
        Intent finished = Mall.next(pay);
        assertOpens(PayFinished.class, finished);
        assertNull(finished.getStringExtra("offpay"));

        Mall.logIn("lisi");
        // lisi with 666666 and 99.00 gets the insufficient-balance toast.
        submitPassword(open("OrderNumber", "201612010005", "payNumber", "99.00"), "666666");
        Mall.await(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void severalOrdersUnderTheQuotaArePaidAtOnce() throws Exception {
        // Two orders totalling 110.00 are paid in one step and go straight to PayFinished.
        ModePayment pay = open("PaymentAmount", "1", "OrderNumberList", "201612010006|201612010007",
                "shopname", "美食小馆|茶叶铺子", "TradeID", "T20161206", "payNumber", "110.00");
        submitPassword(pay, "888888");
        assertOpens(PayFinished.class, Mall.next(pay));
    }

    @Test
    public void aFailedOrderOrAnswerIsReportedAndMayBeTriedAgain() throws Exception {
        // This pair of orders fails even with the right password, and the failure is shown as a
        // toast.
        ModePayment pay = open("PaymentAmount", "1", "OrderNumberList", "201612010004|201612010013",
                "shopname", "美食小馆|茶叶铺子", "TradeID", "T20161213", "payNumber", "308.00");
        submitPassword(pay, "888888");
        Mall.await(() -> "付款失败".equals(ShadowToast.getTextOfLatestToast()));

        ModePayment single = open("OrderNumber", "201612010001", "payNumber", "120.00", "OrderType", "0");
        // The server goes down only after open has loaded the list, so the failure comes from the
        // password submit itself.
        Mall.serverDown();
        ShadowToast.reset();
        View popup = submitPassword(single, "888888");
        Mall.await(() -> "付款失败".equals(ShadowToast.getTextOfLatestToast()));
        Mall.serverUp();
        ShadowToast.reset();
        ((EditText) popup.findViewById(R.id.edit)).setText("111111");
        popup.findViewById(R.id.ok).performClick();
        Mall.await(() -> "付款失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void overTheQuotaGoesToSmsConfirmation() throws Exception {
        // 680.00 on one order goes to SendIdentifyingCode with PaymentAmount "A", the order
        // number, the password and OrderType "0", plus the predeposit guid and name.
        ModePayment single = open("OrderNumber", "201612010002", "payNumber", "680.00");
        submitPassword(single, "888888");
        Intent sms = Mall.next(single);
        assertOpens(SendIdentifyingCode.class, sms);
        assertEquals("A 201612010002 888888 0", sms.getStringExtra("PaymentAmount") + " " + sms.getStringExtra("OrderNumber")
                + " " + sms.getStringExtra("password") + " " + sms.getStringExtra("OrderType"));
        assertEquals("pay-predeposit 预存款支付", sms.getStringExtra("payNameGuid") + " " + sms.getStringExtra("payName"));

        ModePayment oneShop = open("PaymentAmount", "1", "OrderNumberList", "201612010008|201612010009",
                "shopname", "美食小馆|", "payNumber", "550.00");
        submitPassword(oneShop, "888888");
        sms = Mall.next(oneShop);
        // One shop with 550.00 gives PaymentAmount "B" and passes the whole order list.
        assertEquals("B", sms.getStringExtra("PaymentAmount"));
        assertEquals(Arrays.asList("201612010008", "201612010009"), sms.getStringArrayListExtra("OrderNumberList"));

        ModePayment twoShops = open("PaymentAmount", "1", "OrderNumberList", "201612010010|201612010011",
                "shopname", "美食小馆|茶叶铺子", "TradeID", "T20161210", "payNumber", "600.00");
        submitPassword(twoShops, "888888");
        sms = Mall.next(twoShops);
        // Two shops with 600.00 give PaymentAmount "C", and the TradeID is sent as the
        // OrderNumber.
        assertEquals("C T20161210", sms.getStringExtra("PaymentAmount") + " " + sms.getStringExtra("OrderNumber"));
    }

    @Test
    public void wechatPayAsksToInstallWechat() throws Exception {
        ModePayment pay = open("OrderNumber", "201612010001", "payNumber", "120.00");
        choose(pay, "WxPay.aspx");
        // Choosing WeChat pay only raises the install toast here and starts nothing.
        assertEquals("请先安装微信哦..", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backOpensTheOrdersToPay() {
        ModePayment pay = open("OrderNumber", "201612010001", "payNumber", "120.00");
        // The back button and the system back both start OrderAll with type "1" and the title for
        // orders awaiting payment.
        pay.findViewById(R.id.backback).performClick();
        Intent orders = shadowOf(pay).getNextStartedActivity();
        assertOpens(OrderAll.class, orders);
        assertEquals("1 待付款", orders.getStringExtra("type") + " " + orders.getStringExtra("title"));
        pay.onBackPressed();
        assertEquals("待付款", shadowOf(pay).getNextStartedActivity().getStringExtra("title"));
    }
}
