/*
 * Checks MainActivity's two launcher paths with Robolectric. The search button must send
 * SearchResult1 the typed text and "logo" "1". The member button must open UserLogin before any
 * login and MallActivity after Mall.logIn has set the islogin preference.
 */
package com.belritro.jingmeihui.mall;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 1: the launcher reaches the product search and the member centre. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest extends Mall {

    @Test
    public void searchOpensTheProductListWithTheTypedText() {
        MainActivity main = Mall.open(MainActivity.class, null);
        ((EditText) main.findViewById(R.id.searchstr)).setText("茶");
        main.findViewById(R.id.search).performClick();

        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchResult1.class.getName(), next.getComponent().getClassName());
        assertEquals("茶", next.getStringExtra("searchstr"));
        assertEquals("1", next.getStringExtra("logo"));
    }

    @Test
    public void mineOpensTheLoginUntilLoggedIn() {
        MainActivity main = Mall.open(MainActivity.class, null);
        main.findViewById(R.id.mine).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(UserLogin.class.getName(), next.getComponent().getClassName());
        assertEquals("", next.getStringExtra("mall"));

        // The same screen is used again without reopening it, which works because MainActivity
        // reads the flag on each click.
        Mall.logIn("zhangsan");
        main.findViewById(R.id.mine).performClick();
        assertEquals(MallActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
