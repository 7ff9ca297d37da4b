/*
 * Checks password login on the login screen. openLogin opens a fresh screen with the mall extra
 * before each test, and logIn fills both fields and clicks the button. The tests then read the
 * next intent, the toast and the stored preferences. They cover a good login, a password with form
 * characters, and the refusals for empty fields, a wrong password and a server that is down.
 */
package com.belritro.jingmeihui.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 2: password login. */
@RunWith(RobolectricTestRunner.class)
public class UserLoginTest extends Mall {
    private UserLogin login;

    /**
     * The mall extra means a successful login must lead to MallActivity.
     */
    @Before
    public void openLogin() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), UserLogin.class).putExtra("mall", "");
        login = Mall.open(UserLogin.class, start);
    }

    private void logIn(String name, String pwd) {
        ((EditText) login.findViewById(R.id.name)).setText(name);
        ((EditText) login.findViewById(R.id.pwd)).setText(pwd);
        // The result arrives later, so callers wait through Mall.next or Mall.await rather than
        // reading it at once.
        login.findViewById(R.id.login).performClick();
    }

    @Test
    public void rightPasswordStoresTheMemberAndOpensTheMall() {
        logIn("zhangsan", "123456");

        assertEquals(MallActivity.class.getName(), Mall.next(login).getComponent().getClassName());
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(login);
        assertEquals("zhangsan", prefs.getString("name", ""));
        // The stored password must contain ':' and must not contain the typed password.
        assertTrue(prefs.getString("pwd", "").contains(":"));
        assertFalse(prefs.getString("pwd", "").contains("123456"));
        assertTrue(prefs.getBoolean("islogin", false));
        // The pay password is stored in a later step than the login, so the test waits for it.
        Mall.await(() -> "888888".equals(prefs.getString("PayPW", "")));
        Mall.await(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void passwordWithFormCharactersLogsIn() {
        // & and + must survive being sent as form data, or this login would fail.
        logIn("wangwu", "12&34+56");
        assertEquals(MallActivity.class.getName(), Mall.next(login).getComponent().getClassName());
    }

    @Test
    public void emptyFieldsAndWrongPasswordAreRefused() {
        logIn("zhangsan", "");
        // An empty password is refused before any request, so the toast is checked without
        // waiting.
        assertEquals("请输入用户名和密码", ShadowToast.getTextOfLatestToast());

        logIn("zhangsan", "654321");
        Mall.await(() -> "用户名、密码不正确".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong password leaves islogin false.
        assertEquals(false, PreferenceManager.getDefaultSharedPreferences(login).getBoolean("islogin", false));

        // With the server down, a correct password still ends in the login-failed toast.
        Mall.serverDown();
        logIn("zhangsan", "123456");
        Mall.await(() -> "登录失败".equals(ShadowToast.getTextOfLatestToast()));
    }
}
