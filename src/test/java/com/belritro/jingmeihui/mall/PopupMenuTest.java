/*
 * Checks the popup menu that opens from the more button on the login screen and on the product
 * list: which screen each of its four entries starts, and where the popup sits. pick opens a fresh
 * screen, clicks more, takes the last popup window Robolectric recorded, clicks one entry in it
 * and returns the next started intent. assertOpens then checks that intent's component and,
 * optionally, one extra. The entries are checked twice, once logged out and once logged in,
 * because two of them depend on the login state.
 */
package com.belritro.jingmeihui.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 4: the "more" popup of the login screen and of the product list. */
@RunWith(RobolectricTestRunner.class)
public class PopupMenuTest extends Mall {

    /** Opens the popup of a new screen, picks an entry and returns what it starts. */
    private static Intent pick(Class<? extends Activity> screen, int entry) {
        // Both extras are set so one helper can open either screen.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("searchstr", "").putExtra("logo", "1");
        Activity activity = Mall.open(screen, start);
        activity.findViewById(R.id.more).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        popup.findViewById(entry).performClick();
        // getNextStartedActivity returns null when the click started nothing, so assertOpens then
        // fails with a NullPointerException instead of an assertion message.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void assertOpens(Class<?> expected, String extra, Intent started) {
        assertEquals(expected.getName(), started.getComponent().getClassName());
        if (extra != null) {
            // The login-gated entries carry the screen to go back to as an extra key with an empty
            // value, so the check is that the key is present and its value is "".
            assertEquals("", started.getStringExtra(extra));
        }
    }

    @Test
    public void entriesOpenTheirScreensAndGateMallAndCartByLogin() {
        for (Class<? extends Activity> screen : java.util.List.of(UserLogin.class, SearchResult1.class)) {
            // Logging in and then setting islogin to false leaves a stored member but a logged-out
            // session. In that state the mall and cart entries must divert to the login screen.
            Mall.logIn("zhangsan");
            android.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                    .edit().putBoolean("islogin", false).commit();
            assertOpens(MainActivity.class, null, pick(screen, R.id.menu1));
            assertOpens(UserLogin.class, "mall", pick(screen, R.id.menu2));
            assertOpens(UserLogin.class, "cart", pick(screen, R.id.menu3));
            assertOpens(EntityshopActivity.class, null, pick(screen, R.id.menu4));

            // After a full login, the same two entries open the mall and the cart directly.
            Mall.logIn("zhangsan");
            assertOpens(MallActivity.class, null, pick(screen, R.id.menu2));
            assertOpens(CartActivity2.class, null, pick(screen, R.id.menu3));
        }
    }

    @Test
    public void menuStandsInTheMiddleOfTheScreen() {
        for (Class<? extends Activity> screen : java.util.List.of(UserLogin.class, SearchResult1.class)) {
            Intent start = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("searchstr", "").putExtra("logo", "1");
            Activity activity = Mall.open(screen, start);
            activity.findViewById(R.id.more).performClick();
            View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            // x is the popup window's left offset. On a 480-pixel-wide display it must be between
            // 1 and 239: moved away from the left edge, but starting before the middle.
            int left = ((WindowManager.LayoutParams) popup.getRootView().getLayoutParams()).x;
            int width = activity.getResources().getDisplayMetrics().widthPixels;
            assertTrue(left > 0 && left < width / 2);
        }
    }
}
