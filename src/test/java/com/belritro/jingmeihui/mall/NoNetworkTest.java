/*
 * Sets the shadow ConnectivityManager to report no active network, then opens MallActivity and
 * UserLogin in turn, and each must show a dialog at once. Clicking R.id.ok must replace that
 * dialog with a new one that is showing, since the network is still absent. Clicking R.id.no on
 * the new dialog must start the system settings action.
 */
package com.belritro.jingmeihui.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Job 5: with no network the member centre and the login show a dialog: retry, or the settings. */
@RunWith(RobolectricTestRunner.class)
public class NoNetworkTest extends Mall {

    @Test
    public void dialogRetriesOrOpensTheSettings() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes every connectivity check fail for both screens opened in the
        // loop.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        for (Class<? extends Activity> screen : java.util.List.of(MallActivity.class, UserLogin.class)) {
            Activity activity = Mall.open(screen, null);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());

            dialog.findViewById(R.id.ok).performClick();
            Dialog again = ShadowDialog.getLatestDialog();
            // assertNotSame proves the retry built a fresh dialog rather than keeping the first
            // one open.
            assertNotSame(dialog, again);
            assertTrue(again.isShowing());

            again.findViewById(R.id.no).performClick();
            // The settings start is read from the screen's own shadow, so the dialog must start it
            // through that activity.
            assertEquals("android.settings.SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());
        }
    }
}
