/*
 * Checks third-party login on the login screen. ShareSDK.signIn sets up the next platform sign-in,
 * a button click runs it and the app checks the result with its server. It then stores the member
 * and opens the screen named by the start extra. The first test binds one member per platform and
 * reads an account back through HttpConn. The second test covers a cancelled sign-in and a failed
 * check.
 */
package com.belritro.jingmeihui.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.belritro.jingmeihui.mall.util.HttpConn;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 3: login by QQ, WeChat and Weibo through the sign-in service, then /api/ThreeLoginCheck2. */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyLoginTest extends Mall {


    private UserLogin open(String extra) {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), UserLogin.class).putExtra(extra, "");
        return Mall.open(UserLogin.class, start);
    }

    @Test
    public void eachPlatformBindsItsOwnMemberAndOpensTheScreenAsked() throws Exception {
        // Each row holds a platform name, an open id and the expected member name, which is a
        // prefix plus the open id in lower case; for example, QQOPEN1 becomes qq_qqopen1.
        String[][] platforms = {{QQ.NAME, "QQOPEN1", "qq_qqopen1"}, {Wechat.NAME, "WXOPEN1", "wx_wxopen1"},
                {SinaWeibo.NAME, "WBOPEN1", "wb_wbopen1"}};
        int[] buttons = {R.id.imagebutton1, R.id.imagebutton2, R.id.imagebutton3};
        for (int i = 0; i < 3; i++) {
            // The nickname contains spaces and & so the last assertion can show that it reaches
            // the account unchanged.
            ShareSDK.signIn(platforms[i][0], platforms[i][1], "小明 & 小红");
            // The second platform opens with the cart extra and must end on the cart screen; the
            // others end on the mall.
            UserLogin login = open(i == 1 ? "cart" : "mall");
            login.findViewById(buttons[i]).performClick();

            Intent next = Mall.next(login);
            assertEquals((i == 1 ? CartActivity2.class : MallActivity.class).getName(), next.getComponent().getClassName());
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(login);
            assertEquals(platforms[i][2], prefs.getString("name", ""));
            assertTrue(prefs.getBoolean("islogin", false));
            // The loop waits for the progress dialog to close before the next platform runs.
            Mall.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        }
        // The account's name is read back under the key AccoutInfo, spelled as the response spells
        // it.
        assertEquals("小明 & 小红", new JSONObject(new HttpConn().getArray("/api/account/qq_qqopen1").toString())
                .getJSONObject("AccoutInfo").getString("Name"));
    }

    @Test
    public void cancelledSignInAndFailedCheckAreReported() {
        UserLogin login = open("mall");
        login.findViewById(R.id.imagebutton1).performClick();
        // With no sign-in set up, the click reports a cancelled authorisation.
        Mall.await(() -> "取消授权！".equals(ShadowToast.getTextOfLatestToast()));

        // An empty open id makes the server check fail, so the dialog closes and islogin stays
        // false.
        ShareSDK.signIn(QQ.NAME, "", "无名");
        login.findViewById(R.id.imagebutton1).performClick();
        Mall.await(() -> "登录失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(false, PreferenceManager.getDefaultSharedPreferences(login).getBoolean("islogin", false));
    }
}
