/*
 * Each test logs in a member with Mall.logIn, opens MallActivity and reads its views by id through
 * text and shown. open returns only once R.id.username holds the login name, so every later
 * assertion reads a screen whose account has arrived. The tests cover the figures and badges each
 * login sees, and a pull that reloads the account and still ends its refresh with the server down.
 * They also check that every button starts its screen with the expected extras, and that the
 * wallet and balance buttons either start RechargeActivity or only toast, depending on the login
 * and on Mall.serverDown.
 */
package com.belritro.jingmeihui.mall;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.belritro.jingmeihui.mall.activity.Business_ManagementActivity;
import com.belritro.jingmeihui.mall.activity.RechargeActivity;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Jobs 6 and 7: the member centre, its wallet and settlement centre. */
@RunWith(RobolectricTestRunner.class)
public class MemberCentreTest extends Mall {


    /**
     * Logs in before opening so the screen is created for that member; the wait on R.id.username
     * keeps callers from reading balances or badges before the account text has been filled in.
     */
    private static MallActivity open(String member) {
        Mall.logIn(member);
        MallActivity mall = Mall.open(MallActivity.class, null);
        Mall.await(() -> member.equals(text(mall, R.id.username)));
        return mall;
    }

    /**
     * Casts without a check, so the id must name a TextView; any other view type throws
     * ClassCastException.
     */
    private static String text(MallActivity mall, int id) {
        return ((TextView) mall.findViewById(id)).getText().toString();
    }

    /**
     * Only VISIBLE counts as shown, so INVISIBLE and GONE both read as false.
     */
    private static boolean shown(MallActivity mall, int id) {
        return mall.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void showsTheAccountAndItsBadges() {
        MallActivity lisi = open("lisi");
        // The badges are filled after the account, so the test waits on num1 and num3 before
        // reading them.
        Mall.await(() -> shown(lisi, R.id.num1) && shown(lisi, R.id.num3));
        // For lisi the balance reads with the currency sign and two decimals and the score is 0.
        // Only the num1 badge shows, with "1"; num2 and circle stay hidden.
        assertEquals("￥20.50", text(lisi, R.id.money));
        assertEquals("0", text(lisi, R.id.score));
        assertEquals("1", text(lisi, R.id.num1));
        assertEquals(false, shown(lisi, R.id.num2));
        assertEquals(false, shown(lisi, R.id.circle));
        // RelativeLayout05 must be GONE, not merely INVISIBLE, for this login, while meishi below
        // sees it.
        assertEquals(View.GONE, lisi.findViewById(R.id.RelativeLayout05).getVisibility());

        MallActivity member = open("zhangsan");
        // zhangsan's circle badge holds "3" once loaded.
        Mall.await(() -> "3".equals(text(member, R.id.circle)));

        MallActivity shop = open("meishi");
        // meishi sees RelativeLayout05 and a circle whose text is "99+".
        Mall.await(() -> shown(shop, R.id.RelativeLayout05) && "99+".equals(text(shop, R.id.circle)));
    }

    @Test
    public void pullToRefreshReloadsTheAccount() {
        MallActivity mall = open("lisi");
        ((TextView) mall.findViewById(R.id.username)).setText("");
        Mall.drag(mall.findViewById(R.id.scrollView), 600);
        Mall.await(() -> "lisi".equals(text(mall, R.id.username)));

        Mall.serverDown();
        PullToRefreshScrollView scroll = mall.findViewById(R.id.scrollView);
        Mall.drag(scroll, 600);
        // Even when the reload fails, the wait passes only once isRefreshing turns false, so a
        // refresh left running would hang this test.
        Mall.await(() -> !scroll.isRefreshing());
    }

    @Test
    public void everyButtonOpensItsScreen() {
        MallActivity mall = open("meishi");
        // Each row holds the view id to click, the activity class it must start, and for order
        // lists the expected "type title" pair joined by a space, as the loop builds it.
        Object[][] buttons = {
                {R.id.set, Setting.class, null}, {R.id.imagebutton1, MainActivity.class, null},
                {R.id.RelativeLayout05, Business_ManagementActivity.class, null},
                {R.id.imagebutton2, EntityshopActivity.class, null}, {R.id.imagebutton3, CartActivity2.class, null},
                {R.id.relativeLayout1, UserInfo.class, null}, {R.id.linearLayout1, OrderAll.class, "1 待付款"},
                {R.id.linearLayout2, OrderAll.class, "2 待发货"}, {R.id.linearLayout3, OrderAll.class, "3 待收货"},
                {R.id.linearLayout4, OrderAll.class, "8 待评价"}, {R.id.linearLayout5, OrderAll.class, "7 退款/退货"},
                {R.id.relativeLayout2, OrderAll.class, "0 全部订单"}, {R.id.relativeLayout3, CollectProduct.class, null},
                {R.id.relativeLayout4, CollectShop.class, null}, {R.id.relativeLayout5, MyMessage.class, null},
                {R.id.relativeLayout6, SafeManager.class, null}};
        for (Object[] button : buttons) {
            mall.findViewById((Integer) button[0]).performClick();
            // getNextStartedActivity removes the intent it returns, so each click is matched with
            // its own start and not an earlier one.
            Intent next = shadowOf(mall).getNextStartedActivity();
            assertEquals(((Class<?>) button[1]).getName(), next.getComponent().getClassName());
            if (button[2] != null) {
                assertEquals(button[2], next.getStringExtra("type") + " " + next.getStringExtra("title"));
            }
        }
        // Back must start MainActivity rather than only finish the screen.
        mall.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(mall).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void walletAndSettlementCentreOpenTheirPagesWhereSupported() {
        Mall.logIn("zhangsan");
        Mall.serverDown();
        // Opened and settled while the server is down, so the account never loads; the wallet
        // button must still start an intent with type "wallet" afterwards.
        MallActivity early = Mall.open(MallActivity.class, null);
        Mall.settle();
        Mall.serverUp();
        early.findViewById(R.id.My_wallet).performClick();
        assertEquals("wallet", Mall.next(early).getStringExtra("type"));

        MallActivity member = open("zhangsan");
        member.findViewById(R.id.My_wallet).performClick();
        Intent wallet = Mall.next(member);
        assertEquals(RechargeActivity.class.getName(), wallet.getComponent().getClassName());
        assertEquals("wallet", wallet.getStringExtra("type"));
        // Opening the started intent shows the page: the WebView's last loaded address is the
        // member's wallet address, the title is set from the type and R.id.text is GONE.
        RechargeActivity page = Mall.open(RechargeActivity.class, wallet);
        assertEquals("http://www.mall.example/wallet/zhangsan",
                shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        assertEquals("我的钱包", ((TextView) page.findViewById(R.id.title)).getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.text).getVisibility());

        // zhangsan's balance button only raises the unsupported-service toast.
        member.findViewById(R.id.balance).performClick();
        Mall.await(() -> "暂不支持该服务".equals(ShadowToast.getTextOfLatestToast()));

        MallActivity shop = open("meishi");
        shop.findViewById(R.id.balance).performClick();
        // For meishi the balance intent carries type "balance" and the settlement address in the
        // "date" extra, and RechargeActivity titles that page differently from the wallet.
        Intent settlement = Mall.next(shop);
        assertEquals("balance", settlement.getStringExtra("type"));
        assertEquals("http://www.mall.example/settlement/meishi", settlement.getStringExtra("date"));
        assertEquals("结算中心", ((TextView) Mall.open(RechargeActivity.class, settlement).findViewById(R.id.title)).getText().toString());

        // Resetting the toasts keeps the wait below from passing on the toast raised earlier.
        ShadowToast.reset();
        Mall.serverDown();
        // With the server down, meishi's wallet button toasts instead of starting an intent.
        shop.findViewById(R.id.My_wallet).performClick();
        Mall.await(() -> "暂不支持该服务".equals(ShadowToast.getTextOfLatestToast()));
    }
}
