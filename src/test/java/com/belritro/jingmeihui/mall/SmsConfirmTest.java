/*
 * Covers the screen that sends an SMS code and then confirms a payment, in each mode its callers
 * start it with. open assembles the start intent from shared and per-test extras. sendAndPay
 * clicks send, waits for the sent toast, types the code the server issued for the order, clicks
 * pay and returns the next intent. The tests cover direct and cash-desk shop orders, member
 * payments with wrong and right codes, single, multi-order and trade payments, and the countdown
 * and back rules.
 */
package com.belritro.jingmeihui.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.belritro.jingmeihui.mall.activity.SendIdentifyingCode;
import com.belritro.jingmeihui.mall.util.HttpConn;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 18: the SMS code is sent and the payment confirmed, in each mode its callers use. */
@RunWith(RobolectricTestRunner.class)
public class SmsConfirmTest extends Mall {
    /**
     * These pairs are shared by the member-payment tests: the pay password, OrderType 0 and the
     * pay method.
     */
    private static final String[] ADVANCE = {"password", "888888", "OrderType", "0", "payNameGuid", "pay-predeposit", "payName", "预存款支付"};


    /**
     * Pairs from common are added first, then extras, so a later pair with the same name
     * overwrites an earlier one. A value containing | becomes a string ArrayList extra; for
     * example, "201612010008|201612010009" gives two order numbers.
     */
    private static SendIdentifyingCode open(String[] common, String... extras) {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), SendIdentifyingCode.class);
        for (String[] list : new String[][]{common, extras}) {
            for (int i = 0; i < list.length; i += 2) {
                if (list[i + 1].contains("|")) {
                    start.putStringArrayListExtra(list[i], new ArrayList<>(Arrays.asList(list[i + 1].split("\\|"))));
                } else {
                    start.putExtra(list[i], list[i + 1]);
                }
            }
        }
        return Mall.open(SendIdentifyingCode.class, start);
    }

    /** Sends the code for order, types what the member received and pays; returns the next screen. */
    private static Intent sendAndPay(SendIdentifyingCode screen, String order) {
        // Resetting the toast keeps the next wait from being satisfied by a toast from an earlier
        // step.
        ShadowToast.reset();
        screen.findViewById(R.id.yzm).performClick();
        Mall.await(() -> "验证码已发送至手机".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) screen.findViewById(R.id.ed_password)).setText(Mall.server().lastCode(order));
        screen.findViewById(R.id.topay).performClick();
        return Mall.next(screen);
    }

    private static void assertOpens(Class<?> expected, Intent started) {
        assertEquals(expected.getName(), started.getComponent().getClassName());
    }

    @Test
    public void shopOrdersArePaidByTheMembersCode() {
        Mall.logIn("meishi");
        // A shop member charges a customer. UserId and Mobile name the paying member, and the
        // screen shows the mobile masked as 138****5678.
        SendIdentifyingCode dynamic = open(new String[0], "OrderNumber", "201611200001", "payNumber", "88.00",
                "OrderType", "1", "Mobile", "13812345678", "UserId", "zhangsan", "TAG", "TAG");
        Mall.await(() -> ((TextView) dynamic.findViewById(R.id.text)).getText().toString().contains("138****5678"));
        // With OrderType 1, payment finishes here and returns to the mall with the success toast.
        assertOpens(MallActivity.class, sendAndPay(dynamic, "201611200001"));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());

        SendIdentifyingCode cash = open(new String[0], "OrderNumber", "201611200002", "payNumber", "368.00",
                "OrderType", "0", "Mobile", "13812345678", "UserId", "zhangsan", "Temp", "Temp");
        // With OrderType 0, the screen hands over to ModePayment. The intent carries the code, the
        // Temp extra and OrderType 1, even though this screen was started with 0.
        Intent pay = sendAndPay(cash, "201611200002");
        assertOpens(ModePayment.class, pay);
        assertEquals(Mall.server().lastCode("201611200002") + " Temp 1", pay.getStringExtra("ValidateCode") + " "
                + pay.getStringExtra("Temp") + " " + pay.getStringExtra("OrderType"));
    }

    @Test
    public void memberPaysAShopOverTheQuotaWithTheRightCode() {
        Mall.logIn("zhangsan");
        SendIdentifyingCode screen = open(ADVANCE, "OrderNumber", "201611250001", "payNumber", "520.00", "Log", "Log");
        screen.findViewById(R.id.yzm).performClick();
        Mall.await(() -> "验证码已发送至手机".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) screen.findViewById(R.id.ed_password)).setText("abc");
        screen.findViewById(R.id.topay).performClick();
        Mall.await(() -> "付款失败".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) screen.findViewById(R.id.ed_password)).setText(Mall.server().lastCode("201611250001"));
        screen.findViewById(R.id.topay).performClick();
        assertOpens(MallActivity.class, Mall.next(screen));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void onlineOrdersOverTheQuotaArePaidInEachMode() {
        Mall.logIn("zhangsan");
        // PaymentAmount A pays one order, and the text shows the member's masked account.
        SendIdentifyingCode single = open(ADVANCE, "PaymentAmount", "A", "OrderNumber", "201612010002", "payNumber", "680.00");
        Mall.await(() -> ((TextView) single.findViewById(R.id.text)).getText().toString().contains("您的帐号138****5678"));
        assertOpens(PayFinished.class, sendAndPay(single, "201612010002"));

        // PaymentAmount B pays a list of orders. The code is read for the last order in the list,
        // 201612010009.
        SendIdentifyingCode oneShop = open(ADVANCE, "PaymentAmount", "B", "OrderNumberList", "201612010008|201612010009",
                "payNumber", "550.00");
        String toPay = "/api/order/member/OrderList?memLoginID=zhangsan&t=1";
        // The unpaid-order list is captured before the wrong code and compared after it, so a
        // failed payment must leave every order unpaid.
        String unpaid = new HttpConn().getArray(toPay).toString();
        ShadowToast.reset();
        oneShop.findViewById(R.id.yzm).performClick();
        Mall.await(() -> "验证码已发送至手机".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) oneShop.findViewById(R.id.ed_password)).setText("abc");
        oneShop.findViewById(R.id.topay).performClick();
        Mall.await(() -> "付款失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(unpaid, new HttpConn().getArray(toPay).toString());
        assertOpens(PayFinished.class, sendAndPay(oneShop, "201612010009"));

        // PaymentAmount C pays a trade number rather than an order number.
        SendIdentifyingCode trade = open(ADVANCE, "PaymentAmount", "C", "OrderNumber", "T20161210", "payNumber", "600.00");
        assertOpens(PayFinished.class, sendAndPay(trade, "T20161210"));

        SendIdentifyingCode paidFirst = open(ADVANCE, "PaymentAmount", "B", "OrderNumberList", "201612010004|201612010014",
                "payNumber", "313.00");
        ShadowToast.reset();
        paidFirst.findViewById(R.id.yzm).performClick();
        Mall.await(() -> "验证码已发送至手机".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) paidFirst.findViewById(R.id.ed_password)).setText(Mall.server().lastCode("201612010014"));
        paidFirst.findViewById(R.id.topay).performClick();
        Mall.await(() -> "付款失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void codeRulesCountdownAndBack() {
        Mall.logIn("zhangsan");
        SendIdentifyingCode screen = open(ADVANCE, "PaymentAmount", "A", "OrderNumber", "201612010003", "payNumber", "35.00");
        // Paying with no code is refused at once, before any request, so the toast is checked
        // without waiting.
        screen.findViewById(R.id.topay).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.yzm).performClick();
        Mall.await(() -> "验证码已发送至手机".equals(ShadowToast.getTextOfLatestToast()));
        Mall.await(() -> ((Button) screen.findViewById(R.id.yzm)).getText().toString().endsWith("秒后可再次获取"));
        // After sending, the button counts down; the number before the suffix must already be
        // below 60.
        assertTrue(Integer.parseInt(((Button) screen.findViewById(R.id.yzm)).getText().toString().replace("秒后可再次获取", "")) < 60);

        // The unknown order number 000000000000 makes sending fail.
        SendIdentifyingCode unknown = open(ADVANCE, "PaymentAmount", "A", "OrderNumber", "000000000000", "payNumber", "1.00");
        unknown.findViewById(R.id.yzm).performClick();
        Mall.await(() -> "验证码发送失败".equals(ShadowToast.getTextOfLatestToast()));
        // The reset is needed because the second failure shows the same toast text as the first;
        // without it the wait could pass on the old toast.
        ShadowToast.reset();
        Mall.serverDown();
        unknown.findViewById(R.id.yzm).performClick();
        Mall.await(() -> "验证码发送失败".equals(ShadowToast.getTextOfLatestToast()));
        Mall.serverUp();

        // Back opens OrderAll with a title extra naming the unpaid tab.
        screen.findViewById(R.id.back).performClick();
        Intent orders = shadowOf(screen).getNextStartedActivity();
        assertOpens(OrderAll.class, orders);
        assertEquals("待付款", orders.getStringExtra("title"));
    }
}
